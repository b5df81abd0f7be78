/*
 * Shows one merchant's name, order counts, bound bank card count and score and cash balances, and
 * links to a sub-screen for each. The merchant id comes from the launching intent's extras under
 * merchant_id. onResume calls initInfo, which fetches memberIntegral for that id, fills the views,
 * and stores merchant_name and merchant_type for the click handlers. Because initInfo runs on
 * every resume, the figures reload whenever the user returns from a sub-screen. Until the first
 * response arrives, merchant_name is null and merchant_type is 0, which changes how the QR code
 * and order buttons behave.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.QrCodeDialogView;
import android.pot.com.wukong.model.MerChantIntegral;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.shopmanager.bankcard.ShopBindBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager.ShopManagerOnlineOrderDetailActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager.ShopManagerOrderDetailActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.score.ShopRedPointActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.score.ShopWhitePointActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.score.ShoppingManagerPointActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.shopDetail.ShopManagerDetailActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商户管理
 */
public class ShopManagerActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Text views filled by initInfo. The text of tv_shopping_score is parsed again by the shopping
     * points click handler, so its format comes from formateScore.
     */
    private TextView tv_shopping_score,tv_red_score,tv_white_score,
            tv_precharge_score,tv_shop_name, tv_total_order,
            tv_today_order,tv_bank_count;
    private ImageView iv_right_arrow;
    /**
     * merchant_id comes from the intent in onCreate; merchant_name is set by each successful
     * initInfo response and is null before that.
     */
    private String merchant_id,merchant_name;
    /**
     * The value 1 selects the offline order screen and shows the QR arrow; any other value,
     * including the default 0, selects the online order screen.
     */
    private int merchant_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);
        initView();
        addListener();
        initData();
        // Read after initData but before onResume, which is where initInfo first sends it. Moving
        // the fetch into initData, which runs earlier, would send a null id.
        merchant_id = getIntent().getExtras().getString("merchant_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return from a sub-screen refetches and redraws all
        // figures.
        initInfo();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("商户管理");

        tv_shopping_score = (TextView) findViewById(R.id.tv_shopping_score);
        tv_red_score = (TextView) findViewById(R.id.tv_red_score);
        tv_white_score = (TextView) findViewById(R.id.tv_white_score);

        tv_precharge_score = (TextView) findViewById(R.id.tv_precharge_score);

        tv_shop_name  = (TextView) findViewById(R.id.tv_shop_name);
        tv_total_order = (TextView) findViewById(R.id.tv_total_order);
        tv_today_order = (TextView) findViewById(R.id.tv_today_order);
        tv_bank_count = (TextView) findViewById(R.id.tv_bank_count);

        iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_right_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before initInfo succeeds the name is empty, so taps on the arrow do nothing. The
                // arrow is also hidden unless merchant_type is 1.
                if(!TextUtils.isEmpty(merchant_name)){
                    // The final argument is 0 here, while the referee screen passes 1 for a
                    // member.
                    QrCodeDialogView dialogfragment = new QrCodeDialogView(ShopManagerActivity.this,  merchant_id+"", merchant_name,0);
                    dialogfragment.show(ShopManagerActivity.this.getSupportFragmentManager(), "merChatDialog");
                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(this);

        findViewById(R.id.ll_shopping_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parses the shown score; a non-numeric value throws here
                new BigDecimal(tv_shopping_score.getText().toString());
                // Each sub-screen receives the merchant id in a bundle. The points, cash and
                // detail screens use the key merchant_id.
                Bundle bundle = new Bundle();
                bundle.putString("merchant_id", merchant_id);
                startAct(ShopManagerActivity.this, ShoppingManagerPointActivity.class,bundle);
            }
        });
        findViewById(R.id.ll_red_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("merchant_id", merchant_id);
                startAct(ShopManagerActivity.this, ShopRedPointActivity.class,bundle);
            }
        });
        findViewById(R.id.ll_white_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("merchant_id", merchant_id);
                startAct(ShopManagerActivity.this, ShopWhitePointActivity.class,bundle);
            }
        });
        findViewById(R.id.ll_cash_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("merchant_id", merchant_id);
                startAct(ShopManagerActivity.this, ShopManagerCashActivity.class,bundle);
            }
        });
        findViewById(R.id.rl_shop_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The order and bank card screens read the id under merchantId, not merchant_id,
                // so the key must match the screen being opened.
                bundle.putString("merchantId", merchant_id);
                bundle.putInt("merchant_type", merchant_type);
                // Example: type 1 opens ShopManagerOrderDetailActivity, while type 2 or the
                // unloaded default 0 opens ShopManagerOnlineOrderDetailActivity. The type is also
                // passed on in the bundle.
                if(merchant_type == 1){
                    startAct(ShopManagerActivity.this, ShopManagerOrderDetailActivity.class,bundle);
                }else {
                    startAct(ShopManagerActivity.this, ShopManagerOnlineOrderDetailActivity.class,bundle);
                }
            }
        });

        findViewById(R.id.rl_shop_bankcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("merchantId", merchant_id);
                startAct(ShopManagerActivity.this, ShopBindBankCardActivity.class,bundle);
            }
        });
        findViewById(R.id.rl_shop_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("merchant_id", merchant_id);
                startAct(ShopManagerActivity.this, ShopManagerDetailActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initData() {
    }


    private void scorePay() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("merchantId", merchant_id);
        params.put("score", "100");
        params.put("password", "PASSWORD_PLACEHOLDER");

        LoadingTool.StartLoading(ShopManagerActivity.this);
        Action.get().scorePay(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopManagerActivity.this);
                UserInfo.instance().setRefreshMine(true);
                //打开支付完成页
                Bundle bundle = new Bundle();
                bundle.putString("nickName", merchant_name+"确认收取");
                bundle.putString("score", "100");
                bundle.putBoolean("showTip", false);
                startAct(ShopManagerActivity.this, PayEndActivitty.class, bundle);
                overridePendingTransition(R.anim.in_from_right, 0);
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                TipToast.show(error_msg);
            }
        });
    }

    private void initInfo(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", merchant_id);
        // The loading dialog started here is ended in onSuccess.
        LoadingTool.StartLoading(ShopManagerActivity.this);
        Action.get().memberIntegral(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopManagerActivity.this);
                MerChantIntegral model = GsonUtil.getObject(response.toString(),MerChantIntegral.class);
                // Cached for the QR arrow click, which checks it for emptiness before opening the
                // dialog.
                merchant_name = model.getName();
                tv_shop_name.setText("商户名称："+ TextCheckUtil.CheckString(model.getName()));
                tv_today_order.setText("今日订单："+TextCheckUtil.CheckString(model.getNow_order_count()));
                tv_total_order.setText("总订单："+TextCheckUtil.CheckString(model.getOrder_count()));
                tv_bank_count.setText("已绑定银行卡："+TextCheckUtil.CheckString(model.getBank_count()));

                // Score balances go through formateScore, and the cash balance goes through
                // formatePointToCash with a ¥ prefix.
                tv_shopping_score.setText(TextCheckUtil.formateScore(model.getShopping_score()));
                tv_red_score.setText(TextCheckUtil.formateScore(model.getRed_score()));
                tv_white_score.setText(TextCheckUtil.formateScore(model.getWhite_score()));
                tv_precharge_score.setText("¥ "+TextCheckUtil.formatePointToCash(model.getTotal_cash()));

                // Stored for the order click handler; the same value decides whether the QR arrow
                // can be seen.
                merchant_type = model.getMerchant_type();
                if(merchant_type == 1){
                    iv_right_arrow.setVisibility(View.VISIBLE);
                }else{
                    iv_right_arrow.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed through this method; every other view has its own
        // anonymous listener.
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
        }
    }
}
