/*
 * Shows a product search list that the user can page, sort, filter by category and switch between
 * grid and list layouts. On creation the views are bound and the listeners are attached. Then
 * initData reads the starting category and fires two requests: the first page of products and the
 * category tree for the filter dialog. Each change to the query (sort tap, keyboard search,
 * clearing the search, confirming a filter, pull-to-refresh) clears listModels, sets curPage back
 * to 1 and calls initListData, while load-more only increments curPage. The request parameters are
 * built from the shared fields et_search text, order_t, category_id and curPage, and each response
 * appends to the one list that backs both adapters.
 */
package android.pot.com.wukong.ui.shop.search;

import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonRecycleAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.RecycleViewHolder;
import android.pot.com.wukong.base.SpaceItemDecoration;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.AttributeChildModel;
import android.pot.com.wukong.model.AttributeModel;
import android.pot.com.wukong.model.ProductSearchListModel;
import android.pot.com.wukong.model.ProductSearchModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.ui.shop.ProductShopDetailActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索列表
 */

public class ProductSearchActivity extends SwipeBackActivity {


    private TextView tv_searchView;
    private View ll_searchView;
    private EditText et_search;
    private CheckBox cb_right_arrow;
    private RefreshLayout refreshLayout;
    /**
     * Two-column grid adapter. Both adapters wrap the same listModels instance, so one fetch fills
     * both, and each refresh notifies both so whichever is attached is up to date.
     */
    private CommonRecycleAdapter mAdapter;
    /**
     * Single-column list adapter over the same listModels, attached when the layout checkbox is
     * unchecked.
     */
    private CommonRecycleAdapter mLAdapter;
    private ImageView iv_sale_price, iv_sale_count;
    private TextView tv_sale_price, tv_sale_count, tv_sort;


    private boolean isSingle = false;

    /**
     * Top-level categories shown as group headers in the filter dialog. initCategory fills this
     * once, and showRightDialog opens nothing while it is still empty.
     */
    private List<AttributeModel> listDataHeader = new ArrayList<>();
    /**
     * Subcategories keyed by the header's supName, so each header in listDataHeader finds its
     * children here. Two headers with the same name share a key, and the later one replaces the
     * earlier list.
     */
    private HashMap<String, List<AttributeChildModel>> listDataChild = new HashMap<>();

    private View ll_empty_view;
    private RecyclerView mRecyclerView;
    /**
     * Accumulated results across pages; cleared on every reset and appended to on each successful
     * response.
     */
    private List<ProductSearchListModel> listModels = new ArrayList<>();
    /**
     * curPage is the 1-based page sent to the server. pageCount holds the response's "count" and
     * is compared with listModels.size() to decide whether load-more stays enabled.
     */
    private int curPage = 1, pageCount;
    /**
     * Controls the blocking loading indicator: user-triggered resets set it true, while
     * pull-to-refresh and load-more set it false so only the refresh layout reacts.
     */
    private boolean showLoading = true;

    /**
     * Direction flags for the two sort headers; each tap flips its own flag and picks the opposite
     * order. Because is_count_up starts false, the first quantity tap yields "p.quantity DESC",
     * the same as the default order_t.
     */
    private boolean is_price_up = true;
    private boolean is_count_up = false;
    /**
     * Sent verbatim as the order_t request parameter; the default sorts by quantity descending.
     */
    private String order_t = "p.quantity DESC";
    /**
     * category_id is the active filter sent with each request. category_id_temp keeps the value
     * that came with the intent so clearing the filter can restore it.
     */
    private String category_id,category_id_temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before addListener because the listeners dereference the bound views, and
        // initData runs last so the first request finds the adapters and listeners in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);

        initView();
        closeKeyboard();
        addListener();
        initData();
    }

    private void closeKeyboard(){
        // peekDecorView returns null if the window's decor has not been created yet, in which case
        // there is no token and nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void initView() {
        tv_searchView = (TextView) findViewById(R.id.tv_searchView);
        ll_searchView =  findViewById(R.id.ll_searchView);
        et_search = (EditText) findViewById(R.id.et_search);
        cb_right_arrow = (CheckBox)findViewById(R.id.cb_right_arrow);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        iv_sale_count = (ImageView) findViewById(R.id.iv_sale_count);
        iv_sale_price = (ImageView) findViewById(R.id.iv_sale_price);
        tv_sale_count = (TextView) findViewById(R.id.tv_sale_count);
        tv_sale_price = (TextView) findViewById(R.id.tv_sale_price);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // Starts in the grid layout with mAdapter, matching the checked state the layout toggle
        // treats as grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 2));

        tv_sort=(TextView)findViewById(R.id.tv_sort);

        // Binds one product into a grid cell. Tapping the cell opens the detail screen, passing
        // the product id converted to a String under "id".
        mAdapter = new CommonRecycleAdapter<ProductSearchListModel>(this,
                R.layout.gridcell_product, listModels) {
            @Override
            public void convert(RecycleViewHolder holder, final ProductSearchListModel model) {
                holder.setImageByUrl(R.id.iv_shop_icon, TextCheckUtil.CheckString(model.getImage()));
                holder.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(model.getName()));
                holder.setText(R.id.tv_shop_cash, "¥ " + TextCheckUtil.formate2Money(model.getPrice()));
                holder.setText(R.id.tv_shop_content, TextCheckUtil.CheckString(model.getDescription()));
                holder.setText(R.id.tv_sale_num, "销量: " + TextCheckUtil.CheckString(""+model.getSales_quantity()));

                holder.setOnClickListener(R.id.outer_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", ""+model.getId());
                        startAct(ProductSearchActivity.this, ProductShopDetailActivity.class, bundle);
                    }
                });
            }
        };

        // Same binding as the grid adapter but inflating the list cell layout. Apart from the
        // layout, only the sales label differs: it has no colon.
        mLAdapter = new CommonRecycleAdapter<ProductSearchListModel>(this,
                R.layout.gridcell_lproduct, listModels) {
            @Override
            public void convert(RecycleViewHolder holder, final ProductSearchListModel model) {
                holder.setImageByUrl(R.id.iv_shop_icon, TextCheckUtil.CheckString(model.getImage()));
                holder.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(model.getName()));
                holder.setText(R.id.tv_shop_cash, "¥ " + TextCheckUtil.formate2Money(model.getPrice()));
                holder.setText(R.id.tv_shop_content, TextCheckUtil.CheckString(model.getDescription()));
                holder.setText(R.id.tv_sale_num, "销量 " + TextCheckUtil.CheckString(""+model.getSales_quantity()));


                holder.setOnClickListener(R.id.outer_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", ""+model.getId());
                        startAct(ProductSearchActivity.this, ProductShopDetailActivity.class, bundle);
                    }
                });
            }
        };


        mRecyclerView.setAdapter(mAdapter);


        // A non-empty "search" extra pre-fills the box and shows the search chip. The text is set
        // before addListener runs, so the TextWatcher does not fire, which is why tv_searchView is
        // set directly here.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("search"))) {
            ll_searchView.setVisibility(View.VISIBLE);
            String searchStr = getIntent().getStringExtra("search");
            tv_searchView.setText(searchStr);
            et_search.setText(searchStr);
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
        } else {
            ll_searchView.setVisibility(View.GONE);
            et_search.setText("");
        }

        et_search.setHint("商品搜索");
    }


    @Override
    protected void addListener() {

        // Price sort: highlights price, resets the quantity icon, then toggles. Starting with
        // is_price_up true, the first tap sets it false and sends "p.price ASC" with the down
        // icon; the next tap sends "p.price DESC".
        findViewById(R.id.ll_sale_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sale_price.setTextColor(getResources().getColor(R.color.pink_f85e70));
                tv_sale_count.setTextColor(getResources().getColor(R.color.white));
                iv_sale_count.setImageResource(R.drawable.img_unchoose);
                if (is_price_up) {
                    is_price_up = false;
                    order_t = "p.price ASC";
                    iv_sale_price.setImageResource(R.drawable.img_choose_down);
                } else {
                    is_price_up = true;
                    iv_sale_price.setImageResource(R.drawable.img_choose_up);
                    order_t = "p.price DESC";
                }

                // Standard reset: clear results and return to page 1 before fetching. Because
                // curPage is 1, initListData notifies the adapters, so the emptied list is shown
                // while the request is in flight.
                showLoading = true;
                listModels.clear();
                curPage = 1;
                initListData();
            }
        });
        findViewById(R.id.ll_sale_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sale_count.setTextColor(getResources().getColor(R.color.pink_f85e70));
                tv_sale_price.setTextColor(getResources().getColor(R.color.white));
                iv_sale_price.setImageResource(R.drawable.img_unchoose);

                // Quantity sort toggles the same way as price but from the opposite starting flag.
                // The first tap goes to the else branch and gives "p.quantity DESC".
                if (is_count_up) {
                    is_count_up = false;
                    iv_sale_count.setImageResource(R.drawable.img_choose_down);
                    order_t = "p.quantity ASC";

                } else {
                    is_count_up = true;
                    iv_sale_count.setImageResource(R.drawable.img_choose_up);
                    order_t = "p.quantity DESC";
                }
                showLoading = true;
                listModels.clear();
                curPage = 1;
                initListData();
            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the keyboard's search action triggers a fetch; typing alone does not.
                // Returning false leaves the editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLoading = true;
                    listModels.clear();
                    curPage = 1;
                    initListData();
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the typed text into the search chip and hides the chip when the text is
                // blank or whitespace. It does not query; the list keeps the previous results
                // until a search is submitted.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    ll_searchView.setVisibility(View.VISIBLE);
                    tv_searchView.setText(editable.toString());
                } else {
                    ll_searchView.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.tv_search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also makes the TextWatcher hide the chip. The refetch then
                // runs with an empty "name", so results are filtered only by category and sort.
                ll_searchView.setVisibility(View.GONE);
                et_search.setText("");
                showLoading = true;
                listModels.clear();
                curPage = 1;
                initListData();
                closeKeyboard();
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });

        cb_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout manager and adapter are swapped together. The data is untouched
                // because both adapters share listModels.
                if (cb_right_arrow.isChecked()) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(ProductSearchActivity.this, 2, GridLayoutManager.VERTICAL, false));
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(ProductSearchActivity.this));
                    mRecyclerView.setAdapter(mLAdapter);
                }
            }
        });

        findViewById(R.id.tv_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightDialog();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 without the blocking loading indicator.
                showLoading = false;
                listModels.clear();
                curPage = 1;
                initListData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // curPage is advanced before the request; onFailure steps it back so the next
                // load-more asks for the same page again.
                showLoading = false;
                curPage++;
                initListData();
            }
        });

    }

    @Override
    protected void initData() {

        // category_id may be absent; initListData leaves the parameter out when it is empty. The
        // copy saved here is what the filter dialog restores when nothing is selected.
        category_id=getIntent().getExtras().getString("category_id");
        category_id_temp=category_id;

        initListData();
        // The category request runs independently of the list request; until it succeeds the
        // filter button does nothing.
        initCategory();
    }


    private void showRightDialog() {
        // The dialog is only built once categories have loaded; earlier taps are ignored silently.
        if (listDataHeader.size() > 0) {
            ClasscifyFilterDialogView dialogfragment = new ClasscifyFilterDialogView(this, listDataHeader, listDataChild);
            dialogfragment.show(getSupportFragmentManager(), "FilterDialog");

            dialogfragment.setSureClickListener(new ClasscifyFilterDialogView.OnsureClickListener() {
                @Override
                public void sureClick(List<AttributeModel> listDataHeader, HashMap<String, List<AttributeChildModel>> listDataChild) {
                    // Collects every selected subcategory id across all headers into a
                    // comma-joined list. Each header's children must exist in the map, which
                    // initCategory guarantees by adding one entry per header.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (AttributeModel model : listDataHeader) {
                        List<AttributeChildModel> childModelList = listDataChild.get(model.getSupName());
                        for (AttributeChildModel childModel : childModelList) {
                            if (childModel.isSelected()) {
                                stringBuffer.append(childModel.getCategory_id()).append(",");

                            }
                        }
                    }


                    // Non-empty selection: ids 12 and 15 build "12,15," and become "12,15". The
                    // highlighted sort label marks an active filter; with no selection it turns
                    // white and the intent's category comes back.
                    if (stringBuffer.length() != 0) {
                        tv_sort.setTextColor(getResources().getColor(R.color.pink_f85e70));
                        // drop the trailing comma
                        category_id = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                    } else {
                        tv_sort.setTextColor(getResources().getColor(R.color.white));
                        category_id=category_id_temp;
                    }


                    // Applying a filter always restarts from page 1 with the blocking indicator
                    // shown.
                    showLoading = true;
                    listModels.clear();
                    curPage = 1;
                    initListData();
                }
            });
        }
    }

    /**
     * Builds the query from the current shared state: search text, status "1", sort order,
     * optional category, page number and a fixed page size of 10.
     */
    private void initListData() {
        Map<String, String> params = new HashMap<>();
        params.put("name", et_search.getText().toString());
        params.put("status", "1");
        params.put("order_t", order_t);
        if (!TextUtils.isEmpty(category_id)) {
            params.put("category_id", category_id);
        }
        params.put("page", curPage + "");
        params.put("pageSize", "10");
        // On a reset the list was already cleared, so notifying here updates the screen before the
        // response arrives.
        if (curPage == 1) {
            mAdapter.notifyDataSetChanged();
            mLAdapter.notifyDataSetChanged();
        }
        // The same showLoading value is read again in onSuccess, so it must not change between the
        // request and its response for the start and end calls to match.
        if (showLoading) {
            LoadingTool.StartLoading(this);
        }
        Action.get().productList(this, params, new MyResponseHandler() {

            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(ProductSearchActivity.this);
                }
                // A malformed response is swallowed: nothing is appended and pageCount keeps its
                // previous value, but the UI update below still runs.
                try {
                    List<ProductSearchListModel> list = GsonUtil.getObjectList(response.getJSONArray("list").toString(), ProductSearchListModel.class);

                    pageCount = response.getInt("count");
                    listModels.addAll(list);
                } catch (Exception ignored) {
                }

                // The empty-state view depends on the accumulated list, not on this page, so an
                // empty later page still leaves earlier items visible.
                if (listModels.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged();
                mLAdapter.notifyDataSetChanged();
                // Both finish calls are made because the same callback serves refresh and
                // load-more; finishing the one not in progress has no effect on the list.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Example: with count 23 and pages of 10, after three loads 23 items are present
                // and load-more is turned off; after two loads, 20 is less than 23, so it stays
                // on.
                if (listModels.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

                // Page 1 is never decremented below 1. Later pages step back so the failed page
                // can be retried.
                if (curPage > 1) {
                    curPage--;
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    private void initCategory() {
        Map<String, String> params = new HashMap<>();

        Action.get().productGetCategoryLists(this, params, new MyResponseHandler() {

            @Override
            public void onSuccess(String message, JSONObject response) {

                try {
                    List<ProductSearchModel> list = GsonUtil.getObjectList(response.getJSONArray("list").toString(), ProductSearchModel.class);

                    for (int i = 0; i < list.size(); i++) {
                        // Each top-level category becomes a header with "全部" as its second
                        // argument, and its subclasses become selectable children carrying their
                        // ids.
                        listDataHeader.add(new AttributeModel(list.get(i).getName(), "全部"));
                        List<AttributeChildModel> child = new ArrayList<>();
                        for (ProductSearchModel.ProductSearchChildModel childModel : list.get(i).getSubclass()) {
                            child.add(new AttributeChildModel(childModel.getName(), childModel.getId()));
                        }

                        // Indexing listDataHeader by i works because the header list starts empty
                        // and this runs once per activity, keeping positions aligned with the
                        // response list.
                        listDataChild.put(listDataHeader.get(i).getSupName(), child);
                    }

                } catch (JSONException ignored) {
                }
            }
        });


    }
}
