/*
 * Checks the three pay-password screens reached from MineInfoActivity, and the agent's recovery
 * screen. Each screen is filled through submit, which types the given values into the listed
 * fields in order and yields the message shown. The fields of the request sent for it are then
 * read back, and screens that succeed are checked to finish once 100 ms have passed. The last test
 * runs every screen's checks in order, starting from empty input, and asserts that none of them
 * sends a request.
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.ui.mine.activity.MineInfoActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.AgentFogetPayPsdActivity;
import android.pot.com.wukong.ui.mine.activity.pay.FogetPayPsdActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.mine.activity.pay.UpdatePayPsdActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Setting, changing and recovering the payment password (also an agent's). */
public class PayPsdTest extends BaseShopTest {

    /**
     * Field ids in the order submit fills them, one array per screen; the values passed to submit
     * follow the same order.
     */
    private static final int[] SET = {R.id.et_password, R.id.et_password_sure};
    private static final int[] UPDATE = {R.id.et_current_password, R.id.et_password, R.id.et_password_sure};
    private static final int[] FORGET = {R.id.et_name, R.id.et_phone, R.id.et_code, R.id.et_password, R.id.et_password_sure};
    private static final int[] AGENT = {R.id.et_code, R.id.et_password, R.id.et_password_sure};

    /** Opens MineInfoActivity for a member whose pay password status is given. */
    private MineInfoActivity mineInfo(String payPasswordStatus) {
        // The tests pass "0" before setting a password and "1" before changing or recovering one.
        login("s7", payPasswordStatus);
        return open(MineInfoActivity.class, new Intent());
    }

    @Test
    public void setThePayPasswordFromMineInfo() throws Exception {
        MineInfoActivity info = mineInfo("0");
        info.findViewById(R.id.rl_set_pay_pwd).performClick();
        SetPayPsdActivity set = next(info, SetPayPsdActivity.class);
        reply("password_manage/setPayPassword", "{\"code\":0,\"message\":\"设置成功\",\"data\":{}}");
        // Both fields hold the same six digits, so every check passes and the reply's message is
        // what submit returns.
        assertEquals("设置成功", submit(set, SET, "135790", "135790"));
        Map<String, String> sent = server.last("wkclient/password_manage/setPayPassword").fields;
        assertEquals("135790", sent.get("pay_password"));
        assertEquals("135790", sent.get("new_pay_password"));
        assertEquals("s7", sent.get("ssid"));
        // A successful set marks the shared user state as having a pay password.
        assertEquals("1", UserInfo.instance().getPay_password_status());
        // The screen finishes after a short delay, so the clock is moved on before isFinishing is
        // checked.
        wait(100);
        assertTrue(set.isFinishing());
    }

    @Test
    public void changeThePayPasswordFromMineInfo() {
        MineInfoActivity info = mineInfo("1");
        info.findViewById(R.id.rl_update_pay_pwd).performClick();
        UpdatePayPsdActivity update = next(info, UpdatePayPsdActivity.class);
        // The update screen sends the old password as pay_password and the new one twice, as
        // new_pay_password and ok_new_pay_password.
        submit(update, UPDATE, "135790", "246800", "246800");
        Map<String, String> sent = server.last("wkclient/password_manage/updatePayPassword").fields;
        assertEquals("135790", sent.get("pay_password"));
        assertEquals("246800", sent.get("new_pay_password"));
        assertEquals("246800", sent.get("ok_new_pay_password"));
        wait(100);
        assertTrue(update.isFinishing());
    }

    @Test
    public void recoverThePayPasswordFromMineInfo() {
        MineInfoActivity info = mineInfo("1");
        info.findViewById(R.id.rl_find_pay_pwd).performClick();
        FogetPayPsdActivity forget = next(info, FogetPayPsdActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        // Asking for a code sends the typed phone number to member/send.
        forget.findViewById(R.id.tv_getcode).performClick();
        settle();
        assertEquals("13800000001", server.last("wkclient/member/send").fields.get("mobile"));
        // submit types the phone again, along with the name, code and both passwords.
        submit(forget, FORGET, "wk01", "13800000001", "123456", "246800", "246800");
        Map<String, String> sent = server.last("wkclient/password_manage/retrievePayPassword").fields;
        assertEquals("wk01", sent.get("name"));
        assertEquals("13800000001", sent.get("mobile"));
        assertEquals("123456", sent.get("code"));
        assertEquals("246800", sent.get("pay_password"));
        assertEquals("246800", sent.get("new_pay_password"));
        wait(100);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void anAgentRecoversItsPayPasswordWithTheMembersPhone() {
        // The agent screen has no phone field; the number comes from the member's info and is sent
        // with both the code request and the update.
        MemberInfo.instance().setMobile("13900000002");
        // TYPE_KEY "5" is sent as agentId in both of the agent's requests.
        AgentFogetPayPsdActivity agent = Robolectric.buildActivity(AgentFogetPayPsdActivity.class,
                new Intent().putExtra(AgentFogetPayPsdActivity.TYPE_KEY, "5")).setup().get();
        agent.findViewById(R.id.tv_getcode).performClick();
        settle();
        assertEquals("13900000002", server.last("wkclient/agent/sendCode").fields.get("mobile"));
        assertEquals("5", server.last("wkclient/agent/sendCode").fields.get("agentId"));
        submit(agent, AGENT, "123456", "246800", "246800");
        Map<String, String> sent = server.last("wkclient/agent/updatePayPassward").fields;
        assertEquals("5", sent.get("agentId"));
        assertEquals("246800", sent.get("password"));
        assertEquals("246800", sent.get("ok_password"));
        assertEquals("123456", sent.get("code"));
        assertEquals("13900000002", sent.get("mobile"));
        wait(100);
        assertTrue(agent.isFinishing());
    }

    @Test
    public void eachScreenChecksItsFieldsBeforeSending() {
        SetPayPsdActivity set = Robolectric.buildActivity(SetPayPsdActivity.class).setup().get();
        // Each call stops at the first failing check, so the cases follow the checks' order: empty
        // password, fewer than six digits, empty confirmation, a confirmation that is not six
        // digits ("12345a" has a letter), then two different six-digit values.
        assertEquals("请输入支付密码", submit(set, SET, "", ""));
        assertEquals("请输入6位数字的密码", submit(set, SET, "12345", ""));
        assertEquals("请输入确认密码", submit(set, SET, "123456", ""));
        assertEquals("请输入6位数字的确认密码", submit(set, SET, "123456", "12345a"));
        assertEquals("两次密码输入不一致", submit(set, SET, "123456", "123457"));

        UpdatePayPsdActivity update = Robolectric.buildActivity(UpdatePayPsdActivity.class).setup().get();
        assertEquals("请输入原支付密码", ((TextView) update.findViewById(R.id.et_current_password)).getHint().toString());
        assertEquals("请输入确认密码", ((TextView) update.findViewById(R.id.et_password_sure)).getHint().toString());
        // The update screen checks the old password, then the new one, then the confirmation, each
        // first for emptiness and then for six digits; "1234567" with seven digits fails like
        // "1234" does.
        assertEquals("请输入原支付密码", submit(update, UPDATE, "", "", ""));
        assertEquals("请输入6位数字的原密码", submit(update, UPDATE, "1234", "", ""));
        assertEquals("请输入新密码", submit(update, UPDATE, "123456", "", ""));
        assertEquals("请输入6位数字的新密码", submit(update, UPDATE, "123456", "1234567", ""));
        assertEquals("请输入确认密码", submit(update, UPDATE, "123456", "654321", ""));
        assertEquals("请输入6位数字的确认密码", submit(update, UPDATE, "123456", "654321", "6543"));
        assertEquals("两次密码输入不一致", submit(update, UPDATE, "123456", "654321", "654322"));

        FogetPayPsdActivity forget = Robolectric.buildActivity(FogetPayPsdActivity.class).setup().get();
        assertEquals("请输入您的用户名", submit(forget, FORGET, "", "", "", "", ""));
        // A name of 21 letters is refused with the user-name format message.
        assertEquals("请输入正确的用户名（少于20位的汉字或字母）", submit(forget, FORGET, "abcdefghijklmnopqrstu", "", "", "", ""));
        assertEquals("请输入您的手机号", submit(forget, FORGET, "wk01", "", "", "", ""));
        // A 10-digit phone is refused and an 11-digit one passes.
        assertEquals("请输入正确的手机号", submit(forget, FORGET, "wk01", "1380000000", "", "", ""));
        assertEquals("请输入您的验证码", submit(forget, FORGET, "wk01", "13800000001", "", "", ""));
        assertEquals("两次密码输入不一致", submit(forget, FORGET, "wk01", "13800000001", "123456", "123456", "123457"));

        AgentFogetPayPsdActivity agent = Robolectric.buildActivity(AgentFogetPayPsdActivity.class).setup().get();
        // The agent screen checks the code, then the six-digit password, then that both passwords
        // match.
        assertEquals("请输入您的验证码", submit(agent, AGENT, "", "", ""));
        assertEquals("请输入6位数字的密码", submit(agent, AGENT, "123456", "12345", ""));
        assertEquals("两次密码输入不一致", submit(agent, AGENT, "123456", "123456", "123457"));
        // No screen got past its checks, so the server recorded no request at all.
        assertTrue(server.requests().isEmpty());
    }
}
