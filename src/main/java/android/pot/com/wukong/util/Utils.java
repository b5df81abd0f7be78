/*
 * Shows a short toast with the given text.
 */
package android.pot.com.wukong.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 杂项工具。
 */
public class Utils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
