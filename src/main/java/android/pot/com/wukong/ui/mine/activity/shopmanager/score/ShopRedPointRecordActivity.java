/*
 * Configures the shared CommonDetailActivity record list for merchant red points by supplying the
 * SHOP_RED_POINT type and its title.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.score;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

/**
 * 商户红积分明细
 */
public class ShopRedPointRecordActivity extends CommonDetailActivity {
    @Override
    protected PointType setPointType() {
        return PointType.SHOP_RED_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "商户红积分明细";
    }
}
