/*
 * Builds the shop tab: a banner carousel, a category icon grid, a sideways discount strip and a
 * recommended list that starts with a fixed coupon entry, all inside a scroll view under a
 * pull-to-refresh layout. onCreateView inflates the layout, initView binds views and attaches
 * adapters to the field lists, addListener wires the scroll, refresh, click and search handlers,
 * and initData starts four separate requests. Each success handler replaces the contents of its
 * own list or banner URLs, notifies the matching adapter and ends the refresh. Scrolling fades a
 * top bar in over the banner's height, and a popup chooses whether search targets shops or
 * products.
 */
package android.pot.com.wukong.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.model.BannerModel;
import android.pot.com.wukong.model.NavIconModel;
import android.pot.com.wukong.model.ShopRecommondModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.ui.home.BGABannerAdapter;
import android.pot.com.wukong.ui.shop.search.ProductSearchActivity;
import android.pot.com.wukong.ui.shop.search.ShopSearchActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ListViewForScrollView;
import android.pot.com.wukong.widget.MyGridView;
import android.pot.com.wukong.widget.ObservableScrollView;
import android.pot.com.wukong.widget.ShopSelectPopWindow;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 导航到商城里面
 * */
public class ShopFragment extends BaseFragment implements ObservableScrollView.ScrollViewListener {
    /**
     * Bundle keys for the search screens: CATEGORY_KEY carries the tapped category's id as a
     * string, and SEARCH_KEY carries the typed query.
     */
    public static final String CATEGORY_KEY = "category_id";
    public static final String SEARCH_KEY = "search";
    /**
     * Shared object returned by instance(), which creates it on the first call and returns the
     * same fragment on every later call.
     */
    private static ShopFragment instance;

    private View rl_top;
    private TextView tv_type;
    private Context context;
    private View view;
    private View rl_youhui;
    private View rl_recommand;
    private BGABanner mStackBanner;
    private List<String> bannerUrl = new ArrayList<>();
    /**
     * Reassigned to a new list on every banner response, so no other code should keep a reference
     * to an earlier one.
     */
    List<BannerModel> bannerList = new ArrayList<>();
    private CommonAdapter navAdapter;
    private CommonAdapter mAdapter;
    /**
     * Backing list of the recommended adapter; index 0 is the local coupon entry from
     * addFristItem, followed by the server items.
     */
    private List<ShopRecommondModel> listModels = new ArrayList<>();
    private RecyclerView rv_discount;
    /**
     * The same list object is handed to MyRVAdapter, so clearing and refilling it here changes
     * what the strip shows once notifyDataSetChanged runs.
     */
    private List<ShopRecommondModel> disCountModels = new ArrayList<>();
    private MyGridView gv_home;
    /**
     * Backing list of the grid adapter; the grid click handler indexes it directly by position.
     */
    private List<NavIconModel> navList = new ArrayList<>();
    private RefreshLayout refreshLayout;
    /**
     * Gates the loading dialog around the category, discount and recommend requests; the banner
     * request never shows it.
     */
    private boolean showLoading = true;
    private ObservableScrollView scrollView;
    /**
     * Zero until the banner's first layout; afterwards it is the scroll distance over which the
     * top bar fades in.
     */
    private int bannerHeight;
    private EditText et_search;
    /**
     * Total item count from the recommend response, compared with listModels' size to decide
     * whether load-more is enabled.
     */
    private int pageCount;
    private View ll_youhui;
    private View rl_canvers;
    /**
     * Search target chosen in the popup: 0 selects shops and any other value selects products; it
     * is also passed to the popup when it opens.
     */
    private int curType = 0;
    private MyRVAdapter mDisCountAdapter;

    private ListViewForScrollView lv_shop;

    public static ShopFragment instance() {
        if (instance == null) {
            instance = new ShopFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for adapters, dialogs, requests and startAct; closeKeyboard and the popup cast it
        // to Activity, so the host must be an Activity.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only between onResume and onPause; the null check covers lifecycle calls
        // before onCreateView has bound the banner.
        if (mStackBanner != null) {
            mStackBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mStackBanner != null) {
            mStackBanner.stopAutoPlay();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: initView must run first, because addListener attaches to the views it
        // finds and the response handlers started by initData notify the adapters it creates.
        initView(view);
        addListener();
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
        rv_discount = (RecyclerView) view.findViewById(R.id.rv);
        gv_home = (MyGridView) view.findViewById(R.id.gv_home);
        lv_shop = (ListViewForScrollView) view.findViewById(R.id.lv_shop);
        et_search = (EditText) view.findViewById(R.id.et_search);
        rl_youhui = view.findViewById(R.id.rl_youhui);
        rl_recommand = view.findViewById(R.id.rl_recommand);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mStackBanner = (BGABanner) view.findViewById(R.id.home_kanner);
        ll_youhui = view.findViewById(R.id.ll_youhui);
        rl_canvers = view.findViewById(R.id.rl_canvers);
        rl_top = view.findViewById(R.id.rl_top);
        // The adapters are bound to the field lists, so later responses only need to change those
        // lists in place and notify.
        initBannerView();
        initNavView();
        initRecommondList();
        initDiscountList();
    }

    private void initBannerView() {
        // BGABannerAdapter fills pages from the URL strings passed to setData; the click delegate
        // is empty, so tapping a banner does nothing.
        mStackBanner.setAdapter(new BGABannerAdapter(context));
        mStackBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
            }
        });
    }

    private void initNavView() {
        // Each cell shows the category name and loads its icon URL, with a placeholder drawable
        // given as the default image.
        navAdapter = new CommonAdapter<NavIconModel>(context, navList, R.layout.gridcell_homes) {

            @Override
            public void convert(android.pot.com.wukong.base.ViewHolder helper, NavIconModel item) {
                helper.setText(R.id.tv_nav_text, item.getName());
                helper.setImageByUrlAndDefault(R.id.iv_nav_icon, item.getImage(), R.drawable.img_home_zhanwei);
            }
        };
        gv_home.setAdapter(navAdapter);
    }

    private void initRecommondList() {
        // The coupon entry is added before the adapter exists, so the list shows it even before
        // any recommend response arrives.
        addFristItem(listModels);
        mAdapter = new CommonAdapter<ShopRecommondModel>(context, listModels, R.layout.listcell_shop) {

            @Override
            public void convert(android.pot.com.wukong.base.ViewHolder helper, ShopRecommondModel item) {
                // Only the flagged coupon entry uses the bundled coupon image; server items load
                // theirs by URL. Prices get a yen prefix after formate2Money.
                if (item.isFrist()) {
                    helper.setImageResource(R.id.iv_shop_icon, R.drawable.img_coupon);
                } else {
                    helper.setImageByUrl(R.id.iv_shop_icon, item.getImage());
                }
                helper.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(item.getName()));
                helper.setText(R.id.tv_shop_content, TextCheckUtil.CheckString(item.getDescription()));
                helper.setText(R.id.tv_money, "¥ " + TextCheckUtil.formate2Money(item.getPrice()));
            }
        };
        lv_shop.setAdapter(mAdapter);
    }

    private void initDiscountList() {
        // A horizontal linear layout makes the discount list scroll sideways as a single row.
        rv_discount.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mDisCountAdapter = new MyRVAdapter(disCountModels);
        rv_discount.setAdapter(mDisCountAdapter);
    }


    @Override
    protected void initData() {
        // The four requests run independently and their callbacks can arrive in any order; each
        // one updates only its own list and views.
        getBannerData();
        getNavList();
        getRecommondList();
        getDiscountList();

    }

    private void closeKeyboard() {
        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View view = ((Activity) context).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Maps scroll position to the top bar. With bannerHeight 400 and y 100, scale is 0.25 and
        // alpha 255 × 0.25 = 63.75, truncated to 63. y of 400 or more gives full opacity, y 0
        // leaves the bar visible but transparent, and negative y hides it.
        if (y < 0) {
            rl_top.setVisibility(View.GONE);
            rl_top.setBackgroundColor(Color.argb(0, 29, 29, 29));
        } else if (y == 0) {
            rl_top.setVisibility(View.VISIBLE);
            rl_top.setBackgroundColor(Color.argb(0, 29, 29, 29));
        } else if (y > 0 && y <= bannerHeight) {
            rl_top.setVisibility(View.VISIBLE);
            float scale = (float) y / bannerHeight;
            float alpha = (255 * scale);
            rl_top.setBackgroundColor(Color.argb((int) alpha, 29, 29, 29));
        } else {
            rl_top.setVisibility(View.VISIBLE);
            rl_top.setBackgroundColor(Color.argb(255, 29, 29, 29));
        }
    }

    @Override
    protected void addListener() {
        // The banner's height is unknown until layout. This one-shot listener removes itself,
        // reads the height, and only then registers the scroll listener, so onScrollChanged never
        // runs with the height unset.
        ViewTreeObserver vto = mStackBanner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mStackBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHeight = mStackBanner.getHeight();
                scrollView.setScrollViewListener(ShopFragment.this);
            }
        });
        // onRefresh here schedules finishRefresh with a 3000 ms delay. onHeaderMoving fades the
        // top bar while the header is pulled: percent 0.4 gives alpha 0.6, and any percent of 1 or
        // more makes the bar fully transparent.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(3000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                rl_top.setAlpha(1 - Math.min(percent, 1));
            }
        });
        // Pull-to-refresh repeats the same four requests as initData, and their response handlers
        // call finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBannerData();
                getNavList();
                getRecommondList();
                getDiscountList();
            }
        });
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeKeyboard();
                // A category whose name equals the coupon label opens the coupon detail. Any other
                // category opens product search, filtered by its id converted to a string.
                if (navList.get(position).getName().equals("消费券")) {
                    startAct(context, ProductCouponDetailActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(CATEGORY_KEY, "" + navList.get(position).getId());
                    startAct(context, ProductSearchActivity.class, bundle);
                }
            }
        });
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into listModels, so row 0, the local coupon entry,
                // matches the coupon label and opens the coupon detail. Other rows pass their id
                // under key "id" to the shop detail.
                if (listModels.get(position).getName().equals("消费券")) {
                    startAct(context, ProductCouponDetailActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + listModels.get(position).getId());
                    startAct(context, ProductShopDetailActivity.class, bundle);
                }

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only editor action code 3 starts a search. The target comes from tv_type's
                // current text: the shop label opens shop search and anything else opens product
                // search. Returning false leaves the event to the default handling.
                if (actionId == 3) {
                    closeKeyboard();
                    if (tv_type.getText().equals("店铺")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(SEARCH_KEY, et_search.getText().toString());
                        startAct(context, ShopSearchActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(SEARCH_KEY, et_search.getText().toString());
                        startAct(context, ProductSearchActivity.class, bundle);

                    }
                }
                return false;
            }
        });
        rl_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAct(context, ShopDiscountActivity.class);
            }
        });
        rl_recommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(context, ShopRecommandActivity.class);
            }
        });
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the popup is open, an overlay is shown and the selector is highlighted;
                // the dismiss listener below restores the grey colour and hides the overlay.
                rl_canvers.setVisibility(View.VISIBLE);
                tv_type.setTextColor(Color.parseColor("#f85e70"));
                final ShopSelectPopWindow popWindow = new ShopSelectPopWindow((Activity) context, curType);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_type.setTextColor(Color.parseColor("#818181"));
                        rl_canvers.setVisibility(View.GONE);
                    }
                });
                popWindow.showPopupWindow(tv_type);
                popWindow.setOnPopItemClickListener(new ShopSelectPopWindow.OnTypeClickListener() {
                    @Override
                    public void typeClick(int type) {
                        // Stores the choice and updates the label and hint. The search handler
                        // reads the label text, so the shop branch must keep setting exactly "店铺".
                        curType = type;
                        tv_type.setTextColor(Color.parseColor("#818181"));
                        if (type == 0) {
                            tv_type.setText("店铺");
                            et_search.setHint("店铺搜索");
                        } else {
                            et_search.setHint("商品搜索");
                            tv_type.setText("商品");
                        }

                    }
                });
            }
        });

    }

    // ******************************************网络请求部分**********************************************************//

    /**
     * 获取搜索上方的广告
     */
    private void getBannerData() {
        // Sends no parameters and shows no loading dialog, unlike the other three requests.
        Map<String, String> map = new HashMap<>();
        Action.get().productShopingCarousel(context, map, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // Both lists are cleared before parsing, so if parsing fails bannerUrl stays empty
                // but the banner keeps whatever data it was last given, because setData is
                // skipped.
                bannerUrl.clear();
                bannerList.clear();
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    bannerList = GsonUtil.getObjectList(jsonArray.toString(), BannerModel.class);
                    for (int i = 0; i < bannerList.size(); i++) {
                        bannerUrl.add(bannerList.get(i).getImage());
                    }
                    mStackBanner.setData(bannerUrl, null);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Called after the try block, so the refresh ends whether or not parsing
                // succeeded.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshLayout.finishRefresh();
            }
        });

    }


    /**
     * 导航部分
     */
    private void getNavList() {
        Map<String, String> params = new HashMap<>();
        // The dialog is ended at the start of onSuccess, before parsing.
        if (showLoading) {
            LoadingTool.StartLoading(context);
        }
        Action.get().getProductCategory(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(context);
                }
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    List<NavIconModel> list = GsonUtil.getObjectList(jsonArray.toString(), NavIconModel.class);
                    // Clearing and refilling keeps the same list object navAdapter holds;
                    // assigning a new list here would detach it from the grid.
                    navList.clear();
                    navList.addAll(list);
                    navAdapter.notifyDataSetChanged();
                    // Inside the try block, so this success path ends the refresh only when
                    // parsing succeeds.
                    refreshLayout.finishRefresh();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 优惠部分
     */
    private void getDiscountList() {
        Map<String, String> params = new HashMap<>();
        // Fixed paging: always the first page of 20 items, with status "1".
        params.put("page", "1");
        params.put("pageSize", "20");
        params.put("status", "1");
        if (showLoading) {
            LoadingTool.StartLoading(context);
        }
        Action.get().productDiscountLists(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(context);
                }
                try {
                    // Items come under "list" rather than "data". Parsing happens before clear, so
                    // if it fails the previous items are kept.
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<ShopRecommondModel> list = GsonUtil.getObjectList(jsonArray.toString(), ShopRecommondModel.class);
                    disCountModels.clear();
                    disCountModels.addAll(list);
                } catch (Exception e) {

                }
                // The whole discount section is hidden while the list is empty, including after a
                // failed parse when nothing had loaded before.
                if (disCountModels.size() == 0) {
                    ll_youhui.setVisibility(View.GONE);
                } else {
                    ll_youhui.setVisibility(View.VISIBLE);
                }
                mDisCountAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Builds a local entry flagged frist, with the coupon label as its name, a fixed notice as its
     * description and price "100", and appends it to the given list. Adapters and click handlers
     * recognise it by the flag or the name.
     */
    private void addFristItem(List<ShopRecommondModel> list) {
        ShopRecommondModel fristModel = new ShopRecommondModel();
        fristModel.setFrist(true);
        fristModel.setName("消费券");
        fristModel.setDescription("尊敬的会员，在你确定选购星河汇商城线下实体店“季度消费券”、“半年度消费券”、“年度消费券”前，务必认真阅读并熟知《星河汇会员平台》用户协议，星河汇商城线下实体店是由《星河汇会员平台》所属公司——示例商务集团投资运营的，在运营团队已按系统规则尽职管理运营的基础上，亦可能因不可抗力因素导致系统无法继续运营，导致您购买的消费券未使用的部分无法继续使用，额外利益必定伴随相应风险，特此告知，请依据本人实际消费需求及风险承担能力谨慎购买！");
        fristModel.setPrice("100");
        list.add(fristModel);
    }

    /**
     * 推荐部分
     */
    private void getRecommondList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "20");
        params.put("status", "1");
        if (showLoading) {
            LoadingTool.StartLoading(context);
        }
        Action.get().productRecommendLists(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {

                if (showLoading) {
                    LoadingTool.EndLoading(context);
                }
                try {
                    // A missing "count" or "list" throws before clear runs, so the previous rows
                    // stay as they were.
                    pageCount = response.getInt("count");
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<ShopRecommondModel> list = GsonUtil.getObjectList(jsonArray.toString(), ShopRecommondModel.class);
                    // Clearing, re-adding the coupon entry and then the server items keeps the
                    // coupon entry at index 0 on every refresh.
                    listModels.clear();
                    addFristItem(listModels);
                    listModels.addAll(list);
                } catch (Exception e) {

                }
                if (listModels.size() == 0) {
                    rl_recommand.setVisibility(View.GONE);
                } else {
                    rl_recommand.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // The coupon entry counts toward the size. For example, with count 45 and 20
                // server rows, the size is 21, which is less than 45, so load-more is enabled.
                if (listModels.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }


            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * An inner class so it can use the fragment's context and startAct; it reads the same list
     * object as disCountModels.
     */
    public class MyRVAdapter extends RecyclerView.Adapter<MyRVAdapter.ViewHolder> {
        private List<ShopRecommondModel> discountList;

        public MyRVAdapter(List<ShopRecommondModel> disCountModels) {
            this.discountList = disCountModels;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_shop_icon;
            public TextView tv_shop_name;
            public TextView tv_shop_cash;
            public TextView tv_shop_content;
            public View out_layout;

            /**
             * Caches the child views of one gridscell_shop card, so binding does not have to
             * search for them again.
             */
            public ViewHolder(View view) {
                super(view);
                iv_shop_icon = (ImageView) view.findViewById(R.id.iv_shop_icon);
                tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
                tv_shop_cash = (TextView) view.findViewById(R.id.tv_shop_cash);
                tv_shop_content = (TextView) view.findViewById(R.id.tv_shop_content);
                out_layout = view.findViewById(R.id.out_layout);
            }
        }


        @Override
        public MyRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each card with the fragment's context, attached to nothing until the
            // RecyclerView adds it.
            View view = LayoutInflater.from(context).inflate(R.layout.gridscell_shop, parent, false);
            final MyRVAdapter.ViewHolder holder = new MyRVAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyRVAdapter.ViewHolder holder, final int position) {
            holder.tv_shop_name.setText(TextCheckUtil.CheckString(discountList.get(position).getName()));
            holder.tv_shop_cash.setText("¥ " + TextCheckUtil.formate2Money(discountList.get(position).getPrice()));
            holder.tv_shop_content.setText(TextCheckUtil.CheckString(discountList.get(position).getDescription()));
            ImageLoadUtils.INSTANCE.loadImageView(holder.iv_shop_icon, TextCheckUtil.CheckString(discountList.get(position).getImage()));
            // A new listener is set on every bind. It reads the item at the bound position only
            // when tapped, then passes that item's id under key "id" to the shop detail.
            holder.out_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + discountList.get(position).getId());
                    startAct(context, ProductShopDetailActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so it follows every change to disCountModels.
            return discountList.size();
        }
    }
}
