/*
 * Reuses CommonDetailActivity to show the red-point history list, supplying only the RED_POINT
 * type and the screen title.
 */
package android.pot.com.wukong.ui.mine.activity.redpoint;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class RedPointRecordActivity extends CommonDetailActivity{

    @Override
    protected PointType setPointType() {
        return PointType.RED_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "红积分明细";
    }
}
