/*
 * Shows the agent bonus score and links to the exchange and detail screens. initData loads the
 * score into tv_agent_score. The handout button opens DailiExchangeActivity with that displayed
 * value only when it is positive. A returned result code 3000, which DailiExchangeActivity sets on
 * success, reloads the score.
 */
package android.pot.com.wukong.ui.mine.activity.daili;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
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

public class DailiActivity extends SwipeBackActivity {

    private TextView tv_agent_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daili);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("代理分红积分");
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("积分明细");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(DailiActivity.this, DailiRecordActivity.class);
            }
        });
        tv_agent_score = findViewById(R.id.tv_agent_score);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.tv_handout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the label text, so it must be a plain decimal; otherwise BigDecimal
                // throws NumberFormatException, for example before the score has loaded.
                BigDecimal bDshopScore = new BigDecimal(tv_agent_score.getText().toString());
                BigDecimal bDpriceScore = new BigDecimal("0");
                // Only a score strictly above zero proceeds: 0 or 0.00 shows the
                // insufficient-score toast.
                if (bDshopScore.compareTo(bDpriceScore) == 1) {
                    Bundle bundle = new Bundle();
                    // The displayed text is passed on unchanged as the "amount" extra, which the
                    // exchange screen shows and uses to bound its input.
                    bundle.putString("amount", tv_agent_score.getText().toString());
                    startActForResult(DailiActivity.this, DailiExchangeActivity.class, bundle);
                } else {
                    TipToast.show("积分不足");
                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        LoadingTool.StartLoading(this);
        // Requests the score with is_attach set to "1", then shows white_score formatted by
        // formateScore.
        params.put("is_attach", "1");
        Action.get().score(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response){
                LoadingTool.EndLoading(DailiActivity.this);
                ScoreModel scoreModel = GsonUtil.getObject(response.toString(), ScoreModel.class);
                tv_agent_score.setText(TextCheckUtil.formateScore(scoreModel.getWhite_score()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 3000, set after a successful exchange, triggers a reload; any other
        // return leaves the shown score unchanged.
        if (resultCode == 3000) {
            initScore();
        }
    }
}
