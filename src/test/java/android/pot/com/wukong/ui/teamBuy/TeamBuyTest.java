/*
 * Checks the team-buy screens reached from the news tab: the two lists and their row counts, that
 * a row opens the item screen, and that the detail and review tabs start one underline animation
 * per actual switch. No server answers are stubbed in these tests.
 */
package android.pot.com.wukong.ui.teamBuy;

import android.pot.com.wukong.BaseShopTest;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The team-buy page opened from the news tab, its rows and its detail/review tabs. */
public class TeamBuyTest extends BaseShopTest {

    @Test
    public void newsTabOpensTeamBuyAndARowOpensTheItem() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.get().findViewById(R.id.rb_home_tab_forum).performClick();
        settle();
        main.get().findViewById(R.id.iv_new).performClick();
        TeamBuyMainActivity teamBuy = next(main.get(), TeamBuyMainActivity.class);
        // The main screen is torn down once team buy is open; the rest of the test needs only the
        // team-buy activity.
        main.pause().stop().destroy();
        ListView top = teamBuy.findViewById(R.id.lv_top);
        // The top list is expected to hold two rows and the bottom list five.
        assertEquals(2, top.getAdapter().getCount());
        assertEquals(5, ((ListView) teamBuy.findViewById(R.id.lv_bottom)).getAdapter().getCount());
        top.performItemClick(top.getChildAt(0), 0, 0);
        assertTrue(screen(next(teamBuy, TeamBuyActivity.class)).contains("拼团"));
    }

    @Test
    public void reviewAndDetailTabsMoveTheUnderlineOncePerSwitch() {
        TeamBuyMainActivity teamBuy = Robolectric.buildActivity(TeamBuyMainActivity.class).setup().get();
        View line = teamBuy.findViewById(R.id.view_line);
        teamBuy.findViewById(R.id.tv_evaluate).performClick();
        Animation toReviews = line.getAnimation();
        // A second tap on the tab that is already selected must leave the same animation in place,
        // so no new animation starts.
        teamBuy.findViewById(R.id.tv_evaluate).performClick();
        assertSame(toReviews, line.getAnimation());
        teamBuy.findViewById(R.id.tv_detail).performClick();
        Animation toDetail = line.getAnimation();
        // Switching to the other tab must start a different animation object.
        assertNotSame(toReviews, toDetail);
        teamBuy.findViewById(R.id.tv_detail).performClick();
        assertSame(toDetail, line.getAnimation());
    }

    @Test
    public void eachRowShowsSomethingToTap() {
        TeamBuyMainActivity teamBuy = Robolectric.buildActivity(TeamBuyMainActivity.class).setup().get();
        for (int list : new int[]{R.id.lv_top, R.id.lv_bottom}) {
            // The first row of each list must be laid out with a height above zero.
            assertTrue(((ListView) teamBuy.findViewById(list)).getChildAt(0).getHeight() > 0);
        }
        // The screen text must show the team-buy label twice in a row.
        assertTrue(screen(teamBuy), screen(teamBuy).contains("拼团 | 拼团 |"));
    }
}
