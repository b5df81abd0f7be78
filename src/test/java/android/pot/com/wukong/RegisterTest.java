/*
 * Tests registration: a VIEW share link opened on MainActivity leads through RegisterFristActivity
 * to RegisterActivity with the referee shown. The code and register requests carry the typed
 * fields and the link's member id as refer_id, and success opens login marked fromRegister. Other
 * tests check that the agreement checkbox enables the register button, that the protocol text
 * screen opens, that field checks stop requests with toasts, and that MainActivity's launch mode
 * lets it read links.
 */
package android.pot.com.wukong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.register.RegisterActivity;
import android.pot.com.wukong.ui.register.RegisterFristActivity;
import android.pot.com.wukong.ui.register.RegisterProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering, from RegisterFristActivity or a VIEW link carrying the referee. */
public class RegisterTest extends BaseShopTest {

    /**
     * Order matches the value positions in type(...): phone, code, password, confirm password.
     */
    private static final int[] FIELDS = {R.id.et_phone, R.id.et_code, R.id.et_psd, R.id.et_psd_sure};

    /**
     * Fills the first values.length fields in FIELDS order, so at most four values can be given.
     */
    private static void type(Activity a, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(a, FIELDS[i], values[i]);
        }
    }

    @Test
    public void viewLinkRegistersWithTheReferee() {
        // setClass sends the link straight to MainActivity, with the referee's id, name and mobile
        // in the query.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wukong://share?member_id=12&member_name=张三&mobile=13900000002"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // the home tab's location permission request comes first
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Intents without a component, such as the permission request, are skipped until the first
        // explicit one, which should be the registration screen.
        while (opened.getComponent() == null) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        RegisterFristActivity first = Robolectric.buildActivity(RegisterFristActivity.class, opened).setup().get();
        // Ticking the agreement is needed before register is enabled.
        first.findViewById(R.id.cb_proxy).performClick();
        first.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(first, RegisterActivity.class);
        assertTrue(screen(register), screen(register).contains("推荐人：张三 13900000002"));

        // Only the phone is needed for the code request.
        type(register, "13800000003");
        register.findViewById(R.id.tv_getcode).performClick();
        settle();
        assertEquals("13800000003", server.last("wkclient/member/send").fields.get("mobile"));
        // The password mixes letters and digits and the confirmation matches, so every local check
        // passes.
        type(register, "13800000003", "654321", "abc123", "abc123");
        register.findViewById(R.id.tv_register).performClick();
        settle();
        Map<String, String> sent = server.last("wkclient/member/register").fields;
        assertEquals("13800000003", sent.get("mobile"));
        assertEquals("654321", sent.get("code"));
        assertEquals("abc123", sent.get("passwd"));
        // refer_id comes from the link's member_id=12.
        assertEquals("12", sent.get("refer_id"));
        assertEquals("fromRegister", next(register, LoginActivity.class).getIntent().getStringExtra("fromRegister"));
    }

    @Test
    public void registerWaitsForTheAgreementAndShowsTheProtocol() throws Exception {
        RegisterFristActivity first = Robolectric.buildActivity(RegisterFristActivity.class).setup().get();
        assertFalse(first.findViewById(R.id.tv_register).isEnabled());
        first.findViewById(R.id.cb_proxy).performClick();
        assertTrue(first.findViewById(R.id.tv_register).isEnabled());

        // Set before the click so the protocol screen receives this text as its data.
        reply("member/registerProtocol", "{\"code\":0,\"message\":\"\",\"data\":\"用户须知：请遵守平台规则\"}");
        first.findViewById(R.id.tv_protocol_detail).performClick();
        RegisterProtocolActivity protocol = next(first, RegisterProtocolActivity.class);
        assertTrue(screen(protocol), screen(protocol).contains("用户须知：请遵守平台规则"));
    }

    @Test
    public void registerChecksTheFieldsBeforeSending() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row gives four field values and the expected toast; rows fail in check order (phone
        // length, 6-digit code, password needing digits as well as letters, matching passwords),
        // with the fields before each one valid.
        String[][] cases = {{"1380000", "", "", "", register.getString(R.string.input_corrent_phone)},
                {"13800000003", "12", "", "", "请输入6位数字的验证码"},
                {"13800000003", "654321", "abcdef", "", "请输入6-16数字加字母 特殊字符密码"},
                {"13800000003", "654321", "abc123", "abc124", "两次密码不一致"}};
        for (String[] c : cases) {
            type(register, c[0], c[1], c[2], c[3]);
            register.findViewById(R.id.tv_register).performClick();
            assertEquals(c[4], toast());
        }
        // The get-code button checks the phone too.
        type(register, "1380000");
        register.findViewById(R.id.tv_getcode).performClick();
        assertEquals(register.getString(R.string.input_corrent_phone), toast());
        settle();
        // After settling, neither route was recorded, so every failed check stopped before any
        // request.
        assertNull(server.last("wkclient/member/register"));
        assertNull(server.last("wkclient/member/send"));
    }

    @Test
    public void aLinkWhileTheAppRunsStartsAMainActivityThatReadsIt() {
        // MainActivity reads the link only in onCreate: a singleTask instance would get it in onNewIntent and lose it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wukong://share?member_id=12"));
        // Resolving the link without an explicit class reads the manifest's entry for the scheme.
        ActivityInfo main = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), main.name);
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, main.launchMode);
    }
}
