package android.pot.com.wukong;

import android.pot.com.wukong.ui.shop.ShopDiscountActivity;
import android.pot.com.wukong.ui.shop.ShopFragment;
import android.pot.com.wukong.ui.shop.ShopRecommandActivity;
import android.pot.com.wukong.ui.shop.search.ProductSearchActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10: the mall tab, the recommended and discounted lists, and the product search. */
public class MallTest extends BaseShopTest {
    private static final String OK = "{\"code\":0,\"message\":\"\",\"data\":";

    @Test
    public void mallShowsItsSectionsAndSearchesByWordsAndCategories() throws Exception {
        reply("product/shopingCarousel", OK + "[{\"image\":\"http://img/b.png\"}]}");
        reply("product/getProductCategory", OK + "[{\"id\":5,\"name\":\"水果\",\"image\":\"\"}]}");
        reply("product/recommendLists", OK + "{\"count\":1,\"list\":[{\"id\":7,\"name\":\"苹果\",\"description\":\"脆\",\"price\":\"12.5\"}]}}");
        reply("product/discountLists", OK + "{\"count\":1,\"list\":[{\"id\":8,\"name\":\"香蕉\",\"price\":\"3\"}]}}");
        reply("product/getCategoryLists", OK + "{\"list\":[{\"name\":\"生鲜\",\"subclass\":[{\"id\":11,\"name\":\"水产\"},{\"id\":12,\"name\":\"肉\"}]}]}}");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        settle();
        main.findViewById(R.id.rb_home_tab_area).performClick();
        settle();
        View shop = ShopFragment.instance().getView();
        String s = screen(main);
        assertTrue(s, s.contains("水果") && s.contains("苹果") && s.contains("¥ 12.50") && s.contains("香蕉") && s.contains("消费券"));

        GridView nav = shop.findViewById(R.id.gv_home);
        nav.performItemClick(nav.getChildAt(0), 0, 0);
        ProductSearchActivity found = next(main, ProductSearchActivity.class);
        assertEquals("5", server.last("wkclient/product/lists").fields.get("category_id"));
        EditText search = found.findViewById(R.id.et_search);
        search.setText("苹果");
        search.onEditorAction(3);
        settle();
        assertEquals("苹果", server.last("wkclient/product/lists").fields.get("name"));
        found.findViewById(R.id.tv_sort).performClick();
        settle();
        DialogFragment filter = (DialogFragment) found.getSupportFragmentManager().findFragmentByTag("FilterDialog");
        ExpandableListView groups = filter.getView().findViewById(R.id.el_classcify_filter);
        GridView options = (GridView) groups.getChildAt(1).findViewById(R.id.grid_classcify_filter);
        options.performItemClick(options.getChildAt(1), 1, 1);
        filter.getView().findViewById(R.id.btn_sure).performClick();
        settle();
        assertEquals("12", server.last("wkclient/product/lists").fields.get("category_id"));
        c.destroy();
    }
}
