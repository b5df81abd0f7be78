/*
 * Shows a merchant's orders ten per page, filtered by a date range and optional search text.
 * onCreate builds the views, fills the date labels with a default 90-day range, wires the
 * listeners, then initData creates the adapter and loads page 1. Pull-to-refresh, a search submit
 * and each date pick empty listModels and reset curPage to 1 before calling getOrderList, while
 * load-more raises curPage and appends. getOrderList reads the date labels and search box straight
 * into its query, so the label text is the state shared between the pickers and the requests, and
 * the server's count decides whether more pages may load.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ShopOrderListModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单详情
 */

public class ShopManagerOrderDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Created in initData and handed to the adapter, so each clear or addAll must be followed by
     * notifyDataSetChanged; the listeners from addListener touch it only when they fire, after
     * initData has run.
     */
    private List<ShopOrderListModel.OrderListData> listModels;
    /**
     * Read by the picker builder when it is built, so it must be set before build.
     */
    private String pickerTitle;
    private TextView tv_start_time, tv_end_time;
    /**
     * Overwritten by initTime at startup; used to reject a start after the end or an end before
     * the start.
     */
    private Date curStartDate = new Date(), curEndDate = new Date();
    private CommonAdapter mAdapter;
    private ListView listView;
    private View ll_empty_view;
    private String merchantId;
    /**
     * Total order count reported by the server, compared with the loaded row count to decide
     * whether load-more stays enabled.
     */
    private int pageCount;
    private EditText et_search;
    /**
     * Defaults to 1 when the intent carries no value.
     */
    private int merchant_type;
    private RefreshLayout refreshLayout;
    /**
     * One-based page number sent as the page parameter.
     */
    private int curPage = 1;
    /**
     * True for search submits and date picks, which show the blocking loading dialog; false for
     * pull-to-refresh and load-more.
     */
    private boolean showLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        // Must follow initView because it writes the date labels, and precede initData because the
        // first request reads those labels; for example the start label becomes the day 90 days
        // before today.
        initTime(90);
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        listView = findViewById(R.id.lv_forum);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        et_search = findViewById(R.id.et_search);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        merchant_type = getIntent().getIntExtra("merchant_type", 1);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopManagerOrderDetailActivity.this.scrollToFinishActivity();
            }
        });
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts from page 1 without the loading dialog.
                listModels.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                showLoading = false;
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; onFailure steps curPage back if the request fails.
                curPage += 1;
                showLoading = false;
                getOrderList();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listModels.clear();
                    mAdapter.notifyDataSetChanged();
                    curPage = 1;
                    showLoading = true;
                    getOrderList();
                }
                // Returning false leaves the editor's own handling of the action in place.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Assumes the intent carries extras; merchantId is sent with every request.
        merchantId = getIntent().getExtras().getString("merchantId");
        listModels = new ArrayList<>();

        mAdapter = new CommonAdapter<ShopOrderListModel.OrderListData>(ShopManagerOrderDetailActivity.this,
                listModels, R.layout.listcell_shop_order_detail) {
            @Override
            public void convert(ViewHolder helper, ShopOrderListModel.OrderListData item) {
                if (!TextUtils.isEmpty(item.getPayment_method())) {
                    // Left unset when the payment method is empty.
                    helper.setText(R.id.tv_shop_type, TextCheckUtil.getPayMethod(item.getPayment_method()));
                }
                helper.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(item.getMerchant_name()));
                helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getDate_added()));
                helper.setText(R.id.tv_order_num, TextCheckUtil.CheckString(item.getOrder_no()));
                helper.setText(R.id.tv_spend_num, TextCheckUtil.formateScore(item.getTotal_score()));
                // Status 1 shows as awaiting payment; any other value shows as paid.
                helper.setText(R.id.tv_shop_status, item.getStatus() == 1 ? "待支付" : "已支付");
                if (TextUtils.isEmpty(item.getProduct_name())) {
                    helper.setVisibility(R.id.ll_pro, View.GONE);
                } else {
                    helper.setVisibility(R.id.ll_pro, View.VISIBLE);
                    helper.setText(R.id.tv_pro_name, TextCheckUtil.CheckString(item.getProduct_name()));
                }
                // The end flag is set only on the last row once every order is loaded, showing the
                // bottom marker there.
                if (item.isEnd()) {
                    helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.tv_bottom, View.GONE);
                }

            }
        };
        listView.setAdapter(mAdapter);
        getOrderList();
    }

    /**
     * type 0 edits the start date and any other value edits the end date; the picker opens on the
     * currently stored date for that bound and shows year, month and day only.
     */
    private void initTimePicker(final TextView tv, final int type) {
        Calendar calendar = Calendar.getInstance();
        if (type == 0) {
            calendar.setTime(curStartDate);
        } else {
            calendar.setTime(curEndDate);
        }
        // 标题需在创建选择器前确定
        pickerTitle = type == 0 ? "设置开始时间" : "设置结束时间";
        // A pick that breaks start not after end is refused with a toast and leaves the label and
        // stored date unchanged, yet the list below is still cleared and reloaded with the old
        // range.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 0) {
                    pickerTitle = "设置开始时间";
                    if (curEndDate.getTime() >= date.getTime()) {
                        curStartDate = date;
                        tv.setText(getTime(date));
                    } else {
                        TipToast.show("开始时间大于结束时间");
                    }

                } else {
                    pickerTitle = "设置结束时间";
                    if (date.getTime() >= curStartDate.getTime()) {
                        curEndDate = date;
                        tv.setText(getTime(date));
                    } else {
                        TipToast.show("结束时间小于开始时间");
                    }
                }

                listModels.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                showLoading = true;
                getOrderList();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText(pickerTitle)
                .setCancelColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.black))
                .setTitleBgColor(getResources().getColor(R.color.gray_e4e4e4))
                .build();
        // Seeds the picker with the calendar set from curStartDate or curEndDate above.
        pvTime.setDate(calendar);
        pvTime.show();
        // Restores the black text that onClick turned pink while the picker was open.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * Produces the yyyy-MM-dd text that is shown in the labels and sent unchanged as startDate and
     * endDate.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Shrinks the view horizontally to 70% around its centre over 300 ms; height is untouched, and
     * since no fill-after is set the view returns to full size.
     */
    private void scaleAnim(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.7f, 1, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        view.startAnimation(animationSet);
    }

    private void initTime(int time) {
        //获取当前时间
        Date dNow = new Date();
        Date dBefore;
        dBefore = new Date();

        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        // Calendar handles month and year rollover, so subtracting 90 days stays correct across
        // month boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -time);  //往前推 time 天
        dBefore = calendar.getTime();   //得到 time 天前的时间

        tv_start_time.setText(getTime(dBefore));
        tv_end_time.setText(getTime(dNow));
        // The stored dates keep the current time of day, while the labels sent to the server keep
        // only the date.
        curEndDate = dNow;
        curStartDate = dBefore;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_end_time:
                scaleAnim(tv_end_time);
                tv_end_time.setTextColor(getResources().getColor(R.color.pink_f85e70));
                initTimePicker(tv_end_time, 1);
                break;
            case R.id.tv_start_time:
                scaleAnim(tv_start_time);
                tv_start_time.setTextColor(getResources().getColor(R.color.pink_f85e70));
                initTimePicker(tv_start_time, 0);
                break;
        }
    }

    /**
     * 获取交易记录
     */
    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", merchantId);
        params.put("merchant_type", "" + merchant_type);
        // A label still holding the placeholder text is left out of the query, so that bound goes
        // unfiltered.
        if (!tv_start_time.getText().toString().contains("请选择")) {
            params.put("startDate", tv_start_time.getText().toString());
        }
        if (!tv_end_time.getText().toString().contains("请选择")) {
            params.put("endDate", tv_end_time.getText().toString());
        }
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            params.put("search", et_search.getText().toString());
        }
        // Page size is fixed at 10, so page n covers orders 10(n-1)+1 to 10n.
        params.put("page", curPage + "");
        params.put("pageSize", "10");
        if (showLoading) {
            LoadingTool.StartLoading(this);
        }
        Action.get().merchantOrderLists(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) {
                    LoadingTool.EndLoading(ShopManagerOrderDetailActivity.this);
                }
                if (response != null) {
                    // The whole response is parsed; rows are appended, so later pages extend what
                    // is already shown.
                    ShopOrderListModel model = GsonUtil.getObject(response.toString(), ShopOrderListModel.class);
                    pageCount = model.getCount();
                    if (model.getList() != null) {
                        listModels.addAll(model.getList());
                    }
                    // The empty view appears only when no rows are loaded at all, including after
                    // a null response.
                    if (listModels.size() > 0) {
                        ll_empty_view.setVisibility(View.GONE);
                    } else {
                        ll_empty_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (listModels.size() > 0) {
                        ll_empty_view.setVisibility(View.GONE);
                    } else {
                        ll_empty_view.setVisibility(View.VISIBLE);
                    }
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // With a count of 23, page 1 leaves 10 < 23 and load-more stays on; after page 3
                // the list holds 23, so the last row is marked as the end and load-more is turned
                // off.
                if (listModels.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    if (listModels.size() > 0) {
                        listModels.get(listModels.size() - 1).setEnd(true);
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int code, String errmg) {
                // Undoes the load-more increment so the next attempt asks for the same page again;
                // page 1 is never stepped below 1.
                if (curPage > 1) {
                    curPage--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
