package android.pot.com.wukong;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.pot.com.wukong.base.TabItem;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.forum.ForumFragment;
import android.pot.com.wukong.ui.home.HomeFragment;
import android.pot.com.wukong.ui.mine.MineFragment;
import android.pot.com.wukong.ui.shop.ShopFragment;
import android.pot.com.wukong.ui.shoppingcart.ShopCartFragment;
import android.pot.com.wukong.util.StartupUtils;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import myokhttp.MyOkHttp;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in shop server, answering from replies that
 * each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseShopTest {
    /**
     * A new folder per test keeps one test's replies from answering another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The property must be set before any activity is
        // built.
        server = new ShopServer(0, replies());
        System.setProperty("shop.server", server.url());
        // MainActivity keeps its tab fragments in statics: every test starts with new ones.
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, ShopFragment.class, ShopCartFragment.class, ForumFragment.class, MineFragment.class}) {
            // Each tab fragment's static instance is cleared, so instance() creates a new
            // fragment.
            Field instance = tab.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The tab table is static too. It is rebuilt after the reset so it holds the new
        // fragments, in the order home, area, cart, forum, mine.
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
        // "member/memberLogin" becomes member_memberLogin.json. Writing the route again replaces
        // the earlier answer. UTF-8 keeps the Chinese text intact.
        Files.write(new File(replies(), route.replace('/', '_') + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Lets requests in flight reach the server and their answers reach the screens. */
    protected static void settle() {
        try {
            // MyOkHttp's private client is read only to count the calls still running.
            Field f = MyOkHttp.class.getDeclaredField("client");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(MyOkHttp.get());
            // Up to 300 rounds of 10 ms, about 3 s. After that it returns without failing, and a
            // later assertion reports the problem.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // i > 1 forces at least three idles, so a request posted from a main-looper
                // callback has started before a zero count is trusted.
                if (client.dispatcher().runningCallsCount() == 0 && i > 1) {
                    // This idle can deliver an answer that starts another request, so the count is
                    // checked once more.
                    shadowOf(Looper.getMainLooper()).idle();
                    if (client.dispatcher().runningCallsCount() == 0) {
                        return;
                    }
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Reflection failures and interrupts become test failures.
            throw new AssertionError(e);
        }
    }

    protected static void wait(int millis) {
        // idleFor moves the main looper's clock, so delayed posts run. settle() then lets the
        // requests they start finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Builds the activity with the intent, once the manifest declares it as a device needs, and lets it settle. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClassName changes the caller's intent. Robolectric would build an undeclared
        // activity, so the manifest is checked first.
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent.setClassName(RuntimeEnvironment.getApplication(), type.getName()), 0) == null) {
            throw new AssertionError(type.getSimpleName() + " is not declared in the manifest");
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one started last, once the manifest declares it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent. It is null when nothing was started.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
            throw new AssertionError(type.getSimpleName() + " is not declared in the manifest");
        }
        T next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    /** The texts of the visible views of a screen, one line. */
    protected static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        // trim only removes the final space, so the text ends with "|".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, so blank fields leave no separator.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Logs a member in as a login leaves the app: the session, its pay password status, the login time, the guide seen. */
    protected static void login(String ssid, String payPasswordStatus) {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setSsid(ssid);
        user.setPay_password_status(payPasswordStatus);
        LoginTool.setLoginIn(app, user);
        ACache.get(app).put("login_time", "login_time", 3600);
        StartupUtils.setFirstStartUp(app);
    }

    /** The text of the latest TipToast. */
    protected static String toast() {
        // The toast is the app's own view with R.id.tv_title. This throws if no toast has been
        // shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        // This returns the latest dialog even if it has already been dismissed.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types the text into the activity's EditText of the id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the values into the fields, taps the form's R.id.tv_register and returns the latest toast's text (null if none yet). */
    protected static String submit(Activity activity, int[] fields, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(activity, fields[i], values[i]);
        }
        activity.findViewById(R.id.tv_register).performClick();
        settle();
        // A toast from earlier in the same test also counts, so a form that shows no new toast
        // returns the old text.
        return ShadowToast.getLatestToast() == null ? null : toast();
    }

    /** The first shown TextView under root whose text is exactly the given one, or null. */
    protected static View find(View root, String text) {
        // isShown also excludes views hidden by an ancestor. The text must match exactly.
        return first(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view of the type under root, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    private static View first(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        // Depth first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view that find(root, text) gives and lets it settle. */
    protected static void tap(View root, String text) {
        // Throws NullPointerException when no shown view has the text.
        find(root, text).performClick();
        settle();
    }

    /** Taps the positive button of the app's AlertDialog shown last. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        settle();
    }

    /** Types the pay password 123456 into the activity's pay password dialog. */
    protected static void password(FragmentActivity activity) {
        settle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("paydialog");
        ((EditText) dialog.getDialog().findViewById(R.id.pay_psdview)).setText("123456");
        settle();
    }

    /** Taps the activity's date field, sets the picker dialog to the day (month from 0) and confirms; returns the dialog. */
    protected static Dialog pickDate(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // month counts from 0, as DatePicker expects.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        tap(picker.getWindow().getDecorView(), "确定");
        return picker;
    }

    /** A 4×4 PNG in the test's folder. */
    protected File photo() throws Exception {
        // newFile fails on a second call within one test, because the name is fixed.
        File png = folder.newFile("photo.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** Chooses 相册 in the dialog shown last and hands the photo back to the gallery pick the activity started. */
    protected static void album(Activity activity, File photo) {
        tap(dialog(), "相册");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The photo comes back as a file Uri with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Taps the picture of the activity's page of the class and gives it the photo from the album; returns the page. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T pickPhoto(FragmentActivity activity, Class<?> page, File photo) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The class must match exactly; subclasses are not found.
            if (f.getClass() == page) {
                f.getView().findViewById(R.id.rl_layout).performClick();
                album(activity, photo);
                return (T) f;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** Answers the image picker that the activity started last with the images. */
    protected static void pickImages(Activity activity, ImageItem... images) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        // An ArrayList is used because the extra must be Serializable.
        Intent result = new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(images)));
        // The picker answers with its own result code, not RESULT_OK.
        shadowOf(activity).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS, result);
    }
}
