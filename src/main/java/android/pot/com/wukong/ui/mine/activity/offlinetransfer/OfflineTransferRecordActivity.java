/*
 * Configures the shared detail screen to list offline-recharge records, supplying
 * PointType.OFFLINE_RECHARGE and the page title to CommonDetailActivity.
 */
package android.pot.com.wukong.ui.mine.activity.offlinetransfer;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

/**
 * 线下充值明细
 */

public class OfflineTransferRecordActivity extends CommonDetailActivity {
    @Override
    protected PointType setPointType() {
        return PointType.OFFLINE_RECHARGE;
    }

    @Override
    protected String setPointTitle() {
        return "线下充值明细";
    }


}
