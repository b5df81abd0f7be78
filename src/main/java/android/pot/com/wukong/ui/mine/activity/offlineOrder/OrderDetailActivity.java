/*
 * Lists the user's offline orders in pages of ten, filtered by a start date, an end date and an
 * optional search text. onCreate has to run initView before initTime, which writes the default
 * 90-day range into the date views; initData then sets up the adapter and requests page 1. Pull to
 * refresh, the search key, a date pick and a return from a review all reload the list: each clears
 * listModels, sets curPage to 1 and calls getOrderList, which reads the filters straight from the
 * views. Load more only raises curPage. Orders that can still be reviewed open
 * OfflineOrderEvaluateActivity for a result, and a RESULT_CODE result reloads the list.
 */
package android.pot.com.wukong.ui.mine.activity.offlineOrder;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.OrderListModel;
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

public class OrderDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView tv_start_time, tv_end_time;
    private String pickerTitle;
    /**
     * Current bounds of the range, kept so the picker opens on them and can check that the start
     * is not after the end; initTime overwrites both.
     */
    private Date curStartDate = new Date();
    private Date curEndDate = new Date();
    private ListView listView;
    private EditText et_search;
    private CommonAdapter mAdapter;
    private List<OrderListModel.OrderListData> listModels;
    private View ll_empty_view;
    /**
     * Reset to 1 on every reload and raised by one on each load more.
     */
    private int curPage = 1;//当前页码值
    /**
     * Count from the last response; it is compared with the number of loaded rows, not pages, to
     * decide whether more can be loaded.
     */
    private int pageCount;
    private RefreshLayout refreshLayout;
    //结果code标识，在调用OfflineOrderEvaluateActivity的时候，刷新界面会需要用到
    public static final int RESULT_CODE = 3000;
    /**
     * Whether getOrderList shows the LoadingTool dialog; pull to refresh and load more turn it
     * off, while search and date changes turn it on.
     */
    private boolean showLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        initTime(90);
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("线下订单详情");
        listView = (ListView)findViewById(R.id.lv_forum);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        tv_start_time = (TextView)findViewById(R.id.tv_start_time);
        tv_end_time = (TextView)findViewById(R.id.tv_end_time);
        et_search = (EditText)findViewById(R.id.et_search);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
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
                // The old rows are cleared before the request is sent, so the list stays empty
                // until the response arrives.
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

                // If the request fails, getOrderList lowers curPage again, so the next load more
                // asks for the same page.
                curPage++;
                showLoading = false;
                getOrderList();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    listModels.clear();
                    mAdapter.notifyDataSetChanged();
                    curPage = 1;
                    showLoading = true;
                    getOrderList();
                }
                // Returning false leaves the search key to its default handling as well.
                return false;
            }
        });
    }



    @Override
    protected void initData() {
        listModels = new ArrayList<>();
        mAdapter = new CommonAdapter<OrderListModel.OrderListData>(this, listModels, R.layout.listcell_order_detail) {
            @Override
            public void convert(ViewHolder helper, final OrderListModel.OrderListData item) {
                // Row views are reused, so each visibility is set in both branches rather than
                // only when a view is shown.
                helper.setsVisibility(R.id.ll_pro, View.GONE);
                helper.setText(R.id.tv_shop_type, "线下");
                helper.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(item.getMerchant_name()));
                // getOrderList sets end on the last row once every order is loaded, which shows
                // tv_bottom under that row.
                if (item.isEnd()){
                    helper.setsVisibility(R.id.tv_bottom, View.VISIBLE);
                }else{
                    helper.setsVisibility(R.id.tv_bottom, View.GONE);
                }
                // For status "2" the amount gets a minus sign, and the review button appears only
                // while is_review is 0.
                if (item.getStatus().equals("2")){
                    // 0:可以评论 1:不能再评论了
                    if (item.getIs_review() == 0){
                        helper.setsVisibility(R.id.tv_evaluate, View.VISIBLE);
                        helper.setOnClickListener(R.id.tv_evaluate, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(OfflineOrderEvaluateActivity.ORDER_DATA, item);
                                // Started for a result; OfflineOrderEvaluateActivity answers with
                                // RESULT_CODE after a review, and onActivityResult uses that to
                                // reload.
                                startActForResult(OrderDetailActivity.this, OfflineOrderEvaluateActivity.class, bundle);
                            }
                        });
                    }else{
                        helper.setsVisibility(R.id.tv_evaluate, View.GONE);
                    }

                    helper.setText(R.id.tv_spend_num, "-"+ TextCheckUtil.formateScore(item.getTotal_score()));
                }else{
                    helper.setsVisibility(R.id.tv_evaluate, View.GONE);
                    helper.setText(R.id.tv_spend_num, TextCheckUtil.formateScore(item.getTotal_score()));
                }

                helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getDate_added()));

                helper.setText(R.id.tv_order_num, TextCheckUtil.CheckString(item.getOrder_no()));
            }
        };

        listView.setAdapter(mAdapter);
        getOrderList();//请求数据
    }

    /**
     * 选择时间
     * @param tv
     * @param type
     */
    private void initTimePicker(final TextView tv, final int type){//Dialog
        // Type 0 opens the picker on the current start date; any other value opens it on the end
        // date.
        Calendar calendar = Calendar.getInstance();
        if (type == 0){
            calendar.setTime(curStartDate);
        }else{
            calendar.setTime(curEndDate);
        }

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Type 0 checks the new start against the end date, and otherwise the new end is
                // checked against the start; equal dates pass, so a one-day range is allowed, and
                // a rejected date leaves both the stored date and the text unchanged.
                if (type == 0){
                    pickerTitle = "设置开始时间";
                    //开始时间不能大于结束时间
                    if (curEndDate.getTime() >= date.getTime()){
                        curStartDate = date;
                        tv.setText(getTime(date));
                    }else{
                        TipToast.show("开始时间大于结束时间");
                    }

                }else{
                    pickerTitle = "设置结束时间";
                    //结束时间不能小于开始时间
                    if (date.getTime() >= curStartDate.getTime()){
                        curEndDate = date;
                        tv.setText(getTime(date));
                    }else{
                        TipToast.show("结束时间小于开始时间");
                    }

                }
                // Reached whether or not the date was accepted, so the list reloads from page 1
                // after every pick.
                listModels.clear();//重新请求数据
                mAdapter.notifyDataSetChanged();
                curPage = 1;
                showLoading = true;
                getOrderList();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText(this.pickerTitle)
                .setCancelColor(getResources().getColor(R.color.black))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.black))//确定按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.gray_e4e4e4))//标题背景颜色
                .build();
        pvTime.setDate(calendar);
        pvTime.show();
        // onClick turns the date text pink before the picker opens, and this turns it back to
        // black when the picker closes.
        pvTime.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(Object o) {
                tv.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Gives the yyyy-MM-dd text that getOrderList later sends as startDate and endDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //执行点击的动画
    private void scaleAnim(View view){
        AnimationSet animationSet = new AnimationSet(true);
        // Shrinks the view to 70% of its width around its centre over 300 ms, while the height
        // stays the same.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F,
                0.7F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * 初始化时间
     */
    private void initTime(int day){
        // With day set to 90, the start is the same clock time 90 days before now and the end is
        // now; both views show only the date part.
        Date dNow = new Date();   //当前时间
        Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        calendar.add(Calendar.DAY_OF_MONTH, -day);  //往前推day天
        dBefore = calendar.getTime();   //得到day天前的时间

        tv_start_time.setText(getTime(dBefore));
        tv_end_time.setText(getTime(dNow));

        curEndDate = dNow;
        curStartDate = dBefore;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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

    private void getOrderList(){
        Map<String, String> params = new HashMap<>();
        // A date is left out of the request while its view still holds the "请选择" placeholder text.
        if (!tv_start_time.getText().toString().contains("请选择")){
            params.put("startDate", tv_start_time.getText().toString());
        }
        if (!tv_end_time.getText().toString().contains("请选择")){
            params.put("endDate", tv_end_time.getText().toString());
        }
        // The search text is sent as typed, without trimming, and only when it is not empty.
        if (!TextUtils.isEmpty(et_search.getText().toString())){
            params.put("search", et_search.getText().toString());
        }
        // Page numbers start at 1, and each page holds up to ten orders.
        params.put("page", ""+curPage);
        params.put("pageSize", "10");

        if(showLoading) LoadingTool.StartLoading(this);
        Action.get().orderList(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if(showLoading) LoadingTool.EndLoading(OrderDetailActivity.this);
                if (response != null){
                    OrderListModel model = GsonUtil.getObject(response.toString(), OrderListModel.class);
                    // Rows are appended, so every path that reloads from page 1 must clear
                    // listModels first or rows would repeat.
                    pageCount = model.getCount();
                    if (model.getList() != null){
                        listModels.addAll(model.getList());
                    }
                }
                // The empty view appears only when no rows are loaded at all, not when a later
                // page comes back empty.
                if (listModels.size() > 0){
                    ll_empty_view.setVisibility(View.GONE);
                }else{
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();

                // Both indicators are stopped whichever gesture started the request, so neither is
                // left spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Example: with a count of 25 and pages of ten, 10 and 20 loaded rows keep load
                // more on; at 25 the last row is marked as the end and load more is turned off.
                if (listModels.size() < pageCount){//是否能继续加载
                    refreshLayout.setEnableLoadMore(true);
                }else{
                    if (listModels.size() > 0){
                        listModels.get(listModels.size() - 1).setEnd(true);
                    }
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The failed page is given back, so curPage stays on the last page that loaded;
                // page 1 is never lowered.
                if (curPage > 1){
                    curPage--;
                }
                ll_empty_view.setVisibility(listModels.size() > 0 ? View.GONE : View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, including the one from a plain back press on the review screen,
        // leaves the list as it is.
        if (RESULT_CODE == resultCode){
            listModels.clear();
            mAdapter.notifyDataSetChanged();
            curPage = 1;
            // showLoading keeps the value from the last reload, so this reload shows the loading
            // dialog only if that one did.
            getOrderList();
        }
    }
}
