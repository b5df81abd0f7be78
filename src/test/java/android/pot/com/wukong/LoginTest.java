/*
 * Drives the login and logout screens under Robolectric, giving JSON replies per route and then
 * checking the fields the app sent and the session it kept. Two helpers share the captcha step.
 * openCaptcha supplies a picture URL on the same server and a blank PNG, taps login and returns
 * the captcha fragment. slide moves the seek bar to the puzzle's hidden gap, offset by a given
 * number of pixels. Tests that need a clean start call LoginTool.setLoginOut first, and read the
 * session through LoginTool and UserInfo.instance().
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.pot.com.wukong.fragment.CaptchaView;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.mine.activity.MineInfoActivity;
import android.pot.com.wukong.widget.captcha.SwipeCaptchaView;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in (password or SMS code, through the captcha) and logging out. */
public class LoginTest extends BaseShopTest {

    /** Taps login and answers the captcha picture; returns the captcha dialog. */
    private CaptchaView openCaptcha(LoginActivity login) throws Exception {
        // The verifyPic reply's data is a URL on the same test server, so the picture fetch that
        // follows can land on the news_pic.png file written below.
        reply("news/verifyPic", "{\"code\":0,\"message\":\"\",\"data\":\"" + server.url() + "/index.php?s=wkclient/news/pic\"}");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 300 by 160 PNG is enough for the captcha view to get a drawable; its content
        // plays no part in the checks.
        Bitmap.createBitmap(300, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(new File(replies(), "news_pic.png").toPath(), png.toByteArray());
        login.findViewById(R.id.tv_login).performClick();
        // settle comes before the lookup so the verifyPic request and the fragment under the
        // captchaView tag are done first.
        settle();
        return (CaptchaView) login.getSupportFragmentManager().findFragmentByTag("captchaView");
    }

    /** Slides the puzzle piece to the gap moved by the given pixels, lets it go and returns the verdict. */
    private static String slide(CaptchaView captcha, int fromGap) throws Exception {
        SwipeCaptchaView puzzle = captcha.getView().findViewById(R.id.swipeCaptchaView);
        SeekBar bar = captcha.getView().findViewById(R.id.dragBar);
        // mCaptchaX is private, so reflection reads the gap's x position. Progress is set in the
        // same pixels, so fromGap 0 lands exactly on the gap and 40 lands 40 past it.
        Field gap = SwipeCaptchaView.class.getDeclaredField("mCaptchaX");
        gap.setAccessible(true);
        // The listener is called by hand around setProgress to mimic a finger (start tracking,
        // move, release), because the check runs on release.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(gap.getInt(puzzle) + fromGap);
        drag.onStopTrackingTouch(bar);
        // The verdict is read right after release, before the 800 ms wait lets delayed work such
        // as the login request run.
        String verdict = ((TextView) captcha.getView().findViewById(R.id.tv_check)).getText().toString();
        wait(800);
        return verdict;
    }

    @Test
    public void passwordLoginKeepsTheMemberAndTheMineTabShowsIt() throws Exception {
        // Starting logged out makes the Mine tab send the user to LoginActivity.
        LoginTool.setLoginOut(RuntimeEnvironment.getApplication());
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_home_tab_mine).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // Switches from the SMS-code form to the account and password form, whose fields are
        // et_zhanghao and et_psd.
        login.findViewById(R.id.tv_switch_login).performClick();
        type(login, R.id.et_zhanghao, "wk01");
        type(login, R.id.et_psd, "abc123");
        // The ssid s7 and id 7 in this reply are what LoginTool and UserInfo must hold after
        // login.
        reply("member/memberLogin", "{\"code\":0,\"message\":\"\",\"data\":{\"id\":\"7\",\"name\":\"wk01\","
                + "\"mobile\":\"13800000001\",\"ssid\":\"s7\",\"pay_password_status\":\"1\"}}");
        // The member name in this profile reply is what the Mine tab must show once login returns
        // to it.
        reply("member_basics/view", "{\"code\":0,\"message\":\"\",\"data\":{\"id\":\"7\",\"name\":\"悟空会员\","
                + "\"mobile\":\"13800000001\",\"level\":1,\"white_score\":\"12.5\",\"red_score\":\"3\",\"shopping_score\":\"0\",\"amount_max\":\"0\"}}");
        // A slide of 0 hits the gap, so the captcha passes and memberLogin is sent.
        slide(openCaptcha(login), 0);

        // The password form sends the account under name and the password under passwd.
        Map<String, String> sent = server.last("wkclient/member/memberLogin").fields;
        assertEquals("wk01", sent.get("name"));
        assertEquals("abc123", sent.get("passwd"));
        assertEquals("s7", LoginTool.getSsid());
        assertEquals("7", UserInfo.instance().getId());
        // The login screen closes after a short delay, so the finishing check waits 100 ms first.
        wait(100);
        assertTrue(login.isFinishing());
        settle();
        assertTrue(screen(main), screen(main).contains("悟空会员"));
        // The profile request carries the new ssid, so the session was stored before the Mine tab
        // reloaded.
        assertEquals("s7", server.last("wkclient/member_basics/view").fields.get("ssid"));
    }

    @Test
    public void theCaptchaComesBackWithAFreshPictureWhenTheScreenIsRebuilt() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().findViewById(R.id.tv_switch_login).performClick();
        type(controller.get(), R.id.et_zhanghao, "wk01");
        type(controller.get(), R.id.et_psd, "abc123");
        // This is the first of the two verifyPic requests counted at the end.
        openCaptcha(controller.get());
        Bundle state = new Bundle();
        // State is saved before teardown, in the order Android uses when a screen is destroyed to
        // be rebuilt.
        controller.saveInstanceState(state).pause().stop().destroy();
        // Through a parcel, as after the process was killed, so no fragment instance survives.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        state = Bundle.CREATOR.createFromParcel(parcel);
        // Lets parcelables of app classes inside the saved state be read with the app's class
        // loader.
        state.setClassLoader(LoginActivity.class.getClassLoader());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup(state).get();
        settle();
        CaptchaView captcha = (CaptchaView) again.getSupportFragmentManager().findFragmentByTag("captchaView");
        // A non-null drawable means the rebuilt captcha loaded its picture again.
        assertTrue(((SwipeCaptchaView) captcha.getView().findViewById(R.id.swipeCaptchaView)).getDrawable() != null);
        // Two verifyPic calls, one before the rebuild and one from the restored captcha: the
        // picture is fetched afresh rather than kept.
        assertEquals(2, server.requests().stream().filter(r -> r.route.endsWith("news/verifyPic")).count());
    }

    @Test
    public void loginChecksTheFieldsBeforeAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "");
        // Each row holds phone, code and expected toast, checked in order: empty phone, a phone
        // too short, a valid phone with no code, then a 2-digit code against the 6-digit rule.
        String[][] phoneMode = {{"", "", login.getString(R.string.input_phone)},
                {"12345", "", login.getString(R.string.input_corrent_phone)},
                {"13800000001", "", login.getString(R.string.input_code)},
                {"13800000001", "12", "请输入6位数字的验证码"}};
        for (String[] c : phoneMode) {
            type(login, R.id.et_phone, c[0]);
            type(login, R.id.et_code, c[1]);
            login.findViewById(R.id.tv_login).performClick();
            assertEquals(c[2], toast());
        }
        login.findViewById(R.id.tv_switch_login).performClick();
        // On the password form an empty account is reported before the password; with an account
        // but no password, the password toast follows.
        type(login, R.id.et_zhanghao, "");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.input_zhanghao), toast());
        type(login, R.id.et_zhanghao, "wk01");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.input_password), toast());
        settle();
        // No verifyPic request was made, so every failed field check stops login before the
        // captcha opens.
        assertNull(server.last("wkclient/news/verifyPic"));
    }

    @Test
    public void smsCodeLoginSendsPhoneAndCodeAndAFailureLogsNobodyIn() throws Exception {
        LoginTool.setLoginOut(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000001");
        // Requesting a code sends the phone as mobile and disables the button.
        login.findViewById(R.id.tv_getcode).performClick();
        settle();
        assertEquals("13800000001", server.last("wkclient/member/send").fields.get("mobile"));
        assertFalse(login.findViewById(R.id.tv_getcode).isEnabled());

        type(login, R.id.et_code, "123456");
        // A code 2 reply is a failed login, and its message becomes the toast.
        reply("member/memberLogin", "{\"code\":2,\"message\":\"验证码错误\",\"data\":{}}");
        CaptchaView captcha = openCaptcha(login);
        // Sliding 40 pixels off the gap fails, and a failed slide must not send memberLogin.
        assertEquals("验证失败", slide(captcha, 40));
        assertNull(server.last("wkclient/member/memberLogin"));
        // The same dialog then accepts a slide onto the gap, which sends the login.
        assertEquals("验证成功", slide(captcha, 0));
        Map<String, String> sent = server.last("wkclient/member/memberLogin").fields;
        // The SMS form also sends the phone under name, with the SMS code under code.
        assertEquals("13800000001", sent.get("name"));
        assertEquals("123456", sent.get("code"));
        assertEquals("验证码错误", toast());
        // After the failed login the ssid stays empty and the login screen stays open.
        assertEquals("", LoginTool.getSsid());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutFromMineInfoClearsTheSession() {
        login("s9", "1");
        MineInfoActivity info = open(MineInfoActivity.class, new Intent());
        // Logging out asks for confirmation; the first child of the dialog's lLayout_content is
        // the option tapped next.
        info.findViewById(R.id.tv_login_out).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        settle();
        // The logout request carries the old ssid s9, and the local ssid is cleared to empty
        // afterwards.
        assertEquals("s9", server.last("wkclient/member/memberLogout").fields.get("ssid"));
        assertEquals("", LoginTool.getSsid());
        // The info screen finishes after a short delay, hence the wait.
        wait(100);
        assertTrue(info.isFinishing());
    }
}
