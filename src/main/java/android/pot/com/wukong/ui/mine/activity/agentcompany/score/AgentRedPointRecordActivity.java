/*
 * Detail list for agent red points: CommonDetailActivity is set up through the AGENT_RED_POINT
 * type and the title returned here.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany.score;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class AgentRedPointRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.AGENT_RED_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "代理红积分明细";
    }
}
