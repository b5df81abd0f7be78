/*
 * Configures the shared point detail screen for white points. CommonDetailActivity calls these two
 * hooks to get the point type and title.
 */
package android.pot.com.wukong.ui.mine.activity.whitepoint;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

/**
 * 白积分明细
 */

public class WhitePointRecordActivity extends CommonDetailActivity {
    @Override
    protected PointType setPointType() {
        return PointType.WHITE_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "白积分明细";
    }
}
