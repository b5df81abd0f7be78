/*
 * Hosts five order tabs in a ViewPager under a SimpleViewPagerIndicator, each tab an
 * OfflineOrderAllFragment created with its own title. initView reads the starting tab from the
 * "pagerIndex" extra, addListener ties the pager and the indicator together, and initData builds
 * the titles, the fragments and the adapter. onPause remembers the tab that is showing. onResume
 * rebuilds everything only when UserInfo's refresh flag is set, and it clears the flag first, so
 * each request causes one rebuild that reopens the remembered tab.
 */
package android.pot.com.wukong.ui.mine.activity.offlineOrder;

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

import java.util.HashMap;
import java.util.Map;

/**
 * 线下订单列表
 */
public class OfflineOrderListActivity extends SwipeBackActivity{
    private FragmentPagerAdapter mAdapter;

    /**
     * Tab selected after each initData; it starts from the intent extra, 0 when absent, and is
     * updated in onPause.
     */
    private int curIndex;
    private String[] mTitles = new String[]{"全部订单", "待付款", "待评价", "可使用", "退款/售后"};

    /**
     * Filled by initData with one fragment per title, so index i pairs with mTitles[i].
     */
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];

    private ViewPager mViewPager;
    private SimpleViewPagerIndicator mIndicator;
    /**
     * Indicator title views keyed by tab index, as returned by setTitles; onPageSelected reads
     * keys 0 to size minus one.
     */
    private Map<Integer ,TextView> mTextViewMap;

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
        ((TextView)findViewById(R.id.tv_title)).setText("订单详情");
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        curIndex = getIntent().getIntExtra("pagerIndex", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfo.instance().isRefreshOrder()){
            // Cleared before initData so a later resume does not rebuild again unless the flag is
            // set once more.
            UserInfo.instance().setRefreshOrder(false);
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved here so that a rebuild in onResume reopens this tab rather than the one from the
        // intent.
        curIndex = mViewPager.getCurrentItem();
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every title is reset to grey #666666 and then the selected one is set to the
                // darker #333333, so only the selected title stands out.
                for (int i=0;i<mTextViewMap.size();i++){
                    TextView mTextView = mTextViewMap.get(i);
                    mTextView.setTextColor(Color.parseColor("#666666"));
                }
                TextView textView = mTextViewMap.get(position);
                textView.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Passes the scroll progress on so the indicator follows the swipe; for example,
                // position 1 with offset 0.5 is halfway from the second tab to the third.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mIndicator.setIndicatorClickListener(new SimpleViewPagerIndicator.IndicatorClickListener() {

            @Override
            public void OnIndicatorClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // Icon for each tab index, in the same order as mTitles.
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, R.drawable.icon_all);
        map.put(1, R.drawable.icon_daifukuan);
        map.put(2, R.drawable.icon_daipingjia);
        map.put(3, R.drawable.icon_keshiyong);
        map.put(4, R.drawable.icon_shouhou);
        mTextViewMap=mIndicator.setTitles(mTitles, map, 11.0F, false);
        // All five tabs use the same fragment class, and only the title passed in differs.
        mFragments[0] = OfflineOrderAllFragment.newInstance(mTitles[0]);
        mFragments[1] = OfflineOrderAllFragment.newInstance(mTitles[1]);
        mFragments[2] = OfflineOrderAllFragment.newInstance(mTitles[2]);
        mFragments[3] = OfflineOrderAllFragment.newInstance(mTitles[3]);
        mFragments[4] = OfflineOrderAllFragment.newInstance(mTitles[4]);

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the fragment built in initData instead of creating one, so the adapter
                // relies on mFragments being filled first.
                return mFragments[position];
            }
        };

        mViewPager.setAdapter(mAdapter);
        // Restores the saved tab once the adapter is set; curIndex must be between 0 and 4.
        mViewPager.setCurrentItem(curIndex);
        // Keeps one page on each side of the current tab alive.
        mViewPager.setOffscreenPageLimit(1);
    }

    /**
     * Jumps back to the first tab.
     */
    public void reSetPosition(){
        mViewPager.setCurrentItem(0);
    }
}
