/*
 * Shows a paged, pull-to-refresh list of recommended products, and each product opens the product
 * detail screen when tapped. getDiscountList requests the page in curPage with a fixed page size
 * and status. It then appends the products from the response's "list" array to disCountModels, the
 * list the adapter renders. Refresh clears the list and restarts at page 1, and load-more
 * increments curPage. The "count" value decides whether more pages may be loaded, and the loading
 * dialog appears only for the first request from initData.
 */
package android.pot.com.wukong.ui.shop;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonRecycleAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.OnItemClickListener;
import android.pot.com.wukong.base.RecycleViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ShopRecommondModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopRecommandActivity extends SwipeBackActivity {
    private RefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private CommonRecycleAdapter mAdapter;
    private View ll_empty_view;
    private int curPage = 1;
    /**
     * Total item count read from the response's "count" key and compared with the number of loaded
     * items; it keeps its previous value if reading it throws.
     */
    private int pageCount;
    /**
     * Only the initial request shows the loading dialog; refresh and load-more clear this flag and
     * nothing sets it back.
     */
    private boolean showLoading = true;
    /**
     * Shared with the adapter and changed in place, so every change needs notifyDataSetChanged.
     */
    private List<ShopRecommondModel> disCountModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_discount);
        // initView must run before addListener and initData, which use refreshLayout, the adapter
        // and the empty view that it sets up.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("精选商品");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        initListView();
        ll_empty_view = findViewById(R.id.ll_empty_view);
    }

    private void initListView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecycleAdapter<ShopRecommondModel>(ShopRecommandActivity.this, R.layout.listcell_shop, disCountModels) {
            @Override
            public void convert(RecycleViewHolder holder, ShopRecommondModel item) {
                holder.setImageByUrl(R.id.iv_shop_icon, item.getImage());
                holder.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(item.getName()));
                holder.setText(R.id.tv_shop_content, TextCheckUtil.CheckString(item.getDescription()));
                holder.setText(R.id.tv_money, "¥ " + TextCheckUtil.formate2Money(item.getPrice()));
            }
        };
        // The clicked item arrives as an Object and is cast back to ShopRecommondModel; its id is
        // forwarded as a string under "id".
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                ShopRecommondModel item = (ShopRecommondModel) o;
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + item.getId());
                startAct(ShopRecommandActivity.this, ProductShopDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first means the page-1 result is appended to an empty list instead of
                // after the old items.
                disCountModels.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                showLoading = false;
                getDiscountList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request is sent; onFailure steps it back if the request
                // fails.
                curPage++;
                showLoading = false;
                getDiscountList();
            }
        });
    }

    @Override
    protected void initData() {
        getDiscountList();
    }

    private void getDiscountList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + curPage);
        params.put("pageSize", "10");
        // Each request also sends status 1, along with the page number and a fixed page size of
        // 10.
        params.put("status", "1");
        if (showLoading) {
            LoadingTool.StartLoading(ShopRecommandActivity.this);
        }
        Action.get().productRecommendLists(ShopRecommandActivity.this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(ShopRecommandActivity.this);
                }
                try {
                    // "count" is read before "list", so if the list is missing, pageCount is
                    // already updated while no items are added; the exception is swallowed and the
                    // code below still runs.
                    pageCount = response.getInt("count");
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<ShopRecommondModel> list = GsonUtil.getObjectList(jsonArray.toString(), ShopRecommondModel.class);
                    disCountModels.addAll(list);
                } catch (Exception e) {

                }
                // Runs even after a parse failure, so the empty view reflects whatever was loaded
                // before.
                if (disCountModels.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Example: with count 15 and pages of 10, the first page gives 10 items and
                // load-more stays on, and the second gives 15 and turns it off.
                if (disCountModels.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Example: a failed page 2 sets curPage back to 1, so the next load-more asks for
                // page 2 again; the loaded list and empty view are left as they were.
                if (curPage > 1) {
                    curPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
