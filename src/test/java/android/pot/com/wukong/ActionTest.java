/*
 * Robolectric tests of how Action passes server replies to a MyResponseHandler. Each test opens a
 * RegisterProtocolActivity as the calling screen, sets the reply text for a path with reply, makes
 * the Action call and runs settle. It then checks the lines recorded in calls, the toast and the
 * next started activity. The handler records onSuccess as "message data" and onFailure as "status
 * message".
 */
package android.pot.com.wukong;

import android.app.Activity;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.register.RegisterProtocolActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** How action.Action hands the server's replies (and their absence) to the screens. */
public class ActionTest extends BaseShopTest {

    /** What a handler received, one line per call. */
    private final List<String> calls = new ArrayList<>();
    private final MyResponseHandler handler = new MyResponseHandler() {
        @Override
        public void onSuccess(String message, JSONObject response) {
            calls.add(message + " " + response);
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
            calls.add(statusCode + " " + error_msg);
        }
    };

    private Activity screen() {
        return Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
    }

    @Test
    public void codeZeroGivesTheDataToOnSuccess() throws Exception {
        Activity a = screen();
        reply("member/version", "{\"code\":0,\"message\":\"ok\",\"data\":{\"version_android\":\"1.1.0\"}}");
        Action.get().memberVersion(a, new HashMap<String, String>(), handler);
        settle();
        // Code 0 reaches onSuccess with only the data object, not the whole reply.
        assertEquals("[ok {\"version_android\":\"1.1.0\"}]", calls.toString());
    }

    @Test
    public void aCachedReplyComesFirstAndTheNetworkOnlyWhenItDiffers() throws Exception {
        Activity a = screen();
        reply("merchant/adPicture", "{\"code\":0,\"message\":\"\",\"data\":{\"pic\":\"a.png\"}}");
        Action.get().adPicture(a, null, handler);
        settle();
        assertEquals("[ {\"pic\":\"a.png\"}]", calls.toString());

        calls.clear();
        Action.get().adPicture(a, null, handler);
        // The second call answers synchronously from the cache, before settle. The settle that
        // follows adds nothing, because the network reply has not changed.
        assertEquals("[ {\"pic\":\"a.png\"}]", calls.toString());
        settle();
        assertEquals(1, calls.size());

        calls.clear();
        reply("merchant/adPicture", "{\"code\":0,\"message\":\"\",\"data\":{\"pic\":\"b.png\"}}");
        Action.get().adPicture(a, null, handler);
        settle();
        // When the server reply changes, the stale cached data is delivered first and the fresh
        // data follows. The cache then holds b.png, as the next call shows.
        assertEquals("[ {\"pic\":\"a.png\"},  {\"pic\":\"b.png\"}]", calls.toString());
        calls.clear();
        Action.get().adPicture(a, null, handler);
        assertEquals("[ {\"pic\":\"b.png\"}]", calls.toString());
    }

    @Test
    public void expiredSessionCodesOpenLoginWithoutCallingTheHandler() throws Exception {
        Activity a = screen();
        reply("member_basics/view", "{\"code\":1000,\"message\":\"expired\",\"data\":{}}");
        Action.get().memberBasicDetail(a, null, handler);
        settle();
        // Code 1000 toasts the login-timeout string rather than the server message, while 1111
        // toasts the server's own message. Both open LoginActivity.
        assertEquals(a.getString(R.string.login_time_out), toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        reply("member_basics/view", "{\"code\":1111,\"message\":\"账号在别处登录\",\"data\":{}}");
        Action.get().memberBasicDetail(a, null, handler);
        settle();
        assertEquals("账号在别处登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Neither session code reached the handler.
        assertEquals(0, calls.size());
    }

    @Test
    public void otherCodesAndNoServerGoToOnFailure() throws Exception {
        Activity a = screen();
        reply("member_basics/view", "{\"code\":3,\"message\":\"余额不足\",\"data\":{}}");
        Action.get().memberBasicDetail(a, null, handler);
        settle();
        assertEquals("[3 余额不足]", calls.toString());
        // Other nonzero codes go to onFailure and are also shown as a toast.
        assertEquals("余额不足", toast());

        calls.clear();
        // Points every request at an address where it fails, so MyOkHttp's transport-failure path
        // runs with status 0.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        Action.get().memberBasicDetail(a, null, handler);
        settle();
        assertEquals(1, calls.size());
        assertEquals("0 ", calls.get(0).substring(0, 2));
        assertEquals(a.getString(R.string.net_request_error), toast());
        // A network failure does not send the user to login.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
