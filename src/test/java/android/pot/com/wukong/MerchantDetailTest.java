/*
 * Tests the merchant detail screen opened with merChatId 11. The screen loads merchant/details and
 * the review list, then links to a photo viewer and a map screen. Coarse location is granted
 * before each test. The first test gives full data and follows both links; the second gives no
 * coordinates, photos or reviews and checks the fallbacks.
 */
package android.pot.com.wukong;

import android.Manifest;
import android.content.Intent;
import android.pot.com.wukong.ui.home.activity.PhotosScanActivity;
import android.pot.com.wukong.ui.home.activity.ProductDetailActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A merchant's details and reviews, its photos and its place on the map. */
public class MerchantDetailTest extends BaseShopTest {

    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static ProductDetailActivity open() {
        // merChatId 11 goes in as an int extra and is sent to merchant/details as id "11".
        return open(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("merChatId", 11));
    }

    @Test
    public void showsTheMerchantItsReviewsPhotosAndPlace() throws Exception {
        reply("merchant/details", "{\"code\":0,\"message\":\"\",\"data\":{\"merchantName\":\"悟空小馆\",\"merchantAddress\":\"人民路 8 号\","
                + "\"merchantTypeName\":\"美食\",\"merchantLng\":\"116.40\",\"merchantLat\":\"39.91\","
                + "\"merchantImages\":[{\"image\":\"http://127.0.0.1/p1.png\"},{\"image\":\"http://127.0.0.1/p2.png\"}]}}");
        // The review text and the reply arrive percent-encoded and are expected decoded on screen,
        // the reply after its prefix.
        reply("merchant/merchart_business_review", "{\"code\":0,\"message\":\"\",\"data\":{\"list\":[{\"member_name\":\"小明\","
                + "\"date_added\":\"2018-05-01 10:00:00\",\"text\":\"%E5%BE%88%E5%A5%BD\",\"rating\":5,\"reply\":\"%E8%B0%A2%E8%B0%A2\"}]}}");
        ProductDetailActivity detail = open();
        assertEquals("11", server.last("wkclient/merchant/details").fields.get("id"));
        String shown = screen(detail);
        assertTrue(shown, shown.contains("悟空小馆 | 人民路 8 号 | 美食") && shown.contains("小明") && shown.contains("很好")
                && shown.contains("商家回复:谢谢") && shown.contains("2018-05-01"));

        // The first child of home_kanner is its ViewPager; instantiating page 1 gives the view
        // clicked for the second photo.
        ViewPager photos = (ViewPager) ((ViewGroup) detail.findViewById(R.id.home_kanner)).getChildAt(0);
        ((View) photos.getAdapter().instantiateItem(photos, 1)).performClick();
        PhotosScanActivity scan = next(detail, PhotosScanActivity.class);
        // Both merchant images reach the viewer, and the counter reads 2/2.
        assertEquals(2, ((ViewPager) ((ViewGroup) scan.findViewById(R.id.view_image_cycle)).getChildAt(0)).getAdapter().getCount());
        assertTrue(screen(scan), screen(scan).contains("2/2"));

        detail.findViewById(R.id.rl_map).performClick();
        BaiduMapActivity map = next(detail, BaiduMapActivity.class);
        // The map screen shows name and address with the lng and lat strings exactly as given.
        assertTrue(screen(map), screen(map).contains("悟空小馆 | 人民路 8 号 | 经度 116.40  纬度 39.91"));
    }

    @Test
    public void withoutPlaceOrReviewsItSaysSo() throws Exception {
        reply("merchant/details", "{\"code\":0,\"message\":\"\",\"data\":{\"merchantName\":\"悟空小馆\",\"merchantImages\":[]}}");
        reply("merchant/merchart_business_review", "{\"code\":0,\"message\":\"\",\"data\":{\"list\":[]}}");
        ProductDetailActivity detail = open();
        // An empty review list shows the empty view.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_empty_view).getVisibility());
        detail.findViewById(R.id.rl_map).performClick();
        // With no coordinates the map tap only warns, and no activity starts.
        assertEquals("商户位置不准确", toast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
