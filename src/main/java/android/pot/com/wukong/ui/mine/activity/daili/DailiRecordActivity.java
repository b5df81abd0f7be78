/*
 * Reuses CommonDetailActivity to list agent bonus score details, supplying only the DAILI point
 * type and the page title.
 */
package android.pot.com.wukong.ui.mine.activity.daili;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class DailiRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.DAILI;
    }

    @Override
    protected String setPointTitle() {
        return "代理分红积分明细";
    }
}
