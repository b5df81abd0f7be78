/*
 * Thin wrapper that forwards info messages to android.util.Log under the given tag.
 */
package myokhttp.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
