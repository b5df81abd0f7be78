/*
 * Tests the shop tab and its product lists, giving each product route a JSON reply built on the OK
 * prefix. The first test follows one path. The shop tab shows categories, recommended and
 * discounted items, and a category tap opens the search screen filtered by that category's id. A
 * typed word and a subclass picked in the filter dialog then each send a new product/lists
 * request. The second test covers paging of the recommended list and the empty view of the
 * discounted list.
 */
package android.pot.com.wukong;

import android.pot.com.wukong.ui.shop.ShopDiscountActivity;
import android.pot.com.wukong.ui.shop.ShopFragment;
import android.pot.com.wukong.ui.shop.ShopRecommandActivity;
import android.pot.com.wukong.ui.shop.search.ProductSearchActivity;
import android.support.v4.app.DialogFragment;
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

/** The mall tab, the recommended and discounted lists, and the product search. */
public class MallTest extends BaseShopTest {
    /**
     * This is the shared start of a successful reply; each use appends the data value and the
     * closing brace.
     */
    private static final String OK = "{\"code\":0,\"message\":\"\",\"data\":";

    @Test
    public void mallShowsItsSectionsAndSearchesByWordsAndCategories() throws Exception {
        reply("product/shopingCarousel", OK + "[{\"image\":\"http://img/b.png\"}]}");
        reply("product/getProductCategory", OK + "[{\"id\":5,\"name\":\"水果\",\"image\":\"\"}]}");
        reply("product/recommendLists", OK + "{\"count\":1,\"list\":[{\"id\":7,\"name\":\"苹果\",\"description\":\"脆\",\"price\":\"12.5\"}]}}");
        reply("product/discountLists", OK + "{\"count\":1,\"list\":[{\"id\":8,\"name\":\"香蕉\",\"price\":\"3\"}]}}");
        reply("product/getCategoryLists", OK + "{\"list\":[{\"name\":\"生鲜\",\"subclass\":[{\"id\":11,\"name\":\"水产\"},{\"id\":12,\"name\":\"肉\"}]}]}}");
        reply("product/lists", OK + "{\"count\":1,\"list\":[{\"id\":9,\"name\":\"梨\",\"price\":\"6\",\"sales_quantity\":3}]}}");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        settle();
        main.findViewById(R.id.rb_home_tab_area).performClick();
        settle();
        View shop = ShopFragment.instance().getView();
        String s = screen(main);
        // The price "12.5" is expected with two decimals, as ¥ 12.50.
        assertTrue(s, s.contains("水果") && s.contains("苹果") && s.contains("¥ 12.50") && s.contains("香蕉") && s.contains("消费券"));

        GridView nav = shop.findViewById(R.id.gv_home);
        // Position 0 in the category grid is the only category in the reply, id 5, which the
        // search request sends as category_id.
        nav.performItemClick(nav.getChildAt(0), 0, 0);
        ProductSearchActivity found = next(main, ProductSearchActivity.class);
        assertEquals("5", server.last("wkclient/product/lists").fields.get("category_id"));
        assertTrue(screen(found).contains("梨") && screen(found).contains("销量: 3"));
        EditText search = found.findViewById(R.id.et_search);
        search.setText("苹果");
        // 3 is EditorInfo.IME_ACTION_SEARCH; the search field answers it by sending the typed word
        // as name.
        search.onEditorAction(3);
        settle();
        assertEquals("苹果", server.last("wkclient/product/lists").fields.get("name"));
        found.findViewById(R.id.tv_sort).performClick();
        settle();
        DialogFragment filter = (DialogFragment) found.getSupportFragmentManager().findFragmentByTag("FilterDialog");
        ExpandableListView groups = filter.getView().findViewById(R.id.el_classcify_filter);
        // Child 1 of the expandable list holds the subclass grid of the only group. Option 1 there
        // is the second subclass, id 12, which the confirm button sends as category_id.
        GridView options = (GridView) groups.getChildAt(1).findViewById(R.id.grid_classcify_filter);
        options.performItemClick(options.getChildAt(1), 1, 1);
        filter.getView().findViewById(R.id.btn_sure).performClick();
        settle();
        assertEquals("12", server.last("wkclient/product/lists").fields.get("category_id"));
        c.destroy();
    }

    @Test
    public void listsPageOnWhileFewerThanTheCountAndRetryAFailedPage() throws Exception {
        // A count of 11 with only one item listed leaves the list short of its count, so loading
        // more is allowed.
        reply("product/recommendLists", OK + "{\"count\":11,\"list\":[{\"id\":7,\"name\":\"苹果\",\"price\":\"1\"}]}}");
        ShopRecommandActivity list = Robolectric.buildActivity(ShopRecommandActivity.class).setup().get();
        settle();
        assertTrue(screen(list).contains("苹果"));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // From here every recommendLists reply fails, and two load-more attempts follow.
        reply("product/recommendLists", "{\"code\":2,\"message\":\"失败\",\"data\":{}}");
        refresh.autoLoadMore();
        settle();
        refresh.autoLoadMore();
        settle();
        // The last request still asks for page 2: a failed page is asked for again instead of
        // advancing to page 3.
        assertEquals("2", server.last("wkclient/product/recommendLists").fields.get("page"));

        // A count of 0 with an empty list must show ll_empty_view.
        reply("product/discountLists", OK + "{\"count\":0,\"list\":[]}}");
        ShopDiscountActivity empty = Robolectric.buildActivity(ShopDiscountActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_empty_view).getVisibility());
    }
}
