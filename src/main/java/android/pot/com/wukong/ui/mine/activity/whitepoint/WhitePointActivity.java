/*
 * Shows the signed-in user's white point balance and links to its history. onCreate runs initView,
 * addListener and initData in that order. initView must run first because it assigns
 * tv_white_score, and initData starts the score request whose callback writes that view. The
 * request runs asynchronously, and only its success callback ends the loading indicator and fills
 * in the balance.
 */
package android.pot.com.wukong.ui.mine.activity.whitepoint;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ScoreModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WhitePointActivity extends SwipeBackActivity {

    /**
     * Assigned in initView and written only from the score callback, so it must be bound before
     * initScore is called.
     */
    private TextView tv_white_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongsheng);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("白积分");
        // The detail icon opens WhitePointRecordActivity, which lists individual white point
        // entries.
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(WhitePointActivity.this, WhitePointRecordActivity.class);
            }
        });
        tv_white_score = (TextView) findViewById(R.id.tv_white_score);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the swipe-back base class rather than calling finish directly.
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        initScore();
    }

    private void initScore() {
        Map<String, String> params = new HashMap<>();
        // The indicator is started before the request and is ended only inside onSuccess.
        LoadingTool.StartLoading(this);
        // The request carries a single parameter, is_attach set to "1".
        params.put("is_attach", "1");
        Action.get().score(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(WhitePointActivity.this);
                // Gson maps the whole response JSON onto ScoreModel, but only the white score
                // field is displayed, after formatting by TextCheckUtil.
                ScoreModel model = GsonUtil.getObject(response.toString(), ScoreModel.class);
                tv_white_score.setText(TextCheckUtil.formateScore(model.getWhite_score()));
            }
        });
    }
}
