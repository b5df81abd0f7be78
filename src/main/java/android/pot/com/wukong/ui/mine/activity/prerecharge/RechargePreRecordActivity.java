/*
 * Configures the shared detail list screen to show PRE_RECHARGE entries under the title for
 * recharge records.
 */
package android.pot.com.wukong.ui.mine.activity.prerecharge;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

//这里是充值记录
public class RechargePreRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.PRE_RECHARGE;
    }

    @Override
    protected String setPointTitle() {
        return "充值记录";
    }

}
