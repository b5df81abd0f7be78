/*
 * Exchanges agent-company score into the prepaid account. The available amount arrives in the
 * intent under "amount" and is shown in tv_amount, and EditTextUtils links the input field to the
 * confirm button, using that amount. Confirming runs a chain: an empty-input check, a dialog
 * warning about a 10% fee, then either the set-pay-password screen or a pay-password dialog whose
 * entry is sent together with the formatted score. On success the activity sets result code 3000
 * and closes, so a caller that started it for a result can react.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany;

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

public class AgentRollOutActivity extends SwipeBackActivity {

    private EditText et_input;
    private TextView tv_amount;
    private TextView tv_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_exchange);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("代理公司分红兑换");
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        findViewById(R.id.tv_amount);
        KeyBoardUtil.showKeyboard(et_input);
        View rootView = findViewById(R.id.root_view);//父布局
        KeyBoardUtil.controlKeyboardLayout(rootView, tv_sure);

        // Precondition: the intent's extras must hold an "amount" string. It is read here in
        // initView, before addListener takes tv_amount's text.
        String amount = getIntent().getExtras().getString("amount");
        tv_amount.setText(amount);

    }

    @Override
    protected void initData() {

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
        EditTextUtils eutils = new EditTextUtils();
        // Runs after initView has filled tv_amount, so EditTextUtils receives the amount passed in
        // the intent.
        eutils.afterDotFourSetBg(et_input, tv_sure, tv_amount.getText().toString());

    }

    /**
     * An empty input only shows a toast; any other input goes on to the fee dialog.
     */
    private void promote() {
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            TipToast.show("请输入兑换金额");
        } else {
            // Formatted once and kept final so that the dialog text and the request parameter use
            // the same string.
            final String score = TextCheckUtil.formateScore(et_input.getText().toString());//积分
            new AlertDialog(this).builder().setTitle("温馨提示")
                    .setMsg("本次兑换将收取您10%手续费，是否确认兑换？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A status of "0" opens SetPayPsdActivity instead of the payment
                            // dialog; nothing is sent on this path, so after setting a password
                            // the user has to confirm the exchange again.
                            if (UserInfo.instance().getPay_password_status().equals("0")) {
                                startAct(AgentRollOutActivity.this, SetPayPsdActivity.class);

                            } else {
                                // The dialog shows the score and the member's picture and hands
                                // the entered pay password to sureClick below.
                                final PayPasswordDialogView dialogView = new PayPasswordDialogView(AgentRollOutActivity.this, score, MemberInfo.instance().getPic(), "往预存款账户兑换积分");
                                dialogView.show(getSupportFragmentManager(), "paydialog");
                                dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                                    @Override
                                    public void sureClick(String payPassword) {
                                        // Only the score and the pay password are sent; the
                                        // request carries no agent id.
                                        Map<String, String> params = new HashMap<>();
                                        params.put("score", score);
                                        params.put("password", payPassword);
                                        LoadingTool.StartLoading(AgentRollOutActivity.this);
                                        Action.get().agentCompanyScoreToCashAccount(AgentRollOutActivity.this, params, new MyResponseHandler() {
                                            @Override
                                            public void onSuccess(String message, JSONObject response) {
                                                LoadingTool.EndLoading(AgentRollOutActivity.this);
                                                TipToast.show(message);
                                                // Result code 3000 is set before the screen closes,
                                                // so the caller receives it.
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
                        // Cancel adds no action of its own; no request is sent.
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }

    }


}
