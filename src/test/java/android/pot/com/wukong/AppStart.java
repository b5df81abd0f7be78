/*
 * Walks the app's first run under Robolectric and prints each screen's visible texts instead of
 * asserting them. It passes through the startup page, every guide page, the startup page again,
 * then the main screen and three of its tabs. Replies come from a fixed folder rather than each
 * test's temporary one.
 */
package android.pot.com.wukong;

import android.app.Activity;
import android.pot.com.wukong.guidepage.activity.GuidePageActivity;
import android.pot.com.wukong.ui.StartupPageActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/**
 * The app's start (README): runs the launcher under Robolectric against the stand-in shop server
 * answering from stubs/replies, and prints what each screen shows. Not part of the test run.
 */
public class AppStart extends BaseShopTest {

    @Override
    protected File replies() {
        // The path is relative to the working directory, so the run depends on where the tests are
        // launched from.
        return new File("stubs/replies");
    }

    @Test
    public void start() {
        StartupPageActivity startup = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        show(startup);
        // The startup page moves on only once the clock advances, here by 1500 ms. next then
        // asserts that the expected activity was started.
        wait(1500);
        GuidePageActivity guide = next(startup, GuidePageActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_page);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            settle();
            show(guide);
        }
        // Entering from the guide starts the startup page again, and its second delay leads to
        // MainActivity.
        guide.findViewById(R.id.enter_in).performClick();
        StartupPageActivity again = next(guide, StartupPageActivity.class);
        show(again);
        wait(1500);
        MainActivity main = next(again, MainActivity.class);
        show(main);
        for (int tab : new int[]{R.id.rb_home_tab_area, R.id.rb_home_tab_forum, R.id.rb_home_tab_main}) {
            main.findViewById(tab).performClick();
            settle();
            show(main);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + screen(activity));
    }
}
