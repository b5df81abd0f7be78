/*
 * Shows system messages in a paged list with pull-to-refresh and load-more, and marks every
 * message read when opened. initData builds the adapter over listModels, then starts the page-1
 * fetch and the read-all request one after the other, without waiting on either. First load,
 * refresh and load-more all go through getMessageList. curPage picks the page, and showLoading
 * decides whether the blocking loader appears. Each success appends to listModels and decides
 * again whether load-more stays enabled.
 */
package android.pot.com.wukong.ui.mine.activity.message;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MessageListModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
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

/**
 * 消息列表
 */
public class MessageListActivity extends SwipeBackActivity implements View.OnClickListener {
    private RefreshLayout refreshLayout;
    /**
     * One-based number of the page to request. It is rolled back when a load-more request fails.
     */
    private int curPage = 1;

    private ListView listView;
    /**
     * Holds items accumulated across every loaded page. Refresh empties it before page 1 is
     * requested again.
     */
    private List<MessageListModel.MessageListData> listModels;
    private CommonAdapter mAdapter;
    /**
     * True only for the first load. Refresh and load-more set it false and rely on the refresh
     * layout's own indicator.
     */
    private boolean showLoading = true;
    /**
     * Taken from the response's count. onLoadMore compares it with curPage, and the success
     * handler compares it with the number of items held.
     */
    private int pageCount;
    private View empty_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("系统消息");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.lv_forum);
        empty_view = findViewById(R.id.empty_view);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the fetch empties the screen at once, so page 1
                // replaces the old items instead of being appended to them.
                listModels.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                showLoading = false;
                getMessageList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with pageCount 3 and curPage 2, page 3 is requested. With curPage
                // 3, the footer animation is simply stopped.
                if (curPage < pageCount) {
                    curPage = curPage + 1;
                    showLoading = false;
                    getMessageList();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    protected void initData() {
        listModels = new ArrayList<>();
        mAdapter = new CommonAdapter<MessageListModel.MessageListData>(this, listModels, R.layout.listcell_message) {
            @Override
            public void convert(ViewHolder helper, MessageListModel.MessageListData item) {
                // CheckString guards the message content, and getTime formats the created
                // timestamp for the date label.
                helper.setText(R.id.tv_message_title, TextCheckUtil.CheckString(item.getContent()));
                helper.setText(R.id.tv_date,TextCheckUtil.getTime(item.getCreated()));
            }

        };
        listView.setAdapter(mAdapter);
        getMessageList();
        // Success only zeroes the stored count, which MessageActivity reads the next time it
        // builds its badge.
        readList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
        }
    }

    private void readList() {
        Map<String, String> params = new HashMap<>();
        Action.get().messageAllRead(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                UserInfo.instance().setMessageCount(0);
            }
        });
    }

    private void getMessageList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", curPage + "");
        // The page size is fixed at 10, and every request carries the current curPage.
        params.put("pageSize", "10");
        if (showLoading) {
            LoadingTool.StartLoading(this);
        }
        Action.get().messageList(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(MessageListActivity.this);
                }
                MessageListModel model = GsonUtil.getObject(response.toString(), MessageListModel.class);
                // pageCount is replaced on every response, so a changed server count takes effect
                // on the next comparison.
                pageCount = model.getCount();
                if (model.getList() != null) {
                    listModels.addAll(model.getList());
                }
                // The empty view depends on everything accumulated so far, not only on this page.
                // A refresh that returns nothing therefore shows it.
                if (listModels.size() == 0) {
                    empty_view.setVisibility(View.VISIBLE);
                } else {
                    empty_view.setVisibility(View.GONE);
                }
                // For example, with pageCount 25, holding 20 items keeps load-more enabled, and
                // reaching 25 disables it.
                if (listModels.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                mAdapter.notifyDataSetChanged();
                // Both finish calls run, so whichever animation started this request (refresh or
                // load-more) is stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Stepping back lets the next load-more retry the same page. Page 1 is never
                // decremented.
                if (curPage > 1) {
                    curPage = curPage - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
