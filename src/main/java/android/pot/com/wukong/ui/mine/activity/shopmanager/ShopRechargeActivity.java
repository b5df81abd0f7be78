/*
 * Shows the member's pre-purchase recharge balance and links to the transfer-in, recharge and
 * record screens. initScore requests score with is_attach=1, stores white_score in cashStr and
 * displays it formatted. The recharge button opens RechargeRuleActivity only when that value is
 * above zero. The transfer-in screen is opened for a result, and a returned code 3000 fetches the
 * balance again.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager;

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
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeInActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeInRecordActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargePreRecordActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeRuleActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopRechargeActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView tv_pre_score;

    /**
     * Raw white_score from the last score response; it stays null until initScore succeeds.
     */
    private String cashStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_begin);
        // Registered with AppManager here and paired with its finishActivity() call in onDestroy.
        AppManager.getAppManager().addActivity(this);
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
        // The title-bar right button, relabelled above, leads to the transfer-in history.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(ShopRechargeActivity.this, RechargeInRecordActivity.class);
            }
        });

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);

        findViewById(R.id.tv_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for a result so that onActivityResult can fetch the balance again when it
                // returns.
                startActForResult(ShopRechargeActivity.this, RechargeInActivity.class);
            }
        });

        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the display-formatted balance rather than cashStr itself. compareTo == 1
                // means strictly greater, so "0.00" and "0" both count as not enough.
                BigDecimal bgScore = new BigDecimal(TextCheckUtil.formatePointToCash(cashStr));
                if (bgScore.compareTo(new BigDecimal("0")) == 1){
                    startAct(ShopRechargeActivity.this, RechargeRuleActivity.class);
                }else {
                    TipToast.show("金额不足，请先转入");
                }
            }
        });

        findViewById(R.id.tv_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(ShopRechargeActivity.this, RechargePreRecordActivity.class);
            }
        });

    }

    @Override
    protected void initData() {
        initScore();
    }

    private void initScore() {
        Map<String,String> params = new HashMap<>();
        // The loading indicator starts before the request and is cleared in the success callback.
        LoadingTool.StartLoading(this);
        params.put("is_attach","1");
        Action.get().score(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopRechargeActivity.this);
                ScoreModel model = GsonUtil.getObject(response.toString(), ScoreModel.class);
                cashStr = model.getWhite_score();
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
        // Only the back button is routed here; the other buttons use their own anonymous
        // listeners.
        switch (v.getId()){
            case R.id.img_back:
                scrollToFinishActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keyed on result code only, whatever request started the child. A result of 3000 fetches
        // the score again; other codes are ignored.
        switch (resultCode){
            case 3000:
                initScore();
                break;
        }
    }
}
