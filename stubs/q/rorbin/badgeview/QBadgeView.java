// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): a small red count over a view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red rounded TextView. bindTarget puts the target and the badge together in a FrameLayout in
 * the target's place, so the badge sits over the target's corner given by the gravity.
 */
public class QBadgeView extends TextView implements Badge {
    private final float density;
    private boolean exactMode;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(9 * density);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (18 * density)));
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            FrameLayout box = new FrameLayout(getContext());
            parent.addView(box, index, target.getLayoutParams());
            box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            box.addView(this);
        }
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        params().gravity = gravity;
        return this;
    }

    /** The offsets push the badge in from the edges its gravity names. */
    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        int x = (int) (isDpValue ? offsetX * density : offsetX);
        int y = (int) (isDpValue ? offsetY * density : offsetY);
        params().setMargins(x, y, x, y);
        return this;
    }

    /** Out of exact mode, numbers above 99 show as "99+". */
    @Override
    public Badge setExactMode(boolean isExactMode) {
        exactMode = isExactMode;
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        // A negative number shows its digits here; the library draws a plain dot.
        setText(exactMode || badgeNumber <= 99 ? String.valueOf(badgeNumber) : "99+");
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        return this;
    }

    private FrameLayout.LayoutParams params() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        setLayoutParams(lp);
        return lp;
    }
}
