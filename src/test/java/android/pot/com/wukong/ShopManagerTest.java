/*
 * Drives the merchant screens under Robolectric against a stubbed server. Each test sets canned
 * replies with reply(route, body), opens a screen with merchant id 5 as an extra, clicks views,
 * and then checks two things: the request fields read back with server.last(route), and the
 * visible text from screen(...). The @Before step logs in, stores merchant 5 in the MemberInfo
 * singleton and gives a default integral reply with merchant_type 1, so a test that needs another
 * type or balance replies again before opening the screen. Amounts change by a factor of 100
 * between the server and the screen, and several tests fix that with worked values.
 */
package android.pot.com.wukong;

import android.app.Activity;
import android.content.Intent;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.ui.mine.activity.bank.AddBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.cash.CashWithDrawActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeRuleActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.ShopManagerActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.ShopManagerCashActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.ShopRechargeActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.bankcard.ShopBindBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager.ShopManagerOnlineOrderDetailActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager.ShopManagerOrderDetailActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager.ShopManagerWithDrawRecordActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.score.ShopRedExchangeActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.score.ShopRedPointActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.score.ShopWhitePointActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.score.ShoppingManagerPointActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.scoreManager.ShopManagerExchangeActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.scoreManager.ShopManagerPointActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.shopDetail.ShopManagerDetailActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.shopDetail.ShopManagerMapActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.shopDetail.ShopManagerUpSuccessActivity;
import android.pot.com.wukong.util.ConfigUtil;
import android.pot.com.wukong.util.GsonUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.imagepicker.bean.ImageItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A merchant's shop, its balances, orders, cards, points, withdrawals and its details. */
public class ShopManagerTest extends BaseShopTest {
    /**
     * Integral reply body, where %d fills merchant_type. Worked values: total_cash 12345 shows as
     * ¥ 123.45, divided by 100, and the scores 20, 8 and 3 show with four decimals as 20.0000,
     * 8.0000 and 3.0000.
     */
    private static final String INTEGRAL = "{\"code\":0,\"message\":\"\",\"data\":{\"id\":\"5\",\"name\":\"Tea House\","
            + "\"total_cash\":\"12345\",\"red_score\":\"8\",\"white_score\":\"3\",\"shopping_score\":\"20\","
            + "\"order_count\":\"12\",\"now_order_count\":\"2\",\"bank_count\":\"1\",\"merchant_type\":%d}}";
    /**
     * One bank card, where %d fills its id, which becomes the bankId sent on withdrawal. The
     * 19-digit number shows only its first and last four digits, as 6222 **** **** **** 3445 with
     * tabs between the groups.
     */
    private static final String CARD = "{\"id\":\"%d\",\"name\":\"ICBC\",\"number\":\"6222020200112233445\",\"username\":\"Li\",\"opening_bank\":\"Xi'an\"}";

    /**
     * Runs before each test. The merchant id 5 stored here is the value the shop requests send as
     * id, merchantId or merchant_id, and open(...) passes the same 5 as an intent extra.
     */
    @Before
    public void loggedIn() throws Exception {
        login("s1", "1");
        MemberInfo.instance().setMerchant(GsonUtil.getObject("{\"merchant\":{\"merchant_id\":\"5\"}}", MemberInfo.class).getMerchant());
        // Default for merchant_type 1, the offline case. Tests that need type 0, a refusal or a
        // zero balance reply again before opening a screen.
        reply("merchant/integral", String.format(INTEGRAL, 1));
    }

    @Test
    public void shopShowsBalancesAndOpensOrdersCardsAndPoints() throws Exception {
        ShopManagerActivity shop = open(ShopManagerActivity.class);
        assertEquals("5", server.last("wkclient/merchant/integral").fields.get("id"));
        // The expected text lists the visible values in screen order, separated by ' | ', so this
        // checks both order and formatting: shopping, red and white scores, then the cash balance
        // 12345 / 100, then the counts and the name.
        assertTrue(screen(shop), screen(shop).contains("20.0000 | 8.0000 | 3.0000 | ¥ 123.45 | 总订单：12 | 今日订单：2 | 已绑定银行卡：1 | 商户名称：Tea House"));

        // Worked values: payment_method 2 shows as 红积分 and status 1 as 待支付. date_added loses its
        // seconds, so 10:20:00 becomes 10:20, and total_score 30 shows as 30.0000.
        reply("merchant/orderLists", "{\"code\":0,\"message\":\"\",\"data\":{\"count\":1,\"list\":[{\"order_no\":\"NO1\",\"merchant_name\":\"Tea House\","
                + "\"member_name\":\"Wang\",\"date_added\":\"2024-05-01 10:20:00\",\"payment_method\":\"2\",\"product_name\":\"Tea\",\"total_score\":\"30\",\"status\":1}]}}");
        shop.findViewById(R.id.rl_shop_order).performClick();
        // With merchant_type 1 the order tile leads to the offline order list, requested with both
        // merchantId and merchant_type.
        ShopManagerOrderDetailActivity orders = next(shop, ShopManagerOrderDetailActivity.class);
        Map<String, String> sent = server.last("wkclient/merchant/orderLists").fields;
        assertEquals("5", sent.get("merchantId"));
        assertEquals("1", sent.get("merchant_type"));
        assertTrue(screen(orders), screen(orders).contains("红积分 | Tea House | Wang | 2024-05-01 10:20 | NO1 | 30.0000 | 待支付 | Tea"));

        // Three cards are returned. With three bound, the add-card row is hidden, as the GONE
        // check below shows.
        reply("merchant/merchantBankList", "{\"code\":0,\"message\":\"\",\"data\":[" + String.format(CARD, 1) + "," + String.format(CARD, 2) + "," + String.format(CARD, 3) + "]}");
        shop.findViewById(R.id.rl_shop_bankcard).performClick();
        ShopBindBankCardActivity cards = next(shop, ShopBindBankCardActivity.class);
        assertEquals("5", server.last("wkclient/merchant/merchantBankList").fields.get("merchantId"));
        assertTrue(screen(cards), screen(cards).contains("Li | 6222\t****\t****\t****\t3445\t | Xi'an"));
        assertEquals(View.GONE, cards.findViewById(R.id.rl_add_card).getVisibility());

        // Each point tile opens its own screen, showing the matching balance from the integral
        // reply: red 8, white 3 and shopping 20.
        shop.findViewById(R.id.ll_red_point).performClick();
        assertTrue(screen(next(shop, ShopRedPointActivity.class)).contains("8.0000"));
        shop.findViewById(R.id.ll_white_point).performClick();
        assertTrue(screen(next(shop, ShopWhitePointActivity.class)).contains("3.0000"));
        shop.findViewById(R.id.ll_shopping_point).performClick();
        assertTrue(screen(next(shop, ShoppingManagerPointActivity.class)).contains("20.0000"));
    }

    @Test
    public void anOnlineMerchantHasNoQrArrowAndGetsTheOnlineOrderList() throws Exception {
        // Fills ConfigUtil from the data object of a stored reply file, read as UTF-8, before the
        // shop screen opens.
        ConfigUtil.setConfigData(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/replies/Area_typeConfig.json")), "UTF-8")).getJSONObject("data"));
        // merchant_type 0 replaces the default 1. The arrow is hidden, and the order tile leads to
        // the online order list instead of the offline one.
        reply("merchant/integral", String.format(INTEGRAL, 0));
        // Online orders show pay_time rather than date_added, so 09:00 on the second, not 10:20 on
        // the first. Other worked values: payment_method 1 shows as 购物积分, total 30.00 gets a plus
        // sign, order_status 2 shows as 待发货, and each product shows with its quantity.
        reply("online_order/lists", "{\"code\":0,\"message\":\"\",\"data\":{\"count\":1,\"list\":[{\"order_no\":\"NO2\",\"member_name\":\"Zhao\","
                + "\"date_added\":\"2024-05-01 10:20:00\",\"pay_time\":\"2024-05-02 09:00:00\",\"payment_method\":\"1\",\"total\":\"30.00\",\"order_status\":2,"
                + "\"product\":[{\"name\":\"Green Tea\",\"quantity\":2}]}]}}");
        ShopManagerActivity shop = open(ShopManagerActivity.class);
        assertEquals(View.GONE, shop.findViewById(R.id.iv_right_arrow).getVisibility());
        shop.findViewById(R.id.rl_shop_order).performClick();
        ShopManagerOnlineOrderDetailActivity orders = next(shop, ShopManagerOnlineOrderDetailActivity.class);
        assertEquals("0", server.last("wkclient/online_order/lists").fields.get("merchant_type"));
        assertTrue(screen(orders), screen(orders).contains("购物积分 | Zhao | 2024-05-02 09:00 | NO2 | +30.00 | 待发货 | Green Tea | 2"));
    }

    @Test
    public void cashWithdrawalNeedsACardAndABalanceThenSendsTheMerchantWithdrawal() throws Exception {
        // The cash screen shows the total_cash of the default integral reply, 12345, as ¥ 123.45.
        ShopManagerCashActivity cash = open(ShopManagerCashActivity.class);
        assertTrue(screen(cash), screen(cash).contains("¥ 123.45"));
        // With an empty card list, the withdraw button first asks in a dialog, and confirming
        // starts AddBankCardActivity carrying merchantId 5.
        reply("merchant/merchantBankList", "{\"code\":0,\"message\":\"\",\"data\":[]}");
        cash.findViewById(R.id.tv_handout).performClick();
        // Lets the card-list request finish before the dialog is answered.
        settle();
        confirm();
        assertEquals("5", next(cash, AddBankCardActivity.class).getIntent().getStringExtra("merchantId"));

        // With one card bound, the same button goes straight to CashWithDrawActivity.
        reply("merchant/merchantBankList", "{\"code\":0,\"message\":\"\",\"data\":[" + String.format(CARD, 1) + "]}");
        cash.findViewById(R.id.tv_handout).performClick();
        settle();
        CashWithDrawActivity withdraw = next(cash, CashWithDrawActivity.class);
        withdraw.findViewById(R.id.rl_withdraw_card).performClick();
        // The card dialog lists cards by bank name, and picking ICBC selects the card whose id is
        // 1.
        tap(dialog(), "ICBC");
        type(withdraw, R.id.et_money, "100");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        // Entering the pay password sends the withdrawal. The password arrives as 123456.
        password(withdraw);
        Map<String, String> sent = server.last("wkclient/merchant/withdraw").fields;
        assertEquals("5", sent.get("merchantId"));
        assertEquals("1", sent.get("bankId"));
        // The typed amount is sent multiplied by 100 as a decimal string: 100 becomes 10000.0.
        assertEquals("10000.0", sent.get("money"));
        assertEquals("123456", sent.get("password"));
        // Result code 3000 is what the withdraw screen sets after this successful request.
        assertEquals(3000, shadowOf(withdraw).getResultCode());

        // The record total 10000 shows as -¥ 100.00, divided by 100 and signed as money going out.
        // Status 0 shows as 申请中.
        reply("merchant/withdrawCashLists", "{\"code\":0,\"message\":\"\",\"data\":{\"count\":1,\"list\":[{\"total\":\"10000\",\"date_added\":\"2024-05-03 08:00:00\",\"status\":0}]}}");
        cash.findViewById(R.id.iv_detail).performClick();
        ShopManagerWithDrawRecordActivity records = next(cash, ShopManagerWithDrawRecordActivity.class);
        assertTrue(screen(records), screen(records).contains("商户提现 | -¥ 100.00 | 2024-05-03 08:00 | 申请中"));

        // A reply with total_cash 0 and no other fields. The screen is reopened so that it reads
        // this reply, and the button then stops at the toast.
        reply("merchant/integral", "{\"code\":0,\"message\":\"\",\"data\":{\"total_cash\":\"0\"}}");
        cash = open(ShopManagerCashActivity.class);
        cash.findViewById(R.id.tv_handout).performClick();
        settle();
        assertEquals("金额不足", toast());
    }

    @Test
    public void rechargeOpensOnlyWithABalance() throws Exception {
        // A white_score of 0 makes the recharge button toast and start nothing.
        reply("statistic/score", "{\"code\":0,\"message\":\"\",\"data\":{\"white_score\":\"0\"}}");
        ShopRechargeActivity recharge = open(ShopRechargeActivity.class);
        // The balance request is sent with is_attach 1.
        assertEquals("1", server.last("wkclient/statistic/score").fields.get("is_attach"));
        recharge.findViewById(R.id.tv_recharge).performClick();
        assertEquals("金额不足，请先转入", toast());
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // 2500 shows as ¥ 25.00, divided by 100, and with a balance the button now opens the
        // recharge rules.
        reply("statistic/score", "{\"code\":0,\"message\":\"\",\"data\":{\"white_score\":\"2500\"}}");
        recharge = open(ShopRechargeActivity.class);
        assertTrue(screen(recharge), screen(recharge).contains("¥ 25.00"));
        recharge.findViewById(R.id.tv_recharge).performClick();
        next(recharge, RechargeRuleActivity.class);
    }

    @Test
    public void pointsExchangeSendsThePasswordToMerchantWithdraw() throws Exception {
        // yun_account_status 1 marks a bound account and 50 points pass the points check, so the
        // handout button opens the exchange screen.
        reply("member_basics/merchantScore", "{\"code\":0,\"message\":\"\",\"data\":{\"merchant_name\":\"Tea House\",\"total_score\":\"50\",\"yun_account_status\":\"1\",\"yun_account\":\"yun1\"}}");
        ShopManagerPointActivity points = open(ShopManagerPointActivity.class);
        assertTrue(screen(points), screen(points).contains("商户名称：Tea House"));
        assertTrue(screen(points), screen(points).contains("已绑定云联惠账号：yun1"));
        points.findViewById(R.id.tv_handout).performClick();
        ShopManagerExchangeActivity exchange = next(points, ShopManagerExchangeActivity.class);
        exchange.findViewById(R.id.tv_sure).performClick();
        // The reply is set after the confirm dialog and before password(...), since entering the
        // password is what sends merchantWithdraw.
        confirm();
        reply("score/merchantWithdraw", "{\"code\":0,\"message\":\"分发成功\",\"data\":{}}");
        password(exchange);
        Map<String, String> sent = server.last("wkclient/score/merchantWithdraw").fields;
        assertEquals("5", sent.get("merchant_id"));
        assertEquals("123456", sent.get("password"));
        // The toast repeats the server's message from the reply.
        assertEquals("分发成功", toast());
        assertEquals(3000, shadowOf(exchange).getResultCode());
    }

    @Test
    public void pointsExchangeNeedsABindingAndMoreThanOnePoint() throws Exception {
        // yun_account_status 0 stops the handout at a toast asking to bind the account first.
        reply("member_basics/merchantScore", "{\"code\":0,\"message\":\"\",\"data\":{\"total_score\":\"50\",\"yun_account_status\":\"0\"}}");
        ShopManagerPointActivity points = open(ShopManagerPointActivity.class);
        points.findViewById(R.id.tv_handout).performClick();
        assertEquals("请先绑定商户云联惠账号", toast());

        // A bound account with total_score 1 is still refused: 1 point fails where 50 passed, and
        // nothing starts.
        reply("member_basics/merchantScore", "{\"code\":0,\"message\":\"\",\"data\":{\"total_score\":\"1\",\"yun_account_status\":\"1\"}}");
        points = open(ShopManagerPointActivity.class);
        points.findViewById(R.id.tv_handout).performClick();
        assertEquals("积分不足", toast());
        assertNull(shadowOf(points).getNextStartedActivity());
    }

    @Test
    public void redPointsExchangeSendsAmountAndPassword() throws Exception {
        ShopRedPointActivity red = open(ShopRedPointActivity.class);
        // The red point screen offers two actions, and 提现 leads to the exchange.
        assertTrue(screen(red), screen(red).contains("提现 | 转账"));
        tap(red.getWindow().getDecorView(), "提现");
        ShopRedExchangeActivity exchange = next(red, ShopRedExchangeActivity.class);
        exchange.findViewById(R.id.tv_sure).performClick();
        // An empty amount is refused with a toast before any dialog appears.
        assertEquals("请输入兑换金额", toast());
        type(exchange, R.id.et_input, "5");
        exchange.findViewById(R.id.tv_sure).performClick();
        confirm();
        password(exchange);
        Map<String, String> sent = server.last("wkclient/merchant_redintegral/merchant_transfer_shopping").fields;
        // Input 5 is sent as 5.0000, with four decimals, and the password goes under pay_password
        // rather than password.
        assertEquals("5.0000", sent.get("integral"));
        assertEquals("123456", sent.get("pay_password"));
        assertEquals(3000, shadowOf(exchange).getResultCode());
    }

    @Test
    public void detailSendsAddressDescriptionLogoAndPhotosThenShowsSuccess() throws Exception {
        // An empty logo and no images, so the screen starts with nothing uploaded.
        reply("merchant/basicInfo", "{\"code\":0,\"message\":\"\",\"data\":{\"merchantAddress\":\"Bell Tower 1\",\"merchantLng\":\"108.9\","
                + "\"merchantLat\":\"34.2\",\"merchantDescription\":\"An old tea house\",\"merchantLogo\":\"\",\"merchantImages\":[]}}");
        ShopManagerDetailActivity detail = open(ShopManagerDetailActivity.class);
        assertEquals("5", server.last("wkclient/merchant/basicInfo").fields.get("merchantId"));
        // Two spaces separate the label from the address.
        assertTrue(screen(detail), screen(detail).contains("商户位置  Bell Tower 1"));

        detail.findViewById(R.id.iv_merchant_logo).performClick();
        pickImages(detail, image("logo.png"));
        detail.findViewById(R.id.tv_merchant_map).performClick();
        ShopManagerMapActivity map = next(detail, ShopManagerMapActivity.class);
        type(map, R.id.et_address, "Drum Tower 2");
        // One field holds lng,lat, which is split on the comma: 108.1 becomes lng and 34.1 becomes
        // lat.
        type(map, R.id.et_latlng, "108.1,34.1");
        map.findViewById(R.id.tv_sure).performClick();
        // The map screen's result is handed to detail by hand, with its request intent, result
        // code and result intent, so that detail takes up the new address and coordinates.
        shadowOf(detail).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        RecyclerView grid = detail.findViewById(R.id.gv_gridview);
        // The first grid cell starts the photo picker, and two photos are picked into the grid.
        grid.getChildAt(0).performClick();
        pickImages(detail, image("a.png"), image("b.png"));
        type(detail, R.id.et_detail, "A quiet tea house by the river");

        reply("merchant/otherInfoEdit", "{\"code\":0,\"message\":\"保存成功\",\"data\":{}}");
        detail.findViewById(R.id.tv_sure).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/merchant/otherInfoEdit").fields;
        assertEquals("Drum Tower 2", sent.get("address"));
        assertEquals("108.1", sent.get("lng"));
        assertEquals("34.1", sent.get("lat"));
        assertEquals("A quiet tea house by the river", sent.get("description"));
        // The logo is sent as the picked item's name.
        assertEquals("logo.png", sent.get("logo"));
        assertEquals("5", sent.get("merchantId"));
        // Counts the uploadImage requests that carry an image field across all recorded requests.
        // Two photos were picked, and exactly 2 are expected.
        int photos = 0;
        for (shopserver.ShopServer.Request r : server.requests()) {
            photos += r.route.equals("wkclient/Merchant/uploadImage") && r.fields.containsKey("image") ? 1 : 0;
        }
        assertEquals(2, photos);
        ShopManagerUpSuccessActivity done = next(detail, ShopManagerUpSuccessActivity.class);
        done.findViewById(R.id.tv_sure).performClick();
        // Confirming the success screen finishes both it and the detail screen.
        assertTrue(done.isFinishing() && detail.isFinishing());
    }

    @Test
    public void detailNeedsALogoAndTenCharactersOfDescription() throws Exception {
        reply("merchant/basicInfo", "{\"code\":0,\"message\":\"\",\"data\":{\"merchantAddress\":\"Bell Tower 1\",\"merchantLogo\":\"\",\"merchantImages\":[]}}");
        ShopManagerDetailActivity detail = open(ShopManagerDetailActivity.class);
        // A long enough description alone is refused until a logo is picked, so the logo check
        // comes first.
        type(detail, R.id.et_detail, "A quiet tea house by the river");
        detail.findViewById(R.id.tv_sure).performClick();
        assertEquals("请上传商户Logo", toast());

        detail.findViewById(R.id.iv_merchant_logo).performClick();
        pickImages(detail, image("logo.png"));
        // 'Tea house' has 9 characters, one short of the 10 the check needs. The 30-character text
        // used above passes.
        type(detail, R.id.et_detail, "Tea house");
        detail.findViewById(R.id.tv_sure).performClick();
        assertEquals("商户简介不少于10个字符", toast());
        settle();
        // Neither refusal sent an edit request, even after pending work has been let run.
        assertNull(server.last("wkclient/merchant/otherInfoEdit"));
    }

    /** The shop screen of the type for merchant 5. */
    @Test
    public void refusedBalancesShowZeroSoThePointsCanStillBeTapped() throws Exception {
        // Code 1 refuses the balances. The shopping tile still opens its screen, and the red
        // screen's withdraw toasts 积分不足 with no balance to draw on.
        reply("merchant/integral", "{\"code\":1,\"message\":\"拒绝\",\"data\":{}}");
        ShopManagerActivity shop = open(ShopManagerActivity.class);
        shop.findViewById(R.id.ll_shopping_point).performClick();
        next(shop, ShoppingManagerPointActivity.class);
        ShopRedPointActivity red = open(ShopRedPointActivity.class);
        red.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("积分不足", toast());
    }

    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent().putExtra("merchant_id", "5"));
    }

    /**
     * Builds a picker item for a new empty file with that name in the test's folder. The name is
     * what the edit request later sends as logo.
     */
    private ImageItem image(String name) throws Exception {
        ImageItem item = new ImageItem();
        item.name = name;
        File file = folder.newFile(name);
        item.path = file.getPath();
        return item;
    }
}
