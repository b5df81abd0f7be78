/*
 * Sets up the shared CommonDetailActivity record list for cash entries, by supplying
 * PointType.CASH and a fixed title.
 */
package android.pot.com.wukong.ui.mine.activity.cash;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

public class CashRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.CASH;
    }

    @Override
    protected String setPointTitle() {
        return "资金记录";
    }
}
