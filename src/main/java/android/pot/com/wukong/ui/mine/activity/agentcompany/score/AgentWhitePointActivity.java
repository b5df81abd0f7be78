/*
 * Read-only display of one agent's white-point balance, with a link to its detail list. Unlike the
 * red and shop screens, it has no transfer action, no onResume cache check and no
 * onActivityResult, so the balance is fetched only once, from initData.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany.score;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.AgentScoreModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AgentWhitePointActivity extends SwipeBackActivity {

    private TextView tv_white_score;

    private String agent_id;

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
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("代理白积分");

        // Shows the formatted white balance and is written only by initInfo.
        tv_white_score = (TextView) findViewById(R.id.tv_white_score);

        // Read in initView, before initData sends it as "id".
        agent_id = getIntent().getExtras().getString("agent_id");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(AgentWhitePointActivity.this, AgentWhitePointRecordActivity.class);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {

        initInfo();

    }

    /**
     * Uses the same AgentIntegral request as the other agent point screens, with the loading
     * indicator ended in onSuccess.
     */
    private void initInfo(){
        Map<String, String> mp = new HashMap<String, String>();
        LoadingTool.StartLoading(this);
        mp.put("id", agent_id);
        Action.get().AgentIntegral(AgentWhitePointActivity.this, mp, new MyResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {

                LoadingTool.EndLoading(AgentWhitePointActivity.this);

                final AgentScoreModel model = GsonUtil.getObject(response.toString(), AgentScoreModel.class);

                // Only white_score is taken from the shared model.
                tv_white_score.setText(TextCheckUtil.formateScore(model.getWhite_score()));

            }
        });
    }
}
