/*
 * Configures the shared CommonDetailActivity record list for merchant white points by supplying
 * the SHOP_WHITE_POINT type and its title.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.score;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

/**
 * 商户白积分明细
 */
public class ShopWhitePointRecordActivity extends CommonDetailActivity {
    @Override
    protected PointType setPointType() {
        return PointType.SHOP_WHITE_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "商户白积分明细";
    }
}
