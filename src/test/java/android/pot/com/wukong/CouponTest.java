/*
 * Robolectric tests for buying a consumer coupon from the coupon detail page and from the coupon
 * screen. A logged-in user with a pay password and stubbed limit and order replies is set up
 * before each test; each test picks a card kind, checks the local limit checks, then follows the
 * order into the payment request. Entries of the action-sheet dialogs are tapped by index through
 * a shared helper.
 */
package android.pot.com.wukong;

import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.shop.ConsumerCouponActivity;
import android.pot.com.wukong.ui.shop.ProductCouponDetailActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a consumer coupon, from the coupon page or the coupon screen, to an order. */
public class CouponTest extends BaseShopTest {
    /**
     * Prefix of a success reply; each stub appends its data value and the closing brace.
     */
    private static final String OK = "{\"code\":0,\"message\":\"\",\"data\":";

    @Before
    public void logIn() throws Exception {
        UserInfo user = new UserInfo();
        user.setSsid("s1");
        user.setPay_password_status("1");
        LoginTool.setLoginIn(org.robolectric.RuntimeEnvironment.getApplication(), user);
        // Limits are shown divided by 100, so three 25000 appears as ¥ 250.00 and six 60000 as ¥
        // 600.00; create answers order id 91, which pingPay must echo.
        reply("online_order/getMemberAmountMax", OK + "{\"three\":\"25000\",\"six\":\"60000\",\"twelve\":\"90000\"}}");
        reply("online_order/create", OK + "\"91\"}");
    }

    /**
     * Taps an entry of the latest dialog by its index among the rows of lLayout_content, then
     * settles so the requests it starts finish.
     */
    private static void sheetItem(int index) {
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(index).performClick();
        settle();
    }


    @Test
    public void couponPageOrdersTheChosenCardAndAsksPingppToPay() throws Exception {
        ProductCouponDetailActivity page = Robolectric.buildActivity(ProductCouponDetailActivity.class).setup().get();
        page.findViewById(R.id.tv_buy).performClick();
        settle();
        // The quantity sheet is a dialog fragment found by its tag; its limit line shows the
        // 250.00 limit.
        View d = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("shopcartDialog")).getView();
        assertEquals("¥ 250.00", ((TextView) d.findViewById(R.id.tv_limite)).getText().toString());
        // Two increases reach quantity 2 and trigger the over-limit toast; the order still goes
        // out with price 200.0 for option 1.
        d.findViewById(R.id.iv_increase).performClick();
        d.findViewById(R.id.iv_increase).performClick();
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("超出限额,请申请限额", toast());
        d.findViewById(R.id.tv_buy).performClick();
        settle();
        String json = server.last("wkclient/online_order/create").fields.get("product_json");
        assertTrue(json, json.contains("\"price\":\"200.0\"") && json.contains("\"option_id\":\"1\""));
        // Row 0 picks the channel sent as paytype 3; money 20000.0 is the 200 price times 100, and
        // order_ids is the id from create.
        sheetItem(0);
        assertEquals("3", server.last("wkclient/online_order/pingPay").fields.get("paytype"));
        assertEquals("20000.0", server.last("wkclient/online_order/pingPay").fields.get("money"));
        assertEquals("91", server.last("wkclient/online_order/pingPay").fields.get("order_ids"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void couponScreenRefusesMissingTypeOrAmountAndOverLimit() throws Exception {
        ConsumerCouponActivity coupon = Robolectric.buildActivity(ConsumerCouponActivity.class).setup().get();
        settle();
        coupon.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择消费券类型", toast());
        // Row 1 picks the second kind, limit 60000 shown as ¥ 600.00, later sent as option_id 2.
        coupon.findViewById(R.id.tv_select).performClick();
        sheetItem(1);
        assertTrue(screen(coupon).contains("¥ 600.00"));
        coupon.findViewById(R.id.tv_pay).performClick();
        assertEquals("请输入金额", toast());
        EditText amount = coupon.findViewById(R.id.et_input);
        // 700 exceeds the 600 limit and is refused before any request; 300 passes and is ordered
        // with price 300.
        amount.setText("700");
        coupon.findViewById(R.id.tv_pay).performClick();
        assertEquals("超出限额", toast());
        amount.setText("300");
        coupon.findViewById(R.id.tv_pay).performClick();
        settle();
        String json = server.last("wkclient/online_order/create").fields.get("product_json");
        assertTrue(json, json.contains("\"price\":300") && json.contains("\"option_id\":2"));
        // Cancelling the payment sheet opens an order list at pager index 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        settle();
        assertEquals(1, shadowOf(coupon).getNextStartedActivity().getIntExtra("pagerIndex", 0));
    }

    @Test
    public void couponScreenPaysATypedAmountWithCentsInWholeCents() throws Exception {
        ConsumerCouponActivity coupon = Robolectric.buildActivity(ConsumerCouponActivity.class).setup().get();
        settle();
        coupon.findViewById(R.id.tv_select).performClick();
        sheetItem(1);
        ((EditText) coupon.findViewById(R.id.et_input)).setText("300.29");
        coupon.findViewById(R.id.tv_pay).performClick();
        settle();
        sheetItem(0);
        assertEquals("30029.0", server.last("wkclient/online_order/pingPay").fields.get("money"));
    }
}
