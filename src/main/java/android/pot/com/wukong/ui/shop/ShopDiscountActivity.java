/*
 * Lists discounted products in a paged list with pull-to-refresh. initData requests page 1.
 * Pulling down clears disCountModels and restarts at page 1, while load-more increments curPage
 * and asks for the next page. Both gestures set showLoading to false, so only the first load shows
 * the loading dialog. Each response's "list" is appended and its "count" is stored in pageCount,
 * and load-more stays enabled only while fewer items than count are held. On failure curPage steps
 * back so the same page is requested again, and tapping a row opens ProductShopDetailActivity with
 * the item's id.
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

public class ShopDiscountActivity extends SwipeBackActivity {
    private RefreshLayout refreshLayout;
    /**
     * A 1-based page number sent as "page"; refresh resets it to 1, load-more adds 1, and a
     * failure undoes that increment.
     */
    private int curPage = 1;
    /**
     * Holds the server's "count" field, which is compared with the number of loaded items, not
     * with a number of pages.
     */
    private int pageCount;
    /**
     * True only for the first request; any refresh or load-more turns it off for good.
     */
    private boolean showLoading = true;
    private RecyclerView mRecyclerView;
    /**
     * Accumulates the items of every page loaded so far.
     */
    private List<ShopRecommondModel> disCountModels = new ArrayList<>();
    private CommonRecycleAdapter mAdapter;
    private View ll_empty_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_discount);

        initView();
        addListener();
        initData();
    }


    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("优惠活动");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        initListView();
        ll_empty_view = findViewById(R.id.ll_empty_view);
    }

    private void initListView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecycleAdapter<ShopRecommondModel>(this, R.layout.listcell_shop, disCountModels) {
            @Override
            public void convert(RecycleViewHolder holder, ShopRecommondModel item) {
                holder.setImageByUrl(R.id.iv_shop_icon, item.getImage());
                holder.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(item.getName()));
                holder.setText(R.id.tv_shop_content, TextCheckUtil.CheckString(item.getDescription()));
                holder.setText(R.id.tv_money, "¥ " + TextCheckUtil.formate2Money(item.getPrice()));

            }
        };

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The adapter passes the clicked item as an Object; its id is sent on as a string.
                ShopRecommondModel item = (ShopRecommondModel) o;
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + item.getId());
                startAct(ShopDiscountActivity.this, ProductShopDetailActivity.class, bundle);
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
                // The list is cleared and the adapter notified before the request, so stale rows
                // are not drawn while the new page loads.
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
                // Incremented before the request; onFailure decrements it so the failed page is
                // asked for again on the next load-more.
                curPage = curPage + 1;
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
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + curPage);
        // Fixed page size: with count 25, pages 1 to 3 return 10, 10 and 5 items, after which 25 <
        // 25 is false and load-more turns off.
        params.put("pageSize", "10");
        params.put("status", "1");

        // Both the start and the end of the loading dialog check showLoading, so they are paired
        // for the same request.
        if (showLoading) {
            LoadingTool.StartLoading(this);
        }
        Action.get().productDiscountLists(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(ShopDiscountActivity.this);
                }
                try {
                    // If parsing throws, pageCount keeps its previous value and nothing is
                    // appended, but the empty view, adapter and refresh state below are still
                    // updated.
                    pageCount = response.getInt("count");
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<ShopRecommondModel> list = GsonUtil.getObjectList(jsonArray.toString(), ShopRecommondModel.class);
                    disCountModels.addAll(list);
                } catch (Exception e) {

                }

                if (disCountModels.size()>0){
                    ll_empty_view.setVisibility(View.GONE);
                }else{
                    ll_empty_view.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // For example, with count 25 and 20 items held, load-more stays on; once 25 items
                // are held it switches off.
                if (disCountModels.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }


            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

                // Only a load-more increment is undone, so curPage never drops below 1; a failure
                // on page 3 sets it back to 2, and the next load-more asks for page 3 again.
                if (curPage > 1) {
                    curPage = curPage - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
