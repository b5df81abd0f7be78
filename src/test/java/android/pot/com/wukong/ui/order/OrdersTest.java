/*
 * Runs the buyer's order screens against canned server answers: the order list tabs opened from
 * the mine tab, payment through Pingpp or shopping points, cancel and confirm receipt through
 * updateInfo, a review of a single item, and refund listing and application with a photo. order()
 * builds one order's JSON, orders() and detail() stub the list and detail routes, and mine() logs
 * in and stubs the status names before opening the mine tab. Money in the JSON is in cents, so a
 * total of 5800 with carriage 800 shows as 58.00 with ¥ 8.00 freight and ¥50.00 of goods.
 */
package android.pot.com.wukong.ui.order;

import android.content.Intent;
import android.pot.com.wukong.BaseShopTest;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Following orders (list, pay, cancel, confirm receipt, review) and refunds (list, apply with photos). */
public class OrdersTest extends BaseShopTest {
    /**
     * One line of goods: a price of 25.00 times a quantity of 2 gives the ¥50.00 goods sum seen in
     * the detail screen and the refund form.
     */
    private static final String GOODS = "{\"product_id\":\"77\",\"name\":\"苹果礼盒\",\"image\":\"\",\"price\":\"25.00\",\"quantity\":2,"
            + "\"option\":{\"option_name\":\"规格\",\"option_value_name\":\"大\",\"last_price\":\"25.00\"}}";
    /**
     * The same goods with product id 78 and a different name, used where an order or a review
     * needs a second item.
     */
    private static final String PEAR = GOODS.replace("77", "78").replace("苹果", "香梨");

    /** An order of the given id and status holding the given goods. */
    private static String order(String id, int status, String goods) {
        // total 5800 reads as 58.00 and total_carriage 800 as 8.00; merchant_id 5 is the id the
        // shop link must pass on.
        return "{\"id\":\"" + id + "\",\"merchant_id\":5,\"merchant_name\":\"果园小铺\",\"member_id\":9,\"member_name\":\"张三\",\"mobile\":\"13800138000\","
                + "\"order_no\":\"W" + id + "\",\"date_added\":\"2024-05-01 10:00:00\",\"shipping_member_name\":\"张三\",\"shipping_mobile\":\"13800138000\","
                + "\"shipping_province_name\":\"广东\",\"shipping_city_name\":\"广州\",\"shipping_district_name\":\"天河\",\"shipping_address_1\":\"中山路1号\","
                + "\"shipping_expressage_name\":\"\",\"shipping_express_no\":\"\",\"shipping_express_code\":\"\",\"comment\":\"\",\"order_status\":" + status
                + ",\"date_return_expired\":\"\",\"total_carriage\":\"800\",\"total\":\"5800\",\"product\":[" + goods + "]}";
    }

    private void orders(String... list) throws Exception {
        // The count equals the number of orders given, so the list holds exactly these orders and
        // no further page.
        reply("online_order/lists", "{\"code\":0,\"message\":\"\",\"data\":{\"count\":" + list.length + ",\"list\":[" + String.join(",", list) + "]}}");
    }

    private void detail(String order) throws Exception {
        reply("online_order/view", "{\"code\":0,\"message\":\"\",\"data\":" + order + "}");
    }

    /** Logged in with the given pay password status, MainActivity on its mine tab. */
    private MainActivity mine(String payPassword) throws Exception {
        login("s1", payPassword);
        StringBuilder sections = new StringBuilder();
        // Nine empty sections plus the order status map make up the typeConfig answer; the map
        // keys are order_status values, for example 1 for awaiting payment and 12 for refunding.
        for (String s : new String[]{"member_red_score_detail", "member_shopping_record", "member_white_score_detail", "merchant_red_score_detail",
                "merchant_white_score_detail", "merchant_shopping_record", "agent_red_score_detail", "agent_shopping_record", "agent_white_score_detail"}) {
            sections.append("\"wkt_").append(s).append("\":{},");
        }
        reply("Area/typeConfig", "{\"code\":0,\"message\":\"\",\"data\":{" + sections
                + "\"merchant_online_order\":{\"1\":\"待付款\",\"12\":\"退款中\",\"2\":\"待发货\",\"8\":\"待评价\",\"10\":\"已发货\",\"99\":\"其他\"}}}");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_home_tab_mine).performClick();
        settle();
        return main;
    }

    /** The view of the order list's tab that is showing. */
    private static View page(OrderListActivity list) {
        ViewPager pager = list.findViewById(R.id.id_stickynavlayout_viewpager);
        // A FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
        // this finds the fragment of the tab that is showing.
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).getView();
    }

    /** Taps the n-th visible text equal to the given one under root. */
    private static void tap(View root, String text, int n) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case, so the loop keeps only
        // shown views whose text equals the target exactly; n counts from 0 among those.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ArrayList<View> exact = new ArrayList<>();
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) exact.add(v);
        }
        exact.get(n).performClick();
        // Settles after the click so the caller can inspect the outcome at once.
        settle();
    }

    @Test
    public void waitPayTabPaysAnOrderThroughPingppThenWithShoppingPoints() throws Exception {
        orders(order("31", 1, GOODS));
        detail(order("31", 1, GOODS));
        MainActivity main = mine("1");
        main.findViewById(R.id.bt_wait_pay).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        // The wait-pay button opens the list on tab 1, and the list must ask for status 1.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
        assertTrue(server.requests().stream().anyMatch(r -> r.route.endsWith("online_order/lists") && "1".equals(r.fields.get("status"))));
        assertTrue(screen(list), screen(list).contains("果园小铺 | 订单号：W31 | 2024-05-01 10:00 | 待付款 | 苹果礼盒 | 规格:大 | ¥ 25.00 | x2 | 共2件商品 | (含运费¥ 8.00) | 58.00 | 取消订单 | 去支付"));

        tap(page(list), "去支付");
        // Counts list loads before paying; a successful payment must trigger exactly one more
        // load.
        long loads = server.requests().stream().filter(r -> r.route.endsWith("online_order/lists")).count();
        Pingpp.answerNextPaymentWith("success");
        tap(dialog(), "微信支付");
        Map<String, String> sent = server.last("wkclient/online_order/pingPay").fields;
        // This pay option sends paytype 3 and the total in cents as a decimal, so 5800 goes out as
        // 5800.0.
        assertEquals("31|3|5800.0", sent.get("order_ids") + "|" + sent.get("paytype") + "|" + sent.get("money"));
        assertEquals("支付成功", toast());
        assertEquals(loads + 1, server.requests().stream().filter(r -> r.route.endsWith("online_order/lists")).count());

        ListView goods = page(list).findViewById(R.id.lv_child);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        settle();
        assertEquals("31", server.last("wkclient/online_order/view").fields.get("order_id"));
        OrderWaitPayActivity detail = next(list, OrderWaitPayActivity.class);
        assertTrue(screen(detail), screen(detail).contains("苹果礼盒 | ¥ 25.00 | 规格:大 | x 2 | 张三 | 13800138000 | 广东 广州 天河 中山路1号 | ¥8.00 | ¥50.00 | ¥58.00"));
        detail.findViewById(R.id.ll_shop).performClick();
        // The shop row passes merchant_id 5 as the id extra.
        assertEquals(5, next(detail, ShopDetailActivity.class).getIntent().getIntExtra("id", 0));
        tap(detail.getWindow().getDecorView(), "去支付");
        tap(dialog(), "购物积分支付");
        password(detail);
        sent = server.last("wkclient/online_order/scorePay").fields;
        assertEquals("31", sent.get("order_ids"));
        // Points payment sends the total in cents unchanged, together with the password entered by
        // password().
        assertEquals("5800", sent.get("score"));
        assertEquals("123456", sent.get("password"));
        next(detail, PayEndActivitty.class);
    }

    @Test
    public void anOrderWithCentsIsPaidInWholeCents() throws Exception {
        // A total of 1999 cents (19.99) must reach pingPay as 1999.0.
        orders(order("31", 1, GOODS).replace("\"total\":\"5800\"", "\"total\":\"1999\""));
        MainActivity main = mine("1");
        main.findViewById(R.id.bt_wait_pay).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        tap(page(list), "去支付");
        tap(dialog(), "微信支付");
        assertEquals("1999.0", server.last("wkclient/online_order/pingPay").fields.get("money"));
    }

    @Test
    public void theOrderListOpensBeforeTheStatusNamesHaveArrived() throws Exception {
        orders(order("31", 1, GOODS));
        login("s1", "1");
        // typeConfig fails here, so no status names arrive; the list must still show the order.
        reply("Area/typeConfig", "{\"code\":1,\"message\":\"忙\",\"data\":{}}");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_home_tab_mine).performClick();
        settle();
        main.findViewById(R.id.bt_wait_pay).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        assertTrue(screen(list), screen(list).contains("订单号：W31"));
    }

    @Test
    public void listButtonsCancelConfirmReceiptOrAskForAPayPasswordFirst() throws Exception {
        orders(order("31", 1, GOODS));
        MainActivity main = mine("0");
        main.findViewById(R.id.rl_order).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        // The all-orders entry opens tab 0, unlike the wait-pay button, which opens tab 1.
        assertEquals(0, ((ViewPager) list.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
        tap(page(list), "取消订单");
        // The list is stubbed again before the confirm, so the reload after cancelling shows order
        // 32 in status 10, which offers confirm receipt.
        orders(order("32", 10, PEAR));
        tap(dialog(), "确定");
        Map<String, String> sent = server.last("wkclient/online_order/updateInfo").fields;
        // Cancelling sends type 3 with value 9 for order 31; confirming receipt below sends value
        // 7 for order 32.
        assertEquals("3", sent.get("type"));
        assertEquals("31", sent.get("orderId"));
        assertEquals("9", sent.get("value"));
        tap(page(list), "确认收货");
        // Stubbed back to the unpaid order so the next reload again offers cancel and pay.
        orders(order("31", 1, GOODS));
        tap(dialog(), "确定");
        sent = server.last("wkclient/online_order/updateInfo").fields;
        assertEquals("32", sent.get("orderId"));
        assertEquals("7", sent.get("value"));

        // With a non-zero code, the message is shown as a toast and the list must not reload,
        // which the unchanged load count checks.
        reply("online_order/updateInfo", "{\"code\":5,\"message\":\"订单已发货\",\"data\":{}}");
        long loads = server.requests().stream().filter(r -> r.route.endsWith("online_order/lists")).count();
        tap(page(list), "取消订单");
        tap(dialog(), "确定");
        assertEquals("订单已发货", toast());
        assertEquals(loads, server.requests().stream().filter(r -> r.route.endsWith("online_order/lists")).count());
        tap(page(list), "去支付");
        // A pay password status of 0, from mine("0"), makes paying ask for a pay password first
        // and open the screen that sets it.
        assertEquals("请先设置支付密码", toast());
        next(list, SetPayPsdActivity.class);
    }

    @Test
    public void aReviewOfOneOfSeveralGoodsSendsItsStarsAndText() throws Exception {
        // Status 8 is the awaiting-review tab; the order holds both goods, so the middle screen
        // lists two review buttons.
        orders(order("33", 8, GOODS + "," + PEAR));
        detail(order("33", 8, GOODS + "," + PEAR));
        MainActivity main = mine("1");
        main.findViewById(R.id.bt_wait_evaluate).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        tap(page(list), "评价");
        OrderMiddleActivity middle = next(list, OrderMiddleActivity.class);
        assertTrue(screen(middle), screen(middle).contains("苹果礼盒 | ¥ 25.00 | 规格:大 | x2 | 去评价 | 香梨礼盒"));
        // Index 1 picks the second item's button, the pear, so the review must send product id 78.
        tap(middle.getWindow().getDecorView(), "去评价", 1);
        OrderEvaluateActivity review = next(middle, OrderEvaluateActivity.class);
        assertTrue(screen(review), screen(review).contains("香梨礼盒"));

        review.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写评论内容", toast());
        assertNull(server.last("wkclient/review/comment"));
        // Each star is taken as 32 dp wide; a touch at 2.5 star widths is expected to give a
        // rating of 3.
        float star = 32 * review.getResources().getDisplayMetrics().density;
        review.findViewById(R.id.star).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, star * 2.5f, 5, 0));
        ((TextView) review.findViewById(R.id.et_evaluate)).setText("很新鲜");
        review.findViewById(R.id.tv_right).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/review/comment").fields;
        assertEquals("78", sent.get("productId"));
        assertEquals("33", sent.get("orderId"));
        assertEquals("3", sent.get("rating"));
        // The review text is sent URL-encoded in UTF-8.
        assertEquals(URLEncoder.encode("很新鲜", "UTF-8"), sent.get("text"));
        // After the review, the order status update sends value 11.
        assertEquals("11", server.last("wkclient/online_order/updateInfo").fields.get("value"));
    }

    /** Taps the refund form's photo cell and hands back a small image as the picker's result. */
    private File pickPhoto(OrdererefundApplyActivity apply) throws Exception {
        ((RecyclerView) apply.findViewById(R.id.gv_gridview)).getChildAt(0).performClick();
        // A four-byte file is written and handed back as the picker's result; its name must come
        // back as voucher_image.
        File photo = folder.newFile("broken.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        pickImages(apply, item);
        return photo;
    }

    @Test
    public void refundsAreListedAndOneIsAskedForWithAPhoto() throws Exception {
        reply("online_return/lists", "{\"code\":0,\"message\":\"\",\"data\":[{\"id\":41,\"merchant_id\":5,\"merchant_name\":\"果园小铺\",\"order_no\":\"W30\","
                + "\"date_added\":\"2024-04-30 09:00:00\",\"order_status\":12,\"product_id\":78,\"product_name\":\"香梨礼盒\",\"price\":\"25.00\",\"quantity\":1}]}");
        // Order 34 has status 2, which puts it on the awaiting-shipment tab, whose rows offer the
        // refund button.
        orders(order("34", 2, GOODS));
        detail(order("34", 2, GOODS));
        MainActivity main = mine("1");
        main.findViewById(R.id.bt_wait_shouhou).performClick();
        OrderefundActivity refunds = next(main, OrderefundActivity.class);
        assertTrue(screen(refunds), screen(refunds).contains("订单号：W30 | 2024-04-30 09:00 | 退款中 | 果园小铺 | 香梨礼盒 | ¥ 25.00 | x1"));

        main.findViewById(R.id.bt_wait_fahuo).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        tap(page(list), "申请退款");
        tap(dialog(), "确定");
        OrdererefundApplyActivity apply = next(list, OrdererefundApplyActivity.class);
        // The form shows the goods sum, 25.00 times 2.
        assertTrue(screen(apply), screen(apply).contains("¥50.00"));
        ((TextView) apply.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) apply.findViewById(R.id.et_refund_replay)).setText("收到时已破损");
        apply.findViewById(R.id.rl_reason).performClick();
        tap(dialog(), "商品质量问题");
        File photo = pickPhoto(apply);
        reply("online_return/applyOnlineReturn", "{\"code\":0,\"message\":\"申请已提交\",\"data\":{}}");
        apply.findViewById(R.id.tv_refund_btn).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/online_return/applyOnlineReturn").fields;
        assertEquals("34", sent.get("order_id"));
        assertEquals("77", sent.get("product_id"));
        assertEquals("2", sent.get("quantity"));
        assertEquals("3", sent.get("return_reason"));
        assertEquals("13800138000", sent.get("mobile"));
        assertEquals(URLEncoder.encode("收到时已破损", "UTF-8"), sent.get("comment"));
        // The price goes out as one unit's cents, 25.00 as 2500.0, with quantity 2 sent
        // separately; return_reason 3 follows from the reason picked in the dialog.
        assertEquals("2500.0", sent.get("price"));
        assertEquals(photo.getName(), sent.get("voucher_image"));
        assertEquals("申请已提交", toast());
        // A zero code shows the server's message and closes the form.
        assertTrue(apply.isFinishing());
    }

    @Test
    public void refundFormChecksItsFieldsInTurnAndStaysOpenWhenRefused() throws Exception {
        detail(order("34", 2, GOODS));
        OrdererefundApplyActivity apply = Robolectric.buildActivity(OrdererefundApplyActivity.class,
                new Intent().putExtra("OrderId", "34")).setup().get();
        settle();
        TextView phone = apply.findViewById(R.id.et_phone);
        View submit = apply.findViewById(R.id.tv_refund_btn);
        // Each submit stops at the first failing check, in this order: empty phone, malformed
        // phone (seven digits here), empty reason text, no photo; none of these checks sends a
        // request.
        submit.performClick();
        assertEquals("请输入您的手机号码", toast());
        phone.setText("1380013");
        submit.performClick();
        assertEquals("请输入正确的手机号码", toast());
        phone.setText("13800138000");
        submit.performClick();
        assertEquals("请说点什么吧", toast());
        ((TextView) apply.findViewById(R.id.et_refund_replay)).setText("不想要了");
        submit.performClick();
        assertEquals("请上传凭证", toast());
        assertNull(server.last("wkclient/online_return/applyOnlineReturn"));

        pickPhoto(apply);
        // A refusal with code 2 shows its message as a toast, and the form must stay open.
        reply("online_return/applyOnlineReturn", "{\"code\":2,\"message\":\"该商品已申请退款\",\"data\":{}}");
        submit.performClick();
        settle();
        assertEquals("该商品已申请退款", toast());
        assertFalse(apply.isFinishing());
    }
}
