/*
 * Reuses CommonDetailActivity for the founding white point record list by supplying just the point
 * type and the screen title.
 */
package android.pot.com.wukong.ui.mine.activity.originalmember.score;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class OriginalWhitePointRecordActivity extends CommonDetailActivity{
    @Override
    protected PointType setPointType() {
        return PointType.ORIGINAL_WHITE_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "创始白积分明细";
    }
}
