/*
 * Walks the app launch. After wait(1500), the startup screen opens the three-page guide on a first
 * start and MainActivity otherwise, and the guide's enter button ends the first start and restarts
 * the startup screen. Without a login, the mine and cart tabs send the user to LoginActivity.
 */
package android.pot.com.wukong;

import android.content.Intent;
import android.pot.com.wukong.guidepage.activity.GuidePageActivity;
import android.pot.com.wukong.ui.StartupPageActivity;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.util.StartupUtils;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start, the guide on a first start, MainActivity and its tabs. */
public class StartTest extends BaseShopTest {

    @Test
    public void firstStartShowsTheGuideThenMain() {
        StartupPageActivity startup = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        wait(1500);
        GuidePageActivity guide = next(startup, GuidePageActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_page);
        assertEquals(3, pages.getAdapter().getCount());
        // Moves to the last of the three pages before pressing enter.
        pages.setCurrentItem(2);
        settle();
        guide.findViewById(R.id.enter_in).performClick();
        // Entering clears the first-start flag and finishes the guide, so the next startup goes to
        // MainActivity.
        assertFalse(StartupUtils.isFirstStartUp(guide));
        assertTrue(guide.isFinishing());

        StartupPageActivity again = next(guide, StartupPageActivity.class);
        wait(1500);
        MainActivity main = next(again, MainActivity.class);
        // Reaching MainActivity sends a version request.
        assertNotNull(server.last("wkclient/member/version"));
        assertTrue(screen(main), screen(main).contains(main.getString(R.string.home_tab_mine)));
    }

    @Test
    public void cartAndMineTabsAskForALoginFirst() {
        // Called before MainActivity opens. No login() call comes before the tab clicks, so each
        // tab starts LoginActivity.
        StartupUtils.setFirstStartUp(org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_home_tab_mine).performClick();
        next(main, LoginActivity.class);
        main.findViewById(R.id.rb_home_tab_cart).performClick();
        next(main, LoginActivity.class);
    }
}
