/*
 * Tests paying a merchant in the shop, and the red packet offered after reviewing an in-shop
 * order. payWith opens the pay screen for merchant 11, picks a method if one is given, types the
 * amount and taps confirm. confirmWithPassword then confirms the dialog and enters the pay
 * password, which sends a points payment. Points methods go to redScorePay or scorePay with the
 * password; Alipay goes to pingPay; a missing login or pay password redirects first. The red
 * packet helpers review an order, open the packet from the review's success dialog and read the
 * award text.
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.MerChatQrModel;
import android.pot.com.wukong.model.OrderListModel;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.home.activity.MerchantPayActivity;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.mine.activity.offlineOrder.OfflineOrderEvaluateActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.util.GsonUtil;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a merchant in the shop with points (password) or Ping++, and the red packet after a review. */
public class MerchantPayTest extends BaseShopTest {

    /**
     * A null method leaves the payment method unchosen, for the test of that check.
     */
    private MerchantPayActivity payWith(String method, String amount) throws Exception {
        reply("merchant/details", "{\"code\":0,\"message\":\"\",\"data\":{\"merchantName\":\"悟空小馆\"}}");
        // The model is built from JSON through GsonUtil and passed as the MerChatQrModel extra;
        // only merchant_id is set.
        MerChatQrModel merchant = GsonUtil.getObject("{\"merchant_id\":\"11\"}", MerChatQrModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantPayActivity.class).putExtra("MerChatQrModel", merchant);
        MerchantPayActivity pay = open(MerchantPayActivity.class, intent);
        if (method != null) {
            pay.findViewById(R.id.rl_pay_method).performClick();
            tap(dialog(), method);
        }
        type(pay, R.id.et_rmb, amount);
        pay.findViewById(R.id.tv_sure).performClick();
        settle();
        return pay;
    }

    private static void confirmWithPassword(MerchantPayActivity pay, String password) {
        tap(dialog(), pay.getString(R.string.sure));
        // The password dialog sits under the payPassword tag after the confirm tap; setting the
        // full password text is what sends the payment the tests then read.
        PayPasswordDialogView dialog = (PayPasswordDialogView) pay.getSupportFragmentManager().findFragmentByTag("payPassword");
        ((EditText) dialog.getView().findViewById(R.id.pay_psdview)).setText(password);
        settle();
    }

    @Test
    public void redPointsPaymentSendsAmountAndPasswordAndEnds() throws Exception {
        login("s7", "1");
        MerchantPayActivity pay = payWith("红积分支付", "250");
        // 250 typed points show as ¥ 2.5, the amount divided by 100.
        assertTrue(screen(pay), screen(pay).contains("商户：悟空小馆") && screen(pay).contains("支付金额：¥ 2.5"));
        confirmWithPassword(pay, "123456");
        Map<String, String> sent = server.last("wkclient/order/redScorePay").fields;
        assertEquals("11", sent.get("merchantId"));
        // score is sent as typed (250), not as the yuan value.
        assertEquals("250", sent.get("score"));
        assertEquals("123456", sent.get("password"));
        PayEndActivitty end = next(pay, PayEndActivitty.class);
        assertTrue(screen(end), screen(end).contains("悟空小馆确认收取 | 250 积分"));
        end.findViewById(R.id.tv_sure).performClick();
        // Tapping sure on the end screen closes both it and the pay screen.
        assertTrue(end.isFinishing() && pay.isFinishing());
    }

    @Test
    public void pointsPaymentNeedsAMethodAnAmountALoginAndAPayPassword() throws Exception {
        login("s7", "1");
        payWith(null, "250");
        assertEquals("请选择支付方式", toast());
        // With a method but no amount, the check is for the points input.
        payWith("购物积分支付", "");
        assertEquals("请输入积分", toast());
        MerchantPayActivity pay = payWith("购物积分支付", "300");
        confirmWithPassword(pay, "654321");
        assertEquals("300", server.last("wkclient/order/scorePay").fields.get("score"));
        // Shopping points go to scorePay, and the red points route stays untouched.
        assertNull(server.last("wkclient/order/redScorePay"));

        // After login("s7", "0"), confirming opens SetPayPsdActivity instead of the password
        // dialog.
        login("s7", "0");
        next(payWith("购物积分支付", "300"), SetPayPsdActivity.class);
        // Once logged out, confirming opens LoginActivity.
        LoginTool.setLoginOut(RuntimeEnvironment.getApplication());
        next(payWith("购物积分支付", "300"), LoginActivity.class);
    }

    @Test
    public void pingPayIsNotPaidByTheStandIn() throws Exception {
        login("s7", "1");
        MerchantPayActivity pay = payWith("支付宝支付", "12.5");
        Map<String, String> sent = server.last("wkclient/order/pingPay").fields;
        assertEquals("11", sent.get("merchantId"));
        // 12.5 yuan is sent as money 1250.00, times 100 with two decimals, and Alipay sends
        // paytype 3.
        assertEquals("1250.00", sent.get("money"));
        assertEquals("3", sent.get("paytype"));
        // Placing the Ping++ order starts no activity by itself.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // A cancelled payment answer gives the cancel toast on the next tap.
        Pingpp.answerNextPaymentWith("cancel");
        pay.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("取消支付", toast());
    }

    /** Reviews an in-shop order; the review's success opens the red packet, which is returned. */
    private View redPacket(OfflineOrderEvaluateActivity review) {
        type(review, R.id.et_evaluate, "很好");
        // tv_right submits the review; on success the redPacketDialog fragment opens.
        review.findViewById(R.id.tv_right).performClick();
        settle();
        return review.getSupportFragmentManager().findFragmentByTag("redPacketDialog").getView();
    }

    private static OfflineOrderEvaluateActivity review() {
        // Order id 31 is what businesspackets must send as orderId.
        OrderListModel.OrderListData order = GsonUtil.getObject("{\"id\":\"31\",\"merchant_id\":11,\"member_id\":7}", OrderListModel.OrderListData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineOrderEvaluateActivity.class)
                .putExtra(OfflineOrderEvaluateActivity.ORDER_DATA, order);
        return Robolectric.buildActivity(OfflineOrderEvaluateActivity.class, intent).setup().get();
    }

    private static String opened(View packet) {
        // Opening the packet sends businesspackets, and the award text is read after settle.
        packet.findViewById(R.id.open_group_award).performClick();
        settle();
        return ((TextView) packet.findViewById(R.id.group_award_object)).getText().toString();
    }

    @Test
    public void theRedPacketShowsThePointsOfItsReply() throws Exception {
        login("s7", "1");
        OfflineOrderEvaluateActivity review = review();
        View packet = redPacket(review);
        // The reply is set after the dialog opens and before the packet is opened, which is when
        // it is requested.
        reply("order/businesspackets", "{\"code\":0,\"message\":\"\",\"data\":{\"shoppingScore\":\"5\",\"whiteScore\":\"8\"}}");
        // With shoppingScore 5, shopping points are shown even though whiteScore 8 is also given.
        assertEquals("抢到5购物积分", opened(packet));
        assertEquals("31", server.last("wkclient/order/businesspackets").fields.get("orderId"));
        // The review screen closes about 2 seconds after the award shows.
        wait(2000);
        assertTrue(review.isFinishing());
    }

    @Test
    public void aFailedRedPacketCanBeOpenedAgainAndWhitePointsShowWithoutShoppingPoints() throws Exception {
        login("s7", "1");
        View packet = redPacket(review());
        // A failed reply shows its message and leaves the open button enabled for another try.
        reply("order/businesspackets", "{\"code\":3,\"message\":\"红包已领完\",\"data\":{}}");
        opened(packet);
        assertEquals("红包已领完", toast());
        assertTrue(packet.findViewById(R.id.open_group_award).isEnabled());
        reply("order/businesspackets", "{\"code\":0,\"message\":\"\",\"data\":{\"shoppingScore\":\"\",\"whiteScore\":\"8\"}}");
        // An empty shoppingScore falls back to whiteScore 8, and once an award shows the button is
        // disabled.
        assertEquals("抢到8白积分", opened(packet));
        assertFalse(packet.findViewById(R.id.open_group_award).isEnabled());
    }
}
