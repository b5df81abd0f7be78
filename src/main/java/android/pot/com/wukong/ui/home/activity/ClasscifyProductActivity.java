/*
 * Shows a paged, filterable list of merchants. initData reads the intent extras, builds the row
 * adapter and the area, category and sort menus, then requests page 1. Each menu choice, search,
 * clear or pull-to-refresh clears listModels, resets curPage to 1 and calls initListData, while
 * load-more only increments curPage. initListData turns curMillon, curType, curSort, cityId,
 * areaId and the search box text into request parameters and appends the reply to listModels,
 * which the adapter renders. The area and sort menus read first_level_list, second_map and
 * sortList, which initSortData fills before any click can open them.
 */
package android.pot.com.wukong.ui.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.HomeSearchModel;
import android.pot.com.wukong.model.MerChatListModel;
import android.pot.com.wukong.model.ShopAreaModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.ui.home.activity.citychoose.City;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.NearPopWindow;
import android.pot.com.wukong.widget.SortPopWindow;
import android.pot.com.wukong.widget.SortsPopWindow;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClasscifyProductActivity extends SwipeBackActivity  implements View.OnClickListener{

    private ListView lv_classcify;
    private NearPopWindow nearPopWindow;
    private List<City> city_area;
    private SortPopWindow sortPopWindow;
    private SortsPopWindow rightPopWindow;
    /**
     * Top-level entries of the area menu; their names are the keys of second_map.
     */
    private List<ShopAreaModel> first_level_list=new ArrayList<>();
    /**
     * Maps each first-level name to its option list; the menu click handler looks options up by
     * the chosen first-level name and the second-level index.
     */
    private Map<String,List<ShopAreaModel>> second_map=new HashMap<>();
    /**
     * Option list first shown by the area menu, filled from the first first-level entry.
     */
    private List<ShopAreaModel> second_level_list=new ArrayList<>();
    private HashMap<Integer, Boolean> isSelected=new HashMap<>();
    private TextView tv_near,tv_type,tv_sort;
    private List<HomeSearchModel> typeList=new ArrayList<>();
    private View view_line,rl_canvers;

    private List<MerChatListModel.MerChatListData> listModels;
    private CommonAdapter mAdapter;

    private RefreshLayout refreshLayout;
    /**
     * Total merchant count reported by the server, compared with listModels.size() to decide
     * whether more pages exist.
     */
    private int pageCount;
    /**
     * One-based page number sent with each request.
     */
    private int curPage=1;

    private String cityId;
    private String areaId;
    private String searchStr;
    private boolean isCurCity;
    /**
     * Off for pull-to-refresh and load-more, where the refresh layout shows its own progress, and
     * on for menu choices and clearing the search.
     */
    private boolean showLoading=true;
    private int curType=0;  //分类id，0表示全部
    private int curMillon=5; //附近距离，0=500，1=1000，2=3000，3=5000，4=10000，5=全部
    private int curSort=1; //排序，1=智能排序，2=距离排序

    private View ll_empty_view;
    private EditText et_search;
    private ImageView iv_clear;
    private List<ShopAreaModel> sortList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classcify_product);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        lv_classcify= (ListView) findViewById(R.id.lv_classcify);
        view_line=findViewById(R.id.view_line);
        rl_canvers=findViewById(R.id.rl_canvers);
        tv_near= (TextView) findViewById(R.id.tv_near);
        tv_type= (TextView) findViewById(R.id.tv_type);
        tv_sort= (TextView) findViewById(R.id.tv_sort);
        refreshLayout= (RefreshLayout) findViewById(R.id.refreshLayout);
        et_search= (EditText) findViewById(R.id.et_search);
        iv_clear= (ImageView) findViewById(R.id.iv_clear);
        ll_empty_view=findViewById(R.id.ll_empty_view);
    }

    @Override
    protected void initData() {

        // The launching screen must supply the extras "search", "isCurCity", "areaData" (a
        // serializable List<City>, which initSortData iterates) and "curType".
        Bundle bundle=getIntent().getExtras();
        searchStr=bundle.getString("search");
        isCurCity=bundle.getBoolean("isCurCity");
        city_area= (List<City>) bundle.getSerializable("areaData");
        curType=bundle.getInt("curType");
        et_search.setText(searchStr);
        listModels=new ArrayList<>();
        // Each row shows logo, name, category, review count, distance and address. The footer
        // tv_bottom appears only on the item flagged with setEnd, which happens once every page is
        // loaded.
        mAdapter=new CommonAdapter<MerChatListModel.MerChatListData>(this,listModels,R.layout.listcell_classcify) {
            @Override
            public void convert(ViewHolder helper, MerChatListModel.MerChatListData item) {
                helper.setMerChatListImageByUrl(R.id.iv_shop_icon, TextCheckUtil.CheckString(item.getLogo()));
                helper.setText(R.id.tv_shop_name,TextCheckUtil.CheckString(item.getName()));
                helper.setText(R.id.tv_shop_category,TextCheckUtil.CheckString(item.getTypeName()));
                helper.setText(R.id.tv_evaluate_count,item.getMerchant_business_review().getCount()+"条最新评论");
                if(item.isEnd()){
                    helper.setVisibility(R.id.tv_bottom,View.VISIBLE);
                }else{
                    helper.setVisibility(R.id.tv_bottom,View.GONE);
                }
                // Distance is shown only when the list is for the user's current city.
                if(isCurCity){
                    helper.setVisibility(R.id.tv_distance,View.VISIBLE);
                }else{
                    helper.setVisibility(R.id.tv_distance,View.GONE);
                }
                helper.setText(R.id.tv_distance, TextCheckUtil.formateDistance(item.getDistance()));
                helper.setText(R.id.tv_area,TextCheckUtil.CheckString(item.getAddress()));
            }
        };
        lv_classcify.setAdapter(mAdapter);
        // initCityData runs before initListData so the first request already carries the cached
        // city and district ids. initTypeData replies asynchronously and only fills the category
        // menu.
        initCityData();
        initTypeData();
        initSortData();
        initListData();
    }

    @Override
    protected void addListener() {
        findViewById(R.id.ll_near).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_sort_right).setOnClickListener(this);
        lv_classcify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // The position indexes listModels directly, because the list view has no header
                // rows.
                bundle.putInt("merChatId",listModels.get(position).getId());
                startAct(ClasscifyProductActivity.this,ProductDetailActivity.class,bundle);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides iv_clear. The next
                // request then sends an empty search parameter.
                et_search.setText("");
                showLoading=true;
                listModels.clear();
                curPage=1;
                initListData();
                closeKeyboard();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // This path does not touch showLoading, so it keeps whatever value the previous
                // action left. Returning false lets the editor's default action handling continue.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    listModels.clear();
                    curPage=1;
                    initListData();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    iv_clear.setVisibility(View.GONE);
                }else{
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A full reload, like a filter change, but without the loading dialog.
                showLoading=false;
                listModels.clear();
                curPage=1;
                initListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                showLoading=false;
                // Does not clear the list, so the next page is appended. onFailure decrements
                // curPage again if the request fails.
                curPage++;
                initListData();
            }
        });

    }

    private void closeKeyboard(){
        // peekDecorView returns null until the window's decor exists, in which case there is no
        // window token to hide the keyboard from.
        View view=getWindow().peekDecorView();
        if(view!=null){
            InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                scrollToFinishActivity();
                break;
            case R.id.ll_near:
                // Created once with the menu lists filled by initSortData. The item and dismiss
                // listeners are set again on every open, and rl_canvers is shown until dismiss.
                if(nearPopWindow==null){
                    nearPopWindow=new NearPopWindow(ClasscifyProductActivity.this,first_level_list,second_level_list,second_map);
                }
                rl_canvers.setVisibility(View.VISIBLE);
                nearPopWindow.setOnPopItemClickListener(new NearPopWindow.OnPopItemClickListener() {
                    @Override
                    public void itemClick(int oneIndex, int twoIndex) {
                        // In the current city, first-level 0 is the distance list, so twoIndex
                        // becomes curMillon directly. For example, picking "3千米" (index 2) gives
                        // curMillon 2 and radius "3000", and areaId is cleared. First-level 1 is
                        // the district list: radius goes back to unlimited (5) and areaId becomes
                        // the chosen district id.
                        if(isCurCity){
                            if(oneIndex==0){
                                curMillon=twoIndex;
                                areaId="";
                            }else if(oneIndex==1){
                                List<ShopAreaModel> add_l=second_map.get(first_level_list.get(oneIndex).getAreaName());
                                ShopAreaModel add_m=add_l.get(twoIndex);
                                String areaIds=add_m.getAreaId();
                                curMillon=5;
                                areaId=areaIds;
                            }
                            String goodfieldStr= second_map.get(first_level_list.get(oneIndex).getAreaName()).get(twoIndex).getAreaName();
                            // The first distance entry, whose label contains "智能距离", is shown as
                            // the shorter "附近".
                            tv_near.setText(goodfieldStr.contains("智能距离")?"附近":goodfieldStr);
                            showLoading=true;
                            listModels.clear();
                            curPage=1;
                            initListData();
                        }else{
                            // Outside the current city there is only the district level. Index 0
                            // ("全城") was built without an id, so areaId becomes "" and
                            // initListData then omits districtId, searching the whole city.
                            curMillon=5;
                            List<ShopAreaModel> temp_list=second_map.get(first_level_list.get(oneIndex).getAreaName());
                            ShopAreaModel temp_model=temp_list.get(twoIndex);
                            if(TextUtils.isEmpty(temp_model.getAreaId())){
                                areaId="";
                            }else{
                                String areaIds=temp_model.getAreaId();
                                areaId=areaIds;
                            }
                            String goodfieldStr= second_map.get(first_level_list.get(oneIndex).getAreaName()).get(twoIndex).getAreaName();
                            tv_near.setText(goodfieldStr);
                            showLoading=true;
                            listModels.clear();
                            curPage=1;
                            initListData();
                        }
                    }
                });
                nearPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rl_canvers.setVisibility(View.GONE);
                    }
                });
                nearPopWindow.showPopupWindow(view_line);
                break;
            case R.id.ll_type:
                // typeList is assigned once at construction, so this always passes. Before
                // merchantType replies, the list is empty.
                if(typeList!=null){
                    if(sortPopWindow==null){
                        sortPopWindow=new SortPopWindow(this,typeList);
                    }
                    rl_canvers.setVisibility(View.VISIBLE);
                    sortPopWindow.showPopupWindow(view_line);
                    sortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            rl_canvers.setVisibility(View.GONE);
                        }
                    });
                    sortPopWindow.setOnPopItemClickListener(new SortPopWindow.OnPopItemClickListener() {
                        @Override
                        public void itemClick(int index) {
                            tv_type.setText(typeList.get(index).getName());
                            // Index 0 is the "全部" entry added by initTypeData with id 0. The other
                            // entries carry the server's category ids.
                            curType=typeList.get(index).getId();
                            showLoading=true;
                            listModels.clear();
                            curPage=1;
                            initListData();
                        }
                    });
                }
                break;
            case R.id.ll_sort_right:
                if(rightPopWindow==null){
                    rightPopWindow=new SortsPopWindow(ClasscifyProductActivity.this,sortList);
                }
                rl_canvers.setVisibility(View.VISIBLE);
                rightPopWindow.showPopupWindow(view_line);
                rightPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rl_canvers.setVisibility(View.GONE);
                    }
                });
                rightPopWindow.setOnPopItemClickListener(new SortsPopWindow.OnPopItemClickListener() {
                    @Override
                    public void itemClick(int index) {
                        // Converts the menu index to the sort code: index 0 ("智能排序") gives 1 and
                        // index 1 ("距离排序") gives 2.
                        curSort=index+1;
                        tv_sort.setText(sortList.get(index).getAreaName());
                        showLoading=true;
                        listModels.clear();
                        curPage=1;
                        initListData();
                    }
                });
                break;
        }
    }


    private void initCityData() {
        // Reads the cached "cityData" JSON. A missing "name", "id" or "districts" field throws
        // inside the try, and the catch keeps whatever was assigned before the throw. For example,
        // without "districts", cityId is set but areaId stays null.
        JSONObject object = ACache.get(this).getAsJSONObject("cityData");
        if(object!=null){
            try {
                object.getString("name");
                cityId=object.getString("id");
                JSONObject area=object.getJSONObject("districts");
                area.getString("name");
                areaId=area.getString("id");
            }catch (Exception e){}
        }
    }

    /**
     * Besides the sort menu, this builds the area menu data. The first sortList entry, like
     * curSort's initial value 1, is smart sorting.
     */
    private void initSortData() {
        sortList=new ArrayList<>();
        sortList.add(new ShopAreaModel("智能排序",true));
        sortList.add(new ShopAreaModel("距离排序",false));
        tv_sort.setText(sortList.get(0).getAreaName());

        if(isCurCity){
            // Two levels: "附近" holds six distance options whose indexes are the curMillon codes,
            // and "区县" holds one entry per district from city_area.
            first_level_list.add(new ShopAreaModel("附近",true));
            first_level_list.add(new ShopAreaModel("区县",false));
            List<ShopAreaModel> list1=new ArrayList<>();
            list1.add(new ShopAreaModel("附近（智能距离）",false));
            list1.add(new ShopAreaModel("1千米",false));
            list1.add(new ShopAreaModel("3千米",false));
            list1.add(new ShopAreaModel("5千米",false));
            list1.add(new ShopAreaModel("10千米",false));
            list1.add(new ShopAreaModel("全城",true));
            // "全城" is index 5, matching curMillon's initial value 5 (no radius).
            tv_near.setText(list1.get(5).getAreaName());
            second_level_list.addAll(list1);
            List<ShopAreaModel> list2=new ArrayList<>();
            for(City city:city_area){
                list2.add(new ShopAreaModel(city.getName(),city.getId(),false));
            }
            second_map.put(first_level_list.get(0).getAreaName(), list1);
            second_map.put(first_level_list.get(1).getAreaName(), list2);
        }else{
            // Not the current city: a single "区县" level whose first option "全城" has no district
            // id, followed by the districts.
            first_level_list.add(new ShopAreaModel("区县",true));
            List<ShopAreaModel> list1=new ArrayList<>();
            list1.add(new ShopAreaModel("全城",true));
            for (City city:city_area){
                list1.add(new ShopAreaModel(city.getName(),city.getId(),false));
            }
            second_level_list.addAll(list1);
            tv_near.setText("全城");
            second_map.put(first_level_list.get(0).getAreaName(), list1);
        }
    }

    private void initListData(){
        String radius="";
        // Maps curMillon to metres: 0→500, 1→1000, 2→3000, 3→5000, 4→10000. Code 5, or any other
        // value, sends an empty radius.
        if(curMillon==0){
            radius="500";
        }else if(curMillon==1){
            radius="1000";
        }else if(curMillon==2){
            radius="3000";
        }else if(curMillon==3){
            radius="5000";
        }else if(curMillon==4){
            radius="10000";
        }else if(curMillon==5){
            radius="";
        }
        Map<String, String> params = new HashMap<>();
        // cityId and districtId are sent only when non-empty, so "全城" and a failed cache read both
        // leave them out.
        if(!TextUtils.isEmpty(cityId)){
            params.put("cityId", cityId);
        }
        if(!TextUtils.isEmpty(areaId)){
            params.put("districtId",areaId);
        }
        params.put("lng",  ""+ UserInfo.instance().getLng());
        params.put("lat",  ""+UserInfo.instance().getLat());
        params.put("radius",radius);
        params.put("search",  et_search.getText().toString());
        params.put("type", "" + curType);
        params.put("sort", ""+curSort);
        params.put("page", ""+curPage);
        params.put("pageSize","10");
        // On a reset the list has just been cleared, so this redraws it empty while the request is
        // pending.
        if(curPage==1)
            mAdapter.notifyDataSetChanged();
        if(showLoading)
            LoadingTool.StartLoading(this);
        Action.get().merchantList(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if(showLoading)
                    LoadingTool.EndLoading(ClasscifyProductActivity.this);
                // count is the server's total for this query, not the size of this page.
                MerChatListModel merChatListModel= GsonUtil.getObject(response.toString(),MerChatListModel.class);
                pageCount=merChatListModel.getCount();
                if(merChatListModel.getList()!=null){
                    listModels.addAll(merChatListModel.getList());
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if(listModels.size()>0){
                    ll_empty_view.setVisibility(View.GONE);
                }else{
                    ll_empty_view.setVisibility(View.VISIBLE);
                }

                // Example with pageCount 23 and pages of 10: after pages 1 and 2, 20 < 23 keeps
                // load-more on; page 3 brings 23, so the last item is flagged with setEnd to show
                // its footer and load-more is turned off. An empty result skips the flag and just
                // disables load-more.
                if(listModels.size()<pageCount){
                    refreshLayout.setEnableLoadMore(true);
                }else{
                    if(listModels.size()>0){
                        listModels.get(listModels.size()-1).setEnd(true);
                    }
                    refreshLayout.setEnableLoadMore(false);
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Rolls back the load-more increment so the failed page is requested again. The
                // loading dialog is closed by Action on this path.
                ll_empty_view.setVisibility(listModels.size()>0?View.GONE:View.VISIBLE);
                if(curPage>1)curPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    private void initTypeData() {

        Map<String, String> params = new HashMap<>();
        // Sent without parameters; the reply's "data" array becomes the category list.
        Action.get().merchantType(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                try {
                    // Parsing runs before anything is added, so a failed parse leaves typeList
                    // empty and the check below skips the label update.
                    List<HomeSearchModel> product_list= GsonUtil.getObjectList(response.getJSONArray("data").toString(),HomeSearchModel.class);
                    HomeSearchModel allModel=new HomeSearchModel();
                    allModel.setId(0);
                    allModel.setName("全部");
                    allModel.setSelected(true);
                    typeList.add(allModel);
                    typeList.addAll(product_list);
                }catch (Exception e){}
                // Shows the label of the first entry, "全部", whatever curType arrived in the
                // extras.
                if(typeList!=null&&typeList.size()>0){
                    typeList.get(0).setSelected(true);
                    tv_type.setText(typeList.get(0).getName());
                }
            }
        });
    }

}
