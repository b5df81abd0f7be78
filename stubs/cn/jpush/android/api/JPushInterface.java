// Stands in for the JPush push service's client API (cn.jpush.android.api.JPushInterface):
// no push service is reached; the alias calls only record the alias last set.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in: keeps the current alias in memory, null when none is set.
 */
public class JPushInterface {
    public static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
