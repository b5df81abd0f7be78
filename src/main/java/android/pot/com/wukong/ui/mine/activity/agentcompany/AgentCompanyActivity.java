/*
 * Shows one agent company's name, level and three score balances, taken from the AgentInfo carried
 * by the launching intent, and sends taps on to per-score detail screens and the pay-password
 * recovery screen. onCreate runs initView, addListener and initData in that order, so the TextView
 * fields exist before initData writes to them. The listeners read agent_id only when tapped, after
 * initData has set it. Each child screen gets the agent's id in a Bundle: the score screens under
 * "agent_id", the recovery screen under AgentFogetPayPsdActivity.TYPE_KEY.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.AgentInfo;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentRedPointActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentShopPointActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentWhitePointActivity;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

public class AgentCompanyActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView tv_shopping_score;
    private TextView tv_red_score;
    private TextView tv_white_score;
    private TextView tv_title;
    private TextView tv_agent_level;
    private TextView tv_agent_name;
    /**
     * Id of the agent from the intent's AgentInfo; set in initData and read by every click
     * listener at tap time.
     */
    private String agent_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        // Views must be bound before initData fills them, or its setText calls would hit null
        // fields.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("代理公司管理");
        tv_shopping_score = (TextView) findViewById(R.id.tv_shopping_score);
        tv_red_score = (TextView) findViewById(R.id.tv_red_score);
        tv_white_score = (TextView) findViewById(R.id.tv_white_score);
        tv_agent_level = (TextView) findViewById(R.id.tv_agent_level);
        tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.ll_shopping_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BigDecimal(tv_shopping_score.getText().toString());
                // Passes the agent id so the shopping-score screen can load this agent's records;
                // the white and red handlers below do the same for their screens.
                Bundle bundle = new Bundle();
                bundle.putString("agent_id", agent_id);
                startAct(AgentCompanyActivity.this, AgentShopPointActivity.class, bundle);
            }
        });
        findViewById(R.id.ll_white_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("agent_id", agent_id);
                startAct(AgentCompanyActivity.this, AgentWhitePointActivity.class, bundle);
            }
        });
        findViewById(R.id.ll_red_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("agent_id", agent_id);
                startAct(AgentCompanyActivity.this, AgentRedPointActivity.class, bundle);
            }
        });

        findViewById(R.id.rl_update_pay_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty agent_id the tap does nothing, so the recovery screen never
                // opens without an id to reset.
                if (!TextUtils.isEmpty(agent_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AgentFogetPayPsdActivity.TYPE_KEY, agent_id);
                    startAct(AgentCompanyActivity.this, AgentFogetPayPsdActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Precondition: the intent must carry extras with a Serializable AgentInfo under "info";
        // without extras this line throws and the screen cannot open.
        AgentInfo info = (AgentInfo) getIntent().getExtras().getSerializable("info");
        agent_id = info.getId();
        tv_agent_name.setText(TextCheckUtil.CheckString(info.getAgent_name()));
        tv_agent_level.setText(TextCheckUtil.getAgentsType(info.getType()));
        // All three scores pass through TextCheckUtil.formateScore, so they are shown in one
        // format.
        tv_white_score.setText(TextCheckUtil.formateScore(info.getWhite_score()));
        tv_shopping_score.setText(TextCheckUtil.formateScore(info.getShopping_score()));
        tv_red_score.setText(TextCheckUtil.formateScore(info.getRed_score()));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this activity as its listener; the other rows use
        // their own anonymous listeners, so every other id falls to default.
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            default:
                break;
        }
    }

}
