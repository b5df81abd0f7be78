/*
 * Exchanges agent bonus score into the pre-deposit account. The "amount" extra from DailiActivity
 * is displayed and bounds the input field. Confirming goes through a 10% fee prompt, then a
 * pay-password setup check, then a password dialog whose callback posts the exchange. Success
 * shows the server message, flags the mine page for refresh and sets result 3000, so DailiActivity
 * reloads its score.
 */
package android.pot.com.wukong.ui.mine.activity.daili;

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
import android.pot.com.wukong.util.EditTextUtils;
import android.pot.com.wukong.util.KeyBoardUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DailiExchangeActivity extends SwipeBackActivity {

    private TextView tv_sure;

    private EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daili_exchange);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("代理分红积分兑换");
        tv_sure = findViewById(R.id.tv_sure);
        et_input = findViewById(R.id.et_input);
        TextView tv_amount = findViewById(R.id.tv_amount);
        Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras containing "amount"; getExtras returns null
        // when there are none, and the next call would then fail.
        String amount = bundle.getString("amount");
        tv_amount.setText(amount);
        View rootView = findViewById(R.id.root_view);
        // Links the root layout to the confirm button for keyboard-driven layout changes, then
        // opens the keyboard on the input field at once.
        KeyBoardUtil.controlKeyboardLayout(rootView, tv_sure);
        KeyBoardUtil.showKeyboard(et_input);
        new EditTextUtils().afterDotFourSetBg(et_input, tv_sure, tv_amount.getText().toString());

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToFinishActivity();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promote();
            }
        });
    }

    private void promote() {
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            TipToast.show("请输入兑换金额");
        } else {
            // The formatted score is used only as the amount shown in the password dialog; the
            // request below sends the raw input text.
            final String score = TextCheckUtil.formateScore(et_input.getText().toString());
            new AlertDialog(this).builder().setTitle("温馨提示").setMsg("本次兑换将收取您10%手续费，是否确认兑换？").setPositiveButton("确定", new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pay-password check comes after the fee confirmation; with status "0" the
                    // user is sent to set a password and nothing is submitted.
                    if (UserInfo.instance().getPay_password_status().equals("0")) {
                        startAct(DailiExchangeActivity.this, SetPayPsdActivity.class);
                    } else {
                        PayPasswordDialogView dialogView = new PayPasswordDialogView(DailiExchangeActivity.this,
                                score, MemberInfo.instance().getPic(), "往预存款账户兑换积分");
                        dialogView.show(getSupportFragmentManager(), "paydialog");
                        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                            @Override
                            public void sureClick(String psw) {
                                Map<String, String> params = new HashMap<>();
                                // Reads the input when the password is entered, so edits made
                                // while the dialog was open are what gets sent.
                                params.put("score", et_input.getText().toString());
                                params.put("password", psw);
                                LoadingTool.StartLoading(DailiExchangeActivity.this);
                                Action.get().agentScoreToCashAccount(DailiExchangeActivity.this, params, new
                                        MyResponseHandler() {
                                            @Override
                                            public void onSuccess(String message, JSONObject response) {
                                                LoadingTool.EndLoading(DailiExchangeActivity.this);
                                                // Shows the server's own message instead of a fixed
                                                // text.
                                                TipToast.show(message);
                                                UserInfo.instance().setRefreshMine(true);
                                                setResult(3000);
                                                scrollToFinishActivity();
                                            }
                                        });

                            }
                        });
                    }
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }

    @Override
    protected void initData() {
    }
}
