/*
 * Lets the user exchange agent red points, starting from the balance passed in the "score" extra.
 * The user enters an amount, accepts a fee confirmation, then types a pay password, and the amount
 * and password go to Action's redintegral_manager_transfer_shopping request. onCreate calls
 * initView before addListener, so tv_sure is bound before its click handler is attached. On
 * success the screen returns result code 3000, raises the refresh flag on UserInfo and closes, and
 * the code 3000 is what makes the calling balance screen reload.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany.score;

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

public class AgentRedExchangeActivity extends SwipeBackActivity {

    private TextView tv_right;

    /**
     * Confirm button: both input helpers receive it, and its click runs promote().
     */
    private TextView tv_sure;

    /**
     * Amount field, whose raw text is checked for emptiness and then formatted by
     * TextCheckUtil.formateScore before use.
     */
    private EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spend_exchange);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("代理红积分兑换");
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et_input = (EditText) findViewById(R.id.et_input);
        // Opens the soft keyboard on the amount field as soon as the screen is built.
        KeyBoardUtil.showKeyboard(et_input);
        //添加软件盘布局监听
        View rootView = findViewById(R.id.root_view);
        KeyBoardUtil.controlKeyboardLayout(rootView,tv_sure);

        // The balance comes only from the launching screen's "score" extra (AgentRedPointActivity
        // passes its displayed balance text), and nothing on this screen reloads it.
        String score = getIntent().getExtras().getString("score");

        TextView tv_score = (TextView) findViewById(R.id.tv_amount);
        tv_score.setText(score);

        // The balance is read back from tv_score after setText, so the helper gets exactly the
        // string the user sees next to the field.
        new EditTextUtils().afterDotFourSetBg(et_input,tv_sure,tv_score.getText().toString());

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without setResult leaves the caller without a 3000 code, so it does not
                // reload its balance.
                AgentRedExchangeActivity.this.scrollToFinishActivity();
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
     * Nothing to load here, because the balance arrives in the intent extra.
     */
    @Override
    protected void initData() {

    }

    /**
     * Empty input only shows a toast; otherwise a confirmation dialog chains into a pay-password
     * dialog and then into the network request.
     */
    private void promote(){
        if (TextUtils.isEmpty(et_input.getText().toString())){
            TipToast.show("请输入兑换金额");
        }else {
            // Formatted once and captured by the nested listeners, so the amount shown in the
            // password dialog is the same string sent as "integral".
            final String score = TextCheckUtil.formateScore(et_input.getText().toString());
            new AlertDialog(this).builder()
                    .setTitle("温馨提示")
                    .setMsg("本次兑换将收取您10%手续费，是否确认兑换？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A status of "0" sends the user to SetPayPsdActivity instead of
                            // asking for a password; the exchange is not resumed afterwards, so
                            // the user must tap confirm again.
                            if (UserInfo.instance().getPay_password_status().equals("0")){
                                startAct(AgentRedExchangeActivity.this, SetPayPsdActivity.class);
                            }else{

                                // The password dialog shows the formatted amount and the member's
                                // picture.
                                PayPasswordDialogView dialogView = new PayPasswordDialogView(AgentRedExchangeActivity.this,
                                        score, MemberInfo.instance().getPic(), "兑换购物积分");
                                dialogView.show(getSupportFragmentManager(), "paydialog");

                                // sureClick receives the typed password and builds the request
                                // from it plus the captured amount.
                                dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                                    @Override
                                    public void sureClick(String password) {
                                        Map<String, String> mp = new HashMap<String, String>();
                                        mp.put("integral", score);
                                        mp.put("pay_password", password);
                                        // The loading indicator started here is ended in
                                        // onSuccess.
                                        LoadingTool.StartLoading(AgentRedExchangeActivity.this);
                                        Action.get().redintegral_manager_transfer_shopping(AgentRedExchangeActivity.this, mp, new MyResponseHandler() {
                                            @Override
                                            public void onSuccess(String msg, JSONObject response) {

                                                LoadingTool.EndLoading(AgentRedExchangeActivity.this);
                                                TipToast.show(msg);
                                                // 3000 is the code that
                                                // AgentRedPointActivity.onActivityResult checks
                                                // before calling initInfo again.
                                                setResult(3000);
                                                //设置刷新标志
                                                UserInfo.instance().setRefreshMine(true);
                                                // Finishing comes after setResult, so the 3000
                                                // result reaches the caller.
                                                scrollToFinishActivity();
                                            }
                                        });
                                    }
                                });
                            }


                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        // Cancel adds no action of its own, and nothing is sent.
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }


}
