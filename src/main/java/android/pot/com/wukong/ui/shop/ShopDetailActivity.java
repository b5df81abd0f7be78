/*
 * Shows a merchant's detail page: a header with the logo, name, description and a call button,
 * above a three-tab ViewPager. onCreate runs initView, which reads the merchant id from the intent
 * extra "id", then addListener, then initData. initData sets the indicator titles and requests the
 * merchant detail. Only when that response arrives does initViewPager create the three fragments
 * and attach the adapter, so the pager stays empty until then. Page changes scroll the indicator
 * and recolor the tab titles, and taps on the indicator move the pager.
 */
package android.pot.com.wukong.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ImageInfo;
import android.pot.com.wukong.model.MerchatDetailModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.ui.home.activity.PhotosScanActivity;
import android.pot.com.wukong.ui.shop.view.SimpleViewPagerIndicator;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopDetailActivity extends SwipeBackActivity {
    private FragmentPagerAdapter mAdapter;
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * Three tab titles; their count also sizes mFragments and is returned as the pager adapter's
     * page count.
     */
    private String[] mTitles = {"店铺首页", "全部商品", "新品上架"};
    /**
     * Filled only in initViewPager and indexed by page position 0 to 2.
     */
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];
    /**
     * Maps each tab position to its title TextView; it comes from mIndicator.setTitles in initData
     * and is looked up by position in onPageSelected.
     */
    private Map<Integer, TextView> mTextViewMap;
    private TextView tv_title;
    private ImageView iv_mian;
    private TextView tv_shop_name;
    private ImageView iv_shop_icon;
    private TextView tv_shop_count;
    private int merChatid;
    /**
     * Image URLs for the full-screen viewer; every detail response appends the logo URL once more.
     */
    final ArrayList<String> bannerList = new ArrayList<>();
    /**
     * Null until the detail response arrives; until then the call button does nothing.
     */
    private String merchantPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("店铺详情");
        iv_mian = (ImageView) findViewById(R.id.iv_mian);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        iv_shop_icon = (ImageView) findViewById(R.id.iv_shop_icon);
        tv_shop_count = (TextView) findViewById(R.id.tv_shop_count);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right_arrow);
        iv_right.setImageResource(R.drawable.gouwuche01);
        iv_right.setVisibility(View.GONE);
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // Defaults to 0 when the intent has no "id" extra; used both for the detail request and
        // for the two product tabs.
        merChatid = getIntent().getIntExtra("id", 0);

    }


    @Override
    protected void addListener() {
        findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only after a non-empty phone number has been loaded.
                if (!TextUtils.isEmpty(merchantPhone)) {
                    new AlertDialog(ShopDetailActivity.this).builder().setMsg(merchantPhone).setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            call(merchantPhone);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 设置字体颜色高亮
                for (int i = 0; i < mTextViewMap.size(); i++) {
                    TextView mTextView = mTextViewMap.get(i);
                    mTextView.setTextColor(Color.parseColor("#323232"));
                }
                TextView textView = mTextViewMap.get(position);
                textView.setTextColor(Color.parseColor("#F85A6D"));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Lets the indicator follow the swipe, e.g. halfway from tab 0 to tab 1 gives
                // position 0 and offset 0.5.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIndicator.setIndicatorClickListener(new SimpleViewPagerIndicator.IndicatorClickListener() {
            @Override
            public void OnIndicatorClick(int position) {
                // Moving the pager also fires onPageSelected, which recolors the titles.
                mViewPager.setCurrentItem(position);
            }
        });
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // Must run after initView has found mIndicator, and before any page change reads
        // mTextViewMap.
        mTextViewMap = mIndicator.setTitles(mTitles);
        getDetailData();


    }

    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + merChatid);
        params.put("merchant_type", "2");
        LoadingTool.StartLoading(ShopDetailActivity.this);
        Action.get().merchantDetail(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopDetailActivity.this);
                // The whole response object is parsed as the model, not a nested field.
                MerchatDetailModel model = GsonUtil.getObject(response.toString(), MerchatDetailModel.class);
                ImageLoadUtils.INSTANCE.loadOptionImageView(iv_mian, TextCheckUtil.CheckString(model.getMerchantLogo()), R.drawable.zhanwei_homelist);
                bannerList.add(model.getMerchantLogo());
                iv_mian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("img", bannerList);
                        // The viewer opens on the first image, which is the logo.
                        bundle.putInt("CurPic", 0);
                        startAct(ShopDetailActivity.this, PhotosScanActivity.class, bundle);
                    }
                });
                merchantPhone = model.getMerchantPhone();

                ImageLoadUtils.INSTANCE.loadCircleImageView(iv_shop_icon, TextCheckUtil.CheckString(model.getMerchantLogo()), R.drawable.zhanwei_001);
                tv_shop_name.setText(TextCheckUtil.CheckString(model.getMerchantName()));
                tv_title.setText(TextCheckUtil.CheckString(model.getMerchantName()));
                tv_shop_count.setText(TextCheckUtil.CheckString(model.getMerchantDescription()));
                // The pager is built here, after the detail data exists, because the first tab
                // needs the merchant images.
                initViewPager(model.getMerchantImages());
            }
        });
    }

    private void initViewPager(List<ImageInfo> list) {
        // The first tab receives the merchant images, while the other two receive the merchant id
        // and load their own products.
        mFragments[0] = ShopMainFragment.newInstance(mTitles[0], list);
        mFragments[1] = ShopAllFragment.newInstance(mTitles[1], merChatid);
        mFragments[2] = ShopNewFragment.newInstance(mTitles[2], merChatid);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        // With only three pages, a limit of 3 keeps every tab's fragment alive, so switching tabs
        // does not rebuild their views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
    }
}
