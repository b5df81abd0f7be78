/*
 * Shows the cash balance, a withdrawal button gated on identity verification, and links to
 * recharge and to the cash record list. The balance comes first from the "Cash" extra and is then
 * replaced by the white_score from the score request, kept raw in cashStr. The verification banner
 * is rebuilt from MemberInfo on every onResume, so returning from IdentificationActivity refreshes
 * it. Withdrawal first loads the bank card list. It then opens CashWithDrawActivity when cards
 * exist and cashStr is positive, or it offers to bind a card. A result code of 3000 from a
 * launched screen reloads the score.
 */
package android.pot.com.wukong.ui.mine.activity.cash;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.BankListModel;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.ScoreModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.bank.BindBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashPointActivity extends SwipeBackActivity {

    private TextView tv_cash,tv_identify_status,tv_handout;

    /**
     * cash is the display text passed in; cashStr is the raw score from the server, null until
     * initScore succeeds, and is the value checked and forwarded for withdrawal.
     */
    private String cash,cashStr;

    private View ll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashpoint);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so a status changed in IdentificationActivity is
        // shown on return.
        getIdentifiCationStatus();

    }

    @Override
    protected void initView() {
        tv_cash = (TextView) findViewById(R.id.tv_cash);
        tv_identify_status = (TextView) findViewById(R.id.tv_identify_status);
        tv_handout = (TextView) findViewById(R.id.tv_handout);
        ll_view = findViewById(R.id.ll_view);

        cash = getIntent().getStringExtra("Cash");
        tv_cash.setText(cash);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.tv_right_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CashRechargeActivity sets result 3000 after a successful payment, which
                // onActivityResult uses to reload the balance.
                startActForResult(CashPointActivity.this,CashRechargeActivity.class);
            }
        });
        findViewById(R.id.tv_right_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(CashPointActivity.this,CashRecordActivity.class);
            }
        });
        tv_handout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBankList();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
    }

    @Override

    protected void initData() {
        initScore();
    }


    private void getIdentifiCationStatus(){
        // Only an authentication status of exactly "1" counts as verified; every other value leads
        // to the disabled button below.
        boolean isIdentify=false;
        if(!TextUtils.isEmpty(MemberInfo.instance().getAuthentication_status())){
            if(MemberInfo.instance().getAuthentication_status().equals("1")){
                //刷新身份认证状态，判断身份证认证是否通过
                isIdentify=true;

                tv_identify_status.setVisibility(View.GONE);
            }else if(MemberInfo.instance().getAuthentication_status().equals("0")){
                // Status "0" means review is pending: the banner has its click listener cleared,
                // because there is nothing to redo.
                tv_identify_status.setText("身份认证审核中，不能【提现】");
                tv_identify_status.setVisibility(View.VISIBLE);
                tv_identify_status.setOnClickListener(null);
            }else{
                // Any other non-empty status is treated as a failed review, and tapping the banner
                // reopens identification.
                tv_identify_status.setText("身份认证审核失败，点击重新认证");
                tv_identify_status.setVisibility(View.VISIBLE);
                tv_identify_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAct(CashPointActivity.this,IdentificationActivity.class);
                    }
                });
            }

        }else {
            // An empty or null status means verification was never done.
            tv_identify_status.setText("您未完成身份认证，不能【提现】，点击前往认证");
            tv_identify_status.setVisibility(View.VISIBLE);
            tv_identify_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAct(CashPointActivity.this,IdentificationActivity.class);
                }
            });
        }

        //更改按钮样式
        if(!isIdentify){
            // The not-verified path greys out and disables the withdraw button and shows ll_view;
            // the verified path leaves the button's styling as it is.
            tv_handout.setBackgroundResource(R.drawable.corner_gray_bg);
            tv_handout.setTextColor(getResources().getColor(R.color.main_gray));
            ll_view.setVisibility(View.VISIBLE);
            tv_handout.setEnabled(false);
        }
    }

    /**
     * is_attach=1 is sent with the score request; if white_score comes back empty, both the
     * displayed text and cashStr keep their previous values.
     */
    private void initScore() {
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(this);
        params.put("is_attach","1");
        Action.get().score(this, params, new MyResponseHandler() {

            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(CashPointActivity.this);
                ScoreModel model = GsonUtil.getObject(response.toString(), ScoreModel.class);
                if(!TextUtils.isEmpty(model.getWhite_score())){
                    cashStr=model.getWhite_score();
                    // The display text is converted from points to cash, while cashStr keeps the
                    // unconverted score for the comparison in getBankList.
                    String cash=TextCheckUtil.formatePointToCashStr(cashStr);
                    tv_cash.setText(cash);
                }

            }
        });

    }

    /**
     * 获取银行卡列表
     */
    private void getBankList(){
        // Runs on each withdraw tap; whether to withdraw or to prompt for binding is decided only
        // after the bank list arrives.
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(CashPointActivity.this);
        Action.get().bankList(CashPointActivity.this, params, new MyResponseHandler() {

            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(CashPointActivity.this);
                // A response without a "data" array leaves array null, so the JSONException is
                // swallowed and the tap has no further effect.
                JSONArray array= null;
                try {
                    array = response.getJSONArray("data");
                } catch (JSONException e) {

                }
                if(array!= null){
                    List<BankListModel> list=GsonUtil.getObjectList(array.toString(),BankListModel.class);
                    if(list.size()>0){
                        Intent intent=new Intent(CashPointActivity.this,CashWithDrawActivity.class);
                        // An empty or null cashStr is treated as "0"; compareTo returning 1 means
                        // strictly greater, so "0" or "0.00" shows the top-up toast instead.
                        BigDecimal bigDecimal = new BigDecimal(TextUtils.isEmpty(cashStr) ? "0" : cashStr);
                        if(bigDecimal.compareTo(new BigDecimal("0"))==1){
                            intent.putExtra("Cash",cashStr);
                            intent.putExtra("bankList", (Serializable) list);
                            // The balance and the bank list go to the withdrawal screen with
                            // request code 2000; its result comes back through onActivityResult.
                            startActivityForResult(intent, 2000);
                        }else {
                            TipToast.show("金额不足，请先充值");
                        }
                    }else {
                        // An empty card list offers to open BindBankCardActivity; the cancel
                        // button only closes the dialog.
                        new AlertDialog(CashPointActivity.this).builder().setTitle("提示").setMsg("您还未绑定银行卡，去绑定？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startAct(CashPointActivity.this, BindBankCardActivity.class);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a 3000 from either the recharge or the withdrawal
        // screen triggers a fresh score load.
        if(resultCode==3000){
            initScore();
        }
    }
}
