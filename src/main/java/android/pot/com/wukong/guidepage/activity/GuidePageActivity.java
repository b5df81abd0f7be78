/*
 * Shows a three-page guide in a ViewPager with a row of indicator circles that follows the
 * selected page. onCreate builds the fragment list before initContentView, which sizes the
 * indicator and builds the adapter from that list.
 */
package android.pot.com.wukong.guidepage.activity;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.guidepage.fragment.FirstFragment;
import android.pot.com.wukong.guidepage.fragment.LastFragment;
import android.pot.com.wukong.guidepage.fragment.SecondFragment;
import android.pot.com.wukong.guidepage.view.CicleView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends FragmentActivity {

    private List<BaseFragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_main);
        initData();
        initContentView();
    }

    private void initData() {
        BaseFragment fg1 = new FirstFragment();
        BaseFragment fg2 = new SecondFragment();
        BaseFragment fg3 = new LastFragment();

        fragmentList = new ArrayList<>();
        fragmentList.add(fg1);
        fragmentList.add(fg2);
        fragmentList.add(fg3);
    }

    private void initContentView() {
        ViewPager guidePage = (ViewPager)findViewById(R.id.guide_page);
        final CicleView cicleView = (CicleView) findViewById(R.id.guide_cicle);
        // The indicator gets one circle per fragment, three here, so it has to be set after
        // initData fills the list.
        cicleView.setCicleNum(fragmentList.size());
        guidePage.setAdapter(new GuidePageAdapter(getSupportFragmentManager(), fragmentList,GuidePageActivity.this));
        guidePage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Index 2 is the last fragment in the list, where the indicator is hidden; adding
                // or reordering pages means changing this number.
                if (pos == 2){
                    cicleView.setVisibility(View.GONE);
                }else {
                    cicleView.setVisibility(View.VISIBLE);
                }
                // Called even when the indicator is hidden, so it shows the right circle after the
                // user swipes back from the last page.
                cicleView.setCicleSolid(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
