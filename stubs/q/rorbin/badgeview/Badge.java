// Stand-in for BadgeView (q.rorbin.badgeview.Badge): the count badge's settings.
package q.rorbin.badgeview;

import android.view.View;

/** A number badge drawn over a target view's corner. */
public interface Badge {
    Badge bindTarget(View target);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setExactMode(boolean isExactMode);

    /** 0 hides the badge. */
    Badge setBadgeNumber(int badgeNumber);
}
