/*
 * Robolectric tests for browsing merchants: the home tab with banners, categories and the member
 * tip, choosing a city, narrowing a category list through its distance, district, type and sort
 * pop-ups, and shop search. Each test stubs replies for server paths, drives the screens by clicks
 * and editor actions, then checks what was drawn and the form fields of the latest request to a
 * path. Helpers from BaseShopTest open activities, follow started activities, let pending work
 * settle and read the screen text or the last toast.
 */
package android.pot.com.wukong;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.ui.home.HomeFragment;
import android.pot.com.wukong.ui.home.activity.ClasscifyProductActivity;
import android.pot.com.wukong.ui.home.activity.citychoose.City;
import android.pot.com.wukong.ui.home.activity.citychoose.CityChooseActivity;
import android.pot.com.wukong.ui.shop.search.ShopSearchActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing merchants on the home tab, by city, by category with its pop-ups, and by search. */
public class BrowseMerchantsTest extends BaseShopTest {
    /**
     * Canned merchant-list reply shared by tests: code 0 marks success, and its two merchant names
     * are what the screens are checked for.
     */
    static final String LIST = "{\"code\":0,\"message\":\"\",\"data\":{\"count\":2,\"list\":["
            + "{\"id\":11,\"name\":\"悟空小馆\",\"typeName\":\"美食\",\"address\":\"人民路 8 号\",\"distance\":\"350\",\"merchant_business_review\":{\"rating\":5,\"count\":12}},"
            + "{\"id\":12,\"name\":\"星光影院\",\"typeName\":\"休闲娱乐\",\"address\":\"中山路 21 号\",\"distance\":\"1200\",\"merchant_business_review\":{\"rating\":4,\"count\":5}}]}}";

    /**
     * Fields of the most recent merchant-list request; each filter step reads them right after
     * acting, so it sees the request that step caused.
     */
    private static Map<String, String> sent(shopserver.ShopServer server) {
        return server.last("wkclient/merchant/lists").fields;
    }

    /**
     * Clicks a row with no row view and the position doubling as the id, then settles so the
     * request the click starts, and its reply, are done before the caller asserts.
     */
    private static void tap(View list, int position) {
        ((AdapterView<?>) list).performItemClick(null, position, position);
        settle();
    }

    @Test
    public void homeShowsBannersCategoriesAndMerchantsAndACategoryListsItsOwn() throws Exception {
        reply("merchant/adPicture", "{\"code\":0,\"message\":\"\",\"data\":[[\"http://127.0.0.1/b1.png\",\"l1\"],[\"http://127.0.0.1/b2.png\",\"l2\"]]}");
        reply("product/getBusinessCategoryLists", "{\"code\":0,\"message\":\"\",\"data\":[{\"id\":1,\"name\":\"美食\"},{\"id\":2,\"name\":\"休闲娱乐\"}]}");
        reply("merchant/lists", LIST);
        MainActivity main = open(MainActivity.class, new Intent());
        assertEquals("店铺搜索", ((TextView) main.findViewById(R.id.et_search)).getHint().toString());
        // The banner widget's first child is the pager; two pages match the two picture entries in
        // the adPicture reply.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_kanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        String shown = screen(main);
        assertTrue(shown, shown.contains("休闲娱乐") && shown.contains("悟空小馆") && shown.contains("星光影院"));

        // Position 1 is the second category, id 2, so the category screen must ask for type "2".
        tap(main.findViewById(R.id.gv_home), 1);
        ClasscifyProductActivity category = next(main, ClasscifyProductActivity.class);
        assertEquals("2", sent(server).get("type"));
        assertTrue(screen(category), screen(category).contains("星光影院"));
    }

    @Test
    public void aMembersHomeShowsTheUpLevelTipOfTheServer() throws Exception {
        // Logs in as ssid s1 so the tip request can be checked to carry it.
        login("s1", "1");
        reply("Message_Handling/send", "{\"code\":0,\"message\":\"\",\"data\":[\"再消费 200 积分即可升级\"]}");
        MainActivity main = open(MainActivity.class, new Intent());
        assertEquals("s1", server.last("wkclient/Message_Handling/send").fields.get("ssid"));
        // The switcher scrolls its two children in turn: the tip stands in one of them, shown or about to be.
        View bar = HomeFragment.instance().getView().findViewById(R.id.rl_layout);
        assertTrue(bar.isShown());
        ViewGroup tip = bar.findViewById(R.id.tv_hotcontent);
        String texts = ((TextView) tip.getChildAt(0)).getText() + " | " + ((TextView) tip.getChildAt(1)).getText();
        assertTrue(texts, texts.contains("再消费 200 积分即可升级"));
    }

    @Test
    public void choosingACityAsksForItsMerchants() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_home_search).performClick();
        CityChooseActivity choose = next(main, CityChooseActivity.class);
        ListView cities = choose.findViewById(R.id.lv_city);
        // Finds the city by name rather than by a fixed index, so the order of the city list does
        // not matter.
        int shanghai = 0;
        while (!"上海市".equals(((City) cities.getAdapter().getItem(shanghai)).getName())) {
            shanghai++;
        }
        tap(cities, shanghai);
        assertTrue(choose.isFinishing());
        // Shanghai's city code 310100 goes out as cityId, and the home header shows the chosen
        // name.
        assertEquals("310100", sent(server).get("cityId"));
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void thePopUpsFilterByDistanceDistrictCategoryAndSort() throws Exception {
        reply("merchant/types", "{\"code\":0,\"message\":\"\",\"data\":[{\"id\":1,\"name\":\"美食\"},{\"id\":2,\"name\":\"休闲娱乐\"}]}");
        Bundle extras = new Bundle();
        extras.putBoolean("isCurCity", true);
        extras.putSerializable("areaData", new ArrayList<>(Arrays.asList(new City("东城区", "dongchengqu", "110101"))));
        // Built directly with isCurCity and an areaData holding one district, code 110101, which
        // the district pop-up then offers.
        ClasscifyProductActivity list = Robolectric.buildActivity(ClasscifyProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClasscifyProductActivity.class).putExtras(extras)).setup().get();
        settle();
        // No merchant-list reply is stubbed yet, so the first load leaves the empty view showing;
        // LIST is stubbed only afterwards so each filter below gets results.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty_view).getVisibility());
        reply("merchant/lists", LIST);

        list.findViewById(R.id.ll_near).performClick();
        // The second distance entry is radius 1000, labelled 1千米 on the tab.
        tap(popup().findViewById(R.id.select_second_level_listview), 1);
        assertEquals("1000", sent(server).get("radius"));
        assertEquals("1千米", ((TextView) list.findViewById(R.id.tv_near)).getText().toString());
        list.findViewById(R.id.ll_near).performClick();
        // Switching the first level to districts and picking the district sends districtId 110101
        // and resets radius to an empty string, so distance and district are not sent together.
        tap(popup().findViewById(R.id.select_first_level_listview), 1);
        tap(popup().findViewById(R.id.select_second_level_listview), 0);
        assertEquals("110101", sent(server).get("districtId"));
        assertEquals("", sent(server).get("radius"));

        list.findViewById(R.id.ll_type).performClick();
        // Position 2 in the type pop-up maps to id 2 of the stubbed types; sort position 1 is then
        // sent as sort "2".
        tap(popup().findViewById(R.id.popup_listview), 2);
        assertEquals("2", sent(server).get("type"));
        list.findViewById(R.id.ll_sort_right).performClick();
        tap(popup().findViewById(R.id.popup_listview), 1);
        assertEquals("2", sent(server).get("sort"));
        assertEquals("距离排序", ((TextView) list.findViewById(R.id.tv_sort)).getText().toString());
        // Once a reply with merchants has arrived, the empty view is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void shopSearchFindsShopsByTheWordsTypedOrShowsTheFailure() throws Exception {
        ShopSearchActivity search = open(ShopSearchActivity.class, new Intent());
        reply("merchant/lists", "{\"code\":0,\"message\":\"\",\"data\":{\"count\":1,\"list\":[{\"id\":12,\"name\":\"星光影院\",\"desc\":\"3 件商品\","
                + "\"products\":[{\"id\":5,\"name\":\"双人套票\",\"price\":\"80\"}]}]}}");
        EditText words = search.findViewById(R.id.et_search);
        words.setText("影院");
        // Pressing the keyboard's search action starts the query; settle lets the reply arrive
        // before the checks.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("影院", sent(server).get("search"));
        // Shop search sends merchant_type 2 alongside the typed words.
        assertEquals("2", sent(server).get("merchant_type"));
        assertTrue(screen(search), screen(search).contains("星光影院") && screen(search).contains("双人套票"));

        // A reply with a nonzero code shows the server's message as a toast.
        reply("merchant/lists", "{\"code\":1,\"message\":\"系统繁忙\",\"data\":{}}");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("系统繁忙", toast());
    }
}
