/*
 * Reuses CommonDetailActivity for the contribution point record list and supplies only the point
 * type and the title shown on screen.
 */
package android.pot.com.wukong.ui.mine.activity.originalmember.score;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class OriginalContributionPointRecordActivity extends CommonDetailActivity{

    @Override
    protected PointType setPointType() {
        return PointType.CONTRIBUTION_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "贡献值明细";
    }
}
