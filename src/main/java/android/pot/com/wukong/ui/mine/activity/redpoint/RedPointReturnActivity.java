/*
 * Shows a paged list of red-point records that are waiting to be returned, fetched ten at a time
 * with WaitingReturnRed. Pull-to-refresh resets to page 1 and load-more moves to the next page;
 * both go through initScore(), whose callback merges the results into the list the adapter shares.
 * After each response the callback switches the empty view, keeps load-more on while fewer records
 * are loaded than the server's total, and otherwise marks the last row so its footer shows. A
 * failed load-more steps the page back.
 */
package android.pot.com.wukong.ui.mine.activity.redpoint;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.RedPointReturnModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RedPointReturnActivity extends SwipeBackActivity {
    /**
     * Shown only when the merged list is empty after a response.
     */
    private View ll_empty_view;
    private ListView lv_common;
    private BaseAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Total record count from the response's "count" field, compared with the loaded size rather
     * than treated as a number of pages.
     */
    private int pageCount;
    /**
     * One-based page number sent with each request; it is changed before initScore() runs.
     */
    private int curPage = 1;
    /**
     * True only for the first load, since refresh and load-more set it to false; it controls
     * whether the callback ends the loading indicator.
     */
    private boolean showLoading = true;
    /**
     * Shared with the adapter by reference, so the callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<RedPointReturnModel.RedPointReturnData> redPointReturnModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpoint_return_detail);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("待返红积分");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        lv_common = (ListView) findViewById(R.id.lv_common);

        adapter = new CommonAdapter<RedPointReturnModel.RedPointReturnData>(this, redPointReturnModels, R.layout.listcell_redpoint_return) {
            @Override
            public void convert(ViewHolder helper, RedPointReturnModel.RedPointReturnData item) {
                helper.setText(R.id.tv_num, item.getOrder_no());
                // Status 2 is shown as incoming with a plus sign; every other status is shown as
                // outgoing with a minus sign.
                if (item.getStatus()==2){
                    helper.setText(R.id.tv_score, "+" + TextCheckUtil.formateScore(item.getAmount()));
                    helper.setText(R.id.tv_status, "转入");
                }else {
                    helper.setText(R.id.tv_score, "-" + TextCheckUtil.formateScore(item.getAmount()));
                    helper.setText(R.id.tv_status, "转出");
                }
                helper.setText(R.id.tv_time, TextCheckUtil.CheckString(item.getCreated()));
                helper.setText(R.id.tv_return_num, TextCheckUtil.formateScore(item.getAmount_no()));
                // Only the last row gets the end flag, and only once everything is loaded; the
                // else branch hides the footer again because list views reuse rows.
                if (item.isEnd()){
                    helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                }else{
                    helper.setVisibility(R.id.tv_bottom, View.GONE);
                }

            }
        };
        lv_common.setAdapter(adapter);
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
                // A refresh restarts at page 1 and drops old rows when the new page arrives, so rows
                // are not duplicated.
                curPage = 1;
                showLoading = false;
                initScore();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request; onFailure moves it back if the
                // request fails.
                curPage++;
                showLoading = false;
                initScore();
            }
        });
    }

    @Override
    protected void initData() {
        initScore();
    }

    private void initScore() {
        Map<String, String> parmars = new HashMap<>();
        // Page and page size are sent as strings; a page size of 10 means load-more adds at most
        // ten rows.
        parmars.put("page",curPage+"");
        parmars.put("pageSize","10");
        Action.get().WaitingReturnRed(this, parmars, new MyResponseHandler() {
            @Override
            public void onSuccess(String error_code, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(RedPointReturnActivity.this);
                }
                try {
                    // If parsing or a missing key throws, the catch leaves the list and pageCount
                    // unchanged, and the UI updates below still run with the old data.
                    List<RedPointReturnModel.RedPointReturnData> model = GsonUtil.getObjectList(response.getJSONArray("list").toString(), RedPointReturnModel.RedPointReturnData.class);
                    pageCount = response.getInt("count");
                    // On the first load the list is already empty, so clearing it does nothing.
                    if (curPage == 1) redPointReturnModels.clear();
                    redPointReturnModels.addAll(model);
                }catch (Exception E){
                }

                if (redPointReturnModels.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the load, so neither indicator
                // stays spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // All records loaded: mark the last item and stop paging
                if (redPointReturnModels.size() < pageCount) {
                    // Example: with count 23, after page 2 the list holds 20 rows, 20 is less than
                    // 23, so load-more stays on; after page 3 it holds 23 rows, so the last row is
                    // marked and paging stops.
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    if (redPointReturnModels.size() > 0)redPointReturnModels.get(redPointReturnModels.size() - 1).setEnd(true);
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Rolling back means the next load-more asks for the same page again; the page
                // never drops below 1.
                if (curPage > 1) {
                    curPage = curPage - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
