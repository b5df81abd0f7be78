/*
 * Shows the signed-in member's referral summary and a paged list of referred members, fetched ten
 * rows at a time from memberShareList. initData builds the adapter and loads page 1.
 * Pull-to-refresh resets to page 1 and clears the list, while load-more advances curPage and
 * appends. All three paths call geRefereeList: on success it fills the summary counters and reward
 * totals and appends rows, and on failure it rolls curPage back. The title bar's right button
 * opens a QR code dialog for the current user.
 */
package android.pot.com.wukong.ui.mine.activity.referee;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.QrCodeDialogView;
import android.pot.com.wukong.model.RefereeListModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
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
 * 推荐管理
 */
public class RefereeManageActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView tv_right;
    private ListView lv_list;
    private CommonAdapter mAdapter;
    /**
     * One-based page being loaded or last loaded. It is incremented before a load-more request and
     * decremented if that request fails, so it never skips a page.
     */
    private int curPage = 1;
    /**
     * Set on every successful response; load-more only sends a request while curPage is below it.
     * It stays 0 until the first response, so a load-more before then just finishes without a
     * request.
     */
    private int pageCount;

    private RefreshLayout refreshLayout;
    /**
     * Backing list shared with mAdapter. Responses append to it and refresh clears it, so the
     * adapter must be notified after each change.
     */
    private List<RefereeListModel.RefereeListData> listModels;
    private TextView tv_referee,tv_share_person,tv_career_person,tv_share_score,tv_refer_score,tv_daili_score;
    /**
     * True only for the initial load. Refresh and load-more set it false and nothing sets it back,
     * so the modal loading dialog appears once and later requests rely on the refresh layout's own
     * indicator. Start and end both test this flag so they stay paired.
     */
    private boolean showLoading = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_referee);
        initView();
        addListener();
        // The refresh listeners registered in addListener use listModels and mAdapter, which only
        // exist after initData. This works because those listeners can only fire from user
        // gestures after onCreate returns.
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("推荐管理");
        tv_referee = (TextView) findViewById(R.id.tv_referee);
        tv_share_person = (TextView) findViewById(R.id.tv_share_person);
        tv_career_person = (TextView) findViewById(R.id.tv_career_person);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("我的推广码");
        lv_list = (ListView) findViewById(R.id.lv_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        tv_share_score = (TextView) findViewById(R.id.tv_share_score);
        tv_refer_score = (TextView) findViewById(R.id.tv_refer_score);
        tv_daili_score = (TextView) findViewById(R.id.tv_daili_score);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        tv_right.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                showLoading = false;
                // The list must be emptied before the request because onSuccess only appends;
                // without this, a refresh would show page 1 twice.
                listModels.clear();
                mAdapter.notifyDataSetChanged();
                geRefereeList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with pageCount 3 and curPage 3 no request is sent, and finishLoadMore
                // stops the spinner straight away.
                if(curPage < pageCount){
                    curPage++;
                    showLoading = false;
                    geRefereeList();
                }else{
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        listModels = new ArrayList<>();
        mAdapter = new CommonAdapter<RefereeListModel.RefereeListData>(this, listModels,R.layout.listcell_referee) {
            @Override
            public void convert(ViewHolder helper, RefereeListModel.RefereeListData item) {
                // The placeholder drawable is shown when the referee has no picture URL or it
                // fails to load.
                helper.setCricleImageByUrl(R.id.iv_referee_icon,item.getPic(),R.drawable.zhanwei_001);
                helper.setText(R.id.tv_referee_level,TextCheckUtil.getLevel(item.getLevel()));
                helper.setText(R.id.tv_referee_id,item.getName());
                helper.setText(R.id.tv_referee_phone, TextCheckUtil.CheckString(item.getMobile()));
            }
        };
        lv_list.setAdapter(mAdapter);
        geRefereeList();
    }

    private  void geRefereeList(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", curPage+"");
        // The page size is fixed at 10 and must match how pages are counted on the server side.
        params.put("pageSize", "10");
        if(showLoading)
        LoadingTool.StartLoading(RefereeManageActivity.this);
        Action.get().memberShareList(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if(showLoading)
                LoadingTool.EndLoading(RefereeManageActivity.this);
                RefereeListModel model = GsonUtil.getObject(response.toString(),RefereeListModel.class);
                // Taken from the same count field that is shown as the referee total on the next
                // line.
                pageCount = model.getCount();
                tv_referee.setText(model.getCount()+"位");
                tv_share_person.setText(model.getLevel1_count()+"位");
                tv_career_person.setText(model.getLevel2_count()+"位");
                tv_refer_score.setText("¥ "+ TextCheckUtil.formatePointToCash(model.getRecommended_rewards_total()));
                // Empty or null reward totals are shown as "0" rather than a blank label.
                tv_share_score.setText(TextUtils.isEmpty(model.getShare_rewards_total())?"0":model.getShare_rewards_total());
                tv_daili_score.setText(TextUtils.isEmpty(model.getAgent_recommended_rewards_total())?"0":model.getAgent_recommended_rewards_total());
                // A null list appends nothing, but the adapter is still notified and both
                // indicators are still finished below.
                if(model.getList() != null)
                listModels.addAll(model.getList());
                mAdapter.notifyDataSetChanged();
                // Both finish calls run on every response, so whichever gesture started the
                // request stops its spinner.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Example: a load-more from page 2 to 3 that fails puts curPage back to 2, so the
                // next load-more asks for page 3 again. A failed first page stays at 1.
                if(curPage >1)
                    curPage--;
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
            case R.id.tv_right:
                // The dialog gets the current user's id and name with a final argument of 1. The
                // shop manager screen passes 0 with a merchant id.
                QrCodeDialogView dialogfragment = new QrCodeDialogView(this,  UserInfo.instance().getId(), UserInfo.instance().getName(),1);
                dialogfragment.show(getSupportFragmentManager(), "memberDialog");
                break;
        }
    }
}
