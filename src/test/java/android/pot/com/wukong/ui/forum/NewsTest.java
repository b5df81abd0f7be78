/*
 * Tests the news tab of MainActivity. newsTab() sets a two-item news reply, builds MainActivity,
 * switches to the forum tab and keeps the controller in main, which the @After step then tears
 * down. The tests check the list text, the search filter, and the view-count request sent before
 * an item opens. They also check that the app's handler records an uncaught exception as a crash
 * report that can be listed and read in full.
 */
package android.pot.com.wukong.ui.forum;

import android.app.Activity;
import android.pot.com.wukong.BaseShopTest;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.ui.UserShowWebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news tab lists news, counts a view and opens it; crash reports are listed and read. */
public class NewsTest extends BaseShopTest {
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // Depends on newsTab() having set main, which each test here calls.
        main.pause().stop().destroy();
    }

    private MainActivity newsTab() throws Exception {
        reply("news/lists", "{\"code\":0,\"message\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"7\",\"title\":\"Spring sale\",\"date_added\":\"2019-03-01 10:20:30\",\"browse_number\":\"12\"},"
                + "{\"id\":\"8\",\"title\":\"春季上新\",\"date_added\":\"2019-03-02 08:00:00\",\"browse_number\":\"3\"}]}}");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.get().findViewById(R.id.rb_home_tab_forum).performClick();
        settle();
        return main.get();
    }

    @Test
    public void openingANewsItemCountsTheViewAndShowsIt() throws Exception {
        MainActivity activity = newsTab();
        String shown = screen(activity);
        // The date loses its seconds, and the view count appears behind the 浏览量： label.
        assertTrue(shown, shown.contains("Spring sale | 2019-03-01 10:20 | 浏览量：12"));
        // The crash-report entry is hidden on this screen.
        assertFalse(activity.findViewById(R.id.tv_bug).isShown());

        ListView list = activity.findViewById(R.id.lv_forum);
        // Clicking position 1, the item with id 8, first sends a browseNumber request for that id.
        // It then opens the web view with a URL ending in type=news&id=8.
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        assertEquals("8", server.last("wkclient/news/browseNumber").fields.get("id"));
        UserShowWebView article = next(activity, UserShowWebView.class);
        assertTrue(article.getIntent().getStringExtra("URL").endsWith("type=news&id=8"));
        assertTrue(screen(article).contains("资讯详情"));
    }

    @Test
    public void searchMatchesTitleOrPinyin() throws Exception {
        MainActivity activity = newsTab();
        EditText search = activity.findViewById(R.id.activity_main_input_edittext);
        ListView list = activity.findViewById(R.id.lv_forum);
        // Worked cases: chunji matches 春季上新 by its pinyin, and SALE matches Spring sale regardless
        // of case. nothing empties the list and shows the empty view, and clearing the text brings
        // back both items.
        search.setText("chunji");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("SALE");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("nothing");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view).getVisibility());
        search.setText("");
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void anUncaughtExceptionIsListedAsACrashReportAndRead() throws Exception {
        // The app's handler records the crash and hands it on to the handler set before the app started.
        ArrayList<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        // Running onCreate again installs the app's handler over the collecting one set just
        // above, so the collector is the one it hands on to.
        RuntimeEnvironment.getApplication().onCreate();
        IllegalStateException crash = new IllegalStateException("cart is empty");
        // The handler is called directly, so the crash is recorded without ending the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(Arrays.asList(crash), handedOn);
        MainActivity activity = newsTab();
        activity.findViewById(R.id.tv_bug).performClick();
        BugListActivity bugs = next(activity, BugListActivity.class);
        // Each report is listed under a date and time in yyyy-MM-dd HH:mm:ss form.
        assertTrue(screen(bugs), screen(bugs).matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        ListView list = bugs.findViewById(R.id.lv_bug);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity text = next(bugs, BugTextActivity.class);
        // The report text is the stack trace: the exception line, then its first frame, which lies
        // in this test class where the exception was built.
        assertTrue(screen(text), screen(text).contains("java.lang.IllegalStateException: cart is empty\n\tat android.pot.com.wukong.ui.forum.NewsTest"));
    }
}
