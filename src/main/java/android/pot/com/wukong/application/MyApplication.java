/*
 * Runs once at process start. It stores the application context, restores login state, initialises
 * the shared image loader and hands that same loader to ImagePicker. It then wraps the default
 * uncaught-exception handler so that each crash is appended to a cached list before the earlier
 * handler runs.
 */
package android.pot.com.wukong.application;

import android.app.Application;
import android.content.Context;
import android.pot.com.wukong.model.CashModel;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.util.Log;

import com.lzy.imagepicker.ImagePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 应用入口：保存全局 Context，恢复登录信息，初始化图片加载器；未捕获的异常记入缓存 "crash"（崩溃日志）。
 */
public class MyApplication extends Application {
    /**
     * Holds the application context and is set in onCreate, so getContext returns null until
     * onCreate has run.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LoginTool.initUserInfo(context);
        ImageLoadUtils.INSTANCE.init(context);
        // The loader was initialised on the line before, so ImagePicker receives an instance that
        // is already set up.
        ImagePicker.getInstance().setImageLoader(ImageLoadUtils.INSTANCE);
        // The earlier handler is captured before the replacement is installed, so the default
        // crash behaviour still follows the logging step.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                ACache cache = ACache.get(MyApplication.this);
                // The cached value is null when nothing has been stored yet, and the code starts a
                // new list in that case.
                ArrayList<CashModel> crashes = (ArrayList<CashModel>) cache.getAsObject("crash");
                if (crashes == null) {
                    crashes = new ArrayList<CashModel>();
                }
                CashModel crash = new CashModel();
                // The crash entry is named by its local time, in the pattern year-month-day
                // hour:minute:second.
                crash.setName(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                crash.setContent(Log.getStackTraceString(e));
                crashes.add(crash);
                // The whole list is written back under the same key, so it grows by one entry per
                // crash.
                cache.put("crash", crashes);
                // When there was no earlier handler, nothing further runs after the crash has been
                // recorded.
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
