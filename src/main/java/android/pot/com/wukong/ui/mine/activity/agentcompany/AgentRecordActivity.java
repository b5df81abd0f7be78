/*
 * Reuses CommonDetailActivity's record list for agent-company dividend details, supplying only the
 * point type AGENT_COMPANY and the screen title.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class AgentRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.AGENT_COMPANY;
    }

    @Override
    protected String setPointTitle() {
        return "代理公司分红明细";
    }
}
