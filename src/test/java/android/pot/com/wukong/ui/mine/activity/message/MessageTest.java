/*
 * Drives the unread-message flow under Robolectric. A canned unread count of 3 lights the red dot
 * on the main screen and the mine tab, and the message center shows the number, capped at 99+.
 * Opening the system list asks for page 1 and sends allRead, after which both the badge and the
 * dot must be hidden. The count lives in the UserInfo singleton, so every test sets or resets it
 * before building screens. Push broadcasts are checked separately for which one starts the list.
 */
package android.pot.com.wukong.ui.mine.activity.message;

import android.app.Application;
import android.content.Intent;
import android.pot.com.wukong.BaseShopTest;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.ui.mine.MineFragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unread count and red dot, the message list marked read, and the push that opens it. */
public class MessageTest extends BaseShopTest {
    /**
     * Application context used to send the push broadcasts and, through its shadow, to read the
     * activities they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        login("s1", "1");
        // The count is shared singleton state, so it is zeroed before each test; without this, a
        // count set by one test would show up in the next.
        UserInfo.instance().setMessageCount(0);
    }

    @Test
    public void unreadMessagesShowTheRedDotAndAreMarkedReadWhenListed() throws Exception {
        // The unread answer gives 3, which is the number the message center must show below.
        reply("message/unread", "{\"code\":0,\"message\":\"\",\"data\":{\"msg_count\":3}}");
        reply("message/lists", "{\"code\":0,\"message\":\"\",\"data\":{\"count\":1,\"list\":"
                + "[{\"content\":\"Your order has shipped\",\"created\":\"2019-03-01 10:20:30\"}]}}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        View dot = main.get().findViewById(R.id.iv_point);
        assertTrue(dot.isShown());
        main.get().findViewById(R.id.rb_home_tab_mine).performClick();
        settle();
        assertTrue(MineFragment.instance().getView().findViewById(R.id.iv_point).isShown());

        MineFragment.instance().getView().findViewById(R.id.iv_message).performClick();
        MessageActivity center = next(main.get(), MessageActivity.class);
        assertTrue(screen(center).contains("消息中心 | 3 | 您有新消息"));
        center.findViewById(R.id.rl_system_type).performClick();
        MessageListActivity list = next(center, MessageListActivity.class);
        assertTrue(screen(list).contains("系统消息 | Your order has shipped | 2019-03-01 10:20"));
        // The list starts at page 1, and opening it also sends allRead with the session id given
        // to login.
        assertEquals("1", server.last("wkclient/message/lists").fields.get("page"));
        assertEquals("s1", server.last("wkclient/message/allRead").fields.get("ssid"));

        // Hands the center the result of the list it started, with result code 0 and no data; the
        // badge must hide on that return alone.
        shadowOf(center).receiveResult(shadowOf(center).getNextStartedActivityForResult().intent, 0, null);
        assertFalse(center.findViewById(R.id.tv_num).isShown());
        // The dot is checked again after the main screen pauses and resumes, and it must now be
        // hidden because every message was marked read.
        main.pause().resume();
        assertFalse(dot.isShown());
        main.pause().stop().destroy();
    }

    @Test
    public void messageCenterShowsTheCountUpTo99() {
        // 150 unread is past the cap, so the center shows 99+ instead of the number; at 0 it shows
        // the no-new-message text and hides the badge.
        UserInfo.instance().setMessageCount(150);
        assertTrue(screen(Robolectric.buildActivity(MessageActivity.class).setup().get()).contains("99+ | 您有新消息"));
        UserInfo.instance().setMessageCount(0);
        MessageActivity none = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertTrue(screen(none).contains("您暂未收到新消息"));
        assertFalse(none.findViewById(R.id.tv_num).isShown());
    }

    @Test
    public void emptyListShowsTheEmptyViewAndAFailedReadKeepsTheCount() throws Exception {
        UserInfo.instance().setMessageCount(4);
        // allRead answers with a non-zero code, so the stored count of 4 must stay as it was even
        // though the list is empty.
        reply("message/allRead", "{\"code\":1,\"message\":\"busy\",\"data\":{}}");
        MessageListActivity list = open(MessageListActivity.class, new Intent());
        assertTrue(list.findViewById(R.id.empty_view).isShown());
        assertEquals(4, UserInfo.instance().getMessageCount());
    }

    @Test
    public void anOpenedPushOpensTheMessageList() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.ALERT", "hi"));
        settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hi", started.getStringExtra("cn.jpush.android.ALERT"));
        // The push is handled from the application, outside any activity, so the started intent
        // must carry FLAG_ACTIVITY_NEW_TASK; the alert extra is passed on unchanged.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A received message followed by an opened notification that has no alert extra must start
        // nothing.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "m"));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
