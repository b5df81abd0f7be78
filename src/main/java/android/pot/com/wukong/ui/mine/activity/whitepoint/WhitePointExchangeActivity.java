/*
 * Confirms a white point distribution and submits it after the pay password is entered. The amount
 * comes from the "amount" Intent extra. It is shown rounded in tv_input and unrounded in
 * tv_amount, and promote reads the unrounded text. Tapping sure opens a confirm dialog. On
 * confirm, a user whose pay password status is "0" is sent to SetPayPsdActivity. Anyone else gets
 * a password dialog, and the entered password is posted through userWithdraw. On success the
 * screen shows the server message, raises the mine-refresh flag, sets result code 3000 and closes.
 */
package android.pot.com.wukong.ui.mine.activity.whitepoint;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.widget.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WhitePointExchangeActivity extends SwipeBackActivity {

    private TextView tv_sure, tv_input, tv_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_exchange);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("白积分分发");
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_input = (TextView) findViewById(R.id.tv_input);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        String amount = getIntent().getExtras().getString("amount");
        // Rounds half-up to a whole number, so "12.5" becomes 13 and "12.4" becomes 12. Text that
        // is not numeric makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal num = new BigDecimal(amount).setScale(0, BigDecimal.ROUND_HALF_UP);
        tv_input.setText(num.toString());
        // tv_amount keeps the original text, and promote reads this view, so the password dialog
        // shows the unrounded amount.
        tv_amount.setText(amount);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promote();
            }
        });
    }

    /**
     * Left empty because every value this screen needs is read from the Intent in initView.
     */
    @Override
    protected void initData() {

    }

    private void promote() {
        // Read when the button is tapped, and final so the nested anonymous listeners can capture
        // it.
        final String score = tv_amount.getText().toString();
        new AlertDialog(this).builder()
                .setMsg("确认分发？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this branch nothing is submitted, so after setting a password the
                        // user must tap sure again.
                        if (UserInfo.instance().getPay_password_status().equals("0")) {
                            //没有设置支付密码
                            startAct(WhitePointExchangeActivity.this, SetPayPsdActivity.class);
                        } else {
                            // The dialog receives the amount string and the member's picture for
                            // display, and it hands back the typed password through sureClick.
                            PayPasswordDialogView dialogView = new PayPasswordDialogView(
                                    WhitePointExchangeActivity.this, score, MemberInfo.instance().getPic(), "往云联惠账户分发积分");
                            dialogView.show(getSupportFragmentManager(), "paydialog");
                            dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                                @Override
                                public void sureClick(String password) {
                                    // The request map holds only the entered password.
                                    Map<String, String> params = new HashMap<>();
                                    params.put("password", password);
                                    LoadingTool.StartLoading(WhitePointExchangeActivity.this);
                                    Action.get().userWithdraw(WhitePointExchangeActivity.this, params, new MyResponseHandler() {
                                        @Override
                                        public void onSuccess(String message, JSONObject response) {
                                            LoadingTool.EndLoading(WhitePointExchangeActivity.this);
                                            TipToast.show(message);
                                            // Sets the mine-refresh flag on the shared UserInfo
                                            // instance, and result code 3000 is delivered to the
                                            // activity that started this one for a result.
                                            UserInfo.instance().setRefreshMine(true);
                                            setResult(3000);
                                            scrollToFinishActivity();
                                        }
                                    });
                                }
                            });

                        }
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    // The cancel handler is empty, so declining sends no request.
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

}
