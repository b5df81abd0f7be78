/*
 * Exercises the member's point accounts — cash, red, white, shopping, pre-order recharge, agent
 * and original-member points — by opening each screen against canned replies. The tests tap
 * through the confirm and pay-password steps and read back the fields sent and the text shown. A
 * pattern recurs: a balance reply fills the account screen, and an action button opens an
 * exchange, transfer or withdrawal page that checks the amount against that balance. The pages
 * whose result is checked set code 3000 after a successful submit. Balances and record amounts on
 * the cash and pre-order screens come in hundredths and are shown divided by 100 with two
 * decimals, while most point amounts are shown and sent with four decimals.
 */
package android.pot.com.wukong;

import android.app.Activity;
import android.content.Intent;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.TypeConfigModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.ui.mine.activity.agentcompany.AgentCompanyActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.AgentRecordActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.AgentRollOutActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentRedExchangeActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentRedPointActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentRedPointRecordActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentShopPointActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentShopRecordActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentWhitePointActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.score.AgentWhitePointRecordActivity;
import android.pot.com.wukong.ui.mine.activity.daili.DailiActivity;
import android.pot.com.wukong.ui.mine.activity.daili.DailiExchangeActivity;
import android.pot.com.wukong.ui.mine.activity.daili.DailiRecordActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.OriginalMemberActivitty;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalContributionPointActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalContributionPointRecordActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalRedExchangeActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalRedPointActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalRedPointRecordActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalWhitePointActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalWhitePointRecordActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeInActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeInRecordActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargePreRecordActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeRuleActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeStartActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RestoreRecordActivity;
import android.pot.com.wukong.ui.mine.activity.shopping.ShoppingPointActivity;
import android.pot.com.wukong.ui.mine.activity.shopping.ShoppingRechargeActivity;
import android.pot.com.wukong.ui.mine.activity.shopping.ShoppingRechargeRuleActivity;
import android.pot.com.wukong.ui.mine.activity.shopping.ShoppingTransferActivity;
import android.pot.com.wukong.ui.mine.activity.whitepoint.WhitePointActivity;
import android.pot.com.wukong.ui.mine.activity.whitepoint.WhitePointExchangeActivity;
import android.pot.com.wukong.ui.mine.activity.whitepoint.WhitePointRecordActivity;
import android.pot.com.wukong.ui.mine.activity.cash.CashPointActivity;
import android.pot.com.wukong.ui.mine.activity.cash.CashRechargeActivity;
import android.pot.com.wukong.ui.mine.activity.cash.CashRecordActivity;
import android.pot.com.wukong.ui.mine.activity.cash.CashWithDrawActivity;
import android.pot.com.wukong.ui.mine.activity.redpoint.RedExchangeActivity;
import android.pot.com.wukong.ui.mine.activity.redpoint.RedPointActivity;
import android.pot.com.wukong.ui.mine.activity.redpoint.RedPointRecordActivity;
import android.pot.com.wukong.ui.mine.activity.redpoint.RedPointReturnActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.SaveObjectUtils;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The point accounts, their exchanges, transfers, recharges and records. */
public class PointAccountsTest extends BaseShopTest {

    /**
     * One bound card, id "7", which the withdrawal sends as bankId once the first row of the card
     * dialog is chosen.
     */
    private static final String CARD = ok("[{\"id\":\"7\",\"name\":\"工行\",\"number\":\"6222020200112233445\",\"username\":\"张三\"}]");

    @Before
    public void logIn() {
        // Every test starts logged in with pay password status "1", so pay steps end in the
        // password prompt; the exchange check test sets "0" to reach the set-password page
        // instead.
        login("s1", "1");
        MemberInfo.instance().setAuthentication_status("1");
        // Stores a type config under "config_key" whose red score detail maps kind "3" to the
        // label that the red records screen shows for a kind-3 row.
        new SaveObjectUtils(RuntimeEnvironment.getApplication(), "config_key").setObject("config_key", GsonUtil.getObject(
                "{\"wkt_member_red_score_detail\":{\"3\":\"消费赠送\"}}", TypeConfigModel.class));
    }

    /**
     * Wraps data in a success envelope with code 0; the refused-balance test writes its code-1
     * envelope by hand instead.
     */
    private static String ok(String data) {
        return "{\"code\":0,\"message\":\"操作成功\",\"data\":" + data + "}";
    }

    /**
     * Settling after each tap lets the requests and screens started by the click complete before
     * the next assertion.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** MainActivity on its mine tab. */
    private static MainActivity mineTab() {
        // Taps the mine tab so its score rows and the agent company row can be clicked.
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.rb_home_tab_mine);
        return main;
    }

    /** Taps an item of the popup window shown last. */
    private static void popup(int id) {
        // Uses the popup window shown last, so it has to follow the tap that opens it.
        popup().findViewById(id).performClick();
        settle();
    }

    /**
     * Routes are given without the "wkclient/" prefix under which the server records them.
     */
    private Map<String, String> sent(String route) {
        return server.last("wkclient/" + route).fields;
    }

    @Test
    public void cashAccountWithdrawsToABoundCard() throws Exception {
        // white_score "50000" is in hundredths and is shown as "¥ 500.00".
        reply("statistic/score", ok("{\"white_score\":\"50000\"}"));
        reply("bank/bankList", CARD);
        CashPointActivity cash = open(CashPointActivity.class, new Intent());
        assertTrue(screen(cash), screen(cash).contains("¥ 500.00"));
        tap(cash, R.id.tv_handout);
        CashWithDrawActivity draw = next(cash, CashWithDrawActivity.class);
        tap(draw, R.id.rl_withdraw_card);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        type(draw, R.id.et_money, "150");
        tap(draw, R.id.tv_withdraw);
        // The withdrawal goes through a confirm dialog and then the pay password before its
        // request is sent.
        confirm();
        password(draw);
        assertEquals("7", sent("withdraw_cash/withdraw").get("bankId"));
        // 150 typed becomes 150 × 100 = 15000, sent as "15000.0".
        assertEquals("15000.0", sent("withdraw_cash/withdraw").get("money"));
        // 3000 is the result code this page sets after a successful withdrawal; the other pages
        // below whose result is checked set the same code.
        assertEquals(3000, shadowOf(draw).getResultCode());
    }

    @Test
    public void withdrawalChecksCardAmountAndBalance() throws Exception {
        reply("bank/bankList", CARD);
        CashPointActivity cash = open(CashPointActivity.class, new Intent());
        // No score reply is in place here, so the withdraw button shows the top-up message instead
        // of opening the page.
        tap(cash, R.id.tv_handout);
        assertEquals("金额不足，请先充值", toast());
        // Opened directly with a cash balance of "50000" and an empty card list, so the account
        // check fails first.
        CashWithDrawActivity draw = open(CashWithDrawActivity.class, new Intent().putExtra("Cash", "50000")
                .putExtra("bankList", new java.util.ArrayList<>()));
        tap(draw, R.id.tv_withdraw);
        assertEquals("请选择交易账户", toast());
        ((TextView) draw.findViewById(R.id.tv_cardnum)).setText("张三");
        tap(draw, R.id.tv_withdraw);
        assertEquals("请输入提现金额", toast());
        type(draw, R.id.et_money, "99");
        tap(draw, R.id.tv_withdraw);
        // 99 is below the 100.00 minimum for one withdrawal.
        assertEquals("单笔提现金额最低¥100.00", toast());
        type(draw, R.id.et_money, "600");
        // 600 is above the 500.00 balance, so the button is disabled rather than showing a
        // message.
        assertFalse(draw.findViewById(R.id.tv_withdraw).isEnabled());
        type(draw, R.id.et_money, "128.01");
        tap(draw, R.id.tv_withdraw);
        confirm();
        password(draw);
        // 128.01 × 100 is sent as "12801.0".
        assertEquals("12801.0", sent("withdraw_cash/withdraw").get("money"));
    }

    @Test
    public void cashRechargeIsNotPaidAndRecordsList() throws Exception {
        CashPointActivity cash = open(CashPointActivity.class, new Intent());
        tap(cash, R.id.tv_right_1);
        CashRechargeActivity recharge = next(cash, CashRechargeActivity.class);
        // With no payment row chosen, the tap sends no charge request.
        tap(recharge, R.id.tv_sure);
        assertEquals(null, server.last("wkclient/charge/charge"));
        tap(recharge, R.id.rl_wechat);
        type(recharge, R.id.et_amount, "20");
        tap(recharge, R.id.tv_sure);
        assertEquals("20", sent("charge/charge").get("money"));
        // Choosing the WeChat row sends payType "3"; the amount goes out as typed, not multiplied
        // by 100.
        assertEquals("3", sent("charge/charge").get("payType"));
        assertFalse(recharge.isFinishing());
        // After the charge request, the page neither finishes nor sets a result.
        assertEquals(0, shadowOf(recharge).getResultCode());

        reply("cash_account_record/lists", ok("{\"count\":1,\"list\":[{\"kind\":6,\"amount\":\"2000\",\"status\":2,\"created\":\"2019-03-01 10:00:00\"}]}"));
        tap(cash, R.id.tv_right_2);
        CashRecordActivity record = next(cash, CashRecordActivity.class);
        // Kind 6 is shown as the online recharge label, status 2 as incoming with a plus sign, and
        // amount 2000 in hundredths as "+¥ 20.00".
        assertTrue(screen(record), screen(record).contains("线上充值 | 2019-03-01 10:00 | 转入 | +¥ 20.00"));
    }

    @Test
    public void redPointsExchangeToShoppingPoints() throws Exception {
        reply("statistic/score", ok("{\"red_score\":\"80\",\"unpaid_red_score\":\"5\"}"));
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_red_score).performClick();
        RedPointActivity red = next(main, RedPointActivity.class);
        // The balance and the unpaid red score are both shown with four decimals.
        assertTrue(screen(red), screen(red).contains("80.0000 | 5.0000"));
        tap(red, R.id.tv_withdraw);
        RedExchangeActivity exchange = next(red, RedExchangeActivity.class);
        type(exchange, R.id.et_input, "30");
        tap(exchange, R.id.tv_sure);
        confirm();
        password(exchange);
        // 30 typed is sent as "30.0000" together with the password entered through
        // password(exchange).
        assertEquals("30.0000", sent("redIntegral/shopping").get("shopping_score"));
        assertEquals("123456", sent("redIntegral/shopping").get("pay_password"));
        assertEquals(3000, shadowOf(exchange).getResultCode());
    }

    @Test
    public void exchangeChecksBalanceAmountAndPayPassword() throws Exception {
        RedPointActivity red = open(RedPointActivity.class, new Intent());
        tap(red, R.id.tv_withdraw);
        // With no score reply, the red balance counts as too low and the exchange page is not
        // opened.
        assertEquals("积分不足", toast());
        RedExchangeActivity exchange = open(RedExchangeActivity.class, new Intent().putExtra("score", "80.0000"));
        tap(exchange, R.id.tv_sure);
        assertEquals("请输入兑换金额", toast());
        type(exchange, R.id.et_input, "90");
        // 90 exceeds the 80.0000 passed in "score", so the button is disabled.
        assertFalse(exchange.findViewById(R.id.tv_sure).isEnabled());
        // With no pay password set, confirming leads to the set-password page instead of the
        // prompt.
        UserInfo.instance().setPay_password_status("0");
        type(exchange, R.id.et_input, "30");
        tap(exchange, R.id.tv_sure);
        confirm();
        next(exchange, SetPayPsdActivity.class);
    }

    /** The shared record screen, through the red point records: rows, type filter and date range. */
    @Test
    public void redRecordsListByTypeAndDate() throws Exception {
        reply("redIntegral/detail", ok("{\"count\":2,\"list\":[{\"kind\":3,\"status\":1,\"amount\":\"12\",\"created\":\"2019-03-01 10:00:00\"},"
                + "{\"kind\":9,\"status\":2,\"amount\":\"4\",\"member_name\":\"李四\"}]}"));
        RedPointActivity red = open(RedPointActivity.class, new Intent());
        // The detail icon opens the record screen, whose first load is checked below.
        tap(red, R.id.iv_detail);
        RedPointRecordActivity record = next(red, RedPointRecordActivity.class);
        // Kind 3 takes its label from the stored config. Status 1 is shown as outgoing with a
        // minus sign and status 2 as incoming with a plus sign, and a row with member_name shows
        // that name.
        assertTrue(screen(record), screen(record).contains("消费赠送 | 2019-03-01 10:00 | 转出 | -12.0000 | 李四 | 转入 | +4.0000"));
        // The first load already sends a starttime field.
        assertTrue(sent("redIntegral/detail").containsKey("starttime"));
        // The one-year tab reloads with type "3".
        tap(record, R.id.tv_1_year);
        assertEquals("3", sent("redIntegral/detail").get("type"));
        tap(record, R.id.iv_right_arrow);
        // The outgoing item of the filter popup reloads with status "1" and starts again at page
        // 1.
        popup(R.id.tv_refer_out);
        assertEquals("1", sent("redIntegral/detail").get("status"));
        assertEquals("1", sent("redIntegral/detail").get("page"));
    }

    @Test
    public void redReturnsList() throws Exception {
        reply("Redintegral/WaitingReturnRed", ok("{\"count\":1,\"list\":[{\"order_no\":\"NO1\",\"amount\":\"6\",\"amount_no\":\"2\",\"status\":2}]}"));
        RedPointActivity red = open(RedPointActivity.class, new Intent());
        tap(red, R.id.iv_detail_return);
        RedPointReturnActivity back = next(red, RedPointReturnActivity.class);
        // amount "6" is shown as "+6.0000" and amount_no "2" as "2.0000" beside the incoming
        // label.
        assertTrue(screen(back), screen(back).contains("NO1 | +6.0000 | 转入 | 2.0000"));
    }

    @Test
    public void whitePointsShowAndHandOut() throws Exception {
        reply("statistic/score", ok("{\"white_score\":\"12.5\"}"));
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_white_score).performClick();
        WhitePointActivity white = next(main, WhitePointActivity.class);
        // "12.5" is shown with four decimals.
        assertTrue(screen(white), screen(white).contains("12.5000"));
        reply("white_detail/detail", ok("{\"count\":1,\"list\":[{\"kind\":1,\"status\":1,\"amount\":\"2\",\"created\":\"2019-03-01 10:00:00\"}]}"));
        tap(white, R.id.iv_detail);
        WhitePointRecordActivity records = next(white, WhitePointRecordActivity.class);
        // A kind-1 row with status 1 is listed as outgoing, "-2.0000".
        assertTrue(screen(records), screen(records).contains("2019-03-01 10:00 | 转出 | -2.0000"));
        // The hand-out page takes its amount as an extra and needs no typed input; one tap, the
        // confirm and the password send the request.
        WhitePointExchangeActivity hand = open(WhitePointExchangeActivity.class, new Intent().putExtra("amount", "12.5000"));
        assertTrue(screen(hand), screen(hand).contains("13"));
        tap(hand, R.id.tv_sure);
        confirm();
        password(hand);
        // On this route the password goes out in the "password" field, not pay_password.
        assertEquals("123456", sent("score/userWithdraw").get("password"));
        assertEquals(3000, shadowOf(hand).getResultCode());
    }

    @Test
    public void shoppingPointsTransferToAMember() throws Exception {
        reply("statistic/score", ok("{\"shopping_score\":\"40\"}"));
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_shopping).performClick();
        ShoppingPointActivity shopping = next(main, ShoppingPointActivity.class);
        tap(shopping, R.id.tv_transfer);
        ShoppingTransferActivity transfer = next(shopping, ShoppingTransferActivity.class);
        // The other member is named by phone number, sent as "mobile".
        type(transfer, R.id.et_account, "13800000000");
        type(transfer, R.id.et_input, "15");
        tap(transfer, R.id.tv_sure);
        confirm();
        password(transfer);
        assertEquals("13800000000", sent("shopping_integral/transfer").get("mobile"));
        // 15 is sent with four decimals.
        assertEquals("15.0000", sent("shopping_integral/transfer").get("score"));
        assertEquals(3000, shadowOf(transfer).getResultCode());
    }

    @Test
    public void transferChecksAccountAndAmountAndPicksTheRouteByType() throws Exception {
        ShoppingTransferActivity transfer = open(ShoppingTransferActivity.class, new Intent()
                .putExtra("score", "40").putExtra("transferType", 1));
        assertTrue(screen(transfer), screen(transfer).contains("红积分转账"));
        tap(transfer, R.id.tv_sure);
        // The account is checked before the amount.
        assertEquals("请输入对方账号", toast());
        type(transfer, R.id.et_account, "13800000000");
        tap(transfer, R.id.tv_sure);
        assertEquals("请输入转账数量", toast());
        type(transfer, R.id.et_input, "50");
        // 50 is above the 40 passed as "score", so the button is disabled.
        assertFalse(transfer.findViewById(R.id.tv_sure).isEnabled());
        type(transfer, R.id.et_input, "5");
        tap(transfer, R.id.tv_sure);
        confirm();
        password(transfer);
        assertEquals("5.0000", sent("redIntegral/transfer").get("score"));
    }

    @Test
    public void shoppingRechargeFromTheCashAccount() throws Exception {
        reply("statistic/score", ok("{\"white_score\":\"800\"}"));
        ShoppingRechargeActivity recharge = open(ShoppingRechargeActivity.class, new Intent());
        tap(recharge, R.id.tv_sure);
        assertEquals("请输入充值积分", toast());
        // 3 points are paid from the cash account as 3 × 100 = "300.00"; this page has no confirm
        // step before the password.
        type(recharge, R.id.et_amount_cash, "3");
        tap(recharge, R.id.tv_sure);
        password(recharge);
        assertEquals("300.00", sent("cash_account_record/cashAccountToShoppingScore").get("score"));
        assertEquals(3000, shadowOf(recharge).getResultCode());
    }

    @Test
    public void shoppingRechargeRuleNeedsAPeriodAndARule() throws Exception {
        // Each rule key maps to a name, a list of descriptions and a number of months: rule "1"
        // runs 3 months and rule "2" runs 6.
        reply("charge/regular", ok("{\"1\":[\"规则一\",[\"每月返还\"],3],\"2\":[\"规则二\",[\"每季返还\"],6]}"));
        ShoppingRechargeRuleActivity rule = open(ShoppingRechargeRuleActivity.class, new Intent());
        tap(rule, R.id.tv_sure);
        assertEquals("请选择周期和规则", toast());
        tap(rule, R.id.rl_period);
        // Choosing the 6-month period shows "6个月", and the page started next gets rule "2", whose
        // months are 6.
        popup(R.id.rl_6);
        assertTrue(screen(rule), screen(rule).contains("6个月"));
        tap(rule, R.id.tv_sure);
        // The next page receives the rule key as "type" and the months as "stage".
        Intent start = shadowOf(rule).getNextStartedActivity();
        assertEquals(2, start.getIntExtra("type", 0));
        assertEquals(6, start.getIntExtra("stage", 0));
    }

    @Test
    public void preOrderRechargeByRuleFromTheAccount() throws Exception {
        reply("statistic/score", ok("{\"white_score\":\"100000\"}"));
        reply("charge/regular", ok("{\"1\":[\"规则一\",[\"每月返还\"],3]}"));
        RechargeActivity account = open(RechargeActivity.class, new Intent());
        // "100000" in hundredths is shown as "¥ 1000.00".
        assertTrue(screen(account), screen(account).contains("¥ 1000.00"));
        tap(account, R.id.tv_recharge);
        RechargeRuleActivity rule = next(account, RechargeRuleActivity.class);
        tap(rule, R.id.rl_period);
        // The 3-month period picks rule "1", sent below as type "1" and stage "3".
        popup(R.id.rl_3);
        tap(rule, R.id.tv_sure);
        RechargeStartActivity start = next(rule, RechargeStartActivity.class);
        type(start, R.id.et_amount, "200");
        tap(start, R.id.tv_sure);
        password(start);
        Map<String, String> fields = sent("cash_account_record/shopping");
        // 200 typed is sent as 200 × 100 = "20000.00".
        assertEquals("20000.00", fields.get("money"));
        assertEquals("1", fields.get("type"));
        assertEquals("3", fields.get("stage"));
    }

    @Test
    public void transferInAndItsRecords() throws Exception {
        reply("statistic/score", ok("{\"white_score\":\"0\"}"));
        RechargeActivity account = open(RechargeActivity.class, new Intent());
        tap(account, R.id.tv_recharge);
        // With a zero balance the recharge button shows the transfer-in message instead of opening
        // the rule page.
        assertEquals("金额不足，请先转入", toast());
        tap(account, R.id.tv_in);
        // The reply is changed before the transfer-in page opens, so that page reads a balance of
        // 70.
        reply("statistic/score", ok("{\"white_score\":\"70\"}"));
        RechargeInActivity in = next(account, RechargeInActivity.class);
        tap(in, R.id.rl_spend);
        type(in, R.id.et_amount_spend, "80");
        // 80 is above 70, so the button is disabled; 60 is then sent as typed, "60".
        assertFalse(in.findViewById(R.id.tv_sure).isEnabled());
        type(in, R.id.et_amount_spend, "60");
        tap(in, R.id.tv_sure);
        password(in);
        assertEquals("60", sent("member_pre_order_recharge_record/amountScoreToPreOrderAccount").get("score"));
        assertEquals(3000, shadowOf(in).getResultCode());

        reply("charge/preList", ok("{\"count\":1,\"list\":[{\"kind\":4,\"amount\":\"5000\",\"date_added\":\"2019-03-01 10:00:00\"}]}"));
        tap(account, R.id.tv_right);
        RechargeInRecordActivity records = next(account, RechargeInRecordActivity.class);
        // The transfer-in records ask for status "2".
        assertEquals("2", sent("charge/preList").get("status"));
        // Kind 4 and amount 5000 in hundredths give "+¥ 50.00".
        assertTrue(screen(records), screen(records).contains("预存款账户转入 | 2019-03-01 10:00 | 转入 | +¥ 50.00"));
    }

    @Test
    public void preRecordsOpenTheReturnsOfARecharge() throws Exception {
        reply("charge/preList", ok("{\"count\":1,\"list\":[{\"id\":\"r9\",\"name\":\"预购\",\"type\":1,\"type_month\":\"3\",\"amount\":\"5000\"}]}"));
        reply("shopping_integral/detail", ok("{\"count\":1,\"list\":[{\"rank\":1,\"shopping\":\"8\",\"created\":\"2019-04-01 10:00:00\"}]}"));
        RechargeActivity account = open(RechargeActivity.class, new Intent());
        tap(account, R.id.tv_record);
        RechargePreRecordActivity records = next(account, RechargePreRecordActivity.class);
        // type_month "3" is shown as "3个月" and amount 5000 as "¥ 50.00".
        assertTrue(screen(records), screen(records).contains("预购 | 规则一 | 3个月 | ¥ 50.00"));
        ListView list = records.findViewById(R.id.lv_common);
        // Clicking the row opens the returns of recharge r9.
        list.performItemClick(list.getChildAt(0), 0, 0);
        RestoreRecordActivity restore = next(records, RestoreRecordActivity.class);
        ((ViewPager) restore.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2);
        // Settling after moving to page 2 lets that page's detail load finish before its request
        // is read.
        settle();
        // The detail request names the recharge by its id.
        assertEquals("r9", sent("shopping_integral/detail").get("recharge_id"));
        // rank 1 of a three-month recharge is shown as "1/3", and shopping "8" as "8.0000".
        assertTrue(screen(restore), screen(restore).contains("1/3 | 8.0000"));
    }

    @Test
    public void agentPointsExchangeToTheCashAccount() throws Exception {
        reply("statistic/score", ok("{\"white_score\":\"25\"}"));
        reply("score/agentList", ok("{\"count\":1,\"list\":[{\"kind\":0,\"status\":2,\"amount\":\"7\",\"created\":\"2019-03-01 10:00:00\"}]}"));
        DailiActivity daili = open(DailiActivity.class, new Intent());
        tap(daili, R.id.tv_handout);
        DailiExchangeActivity exchange = next(daili, DailiExchangeActivity.class);
        type(exchange, R.id.et_input, "10");
        tap(exchange, R.id.tv_sure);
        confirm();
        password(exchange);
        // The agent score exchange sends the amount as typed, "10", with no decimals.
        assertEquals("10", sent("cash_account_record/agentScoreToCashAccount").get("score"));
        assertEquals(3000, shadowOf(exchange).getResultCode());
        // The same DailiActivity, still open, leads to the records through its right button.
        tap(daili, R.id.tv_right);
        DailiRecordActivity records = next(daili, DailiRecordActivity.class);
        // Kind 0 with status 2 is listed as an agent dividend, incoming, "+7.0000".
        assertTrue(screen(records), screen(records).contains("代理分红 | 2019-03-01 10:00 | 转入 | +7.0000"));
    }

    @Test
    public void agentCompanyOpensItsRedPointsAndExchanges() throws Exception {
        // The member view reports is_agent 1, and agent/view gives the agent id "a1" that the
        // integral request carries below.
        reply("member_basics/view", ok("{\"is_agent\":1}"));
        reply("agent/view", ok("{\"id\":\"a1\",\"agent_name\":\"一号代理\",\"red_score\":\"60\",\"white_score\":\"2\",\"shopping_score\":\"3\"}"));
        reply("Agent/integral", ok("{\"red_score\":\"60\"}"));
        MainActivity main = mineTab();
        tap(main, R.id.rl_daili_company);
        AgentCompanyActivity company = next(main, AgentCompanyActivity.class);
        assertTrue(screen(company), screen(company).contains("一号代理"));
        tap(company, R.id.ll_red_point);
        AgentRedPointActivity red = next(company, AgentRedPointActivity.class);
        // The red points page loads Agent/integral with the agent id sent as "id".
        assertEquals("a1", sent("Agent/integral").get("id"));
        assertTrue(screen(red), screen(red).contains("提现 | 转账"));
        // The withdraw button is found by its text "提现" among the window's views.
        tap(red.getWindow().getDecorView(), "提现");
        AgentRedExchangeActivity exchange = next(red, AgentRedExchangeActivity.class);
        type(exchange, R.id.et_input, "20");
        tap(exchange, R.id.tv_sure);
        confirm();
        password(exchange);
        // 20 is sent with four decimals, in the "integral" field.
        assertEquals("20.0000", sent("manager_redintegral/manager_transfer_shopping").get("integral"));
    }

    @Test
    public void agentRollOutAndRecords() throws Exception {
        AgentRollOutActivity out = open(AgentRollOutActivity.class, new Intent().putExtra("amount", "30"));
        tap(out, R.id.tv_sure);
        // Opened with amount "30"; an empty input is refused first.
        assertEquals("请输入兑换金额", toast());
        type(out, R.id.et_input, "12");
        tap(out, R.id.tv_sure);
        confirm();
        password(out);
        assertEquals("12.0000", sent("agent/agentScoreToCashAccount").get("score"));

        reply("score/agentBonusList", ok("{\"count\":1,\"list\":[{\"kind\":0,\"status\":2,\"merchant_name\":\"甲店\",\"agent_score\":\"9\"}]}"));
        // The agent_id extra is passed on as agent_id in the bonus list request.
        AgentRecordActivity records = open(AgentRecordActivity.class, new Intent().putExtra("agent_id", "a1"));
        assertEquals("a1", sent("score/agentBonusList").get("agent_id"));
        assertTrue(screen(records), screen(records).contains("甲店"));
        reply("Agent/integral", ok("{\"shopping_score\":\"0\"}"));
        AgentShopPointActivity shop = open(AgentShopPointActivity.class, new Intent().putExtra("agent_id", "a1"));
        tap(shop, R.id.tv_transfer);
        // A shopping score of "0" makes the transfer button show the too-few-points message.
        assertEquals("积分不足", toast());
    }

    @Test
    public void originalMemberPointsAndRedExchange() throws Exception {
        // The member id set here is sent as memberId by the original-member exchange.
        MemberInfo.instance().setId("m1");
        reply("Member/creationScoreInfo", ok("{\"white_score\":\"100\",\"red_score\":\"8\",\"contribution\":\"3\"}"));
        reply("Member/creationContributionDetail", ok("{\"count\":1,\"list\":[{\"type_str\":\"推荐\",\"score\":\"3\"}]}"));
        OriginalMemberActivitty original = open(OriginalMemberActivitty.class, new Intent());
        assertTrue(screen(original), screen(original).contains("8"));
        tap(original, R.id.ll_red_point);
        OriginalRedPointActivity red = next(original, OriginalRedPointActivity.class);
        tap(red, R.id.tv_withdraw);
        OriginalRedExchangeActivity exchange = next(red, OriginalRedExchangeActivity.class);
        type(exchange, R.id.et_input, "5");
        tap(exchange, R.id.tv_sure);
        // This exchange goes straight to the password, with no confirm step.
        password(exchange);
        assertEquals("5.0000", sent("Member/creationScoreintoMember").get("score"));
        assertEquals("m1", sent("Member/creationScoreintoMember").get("memberId"));
        tap(original, R.id.ll_contribution);
        OriginalContributionPointActivity contribution = next(original, OriginalContributionPointActivity.class);
        tap(contribution, R.id.iv_detail);
        OriginalContributionPointRecordActivity records = next(contribution, OriginalContributionPointRecordActivity.class);
        assertTrue(screen(records), screen(records).contains("推荐"));
        // The contribution score "3" is listed with a plus sign and four decimals.
        assertTrue(screen(records).contains("+3.0000"));
    }

    @Test
    public void rechargeNamesItsAmountAndPaymentRows() {
        // Opened with no replies, the recharge page still names its amount field and its payment
        // rows, in this order before the confirm button.
        CashRechargeActivity recharge = open(CashRechargeActivity.class, new Intent());
        assertEquals("请输入充值金额", ((TextView) recharge.findViewById(R.id.et_amount)).getHint().toString());
        assertTrue(screen(recharge), screen(recharge).contains("支付宝 | 微信 | 银行卡 | 确定"));
    }

    @Test
    public void pointDetailsOpenTheirRecords() {
        // Each points screen opens its own record screen from the detail icon.
        records(open(AgentRedPointActivity.class, new Intent().putExtra("agent_id", "a1")), AgentRedPointRecordActivity.class);
        records(open(AgentShopPointActivity.class, new Intent().putExtra("agent_id", "a1")), AgentShopRecordActivity.class);
        records(open(AgentWhitePointActivity.class, new Intent().putExtra("agent_id", "a1")), AgentWhitePointRecordActivity.class);
        records(open(OriginalRedPointActivity.class, new Intent()), OriginalRedPointRecordActivity.class);
        records(open(OriginalWhitePointActivity.class, new Intent().putExtra("white_point", "2")), OriginalWhitePointRecordActivity.class);
    }

    /**
     * Taps the detail icon on a points screen and checks that the given record screen opened next.
     */
    private static void records(Activity points, Class<? extends Activity> records) {
        tap(points, R.id.iv_detail);
        next(points, records);
    }

    @Test
    public void refusedBalancesShowZeroAndTheActionsSayTooFewPoints() throws Exception {
        // A code-1 reply on all three balance routes leaves every screen below without a balance.
        for (String route : new String[]{"statistic/score", "Agent/integral", "Member/creationScoreInfo"}) {
            reply(route, "{\"code\":1,\"message\":\"拒绝\",\"data\":{}}");
        }
        // Each action below, whatever balance it needs, ends in the same too-few-points toast.
        tooFew(open(ShoppingPointActivity.class, new Intent()), R.id.tv_transfer);
        tooFew(open(DailiActivity.class, new Intent()), R.id.tv_handout);
        tooFew(open(AgentRedPointActivity.class, new Intent().putExtra("agent_id", "a1")), R.id.tv_transfer);
        tooFew(open(AgentShopPointActivity.class, new Intent().putExtra("agent_id", "a1")), R.id.tv_transfer);
        tooFew(open(OriginalRedPointActivity.class, new Intent()), R.id.tv_withdraw);
    }

    /**
     * Taps the given action on any points screen and expects the too-few-points toast.
     */
    private static void tooFew(Activity points, int action) {
        tap(points, action);
        assertEquals("积分不足", toast());
    }
}
