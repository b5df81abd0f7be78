/*
 * Takes a recharge amount and a payment channel, sends them to the charge endpoint, and passes the
 * server's response to Ping++ createPayment. The SDK reports the outcome through onActivityResult
 * under Pingpp.REQUEST_CODE_PAYMENT with a "pay_result" extra. While a request is in flight, the
 * channel rows and the confirm button have no listeners. They are re-attached on failure, on
 * onRestart and in onActivityResult. A "success" result sets result code 3000 for the calling
 * screen and flags the mine page for refresh.
 */
package android.pot.com.wukong.ui.mine.activity.cash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.EditTextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CashRechargeActivity extends SwipeBackActivity implements View.OnClickListener {
    private EditText et_amount;
    /**
     * The number is sent as the payType string; the default of 2 is set without calling
     * clearAndSelect.
     */
    private int curChoose=2;//1银行卡 2支付宝 3微信
    private ImageView iv_zhifubao_dot,iv_wechat_dot,iv_bankcard_dot;
    private TextView tv_sure;
    private View rl_zhifubao,rl_wechat,rl_bankcard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {

        ((TextView)findViewById(R.id.tv_title)).setText("充值");
        iv_zhifubao_dot = (ImageView) findViewById(R.id.iv_zhifubao_dot);
        iv_wechat_dot = (ImageView) findViewById(R.id.iv_wechat_dot);
        iv_bankcard_dot = (ImageView) findViewById(R.id.iv_bankcard_dot);
        et_amount = (EditText) findViewById(R.id.et_amount);
        rl_zhifubao = findViewById(R.id.rl_zhifubao);
        rl_wechat = findViewById(R.id.rl_wechat);
        rl_bankcard = findViewById(R.id.rl_bankcard);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    protected void addListener() {

        findViewById(R.id.img_back).setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_bankcard.setOnClickListener(this);

        new EditTextUtils().afterDotFourSetBg(et_amount,tv_sure);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Only an empty field is blocked here; any other text is sent as the money value
                // exactly as typed.
                if(!et_amount.getText().toString().equals("")){
                    payRequest();
                }
                break;
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.rl_zhifubao:
                curChoose=2;
                clearAndSelect(iv_zhifubao_dot);
                break;
            case R.id.rl_wechat:
                curChoose=3;
                clearAndSelect(iv_wechat_dot);
                break;
            case R.id.rl_bankcard:
                curChoose=1;
                clearAndSelect(iv_bankcard_dot);
                break;
        }
    }

    /**
     * Resets all three dots before marking the chosen one, so exactly one channel appears selected
     * whatever was chosen before.
     */
    private void clearAndSelect(ImageView iv){
        iv_zhifubao_dot.setImageResource(R.drawable.close_);
        iv_wechat_dot.setImageResource(R.drawable.close_);
        iv_bankcard_dot.setImageResource(R.drawable.close_);
        iv.setImageResource(R.drawable.xuanzhong);
    }


    private void payRequest(){
        //防止重复点击支付
        rl_zhifubao.setOnClickListener(null);
        // All four listeners are removed before the request, so nothing the user taps can change
        // payType or start a second charge while this one is pending.
        rl_bankcard.setOnClickListener(null);
        rl_wechat.setOnClickListener(null);
        tv_sure.setOnClickListener(null);

        Map<String,String> params = new HashMap<>();
        params.put("money", et_amount.getText().toString());
        params.put("payType", curChoose + "");
        Action.get().charge(CashRechargeActivity.this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // The whole response JSON is handed to the payment SDK; the buttons stay without
                // listeners until onActivityResult or onRestart.
                Pingpp.createPayment(CashRechargeActivity.this, response.toString());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the listeners are restored, so the user can change the channel and
                // try again.
                tv_sure.setOnClickListener(CashRechargeActivity.this);
                rl_bankcard.setOnClickListener(CashRechargeActivity.this);
                rl_zhifubao.setOnClickListener(CashRechargeActivity.this);
                rl_wechat.setOnClickListener(CashRechargeActivity.this);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Codes 1000/1111 open the login screen without calling the handler, so the buttons
        // turned off in payRequest are turned on again when this screen comes back.
        tv_sure.setOnClickListener(this);
        rl_bankcard.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Listeners are restored for every returning result, before the request code is checked.
        tv_sure.setOnClickListener(CashRechargeActivity.this);
        rl_bankcard.setOnClickListener(CashRechargeActivity.this);
        rl_zhifubao.setOnClickListener(CashRechargeActivity.this);
        rl_wechat.setOnClickListener(CashRechargeActivity.this);


        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // pay_result is read only when the SDK returns RESULT_OK; "success" and "cancel"
                // each get their own toast.
                String result = data.getExtras().getString("pay_result");
                //处理返回值
                if(result.equals("success")){
                    TipToast.show( "充值成功");
                    // Code 3000 is what CashPointActivity.onActivityResult watches to reload the
                    // balance.
                    setResult(3000);
                    UserInfo.instance().setRefreshMine(true);
                    scrollToFinishActivity();
                }else if(result.equals("cancel")){
                    TipToast.show("取消充值");
                }
                // Reached after any RESULT_OK payment result, including cancel and results other
                // than success or cancel.
                AppManager.getAppManager().finishAllActivity();
            }
        }
    }

    /**
     * Joins the title with msg1 and msg2, each on a new line when not null or empty; title "A"
     * with msg1 "" and msg2 "B" gives "A\nB" in an OK-only dialog.
     */
    public  void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
}
