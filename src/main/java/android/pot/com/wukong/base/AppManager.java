/*
 * Keeps a process-wide stack of activities behind a lazily created single instance. finishActivity
 * finishes and removes only the top entry. finishAllActivity finishes every entry and then empties
 * the stack.
 */
package android.pot.com.wukong.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 一组连续页面（如下单、认证流程）的栈：页面在 onCreate 里自行加入，流程结束时 finishAllActivity 一次关掉。
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        // The instance is created on the first call and then reused by every later call.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 关闭并移出栈顶（最后加入）的页面；栈为空时什么也不做。 */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    public void finishAllActivity() {
        // Loops over a snapshot, so changes made to the stack while activities finish do not
        // disturb the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // Cleared only after every entry has been told to finish.
        activityStack.clear();
    }
}
