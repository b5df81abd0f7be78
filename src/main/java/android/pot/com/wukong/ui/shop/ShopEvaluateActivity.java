/*
 * Shows a paged list of reviews for one product of one merchant, with the merchant's reply under a
 * review when one exists. The merchant and product ids come from the launching intent in initView.
 * getDiscountList sends them with curPage to the comment-list request, and its callback appends
 * the parsed items to evaluateDatas, which the adapter renders directly. Pull-to-refresh clears
 * that list and restarts at page 1, while load-more advances curPage. The total count from the
 * server decides whether load-more stays enabled.
 */
package android.pot.com.wukong.ui.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonRecycleAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.RecycleViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.EvaluateModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopEvaluateActivity extends SwipeBackActivity {
    private RefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private CommonRecycleAdapter mAdapter;
    private View ll_empty_view;
    /**
     * 1-based page number of the next request; it is stepped back by one when a later page fails,
     * so that page is asked for again.
     */
    private int curPage = 1;
    /**
     * Total number of reviews reported by the server; it is compared with the size of the loaded
     * list, not with curPage.
     */
    private int pageCount;
    /**
     * Starts true, so only the first fetch from initData shows the blocking loading dialog;
     * refresh and load-more set it false and nothing sets it back.
     */
    private boolean showLoading = true;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<EvaluateModel.EvaluateData> evaluateDatas = new ArrayList<EvaluateModel.EvaluateData>();
    private String merchantId, productId;
    public static final String MERCHANT_ID = "merchantId";
    public static final String PRODUCT_ID = "productId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_evaluate);
        // initView must run first, because addListener uses refreshLayout and initData needs
        // merchantId and productId, all of which are set there.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("评价");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        initListView();
        ll_empty_view = findViewById(R.id.ll_empty_view);
        // getStringExtra returns null for a missing extra, and that null is then put into the
        // request parameters as is.
        merchantId = getIntent().getStringExtra(MERCHANT_ID);
        productId = getIntent().getStringExtra(PRODUCT_ID);
    }

    private void initListView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecycleAdapter<EvaluateModel.EvaluateData>(ShopEvaluateActivity.this, R.layout.listcell_product_evaluate, evaluateDatas) {
            @Override
            public void convert(RecycleViewHolder helper, EvaluateModel.EvaluateData item) {
                helper.setText(R.id.tv_evaluate_name, TextCheckUtil.CheckString(item.getName()));
                helper.setText(R.id.tv_evaluate_time, TextCheckUtil.getDayTime(item.getDate_added()));
                helper.setRating(R.id.ratingbar_select, item.getRating());
                helper.setText(R.id.tv_user_content, TextCheckUtil.CheckString(item.getText()));
                helper.setCricleImageByUrl(R.id.iv_icon, item.getMember_pic(), R.drawable.zhanwei_001);

                // Both branches set visibility because recycled holders keep the reply-row state
                // of the item they showed before.
                if (TextUtils.isEmpty(item.getReply())) {
                    helper.setVisible(R.id.ll_repley, false);
                } else {
                    helper.setVisible(R.id.ll_repley, true);
                    SpannableString tv = new SpannableString("商家回复:" + TextCheckUtil.CheckString(item.getReply()));
                    // The span 0..5 colours only the five-character label prefix, and the reply
                    // text keeps the default colour.
                    tv.setSpan(new ForegroundColorSpan(Color.parseColor("#f85e70")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setSpannableText(R.id.tv_repley_content, tv);
                }
            }
        };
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
                // Clearing before the request means page 1 is appended to an empty list, so it
                // replaces the old data instead of duplicating it.
                evaluateDatas.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                showLoading = false;
                getDiscountList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request is sent; onFailure undoes this if the request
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
        params.put("merchantId", merchantId);
        params.put("productId", productId);
        if (showLoading) {
            LoadingTool.StartLoading(ShopEvaluateActivity.this);
        }
        Action.get().getcommentlist(ShopEvaluateActivity.this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(ShopEvaluateActivity.this);
                }
                // The parsed list is always appended and never replaced, so the clear in the
                // refresh handler is the only thing that resets the data.
                EvaluateModel model = GsonUtil.getObject(response.toString(), EvaluateModel.class);
                evaluateDatas.addAll(model.getList());
                pageCount = model.getCount();
                if (evaluateDatas.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Example: with count 23 and pages of 10, the list grows to 10, 20, then 23 items,
                // and load-more stays on until the third page makes size equal to count.
                if (evaluateDatas.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Example: if page 3 fails, curPage returns to 2 and the next load-more requests
                // page 3 again; page 1 is never lowered to 0.
                if (curPage > 1) {
                    curPage--;
                }
                if (evaluateDatas.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                // Both finish calls run whichever gesture started the request, so any active
                // indicator stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
