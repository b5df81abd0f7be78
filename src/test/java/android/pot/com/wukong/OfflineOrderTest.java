/*
 * Drives the offline order screens through Robolectric against canned server replies: each test
 * logs in with the order list reply in place, opens a list or detail screen, acts on its views,
 * then checks the fields of the last request sent to a route and the toast shown. The review path
 * runs from a list row's review link to the review page. From there it goes through the submit and
 * the red packet dialog, and the page's result is handed back to the list, which then loads its
 * orders again. The date test checks the default ninety-day range, the rejection of a start after
 * the end, and the range and search sent together.
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.os.SystemClock;
import android.pot.com.wukong.ui.mine.activity.offlineOrder.OfflineOrderEvaluateActivity;
import android.pot.com.wukong.ui.mine.activity.offlineOrder.OfflineOrderListActivity;
import android.pot.com.wukong.ui.mine.activity.offlineOrder.OrderDetailActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline orders, their date filter and the review of an order. */
public class OfflineOrderTest extends BaseShopTest {
    /**
     * Two orders for member 9. The first has status "2" and total_score "12" and is listed as
     * "-12.0000" with a review link. The second has status "1" and total_score "5" and is listed
     * as "5.0000" with no review link between its fields, as the first test's screen text shows.
     */
    private static final String ORDERS = "{\"code\":0,\"message\":\"\",\"data\":{\"count\":2,\"list\":["
            + "{\"id\":\"7\",\"order_no\":\"NO7\",\"merchant_name\":\"Tea House\",\"date_added\":\"2024-05-01 10:20:00\","
            + "\"status\":\"2\",\"total_score\":\"12\",\"merchant_id\":3,\"member_id\":9,\"is_review\":0},"
            + "{\"id\":\"8\",\"order_no\":\"NO8\",\"merchant_name\":\"Noodle Bar\",\"date_added\":\"2024-05-02 11:00:00\","
            + "\"status\":\"1\",\"total_score\":\"5\",\"merchant_id\":4,\"member_id\":9,\"is_review\":0}]}}";

    /**
     * Runs before every test, so each screen opened finds a session and the two-order reply in
     * place.
     */
    @Before
    public void loggedIn() throws Exception {
        login("s1", "1");
        reply("order/lists", ORDERS);
    }

    @Test
    public void ordersListedAndAReviewSentToBusinessComment() throws Exception {
        OfflineOrderListActivity list = open(OfflineOrderListActivity.class, new Intent());
        String shown = screen(list);
        assertTrue(shown, shown.contains("Tea House | 线下 | 评价 | -12.0000 | 2024-05-01 10:20 | NO7"));
        assertTrue(shown, shown.contains("Noodle Bar | 线下 | 5.0000"));

        ListView rows = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        // The first row is order 7 of merchant 3, so its ids are the ones expected in the comment
        // request below.
        rows.getChildAt(0).findViewById(R.id.tv_evaluate).performClick();
        OfflineOrderEvaluateActivity evaluate = next(list, OfflineOrderEvaluateActivity.class);
        type(evaluate, R.id.et_evaluate, " 好喝 ");
        View star = evaluate.findViewById(R.id.star);
        // A touch at x=70 on the star bar sets the rating that is sent as "3"; the second test,
        // which does not touch it, sends "5".
        star.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 70, 5, 0));
        // The reply is put in place before the submit tap, so the settle that follows delivers it
        // as the comment's response.
        reply("order/businesscomment", "{\"code\":0,\"message\":\"评价成功\",\"data\":{}}");
        evaluate.findViewById(R.id.tv_right).performClick();
        settle();

        Map<String, String> sent = server.last("wkclient/order/businesscomment").fields;
        assertEquals("3", sent.get("rating"));
        assertEquals("7", sent.get("orderId"));
        assertEquals("3", sent.get("merchantId"));
        assertEquals("9", sent.get("memberId"));
        // The typed text has a space on each side, so this checks that it is trimmed and then
        // URL-encoded as UTF-8 before it is sent.
        assertEquals(URLEncoder.encode("好喝", "UTF-8"), sent.get("text"));
        assertEquals("评价成功", toast());
        // The success reply leads to the red packet dialog under the tag "redPacketDialog"; the
        // failing reply in the second test leaves it absent.
        assertNotNull(evaluate.getSupportFragmentManager().findFragmentByTag("redPacketDialog"));

        // Two seconds after the packet's reply lands, the page slides out and finishes at the slide's end, its result set by then.
        reply("order/businesspackets", "{\"code\":0,\"message\":\"\",\"data\":{\"shoppingScore\":\"5\",\"whiteScore\":\"\"}}");
        evaluate.getSupportFragmentManager().findFragmentByTag("redPacketDialog").getView().findViewById(R.id.open_group_award).performClick();
        settle();
        wait(2100);
        assertTrue(evaluate.isFinishing());
        // The child's left edge equal to the layout's width means the content has slid its full
        // width out to the right.
        assertEquals(evaluate.getSwipeBackLayout().getWidth(), evaluate.getSwipeBackLayout().getChildAt(0).getLeft());
        // The order/lists requests are counted before the result is handed back, so the check
        // below sees exactly one reload caused by it.
        long loads = server.requests().stream().filter(r -> r.route.endsWith("order/lists")).count();
        // Hands the review page's result code to the list as the result of the activity it started
        // for a result.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(evaluate).getResultCode(), null);
        settle();
        assertEquals(loads + 1, server.requests().stream().filter(r -> r.route.endsWith("order/lists")).count());
    }

    @Test
    public void reviewNeedsTextAndAFailedReviewShowsTheMessage() throws Exception {
        OrderDetailActivity orders = open(OrderDetailActivity.class, new Intent());
        ((ListView) orders.findViewById(R.id.lv_forum)).getChildAt(0).findViewById(R.id.tv_evaluate).performClick();
        OfflineOrderEvaluateActivity evaluate = next(orders, OfflineOrderEvaluateActivity.class);
        // Submitting with the text box empty shows the need-text message and sends no comment
        // request.
        evaluate.findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals("请填写评论内容", toast());
        assertNull(server.last("wkclient/order/businesscomment"));

        // A non-zero code makes the page show the server's message as a toast and leaves the red
        // packet dialog unopened.
        reply("order/businesscomment", "{\"code\":2,\"message\":\"已评价\",\"data\":{}}");
        type(evaluate, R.id.et_evaluate, "很好");
        evaluate.findViewById(R.id.tv_right).performClick();
        settle();
        // No star was touched here, so the rating sent is the starting value 5.
        assertEquals("5", server.last("wkclient/order/businesscomment").fields.get("rating"));
        assertEquals("已评价", toast());
        assertNull(evaluate.getSupportFragmentManager().findFragmentByTag("redPacketDialog"));
    }

    @Test
    public void dateFilterRejectsAStartAfterTheEndAndSendsTheRange() {
        // Opening the detail screen loads orders once with the default range, read below from the
        // last order/lists request.
        OrderDetailActivity orders = open(OrderDetailActivity.class, new Intent());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Map<String, String> sent = server.last("wkclient/order/lists").fields;
        assertEquals(day.format(c.getTime()), sent.get("endDate"));
        // The start date sent is ninety days before the end date of today, counted by Calendar
        // across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, -90);
        assertEquals(day.format(c.getTime()), sent.get("startDate"));
        assertTrue(screen(orders), screen(orders).contains("Noodle Bar"));

        // Calendar months count from 0, so (2099, 0, 1) is 1 January 2099, later than today's end;
        // the picker closes, the message shows and the start date sent stays the ninety-day one.
        assertFalse(pickDate(orders, R.id.tv_start_time, 2099, 0, 1).isShowing());
        assertEquals("开始时间大于结束时间", toast());
        assertEquals(day.format(c.getTime()), server.last("wkclient/order/lists").fields.get("startDate"));

        // Month index 4 is May, so the start becomes 2024-05-01, before the end, and is accepted.
        assertFalse(pickDate(orders, R.id.tv_start_time, 2024, 4, 1).isShowing());
        type(orders, R.id.et_search, "NO7");
        // The keyboard's search action reloads the list with the search text, the chosen range and
        // the page reset to 1.
        orders.<EditText>findViewById(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        sent = server.last("wkclient/order/lists").fields;
        assertEquals("2024-05-01", sent.get("startDate"));
        assertEquals("NO7", sent.get("search"));
        assertEquals("1", sent.get("page"));
    }
}
