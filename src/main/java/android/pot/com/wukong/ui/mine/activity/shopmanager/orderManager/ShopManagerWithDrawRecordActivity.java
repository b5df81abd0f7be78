/*
 * Reuses the shared detail screen for a shop's withdrawal details by supplying its point type and
 * the page title.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

/**
 * 店铺提现记录
 */
public class ShopManagerWithDrawRecordActivity extends CommonDetailActivity {


    @Override
    protected PointType setPointType() {
        return PointType.SHOP_ORDER_LIST;
    }

    @Override
    protected String setPointTitle() {
        return "提现明细";
    }

}
