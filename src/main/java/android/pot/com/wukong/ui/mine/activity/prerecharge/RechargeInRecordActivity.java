/*
 * Configures the shared detail list screen to show PRE_RECHARGE_IN entries under the title for
 * transfer-in records.
 */
package android.pot.com.wukong.ui.mine.activity.prerecharge;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

//这里是转入记录
public class RechargeInRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        return PointType.PRE_RECHARGE_IN;
    }

    @Override
    protected String setPointTitle() {
        return "预购充值账户转入记录";
    }

}
