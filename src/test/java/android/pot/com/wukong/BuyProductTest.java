/*
 * Robolectric tests for buying a product: the detail page, the option and count dialog tagged
 * shopcartDialog, order confirmation and payment. A login with pay-password status "1" is set
 * before each test. Every test stages replies for product/view and review/getcommentlist before
 * the page is built, and stages later replies before the tap that triggers them. The tests check
 * the request fields through server.last, the toasts and the next started screen. The last test
 * rebuilds the product page and the confirm screen while their dialogs are open.
 */
package android.pot.com.wukong;

import android.app.Dialog;
import android.content.Intent;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.order.OrderListActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.ui.shop.OrderConfirmActivitty;
import android.pot.com.wukong.ui.shop.ProductShopDetailActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's page, the cart dialog, the order confirmation and its payment. */
public class BuyProductTest extends BaseShopTest {
    /**
     * A success prefix whose data is left open: each use appends the data value and a closing
     * brace.
     */
    private static final String OK = "{\"code\":0,\"message\":\"\",\"data\":";
    /**
     * The product costs 10 with a logistics price of 5. Option 21 has quantity 5 and option 22 has
     * 0, and the tests expect 21 to be the one sent.
     */
    private static final String PRODUCT = OK + "{\"id\":7,\"merchant_id\":\"3\",\"merchant_name\":\"果园\",\"name\":\"苹果\",\"price\":\"10\","
            + "\"description\":\"脆\",\"sales_quantity\":9,\"carriage_type\":2,\"logistics_price\":\"5\",\"banner\":[],\"images\":[],"
            + "\"product_option_list\":[{\"name\":\"重量\",\"option_values\":[{\"id\":21,\"quantity\":5,\"option_value_name\":\"1斤\",\"price\":\"10\"},"
            + "{\"id\":22,\"quantity\":0,\"option_value_name\":\"2斤\",\"price\":\"18\"}]}]}}";

    /**
     * Runs before each test, so every page starts logged in with a payment password set.
     */
    @Before
    public void logIn() {
        UserInfo user = new UserInfo();
        user.setSsid("s1");
        user.setPay_password_status("1");
        LoginTool.setLoginIn(org.robolectric.RuntimeEnvironment.getApplication(), user);
    }

    private ProductShopDetailActivity product() throws Exception {
        return productPage().get();
    }

    /**
     * Both replies are staged before setup, because the page asks for the product and its comments
     * as it starts.
     */
    private ActivityController<ProductShopDetailActivity> productPage() throws Exception {
        reply("product/view", PRODUCT);
        reply("review/getcommentlist", OK + "{\"count\":1,\"list\":[{\"name\":\"小王\",\"text\":\"%E5%A5%BD\",\"rating\":4}]}}");
        ActivityController<ProductShopDetailActivity> p = Robolectric.buildActivity(ProductShopDetailActivity.class,
                new Intent().putExtra("id", "7")).setup();
        settle();
        return p;
    }

    /**
     * The pending work is settled first, so the dialog fragment exists and has its view before the
     * lookup by tag.
     */
    private View dialog(ProductShopDetailActivity p) {
        settle();
        return ((DialogFragment) p.getSupportFragmentManager().findFragmentByTag("shopcartDialog")).getView();
    }

    @Test
    public void buyNowConfirmsTheOrderAndPaysWithPoints() throws Exception {
        // The only address has is_default 1, which the confirm screen needs before it will create
        // an order.
        reply("member_address/lists", OK + "[{\"id\":4,\"is_default\":1,\"name\":\"张三\",\"mobile\":\"13800000000\",\"province_name\":\"广东\",\"city_name\":\"深圳\",\"district_name\":\"南山\",\"address_1\":\"一路1号\"}]}");
        reply("online_order/create", OK + "\"88\"}");
        ProductShopDetailActivity p = product();
        String s = screen(p);
        // The price 10 is expected with two decimals, as "¥ 10.00".
        assertTrue(s, s.contains("苹果") && s.contains("果园") && s.contains("¥ 10.00"));
        p.findViewById(R.id.tv_buy).performClick();
        View d = dialog(p);
        d.findViewById(R.id.iv_increase).performClick();
        d.findViewById(R.id.tv_buy).performClick();
        OrderConfirmActivitty confirm = next(p, OrderConfirmActivitty.class);
        s = screen(confirm);
        // Two units at 10 plus logistics of 5 make the expected total "合计：¥25.00".
        assertTrue(s, s.contains("张三") && s.contains("x 2") && s.contains("¥5.00") && s.contains("合计：¥25.00"));
        confirm.findViewById(R.id.tv_pay).performClick();
        settle();
        assertEquals("4", server.last("wkclient/online_order/create").fields.get("member_address_id"));
        // The order's product_json is expected to carry option 21, the option with stock.
        assertTrue(server.last("wkclient/online_order/create").fields.get("product_json").contains("\"option_id\":\"21\""));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LinearLayout) sheet.findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        settle();
        View pay = ((DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("paydialog")).getView();
        ((EditText) pay.findViewById(R.id.pay_psdview)).setText("123456");
        settle();
        assertEquals("123456", server.last("wkclient/online_order/redScorePay").fields.get("password"));
        // The total of 25 is sent as score 2500.0, one hundred times the amount.
        assertEquals("2500.0", server.last("wkclient/online_order/redScorePay").fields.get("score"));
        PayEndActivitty end = next(confirm, PayEndActivitty.class);
        assertTrue(screen(end).contains("2500.0 积分"));
    }

    @Test
    public void addToCartSendsTheChosenOptionAndCount() throws Exception {
        ProductShopDetailActivity p = product();
        p.findViewById(R.id.iv_shopcart).performClick();
        // Without touching increase, the cart request is expected to carry quantity 1 and option
        // 21.
        dialog(p).findViewById(R.id.tv_buy).performClick();
        settle();
        assertEquals("1", server.last("wkclient/cart/add").fields.get("quantity"));
        assertEquals("7", server.last("wkclient/cart/add").fields.get("product_id"));
        assertTrue(server.last("wkclient/cart/add").fields.get("option").contains("\"id\":21"));
    }

    @Test
    public void confirmNeedsAnAddressAndAFailedOrUnpaidPaymentLeavesTheOrderUnpaid() throws Exception {
        // This address is not the default one, so pressing pay below is expected to show a toast
        // and send no order.
        reply("member_address/lists", OK + "[{\"id\":4,\"is_default\":0,\"name\":\"张三\"}]}");
        reply("online_order/create", OK + "\"88-89\"}");
        ProductShopDetailActivity p = product();
        p.findViewById(R.id.tv_buy).performClick();
        dialog(p).findViewById(R.id.tv_buy).performClick();
        OrderConfirmActivitty confirm = next(p, OrderConfirmActivitty.class);
        confirm.findViewById(R.id.tv_pay).performClick();
        assertEquals("请添加收货地址", toast());
        assertEquals(null, server.last("wkclient/online_order/create"));

        reply("member_address/lists", OK + "[{\"id\":4,\"is_default\":1,\"name\":\"张三\"}]}");
        reply("online_order/redScorePay", "{\"code\":2,\"message\":\"积分不足\",\"data\":{}}");
        p.findViewById(R.id.tv_buy).performClick();
        dialog(p).findViewById(R.id.tv_buy).performClick();
        confirm = next(p, OrderConfirmActivitty.class);
        confirm.findViewById(R.id.tv_pay).performClick();
        settle();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(3).performClick();
        settle();
        assertEquals("2", server.last("wkclient/online_order/pingPay").fields.get("paytype"));
        assertFalse(confirm.isFinishing());
        confirm.findViewById(R.id.tv_pay).performClick();
        settle();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        settle();
        View pay = ((DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("paydialog")).getView();
        ((EditText) pay.findViewById(R.id.pay_psdview)).setText("123456");
        settle();
        // A failed score payment with code 2 is expected to show the server message and open the
        // order list at pagerIndex 1.
        assertEquals("积分不足", toast());
        Intent list = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("pagerIndex", 0));
    }

    @Test
    public void theOptionAndPasswordDialogsCloseWhenTheirScreenIsRebuilt() throws Exception {
        ActivityController<ProductShopDetailActivity> product = productPage();
        product.get().findViewById(R.id.tv_buy).performClick();
        settle();
        // Rebuilding the product page is expected to drop the open option dialog.
        product.recreate();
        settle();
        assertNull(product.get().getSupportFragmentManager().findFragmentByTag("shopcartDialog"));

        reply("member_address/lists", OK + "[{\"id\":4,\"is_default\":1,\"name\":\"张三\"}]}");
        reply("online_order/create", OK + "\"88\"}");
        product.get().findViewById(R.id.tv_buy).performClick();
        dialog(product.get()).findViewById(R.id.tv_buy).performClick();
        // The confirm screen is built from the started intent through a controller, so the test
        // can recreate it with the password dialog open.
        ActivityController<OrderConfirmActivitty> confirm = Robolectric.buildActivity(OrderConfirmActivitty.class,
                shadowOf(product.get()).getNextStartedActivity()).setup();
        settle();
        confirm.get().findViewById(R.id.tv_pay).performClick();
        settle();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        settle();
        confirm.recreate();
        settle();
        assertNull(confirm.get().getSupportFragmentManager().findFragmentByTag("paydialog"));
    }

}
