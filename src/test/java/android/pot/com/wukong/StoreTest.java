/*
 * Opens the page for store 3 and the evaluation list for store 3 and product 7 against canned
 * replies. The tests check the ids sent, the text shown and how the evaluation list moves through
 * pages, including after a failed load.
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.pot.com.wukong.ui.shop.ShopEvaluateActivity;
import android.support.v4.view.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A store's page with its tabs, and a store's evaluations. */
public class StoreTest extends BaseShopTest {
    /**
     * Reply prefix left open. Each body appended to it ends with the brace that closes the whole
     * reply.
     */
    private static final String OK = "{\"code\":0,\"message\":\"\",\"data\":";

    @Test
    public void storeShowsItsDetailsAllAndNewProducts() throws Exception {
        reply("merchant/details", OK + "{\"merchantName\":\"果园\",\"merchantDescription\":\"新鲜水果\",\"merchantPhone\":\"400\",\"merchantImages\":[{\"image\":\"http://img/1.png\"}]}}");
        reply("product/merchant_products", OK + "[{\"id\":7,\"name\":\"苹果\",\"price\":\"12\",\"desc\":\"脆\"}]}");
        // The store id goes in as the int 3 and reaches both requests as the string "3", under id
        // and merchant_id.
        ShopDetailActivity store = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        settle();
        assertEquals("3", server.last("wkclient/merchant/details").fields.get("id"));
        assertEquals("3", server.last("wkclient/product/merchant_products").fields.get("merchant_id"));
        ViewPager pages = store.findViewById(R.id.id_stickynavlayout_viewpager);
        // Three tabs. Tab 1 shows the products, where price 12 appears as ¥12.00 alongside the
        // name and description.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        settle();
        String s = screen(store);
        assertTrue(s, s.contains("果园") && s.contains("新鲜水果") && s.contains("苹果") && s.contains("¥12.00"));
    }

    @Test
    public void evaluationsPageThroughTheCountAndRetryAFailedPage() throws Exception {
        // count 11 with one item returned leaves more to load, so the next load asks for page 2.
        reply("review/getcommentlist", OK + "{\"count\":11,\"list\":[{\"name\":\"小王\",\"text\":\"好吃\",\"rating\":4,\"reply\":\"谢谢\",\"date_added\":\"1500000000\"}]}}");
        ShopEvaluateActivity page = Robolectric.buildActivity(ShopEvaluateActivity.class, new Intent()
                .putExtra(ShopEvaluateActivity.MERCHANT_ID, "3").putExtra(ShopEvaluateActivity.PRODUCT_ID, "7")).setup().get();
        settle();
        String s = screen(page);
        // A merchant's reply is shown with the 商家回复: prefix.
        assertTrue(s, s.contains("小王") && s.contains("好吃") && s.contains("商家回复:谢谢"));
        assertEquals("7", server.last("wkclient/review/getcommentlist").fields.get("productId"));
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // The next page fails with code 2.
        reply("review/getcommentlist", "{\"code\":2,\"message\":\"失败\",\"data\":{}}");
        refresh.autoLoadMore();
        settle();
        assertEquals("2", server.last("wkclient/review/getcommentlist").fields.get("page"));
        refresh.autoLoadMore();
        settle();
        // After the failed load the page number stays at 2, so the same page is asked for again
        // rather than skipping to 3.
        assertEquals("2", server.last("wkclient/review/getcommentlist").fields.get("page"));
    }
}
