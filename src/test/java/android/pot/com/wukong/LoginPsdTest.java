/*
 * Robolectric tests for recovering the login password from the login screen and changing it from
 * the member info screen. Recovery runs in two screens: the first sends a code and verifies name,
 * phone and code, the second sets the new password and sends it with what the first collected. A
 * shared submit helper fills the listed fields in order, presses submit and returns the toast, so
 * the field checks are traced one message at a time and no check failure reaches the server.
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.pot.com.wukong.model.FindLoginPwdModel;
import android.pot.com.wukong.ui.login.FindLoginPsdActivity;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.login.SetLoginPsdActivity;
import android.pot.com.wukong.ui.mine.activity.MineInfoActivity;
import android.pot.com.wukong.ui.mine.activity.UpdateLoginPsdActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recovering the login password (FindLoginPsdActivity → SetLoginPsdActivity) and changing it. */
public class LoginPsdTest extends BaseShopTest {

    /**
     * View ids submit fills, in the order its text arguments are given, for each of the three
     * forms.
     */
    private static final int[] FIND = {R.id.et_name, R.id.et_phone, R.id.et_code};
    private static final int[] SET = {R.id.et_input, R.id.et_input_sure};
    private static final int[] UPDATE = {R.id.et_current_password, R.id.et_password, R.id.et_password_sure};

    @Test
    public void recoverTheLoginPasswordFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_findpsd).performClick();
        FindLoginPsdActivity find = next(login, FindLoginPsdActivity.class);
        // The code is requested for the typed phone before the form is submitted.
        type(find, R.id.et_phone, "13800000001");
        find.findViewById(R.id.tv_getcode).performClick();
        settle();
        assertEquals("13800000001", server.last("wkclient/member/send").fields.get("mobile"));
        // The retrieve reply's id 7 and username are carried to the next screen.
        reply("member/retrievePassword", "{\"code\":0,\"message\":\"\",\"data\":{\"id\":\"7\",\"mobile\":\"13800000001\",\"username\":\"wk01\"}}");
        reply("member/upPassword", "{\"code\":0,\"message\":\"密码已重置\",\"data\":{}}");
        submit(find, FIND, "wk01", "13800000001", "123456");
        assertEquals("wk01", server.last("wkclient/member/retrievePassword").fields.get("name"));

        SetLoginPsdActivity set = next(find, SetLoginPsdActivity.class);
        assertEquals("密码已重置", submit(set, SET, "abc123", "abc123"));
        // The reset merges both screens: id from the retrieve reply, code and mobile from the
        // first form, and the new password as both passwd and new_passwd.
        Map<String, String> sent = server.last("wkclient/member/upPassword").fields;
        assertEquals("7", sent.get("id"));
        assertEquals("abc123", sent.get("passwd"));
        assertEquals("abc123", sent.get("new_passwd"));
        assertEquals("123456", sent.get("code"));
        assertEquals("13800000001", sent.get("mobile"));
        assertEquals("wk01", sent.get("name"));
        // After a reset the flow returns to login.
        next(set, LoginActivity.class);
    }

    @Test
    public void recoveryChecksTheFields() {
        FindLoginPsdActivity find = Robolectric.buildActivity(FindLoginPsdActivity.class).setup().get();
        assertEquals("请输入用户名", submit(find, FIND, "", "", ""));
        assertEquals("请输入手机号", submit(find, FIND, "wk01", "", ""));
        // 2380000000 has ten digits and starts with 2, and fails the phone check.
        assertEquals("请输入正确手机号", submit(find, FIND, "wk01", "2380000000", ""));
        assertEquals("请输入验证码", submit(find, FIND, "wk01", "13800000001", ""));

        // An empty model is enough to open the set screen for the field checks.
        FindLoginPwdModel model = new FindLoginPwdModel();
        SetLoginPsdActivity set = Robolectric.buildActivity(SetLoginPsdActivity.class,
                new Intent().putExtra("Model", model)).setup().get();
        assertEquals("请输入密码", submit(set, SET, "", ""));
        // 123456 is digits only and fails the password rule; abc123 passes it.
        assertEquals("请输入6-16数字加字母 特殊字符密码", submit(set, SET, "123456", ""));
        assertEquals("请输入确认密码", submit(set, SET, "abc123", ""));
        assertEquals("两次密码不一致", submit(set, SET, "abc123", "abc124"));
        assertNull(server.last("wkclient/member/retrievePassword"));
        assertNull(server.last("wkclient/member/upPassword"));
    }

    @Test
    public void changeTheLoginPasswordFromMineInfo() throws Exception {
        // The logged-in ssid s7 must be sent with the change.
        login("s7", "1");
        MineInfoActivity info = open(MineInfoActivity.class, new Intent());
        info.findViewById(R.id.rl_login_pwd).performClick();
        UpdateLoginPsdActivity update = next(info, UpdateLoginPsdActivity.class);
        reply("password_manage/updateLoginPassword", "{\"code\":0,\"message\":\"修改成功\",\"data\":{}}");
        assertEquals("修改成功", submit(update, UPDATE, "abc123", "abc456", "abc456"));
        Map<String, String> sent = server.last("wkclient/password_manage/updateLoginPassword").fields;
        assertEquals("abc123", sent.get("password"));
        assertEquals("abc456", sent.get("new_password"));
        assertEquals("abc456", sent.get("ok_new_password"));
        assertEquals("s7", sent.get("ssid"));
        wait(100);
        assertTrue(update.isFinishing());
    }

    @Test
    public void changeChecksTheFields() {
        UpdateLoginPsdActivity update = Robolectric.buildActivity(UpdateLoginPsdActivity.class).setup().get();
        assertEquals("请输入原始密码", ((TextView) update.findViewById(R.id.et_current_password)).getHint().toString());
        assertEquals("请输入确认密码", ((TextView) update.findViewById(R.id.et_password_sure)).getHint().toString());
        String weak = "请输入6-16数字加字母 特殊字符密码";
        assertEquals("请输入原始密码", submit(update, UPDATE, "", "", ""));
        // Every password field gets the same rule: abc is under six characters, abcdefg has no
        // digit, 456 is under six.
        assertEquals(weak, submit(update, UPDATE, "abc", "", ""));
        assertEquals("请输入新密码", submit(update, UPDATE, "abc123", "", ""));
        assertEquals(weak, submit(update, UPDATE, "abc123", "abcdefg", ""));
        assertEquals("请输入确认密码", submit(update, UPDATE, "abc123", "abc456", ""));
        assertEquals(weak, submit(update, UPDATE, "abc123", "abc456", "456"));
        assertEquals("两次密码输入不一致", submit(update, UPDATE, "abc123", "abc456", "abc457"));
        assertNull(server.last("wkclient/password_manage/updateLoginPassword"));
    }
}
