/*
 * Lets the user exchange part of their red-point balance, which arrives as the "score" extra when
 * RedPointActivity starts this screen for a result. The confirm button runs promote(), which
 * checks the input, asks for confirmation (the prompt mentions a 10% fee), and then either sends
 * the user to set a pay password or opens a pay-password dialog. After the password is entered, it
 * sends the exchange request. On success the screen returns result code 3000, which tells
 * RedPointActivity to reload its balance, and then closes.
 */
package android.pot.com.wukong.ui.mine.activity.redpoint;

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

public class RedExchangeActivity extends SwipeBackActivity {

    /**
     * Amount field that promote() reads; the keyboard is opened on it as soon as the view is
     * built.
     */
    private EditText et_input;
    /**
     * Confirm button that starts promote(); initView also hands it to the keyboard-layout and
     * input helpers.
     */
    private TextView tv_sure;
    private TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spend_exchange);
        this.initView();
        this.addListener();
        this.initData();
    }


    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("红积分兑换");
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et_input = (EditText) findViewById(R.id.et_input);
        KeyBoardUtil.showKeyboard(et_input);
        View currentView = findViewById(R.id.root_view);
        KeyBoardUtil.controlKeyboardLayout(currentView, tv_sure);
        // Needs the launching intent to carry extras with "score"; RedPointActivity supplies the
        // balance text exactly as it displayed it.
        String score = this.getIntent().getExtras().getString("score");
        TextView tv_score = (TextView) findViewById(R.id.tv_amount);
        tv_score.setText(score);
        // The helper is given the input, the confirm button and the balance string read back from
        // tv_score, so it works from the same text shown on screen.
        new EditTextUtils().afterDotFourSetBg(et_input, tv_sure, tv_score.getText().toString());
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
            public void onClick(View view) {
                promote();
            }
        });
    }


    private void promote() {
        // An empty field only shows a toast; nothing else happens until the user types an amount.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            TipToast.show("请输入兑换金额");
        } else {
            // The amount is formatted once and captured as final, so the pay dialog and the
            // request both use the same string.
            final String score = TextCheckUtil.formateScore(et_input.getText().toString());
            new AlertDialog(RedExchangeActivity.this).builder().setTitle("温馨提示")
                    .setMsg("本次兑换将收取您10%手续费，是否确认兑换？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a pay password the user has to set one first
                    if (UserInfo.instance().getPay_password_status().equals("0")) {
                        // This branch never opens the password dialog, so the user must confirm
                        // again after setting a password.
                        startAct(RedExchangeActivity.this, SetPayPsdActivity.class);
                    } else {
                        // The dialog shows the amount and the member's picture, and passes the
                        // typed password to sureClick.
                        PayPasswordDialogView dialogView = new PayPasswordDialogView(RedExchangeActivity.this, score, MemberInfo.instance().getPic(), "兑换购物积分");
                        dialogView.show(getSupportFragmentManager(), "paydialog");
                        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                            @Override
                            public void sureClick(String pass) {
                                // The request carries the formatted amount as shopping_score and
                                // the password exactly as typed.
                                Map<String, String> parmars = new HashMap<>();
                                parmars.put("shopping_score", score);
                                parmars.put("pay_password", pass);
                                // The loading indicator started here is ended at the start of
                                // onSuccess.
                                LoadingTool.StartLoading(RedExchangeActivity.this);

                                Action.get().redScoreToShoppingScore(RedExchangeActivity.this, parmars, new MyResponseHandler() {
                                    @Override
                                    public void onSuccess(String error_code, JSONObject response) {
                                        LoadingTool.EndLoading(RedExchangeActivity.this);
                                        // On success the first callback argument is shown to the
                                        // user as the message.
                                        TipToast.show(error_code);
                                        // RedPointActivity.onActivityResult reloads the score when
                                        // it receives 3000, so the parent's balance matches after
                                        // this screen closes.
                                        setResult(3000);
                                        // Marks the UserInfo singleton for refresh, so any screen
                                        // that reads this flag can reload the user's data.
                                        UserInfo.instance().setRefreshMine(true);
                                        scrollToFinishActivity();
                                    }
                                });
                            }
                        });
                    }


                }
            })

                    .setNegativeButton("取消", new View.OnClickListener() {
                        // The cancel listener has no code of its own.
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();

        }
    }

    /**
     * Nothing to fetch here, because the balance comes in through the intent extras.
     */
    @Override
    protected void initData() {
    }

}
