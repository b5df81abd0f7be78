package android.pot.com.wukong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pot.com.wukong.base.TabItem;
import android.pot.com.wukong.ui.forum.ForumFragment;
import android.pot.com.wukong.ui.home.HomeFragment;
import android.pot.com.wukong.ui.mine.MineFragment;
import android.pot.com.wukong.ui.shop.ShopFragment;
import android.pot.com.wukong.ui.shoppingcart.ShopCartFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import myokhttp.MyOkHttp;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in shop server, answering from replies that
 * each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseShopTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(0, replies());
        System.setProperty("shop.server", server.url());
        // MainActivity keeps its tab fragments in statics: every test starts with new ones.
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, ShopFragment.class, ShopCartFragment.class, ForumFragment.class, MineFragment.class}) {
            Field instance = tab.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field table = MainActivity.class.getDeclaredField("m_homeFragmentList");
        table.setAccessible(true);
        table.set(null, new TabItem[]{new TabItem(R.id.rb_home_tab_main, R.string.home_tab_main, HomeFragment.instance()),
                new TabItem(R.id.rb_home_tab_area, R.string.home_tab_area, ShopFragment.instance()),
                new TabItem(R.id.rb_home_tab_cart, R.string.home_tab_cart, ShopCartFragment.instance()),
                new TabItem(R.id.rb_home_tab_forum, R.string.home_tab_forum, ForumFragment.instance()),
                new TabItem(R.id.rb_home_tab_mine, R.string.home_tab_mine, MineFragment.instance())});
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The folder the server answers from. */
    protected File replies() {
        return folder.getRoot();
    }

    /** Writes the reply of a route such as "member/memberLogin". */
    protected void reply(String route, String json) throws Exception {
        Files.write(new File(replies(), route.replace('/', '_') + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Lets requests in flight reach the server and their answers reach the screens. */
    protected static void settle() {
        try {
            Field f = MyOkHttp.class.getDeclaredField("client");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(MyOkHttp.get());
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (client.dispatcher().runningCallsCount() == 0 && i > 1) {
                    shadowOf(Looper.getMainLooper()).idle();
                    if (client.dispatcher().runningCallsCount() == 0) {
                        return;
                    }
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Starts the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        T next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    /** The texts of the visible views of a screen, one line. */
    protected static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
