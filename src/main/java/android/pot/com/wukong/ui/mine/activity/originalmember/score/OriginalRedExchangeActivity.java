/*
 * Lets the member exchange founding red points; the available balance comes from the "score" extra
 * passed by OriginalRedPointActivity. Tapping confirm runs promote, which checks for input. If no
 * pay password is set, promote sends the member to set one; otherwise it asks for the password in
 * a dialog and then calls creationScoreintoMember. On success the screen returns result code 3000,
 * which tells the red point screen to reload its balance. It also flags the mine page for refresh
 * and closes.
 */
package android.pot.com.wukong.ui.mine.activity.originalmember.score;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OriginalRedExchangeActivity extends SwipeBackActivity {
    private TextView tv_sure;
    private EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_exchange);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商户红积分兑换");
        tv_sure = ((TextView) findViewById(R.id.tv_sure));
        et_input = (EditText) findViewById(R.id.et_input);
        KeyBoardUtil.showKeyboard(et_input);
        View rootView = findViewById(R.id.root_view);
        KeyBoardUtil.controlKeyboardLayout(rootView, tv_sure);
        String score=getIntent().getExtras().getString("score");
        TextView tv_score=(TextView)findViewById(R.id.tv_amount);
        tv_score.setText(score);

        // The balance is read back from the view after setText, so it is the same string that
        // arrived in the extra. afterDotFourSetBg receives the input field, the confirm button and
        // that balance.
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
            public void onClick(View v) {
                promote();
            }
        });
    }

    @Override
    protected void initData() {
    }
    /**
     * The request is built inside sureClick, so nothing is sent until the user confirms a pay
     * password in the dialog.
     */
    private void promote() {
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            TipToast.show("请输入兑换金额");
        } else {
            // The value is final so the nested listener and response handler can capture it. The
            // same formatted value is shown in the dialog and sent as the score parameter.
            final String score = TextCheckUtil.formateScore(et_input.getText().toString());
            // A status of "0" means no pay password is set. The user is sent to SetPayPsdActivity,
            // no exchange starts, and they must tap confirm again after returning.
            if (UserInfo.instance().getPay_password_status().equals("0")) {
                startAct(this, SetPayPsdActivity.class);
            } else {
                final PayPasswordDialogView dialogView = new PayPasswordDialogView(this,
                        score, MemberInfo.instance().getPic(), "兑换红积分");
                dialogView.show(getSupportFragmentManager(), "paydialog");
                dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                    @Override
                    public void sureClick(String psd) {
                        Map<String, String> params = new HashMap<>();
                        params.put("score", score);
                        params.put("pay_password", psd);
                        params.put("memberId", MemberInfo.instance().getId());
                        LoadingTool.StartLoading(OriginalRedExchangeActivity.this);
                        Action.get().creationScoreintoMember(OriginalRedExchangeActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String message, JSONObject object) {
                                LoadingTool.EndLoading(OriginalRedExchangeActivity.this);
                                TipToast.show(message);
                                // OriginalRedPointActivity.onActivityResult checks for this code
                                // before reloading the red score.
                                setResult(3000);
                                // Sets the refresh flag on UserInfo because the exchange changed
                                // the member's balances.
                                UserInfo.instance().setRefreshMine(true);
                                scrollToFinishActivity();
                            }
                        });
                    }
                });
            }
        }
    }
}
