/*
 * Supplies the guide-page fragments to a ViewPager, with list order as page order.
 */
package android.pot.com.wukong.guidepage.activity;

import android.content.Context;
import android.pot.com.wukong.base.BaseFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页的 ViewPager 适配器，按列表顺序给出各页。
 */
public class GuidePageAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragmentList;

    public GuidePageAdapter(FragmentManager fm, List<BaseFragment> fragmentList, Context context) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, and the pager asks for it only when that page is not yet in
        // the fragment manager.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list size.
        return fragmentList.size();
    }
}
