/*
 * Detail list for agent shopping points: CommonDetailActivity is set up through the
 * AGENT_SHOPPING_POINT type and the title returned here.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany.score;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class AgentShopRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.AGENT_SHOPPING_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "代理购物积分明细";
    }

}
