/*
 * Detail list for agent white points: CommonDetailActivity is set up through the AGENT_WHITE_POINT
 * type and the title returned here.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany.score;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class AgentWhitePointRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.AGENT_WHITE_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "代理白积分明细";
    }

}
