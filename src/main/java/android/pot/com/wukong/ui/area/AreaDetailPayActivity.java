/*
 * Final purchase step. It reads the model and quantity from the intent, shows the total price, and
 * submits payment once the password view reports its input. initData fills model and numCount,
 * which scorePay later reads to build the request sent through Action.productpay. On success the
 * mine page is flagged for refresh and PayEndActivitty opens with the displayed amount. On failure
 * the password entry is cleared so the user can type again.
 */
package android.pot.com.wukong.ui.area;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.AreaShopModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.util.KeyBoardUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.PayPsdInputView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专区商品购买支付
 */
public class AreaDetailPayActivity extends SwipeBackActivity {
    private AreaShopModel model;
    private TextView tv_score;
    private PayPsdInputView payPsdInputView;
    /**
     * Defaults to 1 when the intent carries no "numCount".
     */
    private int numCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }


    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("支付");
        tv_score = (TextView) findViewById(R.id.tv_score);
        payPsdInputView = (PayPsdInputView) findViewById(R.id.pay_psdview);
        View rootView = findViewById(R.id.root_view);
        KeyBoardUtil.controlKeyboardLayout(rootView, payPsdInputView);
        // The keyboard opens straight away so the password can be typed without tapping the field.
        KeyBoardUtil.showKeyboard(payPsdInputView);
    }

    @Override
    protected void addListener() {
        payPsdInputView.setInputMaxListener(new PayPsdInputView.onInputMaxListener() {
            @Override
            public void inPutStr(String str) {
                // The string the input view reports is sent unchanged as the payment password.
                scorePay(str);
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
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is shown and model stays unset.
        if (bundle != null) {
            model = (AreaShopModel) getIntent().getSerializableExtra("AreaShopModel");
            numCount = getIntent().getIntExtra("numCount", 1);
            // getMoney must be a whole-number string: "25" with quantity 2 gives "50", while
            // "25.5" would make parseInt throw NumberFormatException.
            String totalMoney = (numCount * Integer.parseInt(model.getMoney())) + "";
            //格式化价格
            String score = TextCheckUtil.formateCashToPoint(totalMoney);
            tv_score.setText(score);
            ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
            iv_icon.setImageResource(model.getTopImage());
        }
    }


    /**
     * 使用支付密码进行积分支付
     */
    private void scorePay(final String pwd) {
        Map<String, String> params = new HashMap<>();
        //商家ID 1
        params.put("merchantId", "1");
        //支付金额
        params.put("score", numCount * Integer.parseInt(model.getMoney()) * 100 + "");
        //支付密码
        params.put("password", pwd);
        //购买数量
        params.put("productNumber", numCount + "");
        //商品信息
        params.put("productName", model.getProductName());
        //产品Id
        params.put("productId", model.getId() + "");
        //专区支付类型
        params.put("productPayType", "1");
        // The loading indicator started here is ended only in onSuccess.
        LoadingTool.StartLoading(this);
        Action.get().productpay(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(AreaDetailPayActivity.this);
                // Flag read elsewhere to reload the mine page after a purchase.
                UserInfo.instance().setRefreshMine(true);
                Bundle bundle = new Bundle();
                bundle.putString("nickName", "您已购买 " + model.getProductName() + " 支付金额");
                // Passes the displayed text, so the end screen shows the same formatted amount the
                // user confirmed.
                bundle.putString("score", tv_score.getText().toString());
                bundle.putBoolean("showTip", true);//显示提示
                startAct(AreaDetailPayActivity.this, PayEndActivitty.class, bundle);
            }

            @Override
            public void onFailure(int error_code, String error_msg) {
                // Clearing the entry lets a fresh full password trigger scorePay again.
                payPsdInputView.setText("");
            }
        });
    }


}
