/*
 * Robolectric tests for real-name identification and the member's spending limit. The
 * identification center shows the stored status and decides whether the form opens; the form
 * collects name, sex, region from a three-level address picker, address and validity dates, then
 * hands them to an upload screen that sends them with three id-card photos. Form tests check each
 * missing field and the long-term validity case. Limit tests check the limit shown per level and
 * enterprise flag, applying for a higher one, and the block while an enterprise review is pending.
 */
package android.pot.com.wukong;

import android.Manifest;
import android.content.Intent;
import android.pot.com.wukong.fragment.AddressPickerDialogView;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.ui.mine.activity.identification.FragmentIdcardBack;
import android.pot.com.wukong.ui.mine.activity.identification.FragmentIdcardFront;
import android.pot.com.wukong.ui.mine.activity.identification.FragmentIdcardHand;
import android.pot.com.wukong.ui.mine.activity.identification.IdCardUploadActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationCenterActivity;
import android.pot.com.wukong.ui.mine.activity.limiteAmount.LimiteAmountActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name identification with the id-card photos, and the member's limit. */
public class IdentificationTest extends BaseShopTest {
    /**
     * An 18-digit id number used for the prefill, the masked display and the submitted id_card.
     */
    private static final String ID = "440101199001011234";

    @Test
    public void identifiesWithNameRegionDatesAndPhotos() throws Exception {
        // An empty status counts as not identified, so the center shows the unverified text and
        // opens the form.
        MemberInfo.instance().setAuthentication_status("");
        MemberInfo.instance().setId_card(ID);
        UserInfo.instance().setMobile("13800138000");
        UserInfo.instance().setSsid("s1");
        // One entry per level, so row 0 in each picker list yields province 44, city 4401 and
        // district 440106.
        reply("area/provinceLists", "{\"code\":0,\"data\":[{\"id\":\"44\",\"name\":\"广东省\"}]}");
        reply("area/cityLists", "{\"code\":0,\"data\":[{\"id\":\"4401\",\"name\":\"广州市\"}]}");
        reply("area/districtLists", "{\"code\":0,\"data\":[{\"id\":\"440106\",\"name\":\"天河区\"}]}");
        reply("member_basics/memberAuthentication", "{\"code\":0,\"message\":\"提交成功\",\"data\":{}}");
        reply("member_basics/view", "{\"code\":0,\"data\":{\"id\":\"9\",\"level\":0,\"authentication_status\":\"\"}}");
        IdentificationCenterActivity center = Robolectric.buildActivity(IdentificationCenterActivity.class).setup().get();
        assertTrue(screen(center), screen(center).contains("您已绑定手机号：13800138000 | 身份证未认证"));
        center.findViewById(R.id.rl_id_card).performClick();
        IdentificationActivity form = next(center, IdentificationActivity.class);
        assertTrue(screen(form), screen(form).contains(ID));
        type(form, R.id.et_name, "张三");
        form.findViewById(R.id.rl_sex).performClick();
        // The second sex option is sent as sex 2.
        tap(dialog(), "女");
        form.findViewById(R.id.rl_city_choose).performClick();
        settle();
        // The address picker is a dialog fragment found by tag; its lists are tapped in order,
        // settling after each so the next level's reply is loaded before it is tapped.
        AddressPickerDialogView picker = (AddressPickerDialogView) form.getSupportFragmentManager().findFragmentByTag("AddressPickerDialogView");
        for (int list : new int[]{R.id.lv_province, R.id.lv_city, R.id.lv_district}) {
            ((ListView) picker.getDialog().findViewById(list)).performItemClick(null, 0, 0);
            settle();
        }
        type(form, R.id.et_site, "体育西路1号");
        // Months count from zero, so 2015, 2, 1 is 1 March 2015; both dates are sent joined as
        // validity_time 2015-03-01至2035-03-01 with validity_status 0.
        pickDate(form, R.id.tv_start_time, 2015, 2, 1);
        pickDate(form, R.id.tv_end_time, 2035, 2, 1);
        form.findViewById(R.id.tv_next).performClick();
        IdCardUploadActivity upload = next(form, IdCardUploadActivity.class);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = photo();
        pickPhoto(upload, FragmentIdcardFront.class, photo);
        upload.findViewById(R.id.tv_right_arrow).performClick();
        pickPhoto(upload, FragmentIdcardBack.class, photo);
        upload.findViewById(R.id.tv_right_arrow).performClick();
        // The third page takes the hand-held photo, sent as image.
        pickPhoto(upload, FragmentIdcardHand.class, photo);
        upload.findViewById(R.id.tv_next).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/member_basics/memberAuthentication").fields;
        assertEquals(ID + "|张三|2|44|4401|440106|体育西路1号|0|2015-03-01至2035-03-01|s1", sent.get("id_card") + "|" + sent.get("name") + "|"
                + sent.get("sex") + "|" + sent.get("province_id") + "|" + sent.get("city_id") + "|" + sent.get("district_id") + "|"
                + sent.get("address") + "|" + sent.get("validity_status") + "|" + sent.get("validity_time") + "|" + sent.get("ssid"));
        assertNotNull(sent.get("front_image"));
        assertNotNull(sent.get("reverse_image"));
        assertNotNull(sent.get("image"));
        // The member view is fetched again after submitting, and the stored status ends as 0, the
        // value the center shows as under review, though the view reply carries an empty one.
        assertNotNull(server.last("wkclient/member_basics/view"));
        assertEquals("0", MemberInfo.instance().getAuthentication_status());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void centerShowsEachIdentificationStatus() {
        MemberInfo.instance().setId_card(ID);
        MemberInfo.instance().setAuthentication_status("1");
        IdentificationCenterActivity passed = Robolectric.buildActivity(IdentificationCenterActivity.class).setup().get();
        // Status 1 masks the number to its first four and last six digits, and the card row opens
        // nothing.
        assertTrue(screen(passed), screen(passed).contains("身份证已认证 | 您已实名认证，身份证号：4401 ******** 011234"));
        passed.findViewById(R.id.rl_id_card).performClick();
        assertNull(shadowOf(passed).getNextStartedActivity());
        // Status 0 is shown as under review and 2 as failed; only a failed check in this test
        // reopens the form.
        MemberInfo.instance().setAuthentication_status("0");
        IdentificationCenterActivity pending = Robolectric.buildActivity(IdentificationCenterActivity.class).setup().get();
        assertTrue(screen(pending), screen(pending).contains("身份证认证审核中"));
        MemberInfo.instance().setAuthentication_status("2");
        IdentificationCenterActivity failed = Robolectric.buildActivity(IdentificationCenterActivity.class).setup().get();
        assertTrue(screen(failed), screen(failed).contains("身份证认证审核失败"));
        failed.findViewById(R.id.rl_id_card).performClick();
        next(failed, IdentificationActivity.class);
    }

    @Test
    public void formChecksEachFieldAndTheValidity() {
        MemberInfo.instance().setId_card("");
        IdentificationActivity form = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        form.findViewById(R.id.tv_next).performClick();
        // An empty stored id leaves tv_id_card empty, which is checked first.
        assertEquals("请输入身份证号码", toast());
        ((TextView) form.findViewById(R.id.tv_id_card)).setText(ID);
        Object[][] steps = {{"请输入您的真实姓名", R.id.et_name}, {"请选择您的性别", R.id.tv_sex},
                {"请选择您的户籍所在地", R.id.tv_hu_site}, {"请输入您的详细地址", R.id.et_site}};
        // Each step checks one missing field, then sets 男 in it; in tv_sex that value is later
        // sent as sex 1.
        for (Object[] step : steps) {
            form.findViewById(R.id.tv_next).performClick();
            assertEquals(step[0], toast());
            ((TextView) form.findViewById((Integer) step[1])).setText("男");
        }
        form.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择您的证件有效期", toast());
        // A 2099 start date is refused as later than the end date.
        pickDate(form, R.id.tv_start_time, 2099, 2, 1);
        assertEquals("开始时间大于结束时间", toast());

        ((CheckBox) form.findViewById(R.id.cb_proxy)).setChecked(true);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_select_long).getVisibility());
        form.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // The form hands its fields to the upload screen as a SerializableMap under params.
        Map<?, ?> params = ((android.pot.com.wukong.model.SerializableMap) next.getSerializableExtra("params")).getMap();
        assertEquals("1", params.get("validity_status"));
        assertEquals("1", params.get("sex"));
        assertTrue(!params.containsKey("validity_time"));
    }

    @Test
    public void showsTheLimitAndAppliesForAHigherOne() throws Exception {
        // A level 1, non-enterprise member: amount_max 200000 shows as ¥ 2000.00 and level_1_max
        // 5000 as the cap.
        MemberInfo.instance().setLevel(1);
        MemberInfo.instance().setIs_erprise(0);
        reply("member/getmemberamountmax", "{\"code\":0,\"data\":{\"status\":0,\"amount_max\":\"200000\",\"level_0_max\":\"3000\","
                + "\"level_1_max\":\"5000\",\"level_2_max\":\"20000\"}}");
        reply("member/applyamountmax", "{\"code\":0,\"message\":\"申请已提交\",\"data\":{}}");
        LimiteAmountActivity limit = open(LimiteAmountActivity.class, new Intent());
        assertTrue(screen(limit), screen(limit).contains("会员等级    商家会员 | ¥ 2000.00 | ¥ 5000 | ¥ 5000"));
        ((SeekBar) limit.findViewById(R.id.sb_limite)).setProgress(1000);
        assertEquals("¥ 3000", ((TextView) limit.findViewById(R.id.tv_final_limite)).getText().toString());
        limit.findViewById(R.id.tv_update).performClick();
        settle();
        assertEquals("3000", server.last("wkclient/member/applyamountmax").fields.get("amountMax"));
        assertEquals("申请已提交", toast());
        wait(100);
        assertTrue(limit.isFinishing());
    }

    @Test
    public void enterpriseLimitAndAPendingReview() throws Exception {
        MemberInfo.instance().setLevel(2);
        MemberInfo.instance().setIs_erprise(1);
        // Status 2 means an enterprise review is pending, so tv_update toasts and no apply request
        // is sent.
        reply("member/getmemberamountmax", "{\"code\":0,\"data\":{\"status\":2,\"amount_max\":\"0\",\"level_2_max\":\"20000\"}}");
        LimiteAmountActivity limit = open(LimiteAmountActivity.class, new Intent());
        assertTrue(screen(limit), screen(limit).contains("会员等级    企业会员 | ¥ 0.00 | ¥ 200000 | ¥ 200000"));
        limit.findViewById(R.id.tv_update).performClick();
        assertEquals("申请企业审核中", toast());
        assertNull(server.last("wkclient/member/applyamountmax"));
    }
}
