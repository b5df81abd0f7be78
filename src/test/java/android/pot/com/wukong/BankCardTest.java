/*
 * Checks the bank card screens and two bind dialogs reached from other screens. It covers the card
 * list with add and delete, the add form's checks and its merchant route, the gate that sends
 * members without passed identification elsewhere, and the bound upgrade card list. Identification
 * state is set on the MemberInfo singleton before the screens read it. Each test writes replies
 * for its routes, drives the views, then checks recorded request fields, toasts, results or screen
 * text.
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.ProductOptionsListModel;
import android.pot.com.wukong.model.ShopRecommondModel;
import android.pot.com.wukong.ui.mine.activity.shopmanager.scoreManager.ShopManagerPointActivity;
import android.pot.com.wukong.ui.shoppingcart.ShopCartDialogView;
import android.pot.com.wukong.util.GsonUtil;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.pot.com.wukong.ui.mine.activity.bank.AddBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.bank.BindBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.cardmanager.CardManageActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards listed, added and deleted; the bound upgrade cards; the bind dialogs in their callers. */
public class BankCardTest extends BaseShopTest {
    /**
     * A card template whose %d fills in the id. Its 16-digit number is listed as the first and
     * last four digits, with tab-separated stars between.
     */
    private static final String CARD = "{\"id\":\"%d\",\"name\":\"工商银行\",\"number\":\"6222020012345678\",\"username\":\"张三\",\"opening_bank\":\"天河支行\"}";

    @Test
    public void addsACardThenDeletesOne() throws Exception {
        // Status 1 lets adding go ahead. The authentication name is what the form sends as
        // username, since the test never types one.
        MemberInfo.instance().setAuthentication_status("1");
        MemberInfo.instance().setAuthentication_name("张三");
        reply("bank/bankList", "{\"code\":0,\"data\":[" + String.format(CARD, 5) + "]}");
        reply("bank/bankLists", "{\"code\":0,\"data\":[{\"bank_id\":\"3\",\"bank_name\":\"建设银行\"},{\"bank_id\":\"4\",\"bank_name\":\"工商银行\"}]}");
        reply("bank/add", "{\"code\":0,\"message\":\"添加成功\",\"data\":{}}");
        BindBankCardActivity cards = open(BindBankCardActivity.class, new Intent());
        assertTrue(screen(cards), screen(cards).contains("张三 | 6222\t****\t****\t****\t5678\t | 天河支行"));

        cards.findViewById(R.id.rl_add_card).performClick();
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        EditText number = add.findViewById(R.id.et_bank_id);
        number.setText("6227003811930123456");
        // The field groups digits in fours as they are typed; the request below carries the 19
        // digits without spaces.
        assertEquals("6227 0038 1193 0123 456", number.getText().toString());
        add.findViewById(R.id.rl_select_bank).performClick();
        ListView banks = add.findViewById(R.id.lv_list);
        assertEquals(2, banks.getAdapter().getCount());
        // Row 0 is bank_id 3, and choosing it hides the bank list again.
        banks.performItemClick(null, 0, 0);
        assertEquals(View.GONE, add.findViewById(R.id.ll_list_layout).getVisibility());
        type(add, R.id.et_bank_name, "体育西支行");
        add.findViewById(R.id.tv_sure).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/bank/add").fields;
        assertEquals("3|建设银行|体育西支行|6227003811930123456|张三", sent.get("bank_id") + "|" + sent.get("name") + "|"
                + sent.get("opening_bank") + "|" + sent.get("number") + "|" + sent.get("username"));
        assertEquals("添加成功", toast());
        // 200 is the code the list screen answers by fetching again.
        assertEquals(200, shadowOf(add).getResultCode());

        // The refetch now returns three cards (ids 5, 6, 8); with three listed, the add row is
        // hidden.
        reply("bank/bankList", "{\"code\":0,\"data\":[" + String.format(CARD, 5) + "," + String.format(CARD, 6) + "," + String.format(CARD, 8) + "]}");
        shadowOf(cards).receiveResult(new Intent(cards, AddBankCardActivity.class), 200, null);
        settle();
        assertEquals(3, ((ListView) cards.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals(View.GONE, cards.findViewById(R.id.rl_add_card).getVisibility());

        ListView list = cards.findViewById(R.id.lv_list);
        // Long-pressing position 1 picks the card with id 6, and the delete goes out only after 确定
        // in the confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        tap(dialog(), "确定");
        assertEquals("6", server.last("wkclient/bank/delete").fields.get("id"));
    }

    @Test
    public void addingACardNeedsAPassedIdentification() throws Exception {
        BindBankCardActivity cards = open(BindBankCardActivity.class, new Intent());
        // Status 0 only shows a toast. Status 2 and the empty status both show a dialog whose 认证
        // button starts IdentificationActivity.
        MemberInfo.instance().setAuthentication_status("0");
        cards.findViewById(R.id.rl_add_card).performClick();
        assertEquals("身份认证审核中，不能【添加】", toast());
        for (String status : new String[]{"2", ""}) {
            MemberInfo.instance().setAuthentication_status(status);
            cards.findViewById(R.id.rl_add_card).performClick();
            tap(dialog(), "认证");
            assertEquals(IdentificationActivity.class.getName(),
                    shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        }
        // Status 0 started nothing, so once the two started intents are taken, none is left.
        assertNull(shadowOf(cards).getNextStartedActivity());
    }

    @Test
    public void cardFormChecksAndTheMerchantRoute() throws Exception {
        reply("bank/bankLists", "{\"code\":0,\"data\":[{\"bank_id\":\"3\",\"bank_name\":\"建设银行\"}]}");
        // With an empty authentication name the account-name field stays empty, so the first
        // submit stops there. The merchantId extra sends the card to Merchant/bankAdd instead of
        // bank/add.
        MemberInfo.instance().setAuthentication_name("");
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class,
                new Intent().putExtra("merchantId", "21")).setup().get();
        settle();
        assertEquals("请输入您的卡号", ((TextView) add.findViewById(R.id.et_bank_id)).getHint().toString());
        assertEquals("请选择您的银行名称", ((TextView) add.findViewById(R.id.tv_bank_name)).getHint().toString());
        assertEquals("请输入您的开户行", ((TextView) add.findViewById(R.id.et_bank_name)).getHint().toString());
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入您的开户名称", toast());
        ((TextView) add.findViewById(R.id.tv_bank_kaihu)).setText("张三");
        EditText number = add.findViewById(R.id.et_bank_id);
        // Each case sets the number and expects the next failing check: empty, then 15 digits
        // rejected, then 16 digits accepted so the missing bank comes next.
        String[][] cases = {{"", "请输入您的卡号"}, {"622202001234567", "请检查您的卡号"}, {"6222020012345678", "请选择您的银行名称"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            add.findViewById(R.id.tv_sure).performClick();
            assertEquals(c[1], toast());
        }
        ((ListView) add.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入您的开户行", toast());
        type(add, R.id.et_bank_name, "天河支行");
        add.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("21", server.last("wkclient/Merchant/bankAdd").fields.get("merchantId"));
        assertNull(server.last("wkclient/bank/add"));
    }

    @Test
    public void listsTheBoundUpgradeCards() throws Exception {
        // Two cards are listed. The used type 1 card shows as 商家会员 with ¥300.00, and the unused
        // type 2 card as 区域代理会员 with ¥1000.50. The empty name adds no text, and share_count 4 and
        // enterprise_count 1 end the screen.
        reply("member/bindingMemberCardsLists", "{\"code\":0,\"data\":{\"count\":2,\"share_count\":4,\"enterprise_count\":1,\"list\":["
                + "{\"is_used\":1,\"type\":1,\"name\":\"王五\",\"card_no\":\"C1001\",\"amount\":\"300\"},"
                + "{\"is_used\":0,\"type\":2,\"name\":\"\",\"card_no\":\"C1002\",\"amount\":\"1000.5\"}]}}");
        CardManageActivity cards = open(CardManageActivity.class, new Intent());
        // The first load asks for page 1.
        assertEquals("1", server.last("wkclient/member/bindingMemberCardsLists").fields.get("page"));
        assertTrue(screen(cards), screen(cards).contains("已使用 | 王五 | C1001 | 商家会员 | ¥300.00 | 未使用 | C1002 | 区域代理会员 | ¥1000.50 | 4 | 1"));
    }

    @Test
    public void bindYLHDialogBindsTheMerchantAccount() throws Exception {
        // An unbound account status lets tv_bind open the BindDialog fragment on the merchant
        // score page.
        reply("member_basics/merchantScore", "{\"code\":0,\"data\":{\"merchant_name\":\"好运来\",\"total_score\":\"10\",\"yun_account_status\":\"0\"}}");
        ShopManagerPointActivity shop = Robolectric.buildActivity(ShopManagerPointActivity.class,
                new Intent().putExtra("merchant_id", "21")).setup().get();
        settle();
        shop.findViewById(R.id.tv_bind).performClick();
        settle();
        View dialog = ((DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("BindDialog")).getView();
        ((EditText) dialog.findViewById(R.id.et_account)).setText("yun01");
        // An account alone is refused. With the phone added, the request marks the account bound
        // as status 1 for merchant 21.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请填写账户和手机号", toast());
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800138000");
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/merchant/bindingYunAccount").fields;
        assertEquals("21|1|yun01|13800138000", sent.get("merchant_id") + "|" + sent.get("yun_account_status") + "|"
                + sent.get("yun_account") + "|" + sent.get("yun_mobile"));
    }

    @Test
    public void bindCountDialogSetsTheCartQuantityUpToTheStock() {
        // The product and its single option both hold 5 in stock, which caps any count entered.
        ShopRecommondModel product = GsonUtil.getObject("{\"price\":\"20\",\"quantity\":5}", ShopRecommondModel.class);
        List<ProductOptionsListModel> options = GsonUtil.getObjectList(
                "[{\"name\":\"颜色\",\"option_values\":[{\"id\":1,\"name\":\"红\",\"quantity\":5,\"price\":\"20\"}]}]", ProductOptionsListModel.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopCartDialogView cart = new ShopCartDialogView(host, options, product);
        cart.show(host.getSupportFragmentManager(), "cart");
        settle();
        TextView num = cart.getView().findViewById(R.id.tv_num);
        // Each case opens the count dialog from tv_num. An empty entry shows a toast and is
        // cancelled, 3 is taken as is, and 9 is cut to the stock of 5.
        String[][] cases = {{"", ""}, {"3", "3"}, {"9", "5"}};
        for (String[] c : cases) {
            num.performClick();
            settle();
            // Each tap on tv_num shows the dialog, so it is looked up afresh by its BindDialog tag
            // every round.
            View dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("BindDialog")).getView();
            ((EditText) dialog.findViewById(R.id.et_count)).setText(c[0]);
            dialog.findViewById(R.id.tv_sure).performClick();
            if (c[0].isEmpty()) {
                assertEquals("请输入数量", toast());
                dialog.findViewById(R.id.tv_cancel).performClick();
            } else {
                assertEquals(c[1], num.getText().toString());
            }
            // Settling lets the dialog close before the next round opens it again.
            settle();
        }
    }
}
