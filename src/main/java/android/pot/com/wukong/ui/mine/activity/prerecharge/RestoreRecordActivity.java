/*
 * Three-tab pager showing one pre-purchase recharge's return records. initData builds the spend,
 * cash-back and shopping point fragments from the extras and hands them to a FragmentPagerAdapter.
 * The indicator and the pager drive each other: scrolling the pager moves the indicator, and
 * tapping a title switches the page.
 */
package android.pot.com.wukong.ui.mine.activity.prerecharge;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.fragment.ReturnPointFragment;
import android.pot.com.wukong.ui.mine.activity.prerecharge.fragment.ShoppingPointFragment;
import android.pot.com.wukong.ui.mine.activity.prerecharge.fragment.SpendPointFragment;
import android.pot.com.wukong.ui.shop.view.SimpleViewPagerIndicator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * 一笔预购充值的返还记录，分三个页签；extras 给 "recharge_id" 和总期数 "total_rank"。
 */
public class RestoreRecordActivity extends SwipeBackActivity {
    /**
     * Titles are matched to fragments by index, so this order must match the fragments array in
     * initData.
     */
    private final String[] mTitles = {"消费积分", "返现积分", "购物积分"};
    private ViewPager mViewPager;
    private SimpleViewPagerIndicator mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("返还记录");
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        // Both views are found here so that addListener, which runs next, can wire them to each
        // other.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the position plus the fractional offset so the indicator follows the
                // swipe continuously; for example, halfway from tab 0 to tab 1 gives 0 and 0.5.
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
        String recharge_id = getIntent().getStringExtra("recharge_id");
        // recharge_id goes to all three fragments; only the shopping point fragment also gets
        // total_rank.
        final Fragment[] fragments = {new SpendPointFragment(recharge_id), new ReturnPointFragment(recharge_id),
                new ShoppingPointFragment(recharge_id, getIntent().getStringExtra("total_rank"))};
        mIndicator.setTitles(mTitles);
        // The adapter serves the instances built above; FragmentPagerAdapter calls getItem only
        // for a page whose fragment the fragment manager doesn't already hold.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
    }
}
