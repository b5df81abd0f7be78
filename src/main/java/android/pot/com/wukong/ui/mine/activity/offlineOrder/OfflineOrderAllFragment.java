/*
 * Paged list of offline orders with pull-to-refresh and load-more. initData builds the row adapter
 * over listModels and requests page 1. getOrderList appends each page's rows and shows the empty
 * view when there are none. While the list holds fewer rows than the server's count, load-more
 * stays on; otherwise the last row is marked as the end. A refresh, or a result from the
 * evaluation screen, clears the list and restarts at page 1, and a failed request rolls the page
 * number back.
 */
package android.pot.com.wukong.ui.mine.activity.offlineOrder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.OrderListModel;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 线下订单列表的一页。orderList 接口没有状态参数，每个标签都列出全部线下订单，行的显示同 OrderDetailActivity。
 */
@SuppressLint("ValidFragment")
public class OfflineOrderAllFragment extends BaseFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready before the adapter and the
     * requests use it.
     */
    private Context context;
    private ListView listView;
    private View ll_empty_view;
    private RefreshLayout refreshLayout;
    private CommonAdapter mAdapter;
    private List<OrderListModel.OrderListData> listModels;
    private int curPage = 1;
    /**
     * Holds the response's count, which is compared with the number of rows loaded rather than
     * with a number of pages.
     */
    private int pageCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_alls, container, false);
        initView(view);
        addListener();
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and redrawing before the request empties the screen at once and drops
                // rows whose end flag was set earlier.
                listModels.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request; onFailure takes it back so the same
                // page is requested again.
                curPage++;
                getOrderList();
            }
        });
    }

    @Override
    protected void initData() {
        listModels = new ArrayList<>();
        // The adapter holds listModels itself, so later adds and clears only need
        // notifyDataSetChanged.
        mAdapter = new CommonAdapter<OrderListModel.OrderListData>(context, listModels, R.layout.listcell_order_detail) {
            @Override
            public void convert(ViewHolder helper, final OrderListModel.OrderListData item) {
                // Rows are recycled, so each visibility is set on every path to keep a previous
                // order's state from showing.
                helper.setsVisibility(R.id.ll_pro, View.GONE);
                helper.setText(R.id.tv_shop_type, "线下");
                helper.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(item.getMerchant_name()));
                helper.setsVisibility(R.id.tv_bottom, item.isEnd() ? View.VISIBLE : View.GONE);
                // Only status "2" orders show the score with a minus sign and can offer the
                // evaluate button.
                if (item.getStatus().equals("2")) {
                    // 0:可以评论 1:不能再评论了
                    if (item.getIs_review() == 0) {
                        helper.setsVisibility(R.id.tv_evaluate, View.VISIBLE);
                        helper.setOnClickListener(R.id.tv_evaluate, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, OfflineOrderEvaluateActivity.class);
                                intent.putExtra(OfflineOrderEvaluateActivity.ORDER_DATA, item);
                                // The activity is started from the fragment, so its result comes
                                // back to onActivityResult below.
                                startActivityForResult(intent, 0);
                            }
                        });
                    } else {
                        helper.setsVisibility(R.id.tv_evaluate, View.GONE);
                    }
                    helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getTotal_score()));
                } else {
                    helper.setsVisibility(R.id.tv_evaluate, View.GONE);
                    helper.setText(R.id.tv_spend_num, TextCheckUtil.formateScore(item.getTotal_score()));
                }
                helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getDate_added()));
                helper.setText(R.id.tv_order_num, TextCheckUtil.CheckString(item.getOrder_no()));
            }
        };
        listView.setAdapter(mAdapter);
        getOrderList();
    }

    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        // Pages start at 1, with 10 rows each.
        params.put("page", "" + curPage);
        params.put("pageSize", "10");
        Action.get().orderList(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (response != null) {
                    OrderListModel model = GsonUtil.getObject(response.toString(), OrderListModel.class);
                    // For example, with count 23, pages 1 and 2 leave 20 rows, which is under 23,
                    // so load-more stays on; page 3 brings the total to 23 rows, so the last row
                    // is marked as the end, its bottom label shows and load-more turns off.
                    pageCount = model.getCount();
                    if (model.getList() != null) {
                        listModels.addAll(model.getList());
                    }
                }
                // This runs even when response is null, in which case pageCount keeps its previous
                // value.
                ll_empty_view.setVisibility(listModels.size() > 0 ? View.GONE : View.VISIBLE);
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
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only a load-more is undone; a failed page 1 stays at 1.
                if (curPage > 1) {
                    curPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 评价成功后重新加载
        if (OrderDetailActivity.RESULT_CODE == resultCode) {
            // Only the result code is checked here, not the request code.
            listModels.clear();
            mAdapter.notifyDataSetChanged();
            curPage = 1;
            getOrderList();
        }
    }

    /** title 只是标签名：接口不按状态筛选。 */
    public static BaseFragment newInstance(String title) {
        return new OfflineOrderAllFragment();
    }
}
