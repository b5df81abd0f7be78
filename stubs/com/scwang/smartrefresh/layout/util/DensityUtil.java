// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): its dp helper.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** dp to px on the device's display density. */
public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
