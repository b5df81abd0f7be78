/*
 * Drives the delivery-address screens from end to end. Each test writes JSON replies for the
 * routes it expects, opens the list or the form activity, types and clicks through it, then checks
 * the request fields the server recorded, the toast text and the activity results. The list screen
 * and the add/edit form are linked by the SITE_RESULT_CODE result, which makes the list fetch
 * member_address/lists again. The shared SITE reply holds one address with id 7, and its area ids
 * flow unchanged into an edit.
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.pot.com.wukong.fragment.AddressPickerDialogView;
import android.pot.com.wukong.ui.mine.activity.site.SiteActivitty;
import android.pot.com.wukong.ui.mine.activity.site.SiteAddActivitty;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses, listed, added with the area picker, edited, set default and deleted. */
public class AddressTest extends BaseShopTest {
    /**
     * One saved, non-default address with id 7. Its area ids 44/4401/440106 are what an edit sends
     * back when the area is left alone.
     */
    private static final String SITE = "{\"code\":0,\"message\":\"\",\"data\":[{\"id\":7,\"is_default\":0,\"name\":\"李雷\","
            + "\"mobile\":\"13800138000\",\"province_id\":\"44\",\"city_id\":\"4401\",\"district_id\":\"440106\","
            + "\"province_name\":\"广东省\",\"city_name\":\"广州市\",\"district_name\":\"天河区\",\"address_1\":\"体育西路1号\"}]}";

    @Test
    public void addsAnAddressWithTheAreaPicker() throws Exception {
        reply("member_address/lists", SITE);
        // Each picker level comes from its own route. Picking a row requests the next level with
        // that row's id, so province row 0 (id 44) leads to cityLists, and city row 0 (id 4403)
        // leads to districtLists.
        reply("area/provinceLists", "{\"code\":0,\"data\":[{\"id\":\"44\",\"name\":\"广东省\"},{\"id\":\"11\",\"name\":\"北京市\"}]}");
        reply("area/cityLists", "{\"code\":0,\"data\":[{\"id\":\"4403\",\"name\":\"深圳市\"}]}");
        reply("area/districtLists", "{\"code\":0,\"data\":[{\"id\":\"440305\",\"name\":\"南山区\"}]}");
        reply("member_address/add", "{\"code\":0,\"message\":\"添加成功\",\"data\":{}}");
        SiteActivitty site = open(SiteActivitty.class, new Intent());
        // The list row joins the name, mobile, the three area names and the street line, so this
        // checks that the reply was parsed and bound.
        assertTrue(screen(site), screen(site).contains("李雷 | 13800138000 | 广东省 广州市 天河区 体育西路1号"));

        site.findViewById(R.id.tv_addsite).performClick();
        SiteAddActivitty add = next(site, SiteAddActivitty.class);
        // The name is typed with a space, but the request checked below carries it without one, so
        // the form drops spaces before sending.
        type(add, R.id.et_name, "韩 梅梅");
        type(add, R.id.et_phone, "13900139000");
        type(add, R.id.et_detail_site, "科技园2号");
        add.findViewById(R.id.rl_select_site).performClick();
        // The area row opens the picker as a dialog fragment tagged AddressPickerDialogView;
        // settling first lets it show and load its province list.
        settle();
        AddressPickerDialogView picker = (AddressPickerDialogView) add.getSupportFragmentManager().findFragmentByTag("AddressPickerDialogView");
        pick(picker, R.id.lv_province, 0);
        assertEquals("44", server.last("wkclient/area/cityLists").fields.get("province_id"));
        pick(picker, R.id.lv_city, 0);
        assertEquals("4403", server.last("wkclient/area/districtLists").fields.get("city_id"));
        pick(picker, R.id.lv_district, 0);
        assertEquals("广东省 深圳市 南山区", ((TextView) add.findViewById(R.id.tv_site_select)).getText().toString());

        add.findViewById(R.id.tv_sure).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/member_address/add").fields;
        assertEquals("韩梅梅", sent.get("name"));
        assertEquals("13900139000", sent.get("mobile"));
        assertEquals("科技园2号", sent.get("address_1"));
        // No default box was ticked, so is_default goes out as 0.
        assertEquals("0", sent.get("is_default"));
        // These ids come from the picker choices (44, then 4403, then 440305), not from the saved
        // address.
        assertEquals("44/4403/440305", sent.get("province_id") + "/" + sent.get("city_id") + "/" + sent.get("district_id"));
        assertEquals("添加成功", toast());
        assertEquals(SiteActivitty.SITE_RESULT_CODE, shadowOf(add).getResultCode());
        // isFinishing is checked only after the main looper's clock moves on 100 ms and pending
        // work settles.
        wait(100);
        assertTrue(add.isFinishing());
    }

    @Test
    public void rowsEditSetDefaultAndDelete() throws Exception {
        reply("member_address/lists", SITE);
        SiteActivitty site = open(SiteActivitty.class, new Intent());
        RecyclerView rows = site.findViewById(R.id.mRecyclerView);
        // The first row's edit icon opens the form filled from that row and titled 修改地址.
        rows.getChildAt(0).findViewById(R.id.iv_site_edite).performClick();
        SiteAddActivitty edit = next(site, SiteAddActivitty.class);
        assertTrue(screen(edit), screen(edit).contains("修改地址 | 李雷 | 13800138000 | 体育西路1号 | 广东省 广州市 天河区"));
        type(edit, R.id.et_detail_site, "体育西路3号");
        edit.findViewById(R.id.tv_sure).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/member_address/edit").fields;
        assertEquals("7", sent.get("id"));
        assertEquals("体育西路3号", sent.get("address_1"));
        // The area was not touched, so the saved ids 44/4401/440106 are sent back as they were.
        assertEquals("44/4401/440106", sent.get("province_id") + "/" + sent.get("city_id") + "/" + sent.get("district_id"));

        // Counting the requests first lets the check below find the first request made after the
        // result: handing the list SITE_RESULT_CODE must make it fetch the list again.
        int lists = server.requests().size();
        shadowOf(site).receiveResult(new Intent(site, SiteAddActivitty.class), SiteActivitty.SITE_RESULT_CODE, null);
        settle();
        assertEquals("wkclient/member_address/lists", server.requests().get(lists).route);

        // Setting the default and deleting each send the row's id 7; after the delete, the last
        // request is a new list fetch.
        rows.getChildAt(0).findViewById(R.id.cb_setDefault).performClick();
        settle();
        assertEquals("7", server.last("wkclient/member_address/default_address").fields.get("id"));
        rows.getChildAt(0).findViewById(R.id.iv_site_delete).performClick();
        settle();
        assertEquals("7", server.last("wkclient/member_address/delete").fields.get("id"));
        assertEquals("wkclient/member_address/lists", server.requests().get(server.requests().size() - 1).route);
    }

    @Test
    public void choosingForAnOrderReturnsTheTappedAddress() throws Exception {
        reply("member_address/lists", SITE);
        // Built directly rather than through open, with select_site set to true, so tapping a row
        // picks it instead of editing it. The picked address comes back as a SiteModel under
        // default_site_key, with SITE_RESULT_CODE.
        SiteActivitty site = Robolectric.buildActivity(SiteActivitty.class,
                new Intent().putExtra("select_site", true)).setup().get();
        settle();
        ((RecyclerView) site.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        assertEquals(SiteActivitty.SITE_RESULT_CODE, shadowOf(site).getResultCode());
        assertEquals("体育西路1号", ((android.pot.com.wukong.model.SiteModel) shadowOf(site).getResultIntent()
                .getSerializableExtra("default_site_key")).getAddress_1());
    }

    @Test
    public void formChecksEachFieldInTurn() {
        SiteAddActivitty add = Robolectric.buildActivity(SiteAddActivitty.class).setup().get();
        assertEquals("请输入联系人", ((TextView) add.findViewById(R.id.et_name)).getHint().toString());
        assertEquals("请选择所在区域", ((TextView) add.findViewById(R.id.tv_site_select)).getHint().toString());
        assertEquals("请输入详细地址", ((TextView) add.findViewById(R.id.et_detail_site)).getHint().toString());
        EditText name = add.findViewById(R.id.et_name);
        EditText phone = add.findViewById(R.id.et_phone);
        // Each case fills name and phone, taps submit and expects the toast of the first failing
        // check: empty name, a name with a digit, empty phone, a phone the form rejects, then the
        // unchosen area.
        String[][] cases = {{"", "", "请输入联系人"}, {"李1", "", "请输入正确的联系人"}, {"李雷", "", "请输入手机号"},
                {"李雷", "12345678901", "请输入正确手机号"}, {"李雷", "13800138000", "请选择所在区域"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            add.findViewById(R.id.tv_sure).performClick();
            assertEquals(c[2], toast());
        }
        ((TextView) add.findViewById(R.id.tv_site_select)).setText("广东省 深圳市 南山区");
        add.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入详细地址", toast());
        // Every submit failed a check, so nothing reached the server.
        assertEquals(0, server.requests().size());
    }

    /**
     * Settles before the click so the list's rows have loaded, clicks the row using its position
     * as its id too, and settles after so the request for the next level completes.
     */
    private static void pick(AddressPickerDialogView picker, int list, int position) {
        settle();
        ListView lv = picker.getDialog().findViewById(list);
        lv.performItemClick(null, position, position);
        settle();
    }
}
