/*
 * Drives the home screen: a banner carousel, a grid of category icons, a scrolling tip line and a
 * paged list of merchants, each filled from server requests sent through Action with
 * MyResponseHandler callbacks. onCreateView binds the views and then runs LocationTask, which
 * checks the coarse-location permission and either starts LocationHelper or opens city choice. It
 * then runs initData, which reads the cached "cityData" JSON through initCity and calls
 * requestData to send every home request. The location callBack, the CommonListner refresh hook
 * and the pull-to-refresh and load-more listeners share the cityId, areaId, isCurCity, curPage and
 * needClear fields, and set them before each initRecommandList call so that request parameters and
 * list merging stay consistent. City and district lists come from the bundled city.txt asset,
 * matched against the located or cached city name.
 */
package android.pot.com.wukong.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.CommonListner;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.CityModel;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.MerChatListModel;
import android.pot.com.wukong.model.NavIconModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LocationHelper;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.home.activity.ClasscifyProductActivity;
import android.pot.com.wukong.ui.home.activity.ProductDetailActivity;
import android.pot.com.wukong.ui.home.activity.citychoose.AssertUtil;
import android.pot.com.wukong.ui.home.activity.citychoose.City;
import android.pot.com.wukong.ui.home.activity.citychoose.CityChooseActivity;
import android.pot.com.wukong.ui.home.activity.citychoose.PingYinUtil;
import android.pot.com.wukong.ui.mine.activity.benefit.MemberBenefitActivity;
import android.pot.com.wukong.ui.mine.activity.message.MessageListActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.PermissionUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ListViewForScrollView;
import android.pot.com.wukong.widget.MyGridView;
import android.pot.com.wukong.widget.ObservableScrollView;
import android.pot.com.wukong.widget.VerticalTextview;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, LocationHelper.LocationCallBack, ObservableScrollView.ScrollViewListener {
    public static final int REQUEST_LOCATION_PERM = 101;
    private Context context;
    private BGABanner mStackBanner;
    /**
     * Parallel to linkUrl. initBannerData fills both so that index i holds the image URL and the
     * link of the same banner entry; only this list is handed to the banner.
     */
    private List<String> bannerUrl = new ArrayList<String>();
    private List<String> linkUrl = new ArrayList<String>();
    /**
     * Single shared fragment handed out by instance(); it is created on the first call and reused
     * afterwards.
     */
    private static HomeFragment instance;
    private View view;
    private View rl_top;
    private VerticalTextview tv_messageTip;
    private EditText et_search;
    private MyGridView gv_home;
    private ListViewForScrollView lv_home;
    private ImageView iv_close;
    private View rl_layout;
    private ObservableScrollView scrollView;
    private RefreshLayout refreshLayout;
    /**
     * Measured once after the first layout pass in addListener. onScrollChanged uses it as the
     * scroll distance over which the top bar goes from transparent to opaque.
     */
    private int bannerHeight;
    /**
     * When true, initRecommandList shows and hides the LoadingTool dialog. Refresh and load-more
     * set it to false, and nothing in this class sets it back to true.
     */
    private boolean showLoading = true;
    private LocationHelper helper;
    /**
     * Guards the first location fix when no city is cached, so the getCity lookup and list reload
     * in callBack run only once; the posted runnable clears it.
     */
    private boolean isfrist = true;
    private TextView tv_city;
    /**
     * The selected city and its districts as built by initAreaData from city.txt. Both are passed
     * to CityChooseActivity, and city_area is also passed as areaData to ClasscifyProductActivity.
     */
    private City city_Data = new City();
    private List<City> city_area = new ArrayList<>();
    /**
     * Filters for initRecommandList. initCity reads both from the cached cityData, and getCity can
     * overwrite cityId using the located city name.
     */
    private String cityId, areaId;
    /**
     * City name from the last successful location callback; it stays null until the first fix.
     */
    private String locationCity;
    /**
     * True when the chosen city matches the located one. initRecommandList then sends lat and lng,
     * and the flag is forwarded to ClasscifyProductActivity.
     */
    private boolean isCurCity = false;
    /**
     * Set by the header click so that LocationTask opens CityChooseActivity instead of starting
     * location. Nothing in this class resets it, so later LocationTask runs, including the one
     * after a permission grant, also open city choice.
     */
    private boolean isGoCityChoose = false;
    private CommonAdapter mAdapter;
    /**
     * Backing list of mAdapter. Click positions in lv_home index into it directly.
     */
    private List<MerChatListModel.MerChatListData> listModels;
    /**
     * Page number sent as "page", starting at 1. Load-more increments it, and a failed load steps
     * it back.
     */
    private int curPage = 1;
    /**
     * When true, the next list response replaces listModels; when false, the response is appended.
     */
    private boolean needClear = true;
    /**
     * The server's count from the last list response. It is compared with listModels.size() to
     * decide whether load-more stays enabled.
     */
    private int pageCount;
    /**
     * Decides whether list rows show the distance. callBack sets it by comparing the cached city
     * name with the located city.
     */
    private boolean isLocationCity = true;
    private List<NavIconModel> navList = new ArrayList<>();
    private CommonAdapter navAdapter;

    /**
     * Creates the static fragment lazily on the first call and returns that same object on every
     * later call, so its views and fields persist across callers.
     */
    public static HomeFragment instance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Pan mode keeps the focused search field visible when the keyboard opens, rather than
        // resizing the host window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView(view);
        addListener();
        // LocationTask runs before initData, so a location request can still be pending while
        // initCity sends requests for the cached city.
        LocationTask();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner and tip-line animations run only while the fragment is resumed, and onPause
        // stops both. Exceptions from the tip view are printed and ignored.
        if (mStackBanner != null) mStackBanner.startAutoPlay();
        try {
            tv_messageTip.startAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            tv_messageTip.stopAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mStackBanner != null) mStackBanner.stopAutoPlay();
    }

    @Override
    protected void initView(View view) {
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
        mStackBanner = (BGABanner) view.findViewById(R.id.home_kanner);
        // Auto-play is turned off at bind time; onResume and onPause start and stop it afterwards.
        mStackBanner.setAutoPlayAble(false);
        rl_top = view.findViewById(R.id.rl_top);
        gv_home = (MyGridView) view.findViewById(R.id.gv_home);
        lv_home = (ListViewForScrollView) view.findViewById(R.id.lv_home);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_messageTip = (VerticalTextview) view.findViewById(R.id.tv_hotcontent);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rl_layout = view.findViewById(R.id.rl_layout);
        // The adapters are built here, before any response handler can call notifyDataSetChanged
        // on them.
        initBannerView();
        initRecommandView();
        initRefreshView(view);
        initNavView();
    }

    private void initNavView() {
        // Each grid cell shows the name and image of one NavIconModel, and falls back to the
        // placeholder drawable when the image cannot be shown.
        navAdapter = new CommonAdapter<NavIconModel>(context, navList, R.layout.gridcell_home) {
            @Override
            public void convert(ViewHolder helper, NavIconModel item) {
                helper.setText(R.id.tv_nav_text, item.getName());
                helper.setImageByUrlAndDefault(R.id.iv_nav_icon, item.getImage(), R.drawable.img_home_zhanwei);
            }
        };
        gv_home.setAdapter(navAdapter);
    }

    private void initBannerView() {
        mStackBanner.setAdapter(new BGABannerAdapter(context));
        // Banner item clicks do nothing. The linkUrl entries are collected but are not opened
        // here.
        mStackBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
            }
        });
    }

    private void initRecommandView() {
        listModels = new ArrayList<>();
        mAdapter = new CommonAdapter<MerChatListModel.MerChatListData>(context, listModels, R.layout.listcell_home) {
            @Override
            public void convert(ViewHolder helper, MerChatListModel.MerChatListData item) {
                if (item != null) {
                    helper.setMerChatListImageByUrl(R.id.iv_shop_icon, TextCheckUtil.CheckString(item.getLogo()));
                    helper.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(item.getName()));
                    helper.setText(R.id.tv_shop_category, TextCheckUtil.CheckString(item.getTypeName()));
                    helper.setText(R.id.tv_area, TextCheckUtil.CheckString(item.getAddress()));
                    // Each item's getMerchant_business_review() is dereferenced without a check,
                    // so the server data must include it for every item.
                    helper.setRating(R.id.ratingbar_select, item.getMerchant_business_review().getRating());
                    // Distance is filled in only when the cached city matches the located city;
                    // otherwise the distance view is hidden.
                    if (isLocationCity) {
                        helper.setText(R.id.tv_distance, TextCheckUtil.formateDistance(item.getDistance()));
                    } else {
                        helper.setVisibility(R.id.tv_distance, View.GONE);
                    }
                    // isEnd is set only on the last item once all pages are loaded, so the bottom
                    // marker shows under that row alone.
                    if (item.isEnd()) {
                        helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                    } else {
                        helper.setVisibility(R.id.tv_bottom, View.GONE);
                    }
                }
            }
        };
        lv_home.setAdapter(mAdapter);
    }

    private void initRefreshView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and calls requestData. This reloads the
                // banner, categories and tips as well as the list.
                needClear = true;
                showLoading = false;
                curPage = 1;
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. The failure handler in
                // initRecommandList steps it back so that a retry asks for the same page.
                curPage++;
                needClear = false;
                showLoading = false;
                initRecommandList();
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the header to close 3000 ms after a refresh starts, so it closes even
                // if no response calls finishRefresh sooner.
                refreshLayout.finishRefresh(3000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Fades the top bar while the header is dragged. A percent of 0.4 gives alpha 0.6,
                // and any pull at or past the header height (percent of 1 or more) makes the bar
                // fully transparent.
                rl_top.setAlpha(1 - Math.min(percent, 1));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapters, cache reads, requests and navigation. All of these run after
        // attach.
        this.context = context;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // A negative offset, as during overscroll, hides the bar.
        if (y < 0) {
            rl_top.setVisibility(View.GONE);
            rl_top.setBackgroundColor(Color.argb(0, 29, 29, 29));
        } else if (y == 0) {
            rl_top.setVisibility(View.VISIBLE);
            rl_top.setBackgroundColor(Color.argb(0, 29, 29, 29));
        } else if (y > 0 && y <= bannerHeight) {
            rl_top.setVisibility(View.VISIBLE);
            // Example: with bannerHeight 400 and y 100, scale is 0.25 and alpha is 63 (255 × 0.25
            // = 63.75, truncated by the int cast).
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
        // The banner height is known only after layout. The listener removes itself after the
        // first pass, records the height, and only then registers for scroll events, so
        // onScrollChanged never divides by an unmeasured bannerHeight of 0.
        ViewTreeObserver vto = mStackBanner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mStackBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHeight = mStackBanner.getHeight();
                scrollView.setScrollViewListener(HomeFragment.this);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_layout.setVisibility(View.GONE);
            }
        });
        // Runs when CommonListner reports a newly chosen city. It clears the list at once, rereads
        // the cache in initCity (which calls requestData), rebuilds the districts and recomputes
        // isCurCity.
        CommonListner.instance().setRefreshListeners(new CommonListner.RefreshListeners() {
            @Override
            public void ready(final String curCity) {
                listModels.clear();
                mAdapter.notifyDataSetChanged();
                needClear = true;
                curPage = 1;
                initCity();
                initAreaData();
                // The located name must contain the chosen name, so a located name with an extra
                // suffix still matches the shorter chosen one.
                if (locationCity != null && locationCity.contains(curCity)) {
                    isCurCity = true;
                } else {
                    isCurCity = false;
                }
                // The requestData call inside initCity ran with the old isCurCity; this request
                // uses the updated flag and again starts from page 1.
                initRecommandList();
            }
        });
        view.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must be MainActivity; in any other activity the cast throws
                // ClassCastException.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.cameraTask();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                // Only the search action opens the results screen, passing the query, the city
                // flag and the district list. Returning false leaves the key event to default
                // handling.
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {// 修改回车键功能
                    Bundle bundle = new Bundle();
                    bundle.putString("search", et_search.getText().toString());
                    bundle.putBoolean("isCurCity", isCurCity);
                    bundle.putSerializable("areaData", (Serializable) city_area);
                    startAct(context, ClasscifyProductActivity.class, bundle);
                }
                return false;
            }
        });
        lv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listModels directly, which matches because no header rows
                // are added to lv_home.
                int merChatId = listModels.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putInt("merChatId", merChatId);
                startAct(context, ProductDetailActivity.class, bundle);
            }
        });
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("search", "");
                // The grid position maps into navList. The category id is passed as curType,
                // together with an empty search string.
                bundle.putInt("curType", navList.get(position).getId());
                bundle.putBoolean("isCurCity", isCurCity);
                bundle.putSerializable("areaData", (Serializable) city_area);
                startAct(context, ClasscifyProductActivity.class, bundle);
            }
        });
        view.findViewById(R.id.rl_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing the header click through LocationTask with isGoCityChoose set means city
                // choice is also gated by the location permission.
                isGoCityChoose = true;
                LocationTask();
            }
        });
    }

    /**
     * Registers this fragment as the callback of the shared LocationHelper and starts it; results
     * arrive in callBack.
     */
    public void startLocation() {
        helper = LocationHelper.getInstance();
        helper.setCallBack(this);
        helper.start();
    }

    @Override
    public void callBack(String addr, String streetnumber, double lat, double lng, String district, String street, final String city, String province) {
        if (TextUtils.isEmpty(city)) {
            tv_city.setText(getString(R.string.location_error));
        } else {
            // The cache is read before initAreaData, which writes cityData when it is absent.
            // cityJson therefore reflects the state before this fix, and the first fix takes the
            // no-cache branch.
            JSONObject cityJson = ACache.get(context).getAsJSONObject("cityData");
            locationCity = city;
            initAreaData();
            UserInfo.instance().setLat(lat);
            UserInfo.instance().setLng(lng);
            if (cityJson == null) {
                if (isfrist) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //无城市缓存
                            isfrist = false;
                            // getCity ends by calling requestData, which already loads the list,
                            // so the initRecommandList call below sends another page-1 request.
                            getCity(city);
                            tv_city.setText(city);
                            // Stopping after the first success means any later callBack comes only
                            // from a new startLocation call.
                            helper.stop();
                            needClear = true;
                            curPage = 1;
                            initRecommandList();
                        }
                    });
                }
            } else {
                try {
                    String cityName = cityJson.getString("name");
                    // Here the cached name must contain the located name, which is the opposite
                    // direction to the check in initAreaData.
                    if(cityName.contains(city)){
                        isLocationCity=true;
                    }else{
                        isLocationCity=false;
                    }
                } catch (JSONException e) {
                }
                needClear = true;
                curPage = 1;
                initRecommandList();
            }
        }
    }

    /**
     * 全城市城区信息
     */
    private void initAreaData() {
        // city_area is rebuilt from scratch on each call, so repeated calls do not duplicate
        // districts.
        city_area.clear();
        // city.txt is parsed on every call. The first CityModel whose name contains the target
        // name is used, and the loop then stops.
        String json = AssertUtil.readAssertResource(context, "city.txt");
        List<CityModel> cityModels = GsonUtil.getObjectList(json, CityModel.class);
        ACache aCache = ACache.get(context);
        JSONObject cityJson = aCache.getAsJSONObject("cityData");
        // With no cached city, the located city becomes the selection. A cityData entry with empty
        // district fields is cached, so initCity later shows the city name and sends an empty
        // areaId.
        if (cityJson == null) {
            isCurCity = true;
            try {
                for (CityModel cityModel : cityModels) {
                    // If this runs before any location fix, locationCity is null and
                    // contains(null) throws NullPointerException. The catch below then leaves
                    // city_area empty.
                    if (cityModel.getName().contains(locationCity)) {
                        UserInfo.instance().setCityArea(locationCity);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", cityModel.getId());
                        jsonObject.put("name", cityModel.getName());
                        JSONObject area = new JSONObject();
                        area.put("id", "");
                        area.put("name", "");
                        area.put("cid", "");
                        area.put("date_added", "");
                        jsonObject.put("districts", area);
                        // Once cityData is written, the next callBack takes the cached branch.
                        aCache.put("cityData", jsonObject);
                        city_Data.setId(cityModel.getId());
                        city_Data.setName(cityModel.getName());
                        city_Data.setPinyi(PingYinUtil.getPingYin(cityModel.getName()));
                        List<CityModel.CityList> areaList = cityModel.getDistricts();
                        for (CityModel.CityList cityList : areaList) {
                            City areas = new City(cityList.getName(), PingYinUtil.getPingYin(cityList.getName()), cityList.getId());
                            city_area.add(areas);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String cityName = cityJson.getString("name");
                // Here the located name must contain the cached name, so a short cached name still
                // matches a longer located name.
                if (locationCity != null && locationCity.contains(cityName)) {
                    isCurCity = true;
                } else {
                    isCurCity = false;
                }
                for (CityModel cityModel : cityModels) {
                    if (cityModel.getName().contains(cityName)) {
                        city_Data.setId(cityModel.getId());
                        city_Data.setName(cityModel.getName());
                        city_Data.setPinyi(PingYinUtil.getPingYin(cityModel.getName()));
                        List<CityModel.CityList> areaList = cityModel.getDistricts();
                        for (CityModel.CityList cityList : areaList) {
                            City areass = new City(cityList.getName(), PingYinUtil.getPingYin(cityList.getName()), cityList.getId());
                            city_area.add(areass);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Publishes "city district" to UserInfo from the cache read at the start. When that read
        // returned null, the call throws and is caught, so the value set in the loop stays. An
        // empty district name leaves the city name followed by a space.
        try {
            String cityName = cityJson.getString("name");
            UserInfo.instance().setCityArea(cityName);
            JSONObject area = cityJson.getJSONObject("districts");
            String areaName = area.getString("name");
            UserInfo.instance().setCityArea(cityName + " " + areaName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通过定位获取到的城市名，从城市列表中查找城市id
    private void getCity(String city) {
        String json = AssertUtil.readAssertResource(context, "city.txt");
        List<CityModel> cityModels = GsonUtil.getObjectList(json, CityModel.class);
        for (CityModel cityModel : cityModels) {
            if (cityModel.getName().contains(TextCheckUtil.CheckString(city))) {
                cityId = cityModel.getId();
            }
        }
        requestData();
    }

    @Override
    public void onDestroy() {
        // Stops the shared location helper if it was started, so results stop arriving after the
        // fragment is destroyed.
        if (helper != null) {
            helper.stop();
        }
        super.onDestroy();
    }

    private void requestData() {
        // Sends the banner, list, category and level-tip requests together, with no ordering
        // between their responses.
        initBannerData();
        initRecommandList();
        initClasscifyData();
        // The fixed tip lines are shown at once, and initLevelTip replaces them if it returns any
        // lines.
        ArrayList<String> list = new ArrayList<>();
        list.add("悟空团上线啦!");
        list.add("悟空小店同步上线");
        list.add("让团购更聪明一点");
        setHotTip(list);
        initLevelTip();
    }

    /**
     * 读取缓存的城市信息，再请求首页数据
     */
    private void initCity() {
        JSONObject cityJson = ACache.get(context).getAsJSONObject("cityData");
        if (cityJson != null) {
            try {
                String cityName = cityJson.getString("name");
                // cityId and areaId come from the cache. An exception partway through leaves the
                // remaining fields at their previous values.
                cityId = cityJson.getString("id");
                tv_city.setText(cityName);
                JSONObject area = cityJson.getJSONObject("districts");
                String areaName = area.getString("name");
                areaId = area.getString("id");
                // The header shows the district name when one is set, and the city name otherwise.
                if (!TextUtils.isEmpty(areaName)) {
                    tv_city.setText(areaName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // requestData runs whether or not a city is cached. Without a cache, the list request
        // carries whatever cityId and areaId already hold.
        requestData();
    }

    @Override
    protected void initData() {
        initCity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog. A plain denial does nothing until
        // LocationTask runs again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            PermissionUtil.openPermissionDialog(context, getString(R.string.request_location_permission));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passing this fragment as the receiver lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and run the @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_LOCATION_PERM)
    public void LocationTask() {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (isGoCityChoose) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("city_Data", city_Data);
                bundle.putSerializable("city_area", (Serializable) city_area);
                startAct(context, CityChooseActivity.class, bundle);
            } else {
                startLocation();
            }
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_location),
                    REQUEST_LOCATION_PERM, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. List responses post message 0
     * here to refresh mAdapter instead of notifying it directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 设置消息列表
     *
     * @param titleList
     */
    private void setHotTip(ArrayList<String> titleList) {
        try {
            tv_messageTip.setTextList(titleList);
            tv_messageTip.setText(11, 0, ContextCompat.getColor(context, R.color.gray_666666));
            tv_messageTip.setTextStillTime(3000);
            tv_messageTip.setAnimTime(300);
            tv_messageTip.startAutoScroll();
            // Clicking the tip bar hides it and opens the message list. The listener is installed
            // again on every call.
            rl_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_layout.setVisibility(View.GONE);
                    startAct(context, MessageListActivity.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取分类列表
     */
    private void initClasscifyData() {
        Map<String, String> map = new HashMap<>();
        Action.get().getBusinessCategoryLists(context, map, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                try {
                    // Parsing happens before the clear, so a malformed response throws into the
                    // empty catch and leaves the current grid untouched.
                    List<NavIconModel> list = GsonUtil.getObjectList(response.getJSONArray("data").toString(), NavIconModel.class);
                    navList.clear();
                    navAdapter.notifyDataSetChanged();
                    navList.addAll(list);
                    navAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 升级温馨提示
     */
    private void initLevelTip() {
        // Runs only when LoginTool holds a non-empty ssid.
        if (!TextUtils.isEmpty(LoginTool.getSsid())) {
            Map<String, String> map = new HashMap<>();
            Action.get().uplevelTip(context, map, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    List<String> list = new ArrayList<>();
                    try {
                        // An empty "data" string ends processing here. A missing key or a
                        // non-string value throws, the exception is ignored, and key scanning
                        // continues.
                        if (TextUtils.isEmpty((String) response.get("data"))) {
                            return;
                        }
                    } catch (Exception e) {
                    }
                    // For every top-level key whose value is an array of strings, the non-empty
                    // entries are collected. Keys whose values are not arrays throw and are
                    // skipped.
                    Iterator iterator = response.keys();
                    while (iterator.hasNext()) {
                        try {
                            String key = iterator.next().toString();
                            JSONArray jsonArray = response.getJSONArray(key);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (!TextUtils.isEmpty((String) jsonArray.get(i))) {
                                    list.add((String) jsonArray.get(i));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The tip bar is made visible only when at least one line was found, and those
                    // lines replace the fixed tips.
                    if (list.size() > 0) {
                        rl_layout.setVisibility(View.VISIBLE);
                        setHotTip((ArrayList<String>) list);
                    }
                }
            });
        }
    }

    /**
     * 获取首页Banner图
     */
    private void initBannerData() {
        Map<String, String> map = new HashMap<>();
        Action.get().adPicture(context, map, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                bannerUrl.clear();
                linkUrl.clear();
                try {
                    // Each data entry is a two-element array: index 0 holds the image URL and
                    // index 1 holds the link.
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray z = (JSONArray) jsonArray.get(i);
                            bannerUrl.add(z.get(0).toString());
                            linkUrl.add(z.get(1).toString());
                        }
                        // Only the image URLs go to the banner; the tips argument is null.
                        mStackBanner.setData(bannerUrl, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The refresh header is closed on both success and failure.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 热销列表
     */
    private void initRecommandList() {
        Map<String, String> params = new HashMap();
        // The city and district filters are sent only when set, so an unset value means the
        // request carries no filter for it.
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("districtId", areaId);
        }
        // Coordinates are sent only when the chosen city is the located one.
        if (isCurCity) {
            params.put("lat", UserInfo.instance().getLat() + "");
            params.put("lng", UserInfo.instance().getLng() + "");
        }
        params.put("radius", "");
        params.put("search", "");
        params.put("type", "");
        params.put("sort", "2");
        params.put("page", curPage + "");
        params.put("pageSize", "10");
        if (showLoading) {
            LoadingTool.StartLoading(context);
        }
        Action.get().merchantList(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(context);
                }
                MerChatListModel model = GsonUtil.getObject(response.toString(), MerChatListModel.class);
                // Example: with a count of 25, listModels holds 10 after page 1 and 20 after page
                // 2, so load-more stays enabled. After page 3 it holds 25, so load-more is
                // disabled and item 25 is marked as the end.
                pageCount = model.getCount();
                // needClear is true for the first page and for refresh, so the list is replaced;
                // it is false for load-more, so the new page is appended.
                if (needClear) {
                    listModels.clear();
                }
                if (model.getList() != null) {
                    listModels.addAll(model.getList());
                }
                handler.sendEmptyMessage(0);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (listModels.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    if (listModels.size() > 0) {
                        listModels.get(listModels.size() - 1).setEnd(true);
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Undoes the load-more increment so that the next attempt requests the same page;
                // a failure on page 1 leaves curPage at 1.
                if (curPage > 1) {
                    curPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    private void initMemberInfo() {
        Map<String, String> params = new HashMap<>();
        // The loading dialog is closed only in onSuccess.
        LoadingTool.StartLoading(context);
        Action.get().memberBasicDetail(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(context);
                MemberInfo info = GsonUtil.getObject(response.toString(), MemberInfo.class);
                // The parsed details are copied into the shared MemberInfo with the scores
                // formatted, and the member benefit screen opens afterwards.
                MemberInfo.instance().setPic(info.getPic());
                MemberInfo.instance().setWhite_score(TextCheckUtil.formateScore(info.getWhite_score()));
                MemberInfo.instance().setRed_score(TextCheckUtil.formateScore(info.getRed_score()));
                MemberInfo.instance().setShopping_score(TextCheckUtil.formateScore(info.getShopping_score()));
                MemberInfo.instance().setLevel(info.getLevel());
                startAct(context, MemberBenefitActivity.class);
            }
        });
    }


}
