/*
 * Gives fragments helpers for opening activities, with optional extras, and gives subclasses three
 * setup hooks to implement.
 */
package android.pot.com.wukong.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类：子类在 onCreateView 里调用 initView、addListener、initData，用 startAct 打开页面；
 * 自身可作点击监听，子类覆写 onClick 处理。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Does nothing by default, so a fragment registered as a click listener ignores clicks unless
     * the subclass overrides this method.
     */
    @Override
    public void onClick(View v) {
    }

    protected abstract void initView(View view);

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
        // Uses the fragment's own startActivity, so the fragment must be attached to an activity.
        startActivity(intent);
    }
}
