/*
 * Robolectric tests for area goods. One path runs from an AreaCellAdapter row to the detail
 * screen, the buy dialog, the password payment and the end screen. Another checks the gates before
 * buying: login, then a payment password, then a failed payment. A third rebuilds the detail
 * screen with its dialog open. Server replies are staged with reply before the action that
 * triggers them, and the fields of each sent request are read back from server.last. The goods
 * helper builds one AreaShopModel, so every test uses the same item priced at 30 with 99 in stock.
 */
package android.pot.com.wukong;

import android.app.Activity;
import android.content.Intent;
import android.pot.com.wukong.model.AreaShopModel;
import android.pot.com.wukong.ui.area.AreaCellAdapter;
import android.pot.com.wukong.ui.area.AreaDetailActivity;
import android.pot.com.wukong.ui.area.AreaDetailPayActivity;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.util.GsonUtil;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area goods listed through AreaCellAdapter, their detail and the payment by password. */
public class AreaGoodsTest extends BaseShopTest {

    @Test
    public void goodsListedOpenTheirDetailAndArePaidWithThePassword() throws Exception {
        // Logged in with pay-password status "1", so buying goes straight to payment rather than
        // to password setup.
        login("s1", "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AreaCellAdapter(host, new View(host), Arrays.asList(goods())));
        host.setContentView(list);
        settle();
        // The row is expected to show name, price and shop, joined by " | " as screen renders
        // them.
        assertTrue(screen(host), screen(host).contains("Tea Set | ¥ 30 | Area Shop"));
        list.getChildAt(1).performClick();

        AreaDetailActivity detail = next(host, AreaDetailActivity.class);
        assertTrue(screen(detail), screen(detail).contains("Tea Set | Area Shop | 库存99件 | ¥ 30 | Fine clay"));
        detail.findViewById(R.id.tv_buy).performClick();
        settle();
        // The buy dialog is found by its tag, and its count starts at 1.
        View buy = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("buyDialogView")).getView();
        assertEquals("1", ((TextView) buy.findViewById(R.id.tv_num)).getText().toString());
        // One tap on increase raises the count to 2 before buying, which is the productNumber
        // checked below.
        buy.findViewById(R.id.iv_increase).performClick();
        buy.findViewById(R.id.tv_buy).performClick();

        AreaDetailPayActivity pay = next(detail, AreaDetailPayActivity.class);
        // The payment reply is staged before typing, because the sixth digit is what sends the
        // payment.
        reply("mall/productpay", "{\"code\":0,\"message\":\"\",\"data\":{}}");
        type(pay, R.id.pay_psdview, "123456");
        settle();
        Map<String, String> sent = server.last("wkclient/mall/productpay").fields;
        // Two items at 30 make 60, and the test expects the score as 6000, one hundred times that
        // total.
        assertEquals("6000", sent.get("score"));
        assertEquals("2", sent.get("productNumber"));
        assertEquals("123456", sent.get("password"));
        assertEquals("Tea Set", sent.get("productName"));
        assertEquals("4", sent.get("productId"));
        assertEquals("1", sent.get("merchantId"));
        assertEquals("1", sent.get("productPayType"));
        PayEndActivitty end = next(pay, PayEndActivitty.class);
        assertTrue(screen(end), screen(end).contains("您已购买 Tea Set 支付金额"));
        // Back from the end screen is expected to finish it together with the pay and detail
        // screens.
        end.onBackPressed();
        assertTrue(end.isFinishing() && pay.isFinishing() && detail.isFinishing());
    }

    @Test
    public void buyingNeedsALoginAndAPaymentPasswordAndAFailedPaymentClearsThePassword() throws Exception {
        // With no login, tapping buy opens LoginActivity.
        login(null, null);
        AreaDetailActivity detail = detail();
        detail.findViewById(R.id.tv_buy).performClick();
        next(detail, LoginActivity.class);

        // Logged in but with status "0", the same tap opens SetPayPsdActivity instead.
        login("s1", "0");
        detail.findViewById(R.id.tv_buy).performClick();
        next(detail, SetPayPsdActivity.class);

        login("s1", "1");
        // The pay screen is built directly with the goods, skipping the dialog, so productNumber
        // stays at its starting 1.
        AreaDetailPayActivity pay = Robolectric.buildActivity(AreaDetailPayActivity.class,
                detail.getIntent().putExtra("AreaShopModel", goods())).setup().get();
        // Code 5 is a failure: the test expects the password field to be emptied and no next
        // screen started.
        reply("mall/productpay", "{\"code\":5,\"message\":\"支付密码错误\",\"data\":{}}");
        type(pay, R.id.pay_psdview, "654321");
        settle();
        assertEquals("1", server.last("wkclient/mall/productpay").fields.get("productNumber"));
        assertEquals("", ((EditText) pay.findViewById(R.id.pay_psdview)).getText().toString());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void theBuyDialogClosesWhenTheScreenIsRebuilt() throws Exception {
        login("s1", "1");
        ActivityController<AreaDetailActivity> detail = Robolectric.buildActivity(AreaDetailActivity.class,
                new Intent().putExtra("shopDetail", goods())).setup();
        detail.get().findViewById(R.id.tv_buy).performClick();
        settle();
        // Recreating the activity is expected to drop the buy dialog, so its tag no longer finds a
        // fragment.
        detail.recreate();
        settle();
        assertNull(detail.get().getSupportFragmentManager().findFragmentByTag("buyDialogView"));
    }

    private AreaDetailActivity detail() {
        Intent intent = new Intent().putExtra("shopDetail", goods());
        return Robolectric.buildActivity(AreaDetailActivity.class, intent).setup().get();
    }

    private static AreaShopModel goods() {
        // Every image field gets a real drawable id, so the screens have a valid resource to show.
        int art = R.drawable.icon_all;
        return GsonUtil.getObject("{\"id\":4,\"image\":" + art + ",\"topImage\":" + art + ",\"detailImage\":[" + art
                + "],\"productName\":\"Tea Set\",\"shopName\":\"Area Shop\",\"money\":\"30\",\"store\":99,\"des\":\"Fine clay\"}", AreaShopModel.class);
    }
}
