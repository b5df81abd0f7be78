/*
 * Exercises the shopping-cart tab against canned server replies: a single store with two items,
 * one selected. Each test starts from a logged-in MainActivity already switched to the cart tab.
 * It drives the cart through row taps, edit mode, deletion and checkout. It then checks the totals
 * on screen and the form fields of the last request sent to each route. Row indices follow the
 * expanded list: 0 is the store, 1 the first item and 2 the second.
 */
package android.pot.com.wukong;

import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.shoppingcart.ShopCartFragment;
import android.pot.com.wukong.ui.shoppingcart.ShopCartPayActivitty;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart tab, its selections, counts, deletions and checkout. */
public class CartTest extends BaseShopTest {
    /**
     * A success reply left open after "data": each use appends the data value plus the closing
     * brace.
     */
    private static final String OK = "{\"code\":0,\"message\":\"\",\"data\":";
    /**
     * The option list as a string embedded inside a JSON value; each backtick becomes \" so its
     * quotes stay escaped inside that string.
     */
    private static final String OPTION = "[{`name`:`重量`,`option_values`:[{`id`:21,`option_value_name`:`1斤`,`price`:`10`}]}]";
    /**
     * Item 31 has quantity 2, is selected, costs 10 with carriage_type 2 and logistics_price 5.
     * Item 32 has quantity 1, is unselected and costs 5, because its copy of OPTION has 10
     * replaced by 5. Backticks turn into escaped quotes, then single quotes into plain ones.
     */
    private static final String CART = (OK + "[{'merchant_id':'3','merchant_name':'果园','is_cart_selected':0,'product_lists':["
            + "{'id':31,'product_id':'7','cart_quantity':2,'is_selected':1,'option':'" + OPTION + "','product':{'name':'苹果','price':'10','carriage_type':2,'logistics_price':'5','status':1,"
            + "'product_option_list':[{'name':'重量','option_values':[{'id':21,'quantity':5,'option_value_name':'1斤','price':'10'}]}]}},"
            + "{'id':32,'product_id':'8','cart_quantity':1,'is_selected':0,'option':'" + OPTION.replace("10", "5") + "','product':{'name':'梨','price':'5','carriage_type':1,'status':1}}]}]}")
            .replace("`", "\\\"").replace("'", "\"");
    private ActivityController<MainActivity> main;
    private View cart;

    /**
     * Must run before each test so the cart fetched on the first tab switch is CART.
     */
    @Before
    public void openCart() throws Exception {
        UserInfo user = new UserInfo();
        user.setSsid("s1");
        user.setPay_password_status("1");
        LoginTool.setLoginIn(org.robolectric.RuntimeEnvironment.getApplication(), user);
        // The login time is stored as the current epoch milliseconds next to the logged-in user.
        ACache.get(org.robolectric.RuntimeEnvironment.getApplication()).put("login_time", "" + System.currentTimeMillis());
        // Registered before the activity is built, so the first cart load already receives CART.
        reply("cart/lists", CART);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.get().findViewById(R.id.rb_home_tab_cart).performClick();
        settle();
        // The fragment is read through its static instance after the tab switch has settled.
        cart = ShopCartFragment.instance().getView();
    }

    @After
    public void closeMain() {
        main.destroy();
    }

    /**
     * Measuring and laying out the list makes it create child views, without which getChildAt
     * would have no rows to return.
     */
    private View row(int index) {
        ExpandableListView list = cart.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(index);
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void cartShowsTheStoreAndTotalsThenChecksOutWithPingpp() throws Exception {
        String s = screen(main.get());
        assertTrue(s, s.contains("果园") && s.contains("苹果") && s.contains("重量: 1斤") && s.contains("x2"));
        assertEquals("合计：¥20.00", text(R.id.tv_shopcart_totalprice));
        assertEquals("去结算(2)", text(R.id.tv_shopcart_submit));
        // Opening the store's edit mode exposes the add button; one tap raises item 31 to 3,
        // giving 3 × 10 = 30.00.
        row(0).findViewById(R.id.tv_store_edit).performClick();
        row(1).findViewById(R.id.tv_add).performClick();
        assertEquals("合计：¥30.00", text(R.id.tv_shopcart_totalprice));

        // Checkout needs an address list and an order id from order creation.
        reply("member_address/lists", OK + "[{\"id\":4,\"is_default\":1,\"name\":\"张三\",\"mobile\":\"13800000000\"}]}");
        reply("online_order/create", OK + "\"95\"}");
        cart.findViewById(R.id.tv_shopcart_submit).performClick();
        ShopCartPayActivitty pay = next(main.get(), ShopCartPayActivitty.class);
        s = screen(pay);
        // The pay screen lists only the selected item; 35.00 is 30.00 plus the item's logistics
        // price of 5.
        assertTrue(s, s.contains("张三") && s.contains("苹果") && s.contains("x3") && !s.contains("梨") && s.contains("合计：¥35.00") && s.contains("小计：¥35.00"));
        pay.findViewById(R.id.tv_pay).performClick();
        settle();
        String json = server.last("wkclient/online_order/create").fields.get("product_json");
        assertTrue(json, json.contains("\"option_id\":\"21\"") && json.contains("\"quantity\":\"3\""));
        assertTrue(server.last("wkclient/cart/clear") != null);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(2).performClick();
        settle();
        // 3500.0 is the 35.00 total multiplied by 100.
        assertEquals("3500.0", server.last("wkclient/online_order/pingPay").fields.get("money"));
        assertEquals("3", server.last("wkclient/online_order/pingPay").fields.get("paytype"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void eachCartChangeGoesThroughItsRoute() throws Exception {
        // Item 32 starts unselected, so its tap is sent with is_selected 1.
        row(2).findViewById(R.id.cb_child).performClick();
        settle();
        assertEquals("32", server.last("wkclient/cart/product_selected").fields.get("id"));
        assertEquals("1", server.last("wkclient/cart/product_selected").fields.get("is_selected"));
        // The store starts with is_cart_selected 0, so selecting it sends 1 for merchant 3.
        row(0).findViewById(R.id.cb_group).performClick();
        settle();
        assertEquals("3", server.last("wkclient/cart/merchant_selected").fields.get("merchant_id"));
        assertEquals("1", server.last("wkclient/cart/merchant_selected").fields.get("is_selected"));
        cart.findViewById(R.id.all_checkBox).performClick();
        settle();
        assertEquals("1", server.last("wkclient/cart/all_selected").fields.get("is_selected"));

        // The quantity change is sent when edit mode is closed, so all recorded requests are
        // searched for an edit of item 31 to 3.
        row(0).findViewById(R.id.tv_store_edit).performClick();
        row(1).findViewById(R.id.tv_add).performClick();
        row(0).findViewById(R.id.tv_store_edit).performClick();
        settle();
        assertTrue(server.requests().stream().anyMatch(r -> r.route.equals("wkclient/cart/edit")
                && "31".equals(r.fields.get("id")) && "3".equals(r.fields.get("quantity"))));
        row(0).findViewById(R.id.tv_store_edit).performClick();
        row(2).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("32", server.last("wkclient/cart/delete").fields.get("id"));

        // The page-wide edit switch turns the submit button into a delete button; confirming its
        // dialog sends a cart clear and restores the edit label.
        cart.findViewById(R.id.tv_edit).performClick();
        assertEquals("删除", text(R.id.tv_shopcart_submit));
        cart.findViewById(R.id.tv_shopcart_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        settle();
        assertTrue(server.last("wkclient/cart/clear") != null);
        assertEquals("编辑", text(R.id.tv_edit));
    }

    @Test
    public void aChosenStoreStaysCheckedBesideOneThatIsNot() throws Exception {
        // The store is marked chosen, and the last two characters "]}" are cut off to reopen the
        // data array. A second, empty store is then appended and the array and reply closed again.
        // The replace keeps the length unchanged, so CART.length() still finds that cut.
        reply("cart/lists", CART.replace("\"is_cart_selected\":0", "\"is_cart_selected\":1").substring(0, CART.length() - 2)
                + ",{\"merchant_id\":\"4\",\"merchant_name\":\"菜园\",\"is_cart_selected\":0,\"product_lists\":[]}]}");
        // The tap reloads the cart from the new reply, which is what puts the second store at row
        // 3.
        row(2).findViewById(R.id.cb_child).performClick();
        settle();
        assertTrue(((CheckBox) row(0).findViewById(R.id.cb_group)).isChecked());
        assertFalse(((CheckBox) row(3).findViewById(R.id.cb_group)).isChecked());
    }

    @Test
    public void anItemWhoseOptionHasNoValuesIsStillOrdered() throws Exception {
        // Only item 31's option text matches the escaped OPTION, since item 32's carries price 5;
        // its option keeps a name but loses option_values.
        reply("cart/lists", CART.replace(OPTION.replace("`", "\\\""), "[{\\\"name\\\":\\\"重量\\\"}]"));
        reply("member_address/lists", OK + "[{\"id\":4,\"is_default\":1,\"name\":\"张三\"}]}");
        // Item 32 is selected as well, so both items reach checkout.
        row(2).findViewById(R.id.cb_child).performClick();
        settle();
        cart.findViewById(R.id.tv_shopcart_submit).performClick();
        ShopCartPayActivitty pay = next(main.get(), ShopCartPayActivitty.class);
        pay.findViewById(R.id.tv_pay).performClick();
        settle();
        // An option without values is ordered with option_id 0.
        assertTrue(server.last("wkclient/online_order/create").fields.get("product_json").contains("\"option_id\":\"0\""));
    }

    @Test
    public void anOptionChangeInTheCartIsConfirmedAndSent() throws Exception {
        // In edit mode the item's option button opens the option dialog, whose buy button confirms
        // the choice; leaving edit mode sends the edit.
        row(0).findViewById(R.id.tv_store_edit).performClick();
        row(1).findViewById(R.id.tv_option_edit).performClick();
        settle();
        tap(((DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("shopcartDialog")).getView(), "立即购买");
        row(0).findViewById(R.id.tv_store_edit).performClick();
        settle();
        assertTrue(server.last("wkclient/cart/edit").fields.get("option").contains("\"id\":21"));
    }
}
