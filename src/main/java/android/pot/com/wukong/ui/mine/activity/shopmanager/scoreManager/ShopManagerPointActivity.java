/*
 * Shows a merchant's points balance and the linked account state, lets the user bind or unbind
 * that account, and opens the distribution screen. initData reads merchant_id and calls initInfo.
 * Its server response goes through bindData, which sets isBind, yunName and yun_mobile and
 * relabels the bind button. bindId and the handout click both act on that state. After a bind or
 * unbind, and after the exchange screen returns result 3000, initInfo runs again so the display
 * matches the server.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.scoreManager;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.BindYLHDialogView;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.MerChant;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商户乐返积分
 */

public class ShopManagerPointActivity extends SwipeBackActivity{
    private TextView tv_shop_score;
    private TextView tv_shop_name;
    private TextView tv_handout;
    private TextView tv_bind;
    private TextView tv_shop_yun_account;
    private TextView tv_identify_status;
    /**
     * Set in initData from the extras. Each server request sends it, and the detail and bind
     * clicks do nothing while it is empty.
     */
    private String merchant_id;
    /**
     * yunName and yun_mobile are filled by bindData when the account is bound, or by the bind
     * dialog just before binding. bindYun sends both.
     */
    private  String yunName;
    private  String yun_mobile;
    /**
     * Mirrors yun_account_status from the last response. It is false only for "0" and true for any
     * other value. The handout click checks it.
     */
    private boolean isBind=false;
    private View ll_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmanager_point);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商户乐返积分");
        TextView tv_right= (TextView) findViewById(R.id.tv_right);
        tv_right.setText("积分明细");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                              // onCreate runs initView before initData, so this check guards
                              // against a click made before merchant_id is known.
                              if(!TextUtils.isEmpty(merchant_id)){
                                  Bundle bundle=new Bundle();
                                  bundle.putString("merchant_id",merchant_id);
                                    startAct(ShopManagerPointActivity.this,ShopManagerRecordActivity.class,bundle);
                              }
            }
        });
        tv_identify_status= (TextView) findViewById(R.id.tv_identify_status);
        tv_handout= (TextView) findViewById(R.id.tv_handout);
        ll_view= findViewById(R.id.ll_view);
        tv_shop_yun_account= (TextView) findViewById(R.id.tv_shop_yun_account);
        tv_bind= (TextView) findViewById(R.id.tv_bind);
        tv_shop_name= (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_score= (TextView) findViewById(R.id.tv_shop_score);
    }

    /**
     * 获取用户认证状态信息
     */
    private void getIdentifiCationStatus(){
        boolean identyfity=false;
        // "1" means approved and hides the notice. "0" means under review: the notice shows with
        // no click action. Any other non-empty value counts as failed, and an empty or null status
        // counts as not verified; both link to IdentificationActivity.
        if (!TextUtils.isEmpty(MemberInfo.instance().getAuthentication_status())) {
            if (MemberInfo.instance().getAuthentication_status().equals("1")) {
                identyfity = true;
                tv_identify_status.setVisibility(View.GONE);
            } else if (MemberInfo.instance().getAuthentication_status().equals("0")) {
                tv_identify_status.setText("身份认证审核中，不能【分发】");
                tv_identify_status.setOnClickListener(null);
                tv_identify_status.setVisibility(View.VISIBLE);
            } else {
                tv_identify_status.setText("身份认证审核失败，点击重新认证");
                tv_identify_status.setVisibility(View.VISIBLE);
                tv_identify_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAct(ShopManagerPointActivity.this, IdentificationActivity.class);
                    }
                });
            }
        }else{
            tv_identify_status.setText("您未完成身份认证，不能【分发】，点击前往认证");
            tv_identify_status.setVisibility(View.VISIBLE);
            tv_identify_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAct(ShopManagerPointActivity.this, IdentificationActivity.class);
                }
            });
        }
        //没有认证通过的情况下显示不可编辑
        if(!identyfity){
            tv_handout.setBackgroundResource(R.drawable.corner_gray_bg);
            tv_handout.setTextColor(getResources().getColor(R.color.main_gray));
            ll_view.setVisibility(View.VISIBLE);
            tv_handout.setEnabled(false);
        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_handout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                             // Unbound accounts get a toast. Otherwise the score text must parse
                             // as a number, and compareTo must return 1, so the score has to be
                             // strictly above 1. "1" and "0.5" show the not-enough-points toast,
                             // while "1.5" opens the exchange screen.
                             if(!isBind){
                                 TipToast.show("请先绑定商户云联惠账号");
                             }else{
                                 BigDecimal amount=new BigDecimal(tv_shop_score.getText().toString());
                                 BigDecimal minAmount=new BigDecimal("1");
                                 if(amount.compareTo(minAmount)==1){
                                     Bundle bundle=new Bundle();
                                     bundle.putString("amount",tv_shop_score.getText().toString());
                                     bundle.putString("merchantId",merchant_id);
                                     // The result comes back through onActivityResult, which
                                     // reloads the score on code 3000.
                                     startActForResult(ShopManagerPointActivity.this,ShopManagerExchangeActivity.class,bundle);
                                 }else{
                                     TipToast.show("积分不足");
                                 }
                             }

            }
        });
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(merchant_id)){
                    bindId();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The caller must supply a "merchant_id" extra. It is read here, before the first load.
        merchant_id=getIntent().getExtras().getString("merchant_id");
        initInfo();
    }

    /**
     * 绑定或解绑
     */
    private void bindId(){
        // The mode depends on the button label that bindData set. "解除绑定" means bound, so the user
        // confirms and then unbinds with the stored yunName and yun_mobile. Any other label opens
        // the bind dialog.
        if(tv_bind.getText().toString().equals("解除绑定")) {
            new AlertDialog(ShopManagerPointActivity.this).builder()
                    .setTitle("解除绑定")
                    .setMsg("确定解除绑定吗？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bindYun(false);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();

        }else {
            final BindYLHDialogView dialogfragment = new BindYLHDialogView(ShopManagerPointActivity.this);
            dialogfragment.show(getSupportFragmentManager(), "BindDialog");
            // The dialog can't be cancelled by a back press or an outside touch, so it closes only
            // through its own buttons.
            dialogfragment.setCancelable(false);
            dialogfragment.setSureClickListener(new BindYLHDialogView.OnsureClickListener() {
                @Override
                public void sureClick(String accountName, String phone) {
                    // Stored in the fields first because bindYun reads yunName and yun_mobile from
                    // them, not from parameters.
                    yunName = accountName;
                    yun_mobile = phone;
                    bindYun(true);
                }
            });

        }
    }

    /**
     * 绑定云联惠账户
     * @param isbind 是否绑定
     *
     */
    private void bindYun(final boolean isbind){
        // Only yun_mobile is checked. If it is empty, a toast is shown and no request is sent.
        // When unbinding, the value comes from the last bindData call.
        if(TextUtils.isEmpty(yun_mobile)){
            TipToast.show("接口未返手机号");
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("merchant_id", merchant_id);
            // Binding and unbinding use the same endpoint. Only yun_account_status differs: "1" to
            // bind, "0" to unbind.
            if (isbind) {
                map.put("yun_account_status", "1");
            } else {
                map.put("yun_account_status", "0");
            }
            map.put("yun_account", yunName);
            map.put("yun_mobile", yun_mobile);
            LoadingTool.StartLoading(ShopManagerPointActivity.this);
            Action.get().merchantbindingYunAccount(ShopManagerPointActivity.this, map, new MyResponseHandler() {
                @Override
                public void onSuccess(String msg, JSONObject response) {
                    LoadingTool.EndLoading(ShopManagerPointActivity.this);
                    TipToast.show(msg);
                    // Reloads so that bindData updates isBind and the button label to the new
                    // state.
                    initInfo();
                }
            });
        }
    }

    /**
     * 获取积分相关信息
     */
    private void initInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("merchant_id",merchant_id);
        LoadingTool.StartLoading(ShopManagerPointActivity.this);
        Action.get().merchantScore(ShopManagerPointActivity.this, map, new MyResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {
                LoadingTool.EndLoading(ShopManagerPointActivity.this);
                // The whole response object is mapped onto MerChant by Gson.
                MerChant model= GsonUtil.getObject(response.toString(),MerChant.class);
                bindData(model);
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindData(MerChant model){
        tv_shop_name.setText("商户名称："+ TextCheckUtil.CheckString(model.getMerchant_name()));
        tv_shop_score.setText(TextCheckUtil.formateScore(model.getTotal_score()));
        // CheckString's result is compared with "0", so any value other than "0" takes the bound
        // branch.
        if(TextCheckUtil.CheckString(model.getYun_account_status()).equals("0")){
            tv_bind.setText("绑定账号");
            tv_shop_yun_account.setText("请绑定云联惠账号");
            isBind=false;
        }else{
           isBind=true;
            tv_bind.setText("解除绑定");
             yunName= TextCheckUtil.CheckString(model.getYun_account());
             yun_mobile= TextCheckUtil.CheckString(model.getYun_mobile());
            tv_shop_yun_account.setText("已绑定云联惠账号："+yunName);
        }

    }

    /**
     * 页面返回时候用到的
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3000 is set by ShopManagerExchangeActivity after a successful distribution. Other result
        // codes leave the screen unchanged.
        if(resultCode==3000){
            initInfo();
        }
    }
}
