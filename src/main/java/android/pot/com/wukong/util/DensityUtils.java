/*
 * Converts dp to pixels using the screen density.
 */
package android.pot.com.wukong.util;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class DensityUtils {

    /** dp 转像素，四舍五入。 */
    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
