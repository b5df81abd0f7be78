/*
 * Takes an amount for a prepaid recharge of the rule type and period passed in by
 * RechargeRuleActivity, and submits it after the user enters a payment password. When it opens, it
 * loads the account's score and shows it as available cash, which then drives how the amount field
 * and the confirm button look. Confirming checks for an amount and for a payment password being
 * set, then opens the password dialog. Submitting the password sends the purchase, and a success
 * closes every activity that AppManager tracks.
 */
package android.pot.com.wukong.ui.mine.activity.prerecharge;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeStartActivity extends SwipeBackActivity implements
        View.OnClickListener {

    private int type;
    private int stage;
    private TextView tv_amount;
    private EditText et_amount;
    private TextView tv_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_per);
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("预购充值");
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        et_amount = (EditText) findViewById(R.id.et_amount);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        // The button starts disabled; later changes to it are left to EditTextUtils once the
        // balance is known.
        tv_sure.setEnabled(false);
    }

    @Override
    protected void addListener() {

        findViewById(R.id.img_back).setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras must carry "type" and "stage" as put there by RechargeRuleActivity's confirm
        // handler.
        type = bundle.getInt("type");
        stage = bundle.getInt("stage");
        initMemberInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;

            case R.id.tv_sure:
                promote();
                break;
        }
    }

    private void initMemberInfo() {
        Map<String, String> params = new HashMap<String, String>();
        LoadingTool.StartLoading(RechargeStartActivity.this);
        // The "is_attach" flag is sent as "1" with the score request.
        params.put("is_attach", "1");
        Action.get().score(
                RechargeStartActivity.this,
                params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        LoadingTool.EndLoading(RechargeStartActivity.this);
                        ScoreModel mInfo = GsonUtil.getObject(response
                                .toString(), ScoreModel.class);

                        // The white score is converted to a cash string, and that same string is
                        // what the amount field and button styling are checked against.
                        String scoreStr = TextCheckUtil.formatePointToCash(mInfo.getWhite_score());
                        tv_amount.setText("¥ " + scoreStr);

                        //根据可用余额四位小数设置输入框和确定按钮的背景样式
                        new EditTextUtils().afterDotFourSetBg(et_amount, tv_sure, scoreStr);
                    }
                });
    }

    private void promote() {
        if (TextUtils.isEmpty(et_amount.getText().toString()))
            TipToast.show("请输入充值金额");
        else {
            // A status of "0" sends the user to set a payment password, and no purchase is made.
            if (UserInfo.instance().getPay_password_status().equals("0"))
                startAct(RechargeStartActivity.this, SetPayPsdActivity.class);
            else {
                // The amount is formatted once here, and that string is both shown in the dialog
                // and converted back to score units for the request.
                final String score = TextCheckUtil.formateScore(et_amount.getText().toString());
                PayPasswordDialogView mDialogView = new PayPasswordDialogView(RechargeStartActivity.this, score, MemberInfo.instance().getPic(), "预购充值", true);
                mDialogView.show(getSupportFragmentManager(), "paydialog");
                mDialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                    @Override
                    public void sureClick(String psd) {
                        Map<String, String> params = new HashMap<String, String>();

                        // The server receives the amount in score units, not the cash text the
                        // user typed.
                        String money = TextCheckUtil.formateCashToPoint(score);
                        params.put("money", money);
                        params.put("type", "" + type);
                        params.put("stage", "" + stage);
                        params.put("password", psd);
                        LoadingTool.StartLoading(RechargeStartActivity.this);
                        Action.get().shopping(RechargeStartActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String message, JSONObject response) {
                                LoadingTool.EndLoading(RechargeStartActivity.this);
                                TipToast.show("充值成功");
                                UserInfo.instance().setRefreshMine(true);
                                // Besides flagging the mine page for a refresh, every tracked
                                // activity is closed, which also removes the rule screen behind
                                // this one.
                                AppManager.getAppManager().finishAllActivity();
                            }
                        });
                    }
                });
            }
        }
    }

}
