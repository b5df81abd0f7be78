/*
 * Base for activities that switch between fragments inside a container. showFragmentById adds a
 * fragment on first use and shows it; hideFragment hides it. Showing one fragment does not hide
 * the others, so switching means hiding the old fragment and then showing the new one.
 */
package android.pot.com.wukong.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * 承载多个 Fragment 的页面基类：按需添加、显示或隐藏 Fragment。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    public void startAct(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** 显示 fragment，第一次时以 tag 加入 layoutId 所指的容器。 */
    public void showFragmentById(Fragment fragment, int layoutId, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Adds the fragment only once, because the fragment manager refuses a fragment that is
        // already added; later calls only show it.
        if (!fragment.isAdded()) {
            ft.add(layoutId, fragment, tag);
        }
        // commitAllowingStateLoss does not throw after the activity state has been saved, but the
        // change may be lost if the activity is later restored.
        ft.show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        // A fragment that was never added is left untouched.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }
}
