/*
 * Checks the referee list against a canned shareList page: the totals, the single member row and
 * the paging fields sent, then how load more and refresh choose page numbers. pages() reads back
 * the page field of every shareList request in the order it was sent, so the paging test can
 * assert the whole sequence at once.
 */
package android.pot.com.wukong.ui.mine.activity.referee;

import android.content.Intent;
import android.pot.com.wukong.BaseShopTest;
import android.pot.com.wukong.R;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The referee screen lists the members this one shared, page by page (opened from the mine page, see MineTest). */
public class RefereeTest extends BaseShopTest {
    /**
     * Page template whose %d sets the overall count, with one member row per page.
     * recommended_rewards_total is in cents, so 12345 shows as ¥ 123.45, while the agent total 6.5
     * is shown as sent.
     */
    private static final String PAGE = "{\"code\":0,\"message\":\"\",\"data\":{\"count\":%d,\"level1_count\":8,\"level2_count\":4,"
            + "\"recommended_rewards_total\":\"12345\",\"agent_recommended_rewards_total\":\"6.5\","
            + "\"list\":[{\"name\":\"Cat\",\"level\":1,\"mobile\":\"13900000000\"}]}}";

    @Before
    public void loggedIn() {
        login("s1", null);
    }

    private List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (shopserver.ShopServer.Request r : server.requests()) {
            if (r.route.equals("wkclient/member/shareList")) {
                pages.add(r.fields.get("page"));
            }
        }
        return pages;
    }

    @Test
    public void listsTheSharedMembersAndTotals() throws Exception {
        reply("member/shareList", String.format(PAGE, 12));
        RefereeManageActivity referees = open(RefereeManageActivity.class, new Intent());
        String shown = screen(referees);
        // 12位 comes from the count, and 8位 and 4位 come from the two level counts.
        assertTrue(shown, shown.contains("推荐管理 | 我的推广码 | 12位 | 8位 | 4位 | 商家会员 | Cat | 13900000000 | 0 | ¥ 123.45 | 6.5"));
        assertEquals("10", server.last("wkclient/member/shareList").fields.get("pageSize"));
        assertEquals("s1", server.last("wkclient/member/shareList").fields.get("ssid"));
    }

    @Test
    public void loadMoreStopsAtTheCountRetriesAFailedPageAndRefreshStartsOver() throws Exception {
        reply("member/shareList", String.format(PAGE, 2));
        RefereeManageActivity referees = open(RefereeManageActivity.class, new Intent());
        RefreshLayout refresh = referees.findViewById(R.id.refreshLayout);
        ListView list = referees.findViewById(R.id.lv_list);
        reply("member/shareList", "{\"code\":1,\"message\":\"busy\",\"data\":{}}");
        // With a count of 2 and one row loaded, load more asks for page 2; this first try fails,
        // so the retry must ask for page 2 again rather than page 3.
        refresh.autoLoadMore();
        settle();
        reply("member/shareList", String.format(PAGE, 2));
        refresh.autoLoadMore();
        settle();
        assertEquals(2, list.getAdapter().getCount());
        // Two rows now match the count of 2, so this load more must send nothing; the refresh then
        // asks for page 1 again and replaces the list with its single row, which gives pages 1, 2,
        // 2, 1.
        refresh.autoLoadMore();
        refresh.autoRefresh();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[1, 2, 2, 1]", pages().toString());
    }
}
