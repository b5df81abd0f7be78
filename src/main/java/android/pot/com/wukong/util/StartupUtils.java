/*
 * Keeps a first-launch flag in a private SharedPreferences file. The flag reads as true until
 * setFirstStartUp stores false, and clearFirstStartUp stores true again.
 */
package android.pot.com.wukong.util;

import android.content.Context;
import android.content.SharedPreferences;

public class StartupUtils {
    /**
     * Both the file name and the key embed this string, so changing it orphans the stored flag,
     * and every user would appear to start up for the first time.
     */
    private static final String PRODUCT_NAME = "Yugoubao";
    //偏好设置文件的文件名称
    private static final String STARTUP_INFO = "start.up." + PRODUCT_NAME;
    private static final String KEY_STARTUP_STATUS = "start.up.status." + PRODUCT_NAME;

    /**
     * 判断是不是第一次启动应用
     * @param context
     * @return true 说明是第一次启动   false 表示不是
     */
    public static boolean isFirstStartUp(Context context){
        //获取SharedPreferences文件对象
        SharedPreferences sp = context.getSharedPreferences(STARTUP_INFO, Context.MODE_PRIVATE);
        // The default true covers a missing key, so a fresh install or cleared app data counts as
        // a first start.
        return sp.getBoolean(KEY_STARTUP_STATUS,true);
    }

    /***
     * 设置第一次启动为false，如果下次再获取状态的时候就会返回false，不会是第一次启动应用
     * @param context
     */
    public static void setFirstStartUp(Context context){
        SharedPreferences sp = context.getSharedPreferences(STARTUP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(KEY_STARTUP_STATUS, false);
        ed.commit();
    }

    /**
     * 下次再启动应用的时候就会显示新手引导页面
     * @param context
     */
    public static void clearFirstStartUp(Context context){
        SharedPreferences sp = context.getSharedPreferences(STARTUP_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed =sp.edit();
        ed.putBoolean(KEY_STARTUP_STATUS,true);
        ed.commit();
    }
}
