/*
 * Shows the balance of the pre-order recharge account and links to the transfer-in, transfer-in
 * record, recharge rule and recharge record screens. initScore asks for the score data with
 * is_attach set to 1, keeps white_score in cashStr and shows a formatted copy in tv_pre_score. The
 * recharge button reads cashStr to decide whether it may go on. The transfer-in screen is opened
 * for a result, and when it returns result code 3000 the balance is fetched again. The activity
 * adds itself to AppManager on create and calls its finishActivity on destroy.
 */
package android.pot.com.wukong.ui.mine.activity.prerecharge;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ScoreModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//这里是预购充值账户界面
public class RechargeActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView tv_pre_score;
    /**
     * Raw white_score from the last successful score response. It is null until the first response
     * arrives, and each reload replaces it.
     */
    private String cashStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_begin);
        AppManager.getAppManager().addActivity(this);

        // The order matters: initView binds tv_pre_score before initData starts the request whose
        // callback writes to it.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("预购充值账户");
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("转入记录");
        tv_pre_score = (TextView) findViewById(R.id.tv_pre_score);

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(RechargeActivity.this, RechargeInRecordActivity.class);
            }
        });
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is opened for a result so that onActivityResult can reload the
                // balance after a transfer.
                startActForResult(RechargeActivity.this, RechargeInActivity.class);
            }
        });
        //点击充值
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The balance is compared as a BigDecimal. compareTo returns 1 only for a value
                // strictly above zero, so a balance of exactly 0 shows the toast and does not open
                // the rule screen.
                BigDecimal decimal = new BigDecimal(TextCheckUtil.formatePointToCash(cashStr));

                BigDecimal zero = new BigDecimal("0");

                if (decimal.compareTo(zero) == 1) {
                    //大
                    startAct(RechargeActivity.this, RechargeRuleActivity.class);
                } else {
                    TipToast.show("金额不足，请先转入");
                }

            }
        });
        findViewById(R.id.tv_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(RechargeActivity.this, RechargePreRecordActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        initScore();
    }

    private void initScore() {
        Map<String, String> params = new HashMap<String, String>();
        // The loading indicator started here is closed only in onSuccess.
        LoadingTool.StartLoading(this);
        params.put("is_attach", "1");
        Action.get().score(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String relustlt, JSONObject jobj) {
                LoadingTool.EndLoading(RechargeActivity.this);
                ScoreModel scoreModel = GsonUtil.getObject(jobj.toString(), ScoreModel.class);

                cashStr = scoreModel.getWhite_score();

                tv_pre_score.setText(TextCheckUtil.formatePointToCashStr(cashStr));
            }
        });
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
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RechargeInActivity sets 3000 after any of its transfers succeeds. Any other result, such
        // as backing out, leaves the shown balance as it is.
        if (resultCode == 3000) {
            initScore();
        }
    }
}
