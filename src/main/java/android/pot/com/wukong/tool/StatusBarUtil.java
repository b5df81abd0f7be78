/*
 * Sets an activity's status bar color from a color resource, resolving it through ContextCompat;
 * below Lollipop the call does nothing.
 */
package android.pot.com.wukong.tool;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 状态栏工具。
 */
public class StatusBarUtil {

    /** colorRes 为颜色资源 id；API 21 以下不处理。 */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
