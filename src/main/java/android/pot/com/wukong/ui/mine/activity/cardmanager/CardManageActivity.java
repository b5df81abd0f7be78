/*
 * Shows a paged list of upgrade cards from memberBindingMemberCardsLists, plus share and
 * enterprise counts, with pull-to-refresh and load-more driven by the refresh layout. The request
 * method sends curPage and appends each page to listModels, the list the adapter reads. Refresh
 * resets curPage to 1 and clears the list, while load-more advances curPage. A failure rolls
 * curPage back. onCreate must run initView before addListener, because addListener uses
 * refreshLayout. It must run initData last, because that needs lv_list and starts the first
 * request.
 */
package android.pot.com.wukong.ui.mine.activity.cardmanager;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.CardModel;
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

public class CardManageActivity extends SwipeBackActivity implements View.OnClickListener {

    private ListView lv_list;

    private CommonAdapter mAdapter;

    /**
     * Backing list shared with mAdapter: every successful response appends to it, and only a
     * refresh clears it, so the list grows page by page.
     */
    private List<CardModel.CardData> listModels;

    /**
     * One-based page number sent as "page"; raised by load-more and lowered again if that request
     * fails.
     */
    private int curPage=1;

    /**
     * Set from the response's count on each success; load-more compares it with curPage, while
     * onSuccess compares it with the number of loaded items.
     */
    private int pageCount;

    private RefreshLayout refreshLayout;

    /**
     * True only for the first request, so the blocking LoadingTool spinner shows once; the refresh
     * and load-more gestures set it false so their own indicators are used, and nothing sets it
     * back.
     */
    private boolean showLoading=true;

    private TextView tv_share_num,tv_career_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_card);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {

        ((TextView)findViewById(R.id.tv_title)).setText("升级卡");
        lv_list = (ListView) findViewById(R.id.lv_list);
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);

        tv_share_num = (TextView) findViewById(R.id.tv_share_num);
        tv_career_num = (TextView) findViewById(R.id.tv_career_num);

    }

    @Override
    protected void addListener() {

        findViewById(R.id.img_back).setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request removes the old rows at once, and the
                // page-1 response then refills the emptied list instead of duplicating it.
                curPage=1;
                showLoading=false;
                listModels.clear();
                mAdapter.notifyDataSetChanged();
                geRefereeList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With curPage 2 and pageCount 3, page 3 is requested; at curPage 3 no request is
                // made and only the load-more indicator is stopped.
                if(curPage<pageCount){
                    curPage++;
                    showLoading=false;
                    geRefereeList();
                }else{
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        listModels=new ArrayList<>();
        mAdapter=new CommonAdapter<CardModel.CardData>(CardManageActivity.this,listModels,R.layout.listcell_card_manage) {
            // Binds one card row; both visibility branches set ll_use explicitly, because recycled
            // row views keep the state of the previous item.
            @Override
            public void convert(ViewHolder helper, CardModel.CardData item) {
                helper.setText(R.id.tv_card_status, TextCheckUtil.CheckString(item.getIs_used() ==0?"未使用":"已使用"));
                // An is_used value of 0 hides the user block; any other value shows it with the
                // card holder's name.
                if(item.getIs_used()==0){
                    helper.setVisibility(R.id.ll_use,View.GONE);
                }else{
                    helper.setVisibility(R.id.ll_use,View.VISIBLE);
                    helper.setText(R.id.tv_card_username, TextCheckUtil.CheckString(item.getName()));
                }
                helper.setText(R.id.tv_card_num, TextCheckUtil.CheckString(item.getCard_no()));
                helper.setText(R.id.tv_card_type, TextCheckUtil.getLevel(item.getType()));
                // The amount is formatted as money and prefixed with a yuan sign.
                helper.setText(R.id.tv_card_money, "¥"+TextCheckUtil.CheckString(TextCheckUtil.formate2Money(item.getAmount())));
            }
        };
        lv_list.setAdapter(mAdapter);
        geRefereeList();
    }

    private void geRefereeList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", curPage + "");
        // Page size is fixed at 10 items per request.
        params.put("pageSize", "10");
        if (showLoading) {
            LoadingTool.StartLoading(CardManageActivity.this);
        }
        Action.get().memberBindingMemberCardsLists(CardManageActivity.this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // showLoading is read again here, so the spinner is only ended when this same
                // request started it.
                if (showLoading) {
                    LoadingTool.EndLoading(CardManageActivity.this);
                }
                CardModel model=GsonUtil.getObject(response.toString(),CardModel.class);

                tv_share_num.setText(model.getShare_count()+"");
                tv_career_num.setText(model.getEnterprise_count()+"");

                pageCount=model.getCount();
                // A response without a list still updates the counters and ends the indicators,
                // but adds no rows.
                if(model.getList()!= null){
                    listModels.addAll(model.getList());
                }
                mAdapter.notifyDataSetChanged();
                // Both indicators are finished, because the same callback serves the initial load,
                // a refresh and a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // For example, with pageCount 25 and 20 items loaded, load-more stays enabled; at
                // 25 or more it is turned off.
                if(listModels.size()<pageCount){
                    refreshLayout.setEnableLoadMore(true);
                }else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Undoes the increment from load-more, so the next pull asks for the same page
                // again; page 1 is never lowered below 1.
                if(curPage > 1){
                    curPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
        }
    }
}
