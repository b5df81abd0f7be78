/*
 * Moves value into shopping score from one of three source accounts, chosen by tapping a row.
 * curChoose (0, 1 or 2) links the row tap to which amount field is read on submit and which
 * transfer request is sent. curNum carries the entered text from validation into the password
 * dialog's callback. Balances are loaded once in initData, and each amount field is then bound to
 * the shared confirm button together with its balance. On success the screen sets result 3000,
 * flags the mine page for refresh and closes.
 */
package android.pot.com.wukong.ui.mine.activity.shopping;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.application.MyApplication;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.ScoreModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.util.EditTextUtils;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物积分充值Activity
 */
public class ShoppingRechargeActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * There is one amount field per source account; a row tap shows only the field for that
     * account.
     */
    private EditText et_amount_cash, et_amount_spend, et_amount_agent;
    private View rl_cash, rl_spend, rl_daili;
    private TextView tv_sure, tv_cash_account, tv_spend_account, tv_agent_account;
    private ImageView iv_zhifubao_dot;
    private ImageView iv_wechat_dot;
    private ImageView iv_bankcard_dot;
    /**
     * Holds the amount text captured in referRequest before the dialog opens; the dialog's
     * callback reads it later.
     */
    private String curNum;
    /**
     * It defaults to 0, so a submit with no row tapped reads the cash field and calls the cash
     * endpoint.
     */
    private int curChoose = 0;//0:现金帐户 1：返现帐户 2：经销帐户

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_recharge);
        initView();
        addListener();
        initData();
    }


    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("购物积分充值");
        iv_zhifubao_dot = (ImageView) findViewById(R.id.iv_zhifubao_dot);
        iv_wechat_dot = (ImageView) findViewById(R.id.iv_wechat_dot);
        iv_bankcard_dot = (ImageView) findViewById(R.id.iv_bankcard_dot);
        et_amount_cash = (EditText) findViewById(R.id.et_amount_cash);
        et_amount_spend = (EditText) findViewById(R.id.et_amount_spend);
        et_amount_agent = (EditText) findViewById(R.id.et_amount_agent);
        rl_cash = findViewById(R.id.rl_cash);
        rl_spend = findViewById(R.id.rl_spend);
        rl_daili = findViewById(R.id.rl_daili);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cash_account = (TextView) findViewById(R.id.tv_cash_account);
        tv_spend_account = (TextView) findViewById(R.id.tv_spend_account);
        tv_agent_account = (TextView) findViewById(R.id.tv_agent_account);
    }


    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        rl_cash.setOnClickListener(this);
        rl_spend.setOnClickListener(this);
        rl_daili.setOnClickListener(this);
        // Confirm stays disabled until a visible field holds a nonzero amount, through the row-tap
        // checks or the field helpers bound after balances load.
        tv_sure.setEnabled(false);
    }

    @Override
    protected void initData() {
        initScore();
    }

    private void initScore() {
        Map<String, String> params = new HashMap<>();
        // The loading indicator is ended only inside onSuccess.
        LoadingTool.StartLoading(ShoppingRechargeActivity.this);
        params.put("is_attach", "1");
        Action.get().score(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShoppingRechargeActivity.this);
                final ScoreModel model = GsonUtil.getObject(response.toString(), ScoreModel.class);
                String cashAccount = TextCheckUtil.formateScore(model.getWhite_score());
                String spendAccount = TextCheckUtil.formateScore(model.getWhite_score());
                String agentAccount = TextCheckUtil.formateScore(model.getWhite_score());
                //现金账户余额由积分换算为金额显示
                cashAccount = TextCheckUtil.formatePointToCash(cashAccount);
                tv_cash_account.setText("余额：¥ " + cashAccount);
                tv_spend_account.setText("余额：" + spendAccount);
                tv_agent_account.setText("余额：" + agentAccount);
                // Each field gets its own helper bound to the shared tv_sure button and to that
                // account's balance string.
                new EditTextUtils().afterDotFourSetBg(et_amount_cash, tv_sure, cashAccount);
                new EditTextUtils().afterDotFourSetBg(et_amount_spend, tv_sure, spendAccount);
                new EditTextUtils().afterDotFourSetBg(et_amount_agent, tv_sure, agentAccount);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                referRequest();
                break;
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.rl_cash:
                // Showing one field and hiding the other two keeps the visible field in line with
                // curChoose, which referRequest uses to pick the field it reads.
                et_amount_cash.setVisibility(View.VISIBLE);
                et_amount_spend.setVisibility(View.GONE);
                et_amount_agent.setVisibility(View.GONE);
                // The button state is recomputed for the newly shown field. Text that is not a
                // number, such as a lone ".", counts as no amount.
                if (isNonZeroAmount(et_amount_cash.getText().toString())) {
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                    tv_sure.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.selector_gray_text));
                    tv_sure.setEnabled(true);
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);

                } else {
                    tv_sure.setEnabled(false);
                    tv_sure.setBackgroundResource(R.drawable.corner_gray_bg);
                }
                // curChoose is set after the button state, and both referRequest and the dialog
                // callback read it.
                curChoose = 0;
                // The cash row marks iv_zhifubao_dot, the spend row iv_wechat_dot and the agent
                // row iv_bankcard_dot.
                clearAndSelect(iv_zhifubao_dot);
                break;
            case R.id.rl_spend:
                et_amount_spend.setVisibility(View.VISIBLE);
                et_amount_cash.setVisibility(View.GONE);
                et_amount_agent.setVisibility(View.GONE);
                // This is the same enable-or-disable rule as the cash row, applied to the spend
                // field.
                if (isNonZeroAmount(et_amount_spend.getText().toString())) {
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                    tv_sure.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.selector_gray_text));
                    tv_sure.setEnabled(true);
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                } else {
                    tv_sure.setEnabled(false);
                    tv_sure.setBackgroundResource(R.drawable.corner_gray_bg);
                }
                curChoose = 1;
                clearAndSelect(iv_wechat_dot);
                break;
            case R.id.rl_daili:
                et_amount_agent.setVisibility(View.VISIBLE);
                et_amount_cash.setVisibility(View.GONE);
                et_amount_spend.setVisibility(View.GONE);
                // This is the same enable-or-disable rule, applied to the agent field.
                if (isNonZeroAmount(et_amount_agent.getText().toString())) {
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                    tv_sure.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.selector_gray_text));
                    tv_sure.setEnabled(true);
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                } else {
                    tv_sure.setEnabled(false);
                    tv_sure.setBackgroundResource(R.drawable.corner_gray_bg);
                }
                curChoose = 2;
                clearAndSelect(iv_bankcard_dot);
                break;

        }
    }

    /**
     * All three dots are reset before the given one is marked, so exactly one row shows as
     * selected.
     */
    private void clearAndSelect(ImageView iv) {
        iv_zhifubao_dot.setImageResource(R.drawable.close_);
        iv_wechat_dot.setImageResource(R.drawable.close_);
        iv_bankcard_dot.setImageResource(R.drawable.close_);
        iv.setImageResource(R.drawable.xuanzhong);
    }

    /**
     * For example, "" gives false, "0.00" gives false, "." throws and gives false, and "5" gives
     * true.
     */
    private boolean isNonZeroAmount(String s) {
        try {
            return !TextUtils.isEmpty(s) && Float.parseFloat(s) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void referRequest() {
        // Each branch checks only that the field is non-empty; a zero amount is kept out only by
        // the confirm button being disabled.
        if (curChoose == 0) {
            String cashstr = et_amount_cash.getText().toString();
            if (TextUtils.isEmpty(cashstr)) {
                TipToast.show("请输入充值积分");
                return;
            }
            curNum = cashstr;
        } else if (curChoose == 1) {
            String cashstr = et_amount_spend.getText().toString();
            if (TextUtils.isEmpty(cashstr)) {
                TipToast.show("请输入充值积分");
                return;
            }
            curNum = cashstr;
        } else if (curChoose == 2) {
            String cashstr = et_amount_agent.getText().toString();
            if (TextUtils.isEmpty(cashstr)) {
                TipToast.show("请输入充值积分");
                return;
            }
            curNum = cashstr;
        }
        // A status of "0" sends the user to set a pay password first; no transfer is sent, and the
        // user must tap confirm again after returning.
        if (UserInfo.instance().getPay_password_status().equals("0")) {
            startAct(this, SetPayPsdActivity.class);
        } else {
            boolean isMoney = false;
            // isMoney is true only for the cash account, whose entry is an amount of money rather
            // than points.
            if (curChoose == 0) isMoney = true;
            // The dialog shows curNum as entered, before any conversion.
            PayPasswordDialogView dialogView = new PayPasswordDialogView(this, curNum, MemberInfo.instance().getPic(), "兑换购物积分", isMoney);
            dialogView.show(getSupportFragmentManager(), "paydialog");
            dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                @Override
                public void sureClick(String password) {
                    final Map<String, String> params = new HashMap<>();
                    // The password from the dialog goes into the same params map for all three
                    // endpoints.
                    params.put("password", password);
                    LoadingTool.StartLoading(ShoppingRechargeActivity.this);
                    if (curChoose == 0) {//现金帐户转购物积分
                        // The cash entry is money, so it is converted to points before sending;
                        // the other two accounts send the typed text as the score.
                        String point = TextCheckUtil.formateCashToPoint(curNum);
                        params.put("score", point);
                        Action.get().cashAccountToShoppingScore(ShoppingRechargeActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String message, JSONObject response) {
                                LoadingTool.EndLoading(ShoppingRechargeActivity.this);
                                TipToast.show(message);
                                // Result 3000 is the code ShoppingPointActivity waits for to
                                // reload its balance.
                                setResult(3000);
                                // Setting the refresh flag on the shared UserInfo lets the mine
                                // page reload when it is next shown.
                                UserInfo.instance().setRefreshMine(true);
                                scrollToFinishActivity();
                            }
                        });
                    } else if (curChoose == 1) {//返现积分转购物积分
                        // The rebate-account score is sent as typed, with no conversion.
                        params.put("score", curNum);
                        Action.get().amountScoreToShoppingScore(ShoppingRechargeActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String message, JSONObject response) {
                                LoadingTool.EndLoading(ShoppingRechargeActivity.this);
                                TipToast.show(message);
                                setResult(3000);
                                UserInfo.instance().setRefreshMine(true);
                                scrollToFinishActivity();
                            }
                        });
                    } else if (curChoose == 2) {//经销积分转购物积分
                        // The agent-account score is sent as typed, with no conversion.
                        params.put("score", curNum);
                        Action.get().agentScoreToShoppingScore(ShoppingRechargeActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String message, JSONObject response) {
                                LoadingTool.EndLoading(ShoppingRechargeActivity.this);
                                TipToast.show(message);
                                setResult(3000);
                                UserInfo.instance().setRefreshMine(true);
                                scrollToFinishActivity();
                            }
                        });
                    }
                }
            });
        }
    }


}
