/*
 * Points-detail screen built on CommonDetailActivity. It only supplies the SHOP_MANAGER point type
 * and the page title.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.scoreManager;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

/**
 * 商户乐返积分明细
 */
public class ShopManagerRecordActivity extends CommonDetailActivity {


    @Override
    protected PointType setPointType() {
        return PointType.SHOP_MANAGER;
    }

    @Override
    protected String setPointTitle() {
        return "商户积分明细";
    }

}
