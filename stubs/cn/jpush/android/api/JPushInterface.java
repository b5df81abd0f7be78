// Stands in for the JPush push service's client API (cn.jpush.android.api.JPushInterface):
// no push service is reached; the alias calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

/** Plain stand-in: the alias calls do nothing. */
public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
