/*
 * Inflates the first guide layout; onCreateView returns only that view, and the three setup hooks
 * are left empty.
 */
package android.pot.com.wukong.guidepage.fragment;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页第一页，只有一张图。
 */
public class FirstFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_first, container, false);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
    }
}
