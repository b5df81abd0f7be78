/*
 * Shows the user's orders as five swipeable tabs, one OrderAllsFragment per status title, with a
 * title strip that follows the pager. onCreate runs initView, addListener, then initData, so views
 * are looked up before listeners use them and the adapter is attached last. initData then jumps to
 * the "pagerIndex" extra. The fragment array is shared by the adapter, onResume and
 * onActivityResult, which all address the page at the pager's current item.
 */
package android.pot.com.wukong.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.ui.shop.view.SimpleViewPagerIndicator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * 商城订单列表：每个状态一个 OrderAllsFragment 页签，"pagerIndex" 为先显示的页签
 * （0 全部、1 待付款、2 待发货、3 待收货、4 待评价）。
 */
public class OrderListActivity extends SwipeBackActivity {
    private final String[] mTitles = {"全部", "待付款", "待发货", "待收货", "待评价"};
    /**
     * Filled in initData and returned by the adapter, so the instances held here are the ones
     * onResume and onActivityResult call into.
     */
    private final BaseFragment[] mFragments = new BaseFragment[mTitles.length];
    private ViewPager mViewPager;
    private SimpleViewPagerIndicator mIndicator;
    private Map<Integer, TextView> mTextViewMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 支付等操作置了刷新标志时，重新加载当前页签
        if (UserInfo.instance().isRefreshOrder()) {
            // The flag is cleared before the reload, so one setting of the flag gives one reload
            // even if onResume runs again.
            UserInfo.instance().setRefreshOrder(false);
            mFragments[mViewPager.getCurrentItem()].setUserVisibleHint(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 页签以本页发起 Ping++ 支付，结果交给当前页签
        mFragments[mViewPager.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only recolours the titles; the strip's underline position is driven by
                // onPageScrolled.
                selectTitle(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }
        });
        mIndicator.setIndicatorClickListener(new SimpleViewPagerIndicator.IndicatorClickListener() {
            @Override
            public void OnIndicatorClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void initData() {
        // setTitles builds the title views and returns them keyed by tab index 0 to 4, which
        // selectTitle relies on.
        mTextViewMap = mIndicator.setTitles(mTitles);
        for (int i = 0; i < mTitles.length; i++) {
            mFragments[i] = OrderAllsFragment.newInstance(mTitles[i]);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        });
        int index = getIntent().getIntExtra("pagerIndex", 0);
        mViewPager.setCurrentItem(index);
        // setCurrentItem does not report the page the pager already shows, so for index 0 only
        // this call colours the titles.
        selectTitle(index);
    }

    private void selectTitle(int position) {
        for (int i = 0; i < mTitles.length; i++) {
            // The selected title gets the darker #333333 and the rest #666666; e.g. position 2
            // darkens only "待发货".
            mTextViewMap.get(i).setTextColor(Color.parseColor(i == position ? "#333333" : "#666666"));
        }
    }
}
