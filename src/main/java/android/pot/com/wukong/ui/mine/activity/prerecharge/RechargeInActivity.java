/*
 * Moves an amount from one of three source accounts into the pre-order recharge account after a
 * pay-password check. Tapping a row sets curChoose to 0, 1 or 2, shows the matching input, hides
 * the other two, marks the matching dot and checks again whether confirm may be pressed. initScore
 * fills the three balance labels and links each input to the confirm button through EditTextUtils.
 * On confirm, referRequest copies the active input into curNum. It then either sends the user to
 * set a pay password or opens the password dialog, whose callback posts to the endpoint chosen by
 * curChoose. A successful transfer sets result 3000, sets the refresh flag on UserInfo and closes
 * the screen.
 */
package android.pot.com.wukong.ui.mine.activity.prerecharge;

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

//这里是转入界面
public class RechargeInActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView tv_sure;

    /**
     * Selection dots for the three source rows. curChoose 0, 1 and 2 map to the zhifubao, wechat
     * and bankcard dots in that order.
     */
    private ImageView iv_zhifubao_dot;
    private ImageView iv_wechat_dot;
    private ImageView iv_bankcard_dot;


    /**
     * Tappable rows for the sources: rl_cash is choice 0, rl_spend is choice 1 and rl_daili is
     * choice 2.
     */
    private View rl_cash;
    private View rl_spend;
    private View rl_daili;

    /**
     * There is one amount input per source. onClick makes only the input for the current choice
     * visible.
     */
    private EditText et_amount_cash;
    private EditText et_amount_spend;
    private EditText et_amount_agent;

    private TextView tv_cash_account, tv_spend_account, tv_agent_account;
    /**
     * Index of the chosen source, 0 by default. It picks the input read in referRequest, the
     * isMoney flag passed to the dialog and the endpoint called in the dialog callback.
     */
    private int curChoose = 0;
    /**
     * Amount text captured by referRequest before the dialog opens. The password callback reads it
     * later.
     */
    private String curNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmanager_recharge);

        initView();
        addListener();
        initData();
    }


    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("预购充值转入");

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

        // Confirm starts disabled. The helpers attached in initScore and the row taps in onClick
        // are what change its state afterwards.
        tv_sure.setEnabled(false);

    }

    @Override
    protected void initData() {
        initScore();
    }

    private void initScore() {
        Map<String, String> params = new HashMap<String, String>();
        LoadingTool.StartLoading(this);
        params.put("is_attach", "1");
        Action.get().score(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String relustlt, JSONObject jobj) {
                LoadingTool.EndLoading(RechargeInActivity.this);
                ScoreModel scoreModel = GsonUtil.getObject(jobj.toString(), ScoreModel.class);

                // All three balances come from the same white_score value. Only the cash balance
                // is then passed through formatePointToCash and shown with a ¥ sign; the other two
                // are shown only as formatted scores.
                String cash_account = TextCheckUtil.formateScore(scoreModel.getWhite_score());
                String spend_account = TextCheckUtil.formateScore(scoreModel.getWhite_score());
                String agent_account = TextCheckUtil.formateScore(scoreModel.getWhite_score());
                // This converted value, not the raw score, is the one passed to afterDotFourSetBg
                // for the cash input below.
                cash_account = TextCheckUtil.formatePointToCash(cash_account);
                tv_cash_account.setText("余额：¥ " + cash_account);
                tv_spend_account.setText("余额：" + spend_account);
                tv_agent_account.setText("余额：" + agent_account);

                //是因为默认选择的第一个，所以不让输入框超过第一个积分范围，否则按钮无法点击
                new EditTextUtils().afterDotFourSetBg(et_amount_cash, tv_sure, cash_account);
                new EditTextUtils().afterDotFourSetBg(et_amount_spend, tv_sure, spend_account);
                new EditTextUtils().afterDotFourSetBg(et_amount_agent, tv_sure, agent_account);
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
                et_amount_cash.setVisibility(View.VISIBLE);
                et_amount_spend.setVisibility(View.GONE);
                et_amount_agent.setVisibility(View.GONE);
                // The button state is checked again on switching, because the newly shown input
                // can hold older text. Empty text or a value that parses to zero disables confirm.
                // Text that is not a number also disables confirm.
                if (isEmptyOrZero(et_amount_cash.getText().toString())) {
                    tv_sure.setEnabled(false);
                    tv_sure.setBackgroundResource(R.drawable.corner_gray_bg);
                } else {
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                    tv_sure.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.selector_gray_text));
                    tv_sure.setEnabled(true);
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                }
                // Storing the choice here makes referRequest and the dialog callback use the cash
                // input and the cash endpoint.
                curChoose = 0;
                clearAndSelect(iv_zhifubao_dot);
                break;
            case R.id.rl_spend:
                et_amount_spend.setVisibility(View.VISIBLE);
                et_amount_cash.setVisibility(View.GONE);
                et_amount_agent.setVisibility(View.GONE);
                if (isEmptyOrZero(et_amount_spend.getText().toString())) {
                    tv_sure.setEnabled(false);
                    tv_sure.setBackgroundResource(R.drawable.corner_gray_bg);
                } else {
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                    tv_sure.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.selector_gray_text));
                    tv_sure.setEnabled(true);
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                }
                curChoose = 1;
                clearAndSelect(iv_wechat_dot);
                break;
            case R.id.rl_daili:
                et_amount_agent.setVisibility(View.VISIBLE);
                et_amount_cash.setVisibility(View.GONE);
                et_amount_spend.setVisibility(View.GONE);
                if (isEmptyOrZero(et_amount_agent.getText().toString())) {
                    tv_sure.setEnabled(false);
                    tv_sure.setBackgroundResource(R.drawable.corner_gray_bg);
                } else {
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                    tv_sure.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.selector_gray_text));
                    tv_sure.setEnabled(true);
                    tv_sure.setBackgroundResource(R.drawable.selector_black_btn);
                }
                curChoose = 2;
                clearAndSelect(iv_bankcard_dot);
                break;
            default:
                break;
        }
    }

    /**
     * Sets all three dots to the unselected image, then sets the given dot to the selected image,
     * so one dot shows as chosen after each row tap.
     */
    private void clearAndSelect(ImageView iv) {
        //一个一个设置为关闭
        iv_zhifubao_dot.setImageResource(R.drawable.close_);
        iv_wechat_dot.setImageResource(R.drawable.close_);
        iv_bankcard_dot.setImageResource(R.drawable.close_);
        //而点击选中的我去选中
        iv.setImageResource(R.drawable.xuanzhong);
    }

    /**
     * Returns true for empty text, for text that Float.parseFloat rejects and for any value equal
     * to zero. For example, "", "abc" and "0.00" all give true, while "12.5" gives false.
     */
    private static boolean isEmptyOrZero(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        try {
            return Float.parseFloat(s) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }


    /**
     * 资金账户转入
     * 推广积分转入
     * 代客户积分转入
     */

    private void referRequest() {
        // This only checks that the input is not empty. The three branches differ only in which
        // input they read, and the toast returns before curNum changes.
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
        // A pay password status of "0" sends the user to set a password first, and no transfer is
        // made on this tap.
        if (UserInfo.instance().getPay_password_status().equals("0")) {
            startAct(this, SetPayPsdActivity.class);
        } else {
            // isMoney is true only for choice 0, the cash source. The other two sources pass false
            // to the dialog.
            boolean isMoney = false;
            if (curChoose == 0) {
                isMoney = true;
            }
            PayPasswordDialogView payPasswordDialogView = new PayPasswordDialogView(this, curNum, MemberInfo.instance().getPic(), "转入预购充值账户", isMoney);
            payPasswordDialogView.show(getSupportFragmentManager(), "paydialog");
            // The request is built inside sureClick, so nothing is sent until the dialog calls it
            // with the entered password.
            payPasswordDialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                @Override
                public void sureClick(String psd) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("password", psd);
                    // Each of the three success callbacks below closes the loading indicator
                    // opened here.
                    LoadingTool.StartLoading(RechargeInActivity.this);
                    if (curChoose == 0) {

                        // Only the cash source converts its amount with formateCashToPoint before
                        // sending it. The other two sources send curNum as typed.
                        String str = TextCheckUtil.formateCashToPoint(curNum);
                        params.put("score", str);
                        //资金账户转入预购充值账户
                        Action.get().cashAccountToPreOrderAccount(RechargeInActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String relustlt, JSONObject jobj) {
                                LoadingTool.EndLoading(RechargeInActivity.this);
                                TipToast.show(relustlt);
                                // RechargeActivity checks for result 3000 in onActivityResult and
                                // reloads its balance when it sees it.
                                setResult(3000);
                                // Sets the refresh flag on the shared UserInfo instance. The same
                                // toast, result, flag and close steps follow each of the three
                                // endpoints.
                                UserInfo.instance().setRefreshMine(true);
                                scrollToFinishActivity();
                            }
                        });


                    } else if (curChoose == 1) {
                        params.put("score", curNum);

                        //直推账户转入预购充值账户
                        Action.get().amountScoreToPreOrderAccount(RechargeInActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String relustlt, JSONObject jobj) {
                                LoadingTool.EndLoading(RechargeInActivity.this);
                                TipToast.show(relustlt);
                                setResult(3000);
                                UserInfo.instance().setRefreshMine(true);
                                scrollToFinishActivity();
                            }
                        });


                    } else if (curChoose == 2) {
                        params.put("score", curNum);
                        //间推账户转入预购充值账户
                        Action.get().agentScorePreOrderAccount(RechargeInActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String relustlt, JSONObject jobj) {
                                LoadingTool.EndLoading(RechargeInActivity.this);
                                TipToast.show(relustlt);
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
