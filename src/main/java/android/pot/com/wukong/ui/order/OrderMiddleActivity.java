/*
 * Shows the items of one order in a list, with up to two action buttons per row whose labels come
 * from the launching intent. initView reads the item list, the two labels and the order id from
 * the intent, and then builds the adapter. Each row's refund button stays visible only while the
 * return deadline of the first item is later than the current time. Button taps lead to the
 * refund-apply or evaluate screen with the order id and row position, and row taps open the
 * product detail screen.
 */
package android.pot.com.wukong.ui.order;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.CommonRecycleAdapter;
import android.pot.com.wukong.base.OnItemClickListener;
import android.pot.com.wukong.base.RecycleViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.OrderMineModel;
import android.pot.com.wukong.ui.shop.ProductShopDetailActivity;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Order-detail screen that can be closed by swiping back; onCreate runs initView, then
 * addListener, then initData, in that order.
 */
public class OrderMiddleActivity extends SwipeBackActivity {

    /**
     * The initial empty list is replaced in initView by the list from the intent, and that same
     * list is handed to the adapter.
     */
    private List<OrderMineModel> listModel = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Both labels and the order id come from the intent, and the return deadline is copied from
     * the first item only; every row's click handlers share all four values.
     */
    private String kind_left,kind_right,date_return_expired,orderId;
    /**
     * Intent extra keys for the left and right button labels; a null or empty label hides that
     * button.
     */
    public static final String KIND_LEFT = "kind_left";
    public static final String KIND_RIGHT = "kind_right";
    private CommonRecycleAdapter mAdapter;
    private RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_middle);
        // Registers this activity with AppManager, and onDestroy calls finishActivity on the same
        // manager.
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // The empty-state view is hidden for good, so an empty list shows a blank screen instead.
        findViewById(R.id.ll_empty_view).setVisibility(View.GONE);
        kind_left =  getIntent().getStringExtra(KIND_LEFT);
        kind_right =  getIntent().getStringExtra(KIND_RIGHT);
        orderId = getIntent().getStringExtra("OrderId");
        tv_title.setText("订单详情");
        // The caller must put a serializable list under the key "Bundle", because the size check
        // below dereferences it directly.
        listModel = (List<OrderMineModel>) getIntent().getSerializableExtra("Bundle");
        // With no items the deadline stays null, so neither button is ever shown for the refund
        // label.
        if(listModel.size()>0){
            date_return_expired = listModel.get(0).getDate_return_expired();
        }
        initListView();
    }

    private void initListView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The anonymous adapter binds one OrderMineModel to each row, and convert runs for every
        // bind, including rebinds of recycled views.
        mAdapter = new CommonRecycleAdapter<OrderMineModel>(this, R.layout.listcell_order_middle, listModel) {
            @Override
            public void convert(final RecycleViewHolder helper, final OrderMineModel item) {
                helper.setText(R.id.tv_order_title, item.getName());
                // Formats the option's last price through formate2Money and puts a yen sign in
                // front.
                helper.setText(R.id.tv_money, "¥ "+ TextCheckUtil.formate2Money(item.getOption().getLast_price()));
                helper.setText(R.id.tv_model, TextCheckUtil.getOption(item.getOption()).toString());
                helper.setText(R.id.tv_num,"x"+String.valueOf(item.getQuantity()));
                helper.setImageByUrl(R.id.iv_order_pic,item.getImage());

                // The deadline must parse with the pattern "yyyy-MM-dd HH:mm"; a value missing the
                // time part throws, and the catch hides the button.
                if("申请退款".equals(kind_right) && !TextUtils.isEmpty(date_return_expired)){
                    Date dNow = new Date();
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date dOrder = null;
                    try {
                        dOrder = ft.parse(date_return_expired);
                        // after() is strict, so when the deadline equals the current minute the
                        // button is hidden.
                        if(dOrder.after(dNow)){
                            helper.setVisible(R.id.tv_right_btn,true);
                        }else{
                            helper.setVisible(R.id.tv_right_btn,false);
                        }
                    }catch (Exception e){
                        helper.setVisible(R.id.tv_right_btn,false);
                    }
                }
                // The left button follows the same deadline rule, but an empty label hides it
                // first, and the refund check runs only after that.
                if(TextUtils.isEmpty(kind_left)) {
                    helper.setVisible(R.id.tv_left_btn, false);
                }else  if(kind_left.equals("申请退款") && !TextUtils.isEmpty(date_return_expired)){
                    Date dNow = new Date();
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date dOrder = null;
                    try {
                        dOrder = ft.parse(date_return_expired);
                        if(dOrder.after(dNow)){
                            helper.setVisible(R.id.tv_left_btn,true);
                        }else{
                            helper.setVisible(R.id.tv_left_btn,false);
                        }
                    }catch (Exception e){
                        helper.setVisible(R.id.tv_left_btn,false);
                    }
                }
                // This runs after the deadline check, so an empty right label hides the button
                // whatever the deadline says.
                if(TextUtils.isEmpty(kind_right)) {
                    helper.setVisible(R.id.tv_right_btn, false);
                }
                // The labels are set even on hidden buttons, which keeps the text in step with the
                // visibility rules above.
                helper.setText(R.id.tv_right_btn,kind_right);
                helper.setText(R.id.tv_left_btn,kind_left);
                // Tapping the row body opens the product detail screen, passing the item's product
                // id under "id".
                helper.setOnClickListener(R.id.ll_item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",item.getProduct_id());
                        startAct(OrderMiddleActivity.this, ProductShopDetailActivity.class,bundle);
                    }
                });
                // Only two labels lead anywhere; any other label makes the tap do nothing.
                helper.setOnClickListener(R.id.tv_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund path first shows a confirmation dialog, and only its positive
                        // button opens the refund-apply screen.
                        if(kind_left.equals("申请退款")) {
                            new AlertDialog(OrderMiddleActivity.this).builder()
                                    .setTitle("申请退款")
                                    .setMsg("请您收到商品时确认无误再收货，一经确认则不能进行退货")
                                    .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("OrderId",orderId);
                                            // The value from getMPostion is passed as "position"
                                            // so the next screen can tell which item of the order
                                            // was chosen.
                                            int postion = helper.getMPostion();
                                            bundle.putInt("position",postion);
                                            startAct(OrderMiddleActivity.this, OrdererefundApplyActivity.class,bundle);
                                        }
                                    }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                                // The negative button has an empty handler, so tapping it only
                                // closes the dialog.
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();

                        }else if(kind_left.equals("去评价")){
                            Bundle bundle = new Bundle();
                            bundle.putString("OrderId",orderId);
                            int postion = helper.getMPostion();
                            bundle.putInt("position",postion);
                            startAct(OrderMiddleActivity.this, OrderEvaluateActivity.class,bundle);
                        }
                    }
                });
                helper.setOnClickListener(R.id.tv_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This mirrors the left-button handler, keyed on the right label.
                        if(kind_right.equals("申请退款")){
                            new AlertDialog(OrderMiddleActivity.this).builder()
                                    .setTitle("申请退款")
                                    .setMsg("请您收到商品时确认无误再收货，一经确认则不能进行退货")
                                    .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("OrderId",orderId);
                                            int postion = helper.getMPostion();
                                            bundle.putInt("position",postion);
                                            startAct(OrderMiddleActivity.this, OrdererefundApplyActivity.class,bundle);
                                        }
                                    }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        }else if(kind_right.equals("去评价")){
                            Bundle bundle = new Bundle();
                            bundle.putString("OrderId",orderId);
                            int postion = helper.getMPostion();
                            bundle.putInt("position",postion);
                            startAct(OrderMiddleActivity.this, OrderEvaluateActivity.class,bundle);
                        }
                    }
                });
            }
        };
        // The adapter is attached before setOnItemClickListener below, which registers a no-op
        // click and a long click that returns true.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the screen with the same animation as a swipe-back.
                scrollToFinishActivity();
            }
        });

        // Pull-to-refresh and load-more are both turned off, because the list comes complete from
        // the intent.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * No data is fetched here; everything shown was already set up in initView.
     */
    @Override
    protected void initData() {

    }

}
