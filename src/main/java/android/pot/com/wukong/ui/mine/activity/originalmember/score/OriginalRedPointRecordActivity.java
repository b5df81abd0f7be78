/*
 * Reuses CommonDetailActivity for the founding red point record list and supplies only the point
 * type and the screen title.
 */
package android.pot.com.wukong.ui.mine.activity.originalmember.score;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class OriginalRedPointRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.ORIGINAL_RED_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "创始红积分明细";
    }

}
