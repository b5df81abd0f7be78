/*
 * Paged list of product reviews for one merchant and product, with pull-to-refresh and load-more.
 * The ids come from the newInstance arguments. getDiscountList asks for page curPage with ten
 * items per page and appends the results to evaluateDatas, which is the list the adapter draws.
 * Refresh empties the list and restarts at page 1, load-more moves to the next page, and a failed
 * request steps the page back. After each success, the empty view and the load-more switch follow
 * the list size compared with the total count the server returns.
 */
package android.pot.com.wukong.ui.shop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonRecycleAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.RecycleViewHolder;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * * 商品评价
 */
@SuppressLint("ValidFragment")
public class ShopEvaluateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach; used for the layout manager, the adapter and the loading indicator.
     */
    private Context context;
    private View view;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private View ll_empty_view;

    private CommonRecycleAdapter mAdapter;
    /**
     * Page asked for by the next request; it starts at 1 and only load-more raises it.
     */
    private int curPage = 1;
    /**
     * True only for the first load; refresh and load-more set it false, so the loading indicator
     * is started only on the first request.
     */
    private boolean showLoading = true;
    /**
     * Total item count from the last response, compared with the loaded size to decide whether
     * more pages exist.
     */
    private int pageCount;
    public static final String MERCHANTID = "merchantId";
    public static final String PRODUCTID = "productId";
    /**
     * Read in onCreate; without arguments both ids stay 0.
     */
    private int productId;
    private int merchantId;

    /**
     * Shared backing list that the adapter reads directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<EvaluateModel.EvaluateData> evaluateDatas = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getInt(PRODUCTID);
            merchantId = getArguments().getInt(MERCHANTID);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        initView(view);
        addListener();
        initData();

        return view;
    }


    @Override
    protected void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
        initListView();

    }

    private void initListView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CommonRecycleAdapter<EvaluateModel.EvaluateData>(context, R.layout.listcell_product_evaluate, evaluateDatas) {
            @Override
            public void convert(RecycleViewHolder helper, EvaluateModel.EvaluateData item) {
                helper.setText(R.id.tv_evaluate_name, TextCheckUtil.CheckString(item.getName()));
                helper.setText(R.id.tv_evaluate_time, TextCheckUtil.getDayTime(item.getDate_added()));
                // Ratings above 5 are shown as 5; lower values pass through unchanged.
                if (item.getRating() > 5) {
                    helper.setRating(R.id.ratingbar_select, 5);
                } else {
                    helper.setRating(R.id.ratingbar_select, item.getRating());
                }
                helper.setCricleImageByUrl(R.id.iv_icon, item.getMember_pic(), R.drawable.zhanwei_001);
                try {
                    // Comment text arrives URL-encoded; text that does not decode is shown as
                    // received.
                    helper.setText(R.id.tv_user_content, TextCheckUtil.CheckString(URLDecoder.decode(item.getText(), "UTF-8")));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    helper.setText(R.id.tv_user_content, TextCheckUtil.CheckString(item.getText()));
                }

                // The reply block is hidden when there is no reply text.
                if (TextUtils.isEmpty(item.getReply())) {
                    helper.setVisible(R.id.ll_repley, false);
                } else {
                    helper.setVisible(R.id.ll_repley, true);
                    SpannableString tv = null;
                    try {
                        tv = new SpannableString("商家回复:" + TextCheckUtil.CheckString(URLDecoder.decode(item.getReply(), "UTF-8")));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        tv = new SpannableString("商家回复:" + TextCheckUtil.CheckString(item.getReply()));
                    }
                    // Colours the first five characters, which are the reply label (four
                    // characters plus the colon), and leaves the reply text in the default colour.
                    tv.setSpan(new ForegroundColorSpan(Color.parseColor("#f85e70")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setSpannableText(R.id.tv_repley_content, tv);
                }
            }
        };

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getDiscountList();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Success appends to the list, so it is cleared before the request; without this
                // the first page would show twice.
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
                // The page is raised before the request; onFailure lowers it again, so a retry
                // asks for the same page.
                curPage++;
                showLoading = false;
                getDiscountList();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取商品评价
     */
    private void getDiscountList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", curPage + "");
        params.put("pageSize", "10");
        params.put("merchantId", merchantId + "");
        params.put("productId", productId + "");
        if (showLoading) {
            LoadingTool.StartLoading(context);
        }
        Action.get().getcommentlist(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(context);
                }
                EvaluateModel model = GsonUtil.getObject(response.toString(), EvaluateModel.class);
                // Results are appended; only the refresh handler empties the list.
                evaluateDatas.addAll(model.getList());
                pageCount = model.getCount();
                if (evaluateDatas.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // The same callback serves both refresh and load-more, so both finish calls run.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Load-more stays on while fewer items than the total are loaded. With a total of
                // 23, pages 1 and 2 give 20 and keep it on; page 3 brings the count to 23 and
                // turns it off.
                if (evaluateDatas.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Undoes the load-more increment; page 1 is never lowered.
                if (curPage > 1) {
                    curPage--;
                }
                // The empty view still follows the list, so pages already loaded stay visible
                // after a failed load-more.
                if (evaluateDatas.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Builds the fragment with both ids as arguments, which onCreate reads back.
     */
    public static BaseFragment newInstance(int merchantId, int productId) {
        ShopEvaluateFragment tabFragment = new ShopEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ShopEvaluateFragment.MERCHANTID, merchantId);
        bundle.putInt(ShopEvaluateFragment.PRODUCTID, productId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


}
