/*
 * Supplies only the point type and the title; CommonDetailActivity does the loading and the
 * display.
 */
package android.pot.com.wukong.ui.mine.activity.shopping;

import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.ui.mine.activity.CommonDetailActivity;

/**
 * 购物积分明细，由共用明细页按积分类型加载。
 */
public class ShoppingRecordActivity extends CommonDetailActivity {

    @Override
    protected PointType setPointType() {
        // Selects which point records the shared page requests.
        return PointType.SHOPPING_POINT;
    }

    @Override
    protected String setPointTitle() {
        return "购物积分明细";
    }
}
