/*
 * Shows a merchant's online orders in a paged, pull-to-refresh list, filtered by a date range and
 * an optional search text. onCreate builds the views, sets a default 90-day range, attaches
 * listeners and then calls initData, which creates the adapter and sends the first request.
 * Refresh, the search key and a date pick each clear listModels, reset curPage to 1 and call
 * getOrderList, while load-more only increments curPage. getOrderList reads its filters from the
 * on-screen text views and appends each page of results. It then compares the loaded count with
 * the server's total to decide whether load-more stays enabled. The shared showLoading flag
 * decides whether a blocking loading dialog wraps the request.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ConfigType;
import android.pot.com.wukong.model.ShopOrderOnlineListModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.ConfigUtil;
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
 * Order list screen; the query filters live in widgets and fields, and every reload goes through
 * getOrderList.
 */
public class ShopManagerOnlineOrderDetailActivity extends SwipeBackActivity implements View.OnClickListener {


    private ListView listView;
    private CommonAdapter mAdapter;

    private EditText et_search;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private String titleText;

    /**
     * Range bounds the date picker checks a new pick against; initTime replaces both during
     * onCreate.
     */
    private Date curStartDate = new Date();
    private Date curEndDate = new Date();

    /**
     * One-based page number sent as "page"; reset to 1 on reloads, raised by load-more and lowered
     * again when a request fails.
     */
    private int curPage = 1;


    /**
     * Holds model.getCount() from the latest response; compared with the number of loaded rows to
     * decide whether more pages remain.
     */
    private int pageCount;
    /**
     * Accumulated rows across pages; passed to the adapter in initData, and each change to it is
     * followed by notifyDataSetChanged.
     */
    private List<ShopOrderOnlineListModel.OrderOnlineListData> listModels;


    private String merchantId;
    /**
     * Status labels from ConfigUtil, looked up with the status code turned into a string.
     */
    private Map<String, String> statusMap;

    private View ll_empty_view;

    private RefreshLayout refreshLayout;
    /**
     * True for the first load, searches and date picks; refresh and load-more set it false so no
     * dialog covers the list.
     */
    private boolean showLoading = true;
    private int merchant_type;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);

        // initView must run first because initTime writes into tv_start_time and tv_end_time.
        // initData must come last because its first request reads the dates initTime put there.
        initView();
        initTime(90);
        addListener();
        initData();

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        listView = (ListView) findViewById(R.id.lv_forum);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_search = (EditText)findViewById(R.id.et_search);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        // Defaults to 1 when the intent carries no value; sent with every request as a string.
        merchant_type = getIntent().getIntExtra("merchant_type", 1);

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        scrollToFinishActivity();
                    }
                });
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull restarts from page 1 with an empty list, so stale rows are not mixed with
                // fresh ones.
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
                // The next page is appended to the current rows; if the request fails, onFailure
                // steps curPage back.
                curPage++;
                showLoading = false;
                getOrderList();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action reloads. Returning false keeps the editor's default
                // handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {    //判断是否是搜索键
                    listModels.clear();
                    mAdapter.notifyDataSetChanged();
                    curPage = 1;
                    showLoading = true;
                    getOrderList();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        statusMap = ConfigUtil.getConfigData(ConfigType.MERCHANT_ONLINE_RECORD);
        // Merchant id that every request for this screen is scoped to.
        merchantId = getIntent().getExtras().getString("merchantId");
        listModels = new ArrayList<>();
        mAdapter = new CommonAdapter<ShopOrderOnlineListModel.OrderOnlineListData>(this, listModels, R.layout.listcell_shop_online_order_detail) {
            @Override
            public void convert(ViewHolder helper, ShopOrderOnlineListModel.OrderOnlineListData item) {
                // When the payment method is empty, tv_shop_type is left as it was rather than
                // cleared.
                if (!TextUtils.isEmpty(item.getPayment_method())) {
                    helper.setText(R.id.tv_shop_type, TextCheckUtil.getPayMethod(item.getPayment_method()));
                }
                helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                // Falls back to date_added when the order has no pay_time.
                if (TextUtils.isEmpty(item.getPay_time())){
                    helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getDate_added()));
                }else {
                    helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getPay_time()));
                }

                helper.setText(R.id.tv_order_num, TextCheckUtil.CheckString(item.getOrder_no()));

                // Status codes 1, 9 and 12 show the total unsigned; every other status gets a "+"
                // prefix.
                if (item.getOrder_status() == 1 || item.getOrder_status() == 9 || item.getOrder_status() == 12) {
                    helper.setText(R.id.tv_spend_num, item.getTotal());
                } else {
                    helper.setText(R.id.tv_spend_num, "+" + item.getTotal());
                }
                if (TextUtils.isEmpty(statusMap.get(item.getOrder_status()))) {
                    helper.setText(R.id.tv_shop_status, statusMap.get("" + item.getOrder_status()));
                }
                // Only the first product is shown; the row hides the product block when the list
                // is empty or that entry is null.
                if (item.getProduct().isEmpty() || item.getProduct().get(0) == null){
                    helper.setVisibility(R.id.ll_pro, View.GONE);
                }else {
                    helper.setVisibility(R.id.ll_pro, View.VISIBLE);
                    helper.setText(R.id.tv_shop_count, "" + item.getProduct().get(0).getQuantity());
                    helper.setText(R.id.tv_pro_name, TextCheckUtil.CheckString(item.getProduct().get(0).getName()));
                }

                //判断是否是最后一条，展示到底了
                if (item.isEnd()){
                    // Set only on the row that getOrderList marks as the end, once every record is
                    // loaded.
                    helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.tv_bottom, View.GONE);
                }

            }

        };
        listView.setAdapter(mAdapter);
        getOrderList();
    }

    /**
     * Opens a date picker for one bound: type 0 edits the start date and any other value edits the
     * end date. The picker opens at the current value of that bound. onClick tints the label pink
     * before calling this, and the dismiss listener sets it back to black.
     */
    private void initTimePicker(final TextView tv, final int type) {
        Calendar calendar = Calendar.getInstance();
        if (type == 0) {
            calendar.setTime(curStartDate);
        }else {
            calendar.setTime(curEndDate);
        }
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                if (type == 0) {
                    titleText = "设置开始时间";
                    // A start date after the current end is rejected with a toast. For example, if
                    // the end is day D, picking D+1 as the start leaves curStartDate and the label
                    // unchanged.
                    if (curEndDate.getTime() >= date.getTime()) {
                        curStartDate = date;
                        tv.setText(getTime(date));
                    }else {
                        TipToast.show("开始时间大于结束时间");
                    }
                }else {
                    titleText = "设置结束时间";
                    if (date.getTime() >= curStartDate.getTime()) {
                        curEndDate = date;
                        tv.setText(getTime(date));
                    }else {
                        TipToast.show("结束时间小于开始时间");
                    }
                }
                // Runs after either branch, so a rejected pick still reloads page 1 with the
                // unchanged range.
                listModels.clear();
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                showLoading = true;
                getOrderList();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText(titleText)
                .setCancelColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.black))
                .setTitleBgColor(getResources().getColor(R.color.gray_e4e4e4))
                .build();
        // The picker is shown before the dismiss listener is attached.
        pvTime.setDate(calendar);
        pvTime.show();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * Formats as yyyy-MM-dd. Because getOrderList reads the label text, this is also the format
     * sent as startDate and endDate.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Squeezes the view horizontally to 70% around its centre over 300 ms. No fill-after is set,
     * so the view springs back to full size.
     */
    private void scaleAnim(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Sets the range to the last `time` days ending now. onCreate passes 90, so the start is 90
     * days before today, and both labels and both Date fields agree.
     */
    private void initTime(int time){

        Date dNow = new Date();   //当前时间
        Date dBefore = new Date();

        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        calendar.add(Calendar.DAY_OF_MONTH, -time);  //往前推 time 天
        dBefore = calendar.getTime();   //得到 time 天前的时间


        tv_start_time.setText(getTime(dBefore));
        tv_end_time.setText(getTime(dNow));

        curEndDate = dNow;
        curStartDate = dBefore;
    }

    @Override
    public void onClick(View v) {
        // Tints the tapped label pink to mark which bound is being edited, then opens the picker
        // for it.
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
     * 请求消费记录
     */
    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", merchantId);
        params.put("merchant_type", "" + merchant_type);
        // When a label contains the "请选择" prompt text, that date is left out of the query instead
        // of sending the prompt.
        if (!tv_start_time.getText().toString().contains("请选择")) {
            params.put("startDate", tv_start_time.getText().toString());
        }
        if (!tv_end_time.getText().toString().contains("请选择")) {
            params.put("endDate", tv_end_time.getText().toString());
        }
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            params.put("search", et_search.getText().toString());
        }
        params.put("page", "" + curPage);
        // Page size is fixed at 10 and must agree with how curPage advances.
        params.put("pageSize", "" + 10);
        if (showLoading)
        LoadingTool.StartLoading(this);
        Action.get().merchantOrderOnlineLists(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // Mirrors the start condition, so the dialog is closed only if this request opened
                // it.
                if (showLoading)
                LoadingTool.EndLoading(ShopManagerOnlineOrderDetailActivity.this);

                ShopOrderOnlineListModel model = GsonUtil.getObject(response.toString(), ShopOrderOnlineListModel.class);
                pageCount = model.getCount();
                // A null list adds nothing but still updates pageCount and the empty view.
                if (model.getList() != null)
                    listModels.addAll(model.getList());
                if (listModels.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Example: with pageCount 23, after two pages 20 < 23 keeps load-more on. After
                // the third page the size is 23, so the last row is flagged as the end and
                // load-more is switched off.
                if (listModels.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    if (listModels.size() > 0){
                        listModels.get(listModels.size() -1).setEnd(true);
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

                // Undoes the increment from load-more so the next attempt asks for the same page;
                // never goes below 1.
                if (curPage > 1) {
                    curPage--;
                }
                // Both indicators are finished because this handler cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
