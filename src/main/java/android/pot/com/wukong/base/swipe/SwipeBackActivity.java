/*
 * Base activity that wraps its content in a SwipeBackLayout. onCreate creates the layout, and
 * onPostCreate, which runs after the subclass's setContentView, moves the window content into it.
 * The swipe methods forward to that layout. The startAct helpers open other activities, optionally
 * with extras.
 */
package android.pot.com.wukong.base.swipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 可右滑关闭的页面基类：子类在 onCreate 里依次调用 initView、addListener、initData，用 startAct 打开其他页面；
 * 自身可作点击监听，子类覆写 onClick 处理。
 */
public abstract class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase, View.OnClickListener {
    /** startActForResult 使用的请求码。 */
    private static final int REQUEST_CODE = 2000;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the subclass's onCreate body runs, so getSwipeBackLayout is usable from
        // there; attaching waits for onPostCreate.
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attaching here, after onCreate has completed, ensures the content view set by the
        // subclass already exists.
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // When disabled, touches pass through and the page cannot be swiped away.
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    public void startAct(Context context, Class<?> cls) {
        // Delegates with a null bundle, so the intent carries no extras.
        startAct(context, cls, null);
    }

    public void startAct(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActForResult(Activity activity, Class<?> cls) {
        startActForResult(activity, cls, null);
    }

    /**
     * Starts the activity from the given activity, not from this one, so the result arrives at
     * that activity's onActivityResult with request code 2000.
     */
    public void startActForResult(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
