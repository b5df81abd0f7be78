/*
 * Shows the team-buy screen, where a collapsing app bar sits above a NestedScrollView holding a
 * recommended list and an evaluation list. Offsets from the app bar fade a title in and scale the
 * top block, while scroll position in the NestedScrollView slides an indicator line between two
 * tab positions. Two tab clicks jump the scroll view and start the same slide animations. The
 * line's state lives in two paired flags shared by the scroll listener and both click handlers,
 * and listViewHeight, measured once after the adapters are set, shifts the scroll threshold past
 * the top list.
 */
package android.pot.com.wukong.ui.teamBuy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.util.DensityUtils;
import android.pot.com.wukong.widget.ListViewForScrollView;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团列表
 */
public class TeamBuyMainActivity extends AppCompatActivity {
    /**
     * lv_home is the recommended list and lv_bottom the evaluation list; both sit inside the
     * NestedScrollView.
     */
    private ListViewForScrollView lv_home,lv_bottom;
    /**
     * needChange is true while the line sits at its first position and needChanges while it sits
     * at the second; each handler flips both together, so each slide starts only once per crossing
     * rather than on every scroll event.
     */
    private boolean needChange = true,needChanges = false;
    private View view_line;
    /**
     * Pixel values captured at layout or measure time: the measured height of lv_home's rows,
     * ll_top's top offset, and tv_shop_title's height.
     */
    private int listViewHeight,ll_top_height,tv_shop_title_height;
    private Animation translate_to_part1,translate_to_part2;
    private NestedScrollView scrollView;
    private List<String> listModels;
    private CommonAdapter mAdapter;
    private View view_line_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitingfriends);
        // initView must run first, because addListener uses scrollView, view_line, view_line_view
        // and both translate animations, all of which initView assigns.
        initView();
        addListener();
    }
    private void initView(){
        view_line_view = findViewById(R.id.view_line_view);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        lv_home = (ListViewForScrollView) findViewById(R.id.lv_top);
        lv_bottom = (ListViewForScrollView) findViewById(R.id.lv_bottom);
        view_line = findViewById(R.id.view_line);
        //顶部圆圈变化动画
        final View ll_top = findViewById(R.id.ll_top);;
        final Animation scale_to_8 = AnimationUtils.loadAnimation(this, R.anim.scale_to_8);
        final Animation scale_to_1 = AnimationUtils.loadAnimation(this, R.anim.scale_to_1);
        //上滑动画和下滑动画
        translate_to_part2 = new TranslateAnimation(0, DensityUtils.dp2px(98,this), 0, 0);
        // translate_to_part2 moves view_line 98dp to the right and translate_to_part1 moves it
        // from 98dp back to 0, so the two animations undo each other.
        translate_to_part1 = new TranslateAnimation(DensityUtils.dp2px(98,this), 0, 0, 0);

        translate_to_part2.setFillAfter(true);//保持动画状态，动画结束时滑动到目标位置
        // Each slide lasts 50 ms; with fill-after, the line stays at the end position until the
        // opposite animation is started.
        translate_to_part2.setDuration(50);
        translate_to_part2.setRepeatMode(Animation.RESTART);
        translate_to_part1.setFillAfter(true);
        translate_to_part1.setDuration(50);
        translate_to_part1.setRepeatMode(Animation.RESTART);

        final TextView tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        final TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Re-read after every layout pass, so ll_top_height follows ll_top's current top offset,
        // which the app-bar listener compares against.
        ll_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_top_height = ll_top.getTop();
                Log.i("zz:",""+ll_top_height);
            }
        });
        tv_shop_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is recorded only when the title's top is at or above its parent's top
                // edge.
                if (tv_shop_title.getTop() <= 0) {
                    tv_shop_title_height = tv_shop_title.getMeasuredHeight();
                    Log.i("zzz:",""+tv_shop_title_height);
                }
            }
        });

        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers whether scale_to_8 is in effect, so each scale animation starts once per
            // change instead of on every offset callback.
            private boolean scaled = false;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports offsets of zero or less while collapsing, hence the
                // absolute value; once it is collapsed by at least 65dp, the toolbar title copies
                // the shop title and becomes visible.
                if (Math.abs(verticalOffset) >= DensityUtils.dp2px(65, TeamBuyMainActivity.this)) {
                    tv_title.setText(tv_shop_title.getText());
                    tv_title.setAlpha(1);
                } else {//隐藏
                    tv_title.setAlpha(0);
                }
                //顶部缩放动画
                if (Math.abs(verticalOffset) == ll_top_height) {
                    // Scaling happens only at exact equality: with ll_top_height 200px, an offset
                    // of -200 starts scale_to_8, and a later -199 starts scale_to_1.
                    if (!scaled) {
                        ll_top.startAnimation(scale_to_8);
                        scaled = true;
                    }
                } else if (scaled) {
                    ll_top.startAnimation(scale_to_1);
                    scaled = false;
                }
            }
        });

        initRecommandView();
        initBottomView();
    }

    /** 初始化推荐拼团商品页面 */
    private void initRecommandView(){
        // Two empty strings give two placeholder rows; convert binds nothing, so each row shows
        // listcell_tuan as inflated.
        listModels = new ArrayList<>();
        for(int i = 0;i<2;i++){
           listModels.add("");
        }
        mAdapter = new CommonAdapter<String>(this,listModels,R.layout.listcell_tuan) {
            @Override
            public void convert(ViewHolder helper, String item) {
            }
        };
        lv_home.setAdapter(mAdapter);
        // Any row opens TeamBuyActivity with no extras.
        lv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TeamBuyMainActivity.this, TeamBuyActivity.class);
                startActivity(intent);
            }
        });
    }

    /** 初始化底部商品及评价页面 */
    private void initBottomView(){
        // The field is replaced with a five-row list for the bottom adapter, so it no longer
        // refers to the list behind lv_home.
        listModels = new ArrayList<>();
        for(int i = 0;i<5;i++){
            listModels.add("");
        }
        // This local adapter shadows the mAdapter field, which keeps the recommended-list adapter.
        CommonAdapter<String> mAdapter = new CommonAdapter<String>(this,
                listModels,R.layout.listcell_shop_evalate) {
            @Override
            public void convert(ViewHolder helper, String item) {

            }
        };
        lv_bottom.setAdapter(mAdapter);
        // Must follow initRecommandView, which gives lv_home its adapter; a missing adapter would
        // make the height 0, and the scroll threshold subtracts this value.
        listViewHeight = getTotalHeightofListView(lv_home);
    }

    /** 计算listview需要展示的高度 */
    public static int getTotalHeightofListView(ListView listView) {
        // Builds every row, measures it without limits and adds up the heights, so
        // ListViewForScrollView can show all rows inside the outer scroll view.
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            // UNSPECIFIED on both axes lets each row report its natural size regardless of the
            // list's width.
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The layout height includes the dividers between rows, but the return value does not: two
        // rows of 300px with a 2px divider set height 602 and return 600.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

        // Callers receive only the summed row heights; the divider space exists only in the layout
        // params.
        return totalHeight;
    }


    /** 添加监听事件 */
    @SuppressLint("NewApi")
    private void addListener(){
        // NestedScrollView's own listener is used; with paired flags, only the scroll that crosses
        // the threshold starts an animation.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Example: listViewHeight 600 and view_line_view top 400 give a switch at scrollY
                // 1001, since 1001 - 600 = 401 > 400.
                if(scrollY-listViewHeight>view_line_view.getTop()){//阈值
                    if(needChange){
                        view_line.startAnimation(translate_to_part2);
                        needChange = false;
                        needChanges = true;
                    }
                }else if(needChanges){
                    view_line.startAnimation(translate_to_part1);
                    needChanges = false;
                    needChange = true;
                }
            }
        });

        CoordinatorLayout layout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // Returns the line to its first position if it moved, then scrolls to the top; the
        // threshold is not crossed on the way up, so the slide must start here.
        findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(needChanges){
                    view_line.startAnimation(translate_to_part1);
                    needChanges = false;
                    needChange = true;
                }
                scrollView.scrollTo(0,0);
            }
        });

        findViewById(R.id.tv_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to exactly view_line_view's top plus listViewHeight, which equals the
                // threshold rather than exceeding it, so the scroll listener won't slide the line
                // and this handler starts translate_to_part2 itself.
                scrollView.scrollTo(0,view_line_view.getTop()+listViewHeight);
                if(needChange){
                    view_line.startAnimation(translate_to_part2);
                    needChange = false;
                    needChanges = true;
                }
            }
        });

    }

}
