/*
 * Shows one tab of the user's order list. It fetches pages of orders for the status group chosen
 * by the tab title and renders each order with its products in a nested list, plus two action
 * buttons whose labels depend on the order status. The title flows from newInstance to onCreate,
 * and initData turns it into a status filter for cartListData, whose responses append to
 * modelData, the list shared with the adapter. Button clicks read their own label and route
 * through handleLogic to dialogs, other screens, payment or a server status update. After any
 * successful change the list resets to page 1 and reloads.
 */
package android.pot.com.wukong.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.CommonPosAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.ConfigType;
import android.pot.com.wukong.model.OrderDetailModel;
import android.pot.com.wukong.model.OrderMineModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.pot.com.wukong.util.ConfigUtil;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.AlertDialog;
import android.pot.com.wukong.widget.ListViewForScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myokhttp.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class OrderAllsFragment extends BaseFragment {

    /**
     * Argument key written by newInstance; onCreate reads the same key through the literal
     * "title".
     */
    public static final String TITLE = "title";

    private ListView listView;


    /**
     * Tab title that initData switches on to pick the status filter. A title outside its cases
     * leaves status at its previous value, which starts as "".
     */
    private String mTitle = "Defaut Value";
    private View view;
    private CommonPosAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * 1-based page index sent to the server. Refresh resets it to 1, load-more increments it, and
     * a failed request rolls it back.
     */
    private int curPage = 1;
    private Context context;
    private View ll_empty_view;
    /**
     * Total order count reported by the server, compared with modelData's size to decide whether
     * load-more stays enabled.
     */
    private int pageCount;
    /**
     * Controls whether cartListData shows and ends the blocking loading indicator. The pull
     * gestures set it to false because the refresh layout shows its own progress.
     */
    private boolean showLoading = true;
    /**
     * Comma-separated status codes sent as the "status" request parameter, for example "4,10" for
     * the 待收货 tab.
     */
    private String status = "";
    /**
     * Set once in onCreate so that setUserVisibleHint reloads only after the fragment has been
     * created.
     */
    private boolean isCread;

    /**
     * Backing list handed to the adapter. It is cleared before every page-1 load and appended to
     * by each response, so the adapter must be notified after every change.
     */
    private List<OrderDetailModel> modelData = new ArrayList<OrderDetailModel>();
    /**
     * Maps an order status code to the label shown on the row; initView replaces it with
     * configured data.
     */
    private Map<String, String> statusMap = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
        // setUserVisibleHint can run before onCreate, and this flag keeps that early call from
        // starting a fetch.
        isCread = true;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts from page 1 with an empty list. This fetch happens in addition
        // to the one in onCreateView, and both clear modelData first.
        if (isVisibleToUser && isCread) {
            //网络数据
            curPage = 1;
            modelData.clear();
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_alls, container,
                false);
        initView(view);
        addListener();
        // Each newly created view starts from page 1 with an empty list before the first fetch.
        curPage = 1;
        modelData.clear();
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        // The status labels are loaded before the adapter is built because convert reads statusMap
        // for every row.
        statusMap = ConfigUtil.getConfigData(ConfigType.MERCHANT_ONLINE_RECORD);
        listView = (ListView) view.findViewById(R.id.listView);
        // The position-aware adapter is used because the click handlers look up entries in
        // modelData by position.
        adapter = new CommonPosAdapter<OrderDetailModel>(context, modelData,
                R.layout.listcell_order_product) {

            @Override
            public void convert(final ViewHolder helper, final OrderDetailModel item,
                                final int position) {
                ListViewForScrollView lv_child = helper
                        .getView(R.id.lv_child);


                // This order's products drive the nested list and the item count. The first
                // product's product_id also decides the status label, the shop link and which
                // payment options appear.
                final List<OrderMineModel> childModel = modelData
                        .get(position).getProduct();

                helper.setText(R.id.store_name, item.getMerchant_name());
                helper.setText(
                        R.id.tv_order_num,
                        "订单号：" + TextCheckUtil.CheckString(item.getOrder_no()));
                helper.setText(R.id.tv_order_date, TextCheckUtil.getTime(item.getDate_added()));
                // If the status code has no configured label, the label stored under "99" is
                // shown. Otherwise, an order whose first product has product_id "1" and status
                // "11" shows 已完成, and every other order shows its configured label. When the
                // product list is empty, this branch sets no label.
                if (TextUtils.isEmpty(statusMap.get(item.getOrder_status()))) {
                    helper.setText(R.id.tv_order_status, statusMap.get("99"));
                } else {
                    if (childModel.size() > 0) {
                        //当购物项目属性1时
                        if (childModel.get(0).getProduct_id().equals("1")) {
                            if (item.getOrder_status().equals("11")) {
                                helper.setText(R.id.tv_order_status, "已完成");
                            } else {
                                helper.setText(R.id.tv_order_status, statusMap.get(item.getOrder_status()));
                            }
                        } else {
                            helper.setText(R.id.tv_order_status, statusMap.get(item.getOrder_status()));
                        }
                    }

                }

                // Tapping the store header opens ShopDetailActivity with the merchant id, unless
                // the first product's product_id is "1".
                helper.setOnClickListener(R.id.ll_go_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!childModel.get(0).getProduct_id().equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", item.getMerchant_id());
                            startAct(context, ShopDetailActivity.class, bundle);
                        }
                    }
                });


                // Shows the summed quantity. Products with quantities 2 and 3 display "共5件商品".
                helper.setText(R.id.tv_order_count, "共" + calulateData(childModel) + "件商品");

                helper.setText(R.id.tv_yunfei_detail, "(含运费¥ " + TextCheckUtil.formatePointToCash(item.getTotal_carriage()) + ")");

                helper.setText(R.id.tv_order_total, TextCheckUtil.formatePointToCash(item.getTotal()));
                // A new nested adapter is built on every bind for this order's products, so the
                // child list always matches the row's current order.
                CommonAdapter<OrderMineModel> orderChild = new CommonAdapter<OrderMineModel>(
                        OrderAllsFragment.this.context, childModel,
                        R.layout.listcell_order_child_product) {
                    @Override
                    public void convert(ViewHolder helper, final OrderMineModel item) {

                        helper.setText(R.id.goods_name, item.getName());

                        helper.setText(R.id.tv_option, TextCheckUtil.getOption(item.getOption()).toString());

                        // Products whose name contains 消费券 show the built-in coupon drawable
                        // instead of a remote image. Their price text is formatted the same way as
                        // other products.
                        if (item.getName().contains("消费券")) {
                            helper.setText(R.id.goods_price, "¥ "
                                    + TextCheckUtil.formate2Money(item.getPrice()));
                            helper.setImageResource(R.id.goods_image, R.drawable.img_coupon);
                        } else {
                            helper.setText(R.id.goods_price, "¥ "
                                    + TextCheckUtil.formate2Money(item.getPrice()));

                            ImageLoadUtils.INSTANCE
                                    .loadImageView(
                                            (ImageView) helper.getView(R.id.goods_image),
                                            TextCheckUtil.CheckString(item
                                                    .getImage()));


                        }

                        helper.setText(R.id.goods_buyNum, "x"
                                + item.getQuantity());
                    }
                };

                lv_child.setAdapter(orderChild);

                // The listener captures this order's id, products, status and return deadline at
                // bind time. The status string is parsed with Integer.parseInt, which throws on
                // non-numeric text.
                lv_child.setOnItemClickListener(new ChildClickListener(modelData.get(position).getId(), childModel, Integer.parseInt(item.getOrder_status()), modelData.get(position).getDate_return_expired()));
                //底部显示处理
                helper.setVisibility(R.id.rl_bottom_view, View.VISIBLE);

                // These labels are more than display text: the click handlers read them back, and
                // handleLogic compares them to choose the action. The left button is made visible
                // only for statuses 1 and 10; the other listed statuses hide it or the whole bar.
                if (item.getOrder_status().equals("1")) {
                    helper.setVisibility(R.id.tv_left_btn, View.VISIBLE);
                    //未付款
                    helper.setText(R.id.tv_left_btn, "取消订单");
                    helper.setText(R.id.tv_right_btn, "去支付");
                } else if (item.getOrder_status().equals("2")) {
                    helper.setVisibility(R.id.tv_left_btn, View.GONE);
                    helper.setText(R.id.tv_right_btn, "申请退款");

                } else if (item.getOrder_status().equals("3")) {
                    helper.setVisibility(R.id.tv_left_btn, View.GONE);
                    helper.setText(R.id.tv_right_btn, "申请退款");

                } else if (item.getOrder_status().equals("4")) {
                    helper.setVisibility(R.id.tv_left_btn, View.GONE);
                    helper.setText(R.id.tv_right_btn, "查看物流");

                } else if (item.getOrder_status().equals("5")) {
                    helper.setVisibility(R.id.rl_bottom_view, View.GONE);

                } else if (item.getOrder_status().equals("6")) {
                    helper.setVisibility(R.id.rl_bottom_view, View.GONE);

                } else if (item.getOrder_status().equals("7")) {

                    if (childModel.get(0).getProduct_id().equals("1")) {
                        helper.setVisibility(R.id.tv_left_btn, View.GONE);
                        helper.setText(R.id.tv_right_btn, "删除");
                    } else {
                        //是否在退款期限内
                        if (TextUtils.isEmpty(item.getDate_return_expired())) {
                            helper.setVisibility(R.id.tv_left_btn, View.GONE);
                            helper.setText(R.id.tv_left_btn, "申请退款");
                        } else {
                            Date dNow = new Date();   //当前时间
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                Date dOrder = format.parse(item.getDate_return_expired());
                                //退款期限未过
                                if (dOrder.after(dNow)) {
                                    helper.setVisibility(R.id.tv_left_btn, View.GONE);
                                    helper.setText(R.id.tv_left_btn, "申请退款");
                                } else {
                                    helper.setVisibility(R.id.tv_left_btn, View.GONE);
                                }
                            } catch (Exception e) {
                                LogUtils.i("timeparse_error", e.toString());
                                helper.setVisibility(R.id.tv_left_btn, View.GONE);
                                helper.setText(R.id.tv_left_btn, "申请退款");

                            }
                        }
                        helper.setText(R.id.tv_right_btn, "评价");
                    }

                } else if (item.getOrder_status().equals("8")) {
                    helper.setVisibility(R.id.tv_left_btn, View.GONE);
                    helper.setText(R.id.tv_left_btn, "申请退款");
                    helper.setText(R.id.tv_right_btn, "评价");

                } else if (item.getOrder_status().equals("9")) {
                    helper.setVisibility(R.id.tv_left_btn, View.GONE);
                    helper.setText(R.id.tv_left_btn, "申请退款");
                    helper.setText(R.id.tv_right_btn, "删除");

                } else if (item.getOrder_status().equals("10")) {
                    helper.setVisibility(R.id.tv_left_btn, View.VISIBLE);
                    helper.setText(R.id.tv_left_btn, "查看物流");
                    helper.setText(R.id.tv_right_btn, "确认收货");

                } else if (item.getOrder_status().equals("11")) {
                    if (childModel.get(0).getProduct_id().equals("1")) {
                        helper.setVisibility(R.id.tv_left_btn, View.GONE);
                        helper.setText(R.id.tv_right_btn, "删除");
                    } else {
                        helper.setVisibility(R.id.tv_left_btn, View.GONE);
                        helper.setText(R.id.tv_right_btn, "删除");
                    }


                }


                // The handler reads the button's current text rather than the status, so the
                // action always matches what the user saw. It stores orderId and product_id in
                // fields because the payment and update methods read them later.
                helper.setOnClickListener(R.id.tv_left_btn,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                TextView tv_btn = helper.getView(R.id.tv_left_btn);
                                String btnName = tv_btn.getText().toString();

                                orderId = modelData.get(position).getId();
                                // Calling childModel.get(0) requires the order to have at least
                                // one product.
                                product_id = childModel.get(0).getProduct_id();

                                handleLogic(helper, btnName, modelData, childModel, position);


                            }
                        });

                helper.setOnClickListener(R.id.tv_right_btn,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView tv_btn = helper.getView(R.id.tv_right_btn);
                                String btnName = tv_btn.getText().toString();

                                orderId = modelData.get(position).getId();
                                product_id = childModel.get(0).getProduct_id();

                                handleLogic(helper, btnName, modelData, childModel, position);

                            }
                        });


            }
        };


        listView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);

    }

    /**
     * Dispatches on the button label. A label that matches no branch does nothing.
     */
    private void handleLogic(ViewHolder helper, String btnName, final List<OrderDetailModel> modelData, final List<OrderMineModel> childModel, final int position) {
        if (btnName.equals("取消订单")) {
            //取消订单
            upDateOrderStatus("确认取消?", 9);
        } else if (btnName.equals("去支付")) {
            // The displayed total becomes the payment amount. The payment methods later parse it
            // with Double.parseDouble, so the text must be a plain number.
            TextView textView = (TextView) helper.getView(R.id.tv_order_total);
            mTotalScore = textView.getText().toString();
            payMethod();
        } else if (btnName.equals("申请退款")) {
            // After the user confirms, a single-product order opens OrdererefundApplyActivity for
            // product position 0. An order with several products opens OrderMiddleActivity with
            // the whole list, so the user can pick a product.
            new AlertDialog(context).builder()
                    .setTitle("申请退款")
                    .setMsg("如果您提交的退款申请退款成功，系统会自动把款项退回购物积分账户")
                    .setPositiveButton(getString(R.string.sure),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (childModel.size() == 1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("OrderId", modelData.get(position).getId());
                                        bundle.putInt("position", 0);
                                        startAct(context,
                                                OrdererefundApplyActivity.class, bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("Bundle", (Serializable) childModel);
                                        bundle.putString("kind_right", "申请退款");
                                        bundle.putString("OrderId", modelData.get(position).getId());
                                        startAct(context,
                                                OrderMiddleActivity.class, bundle);
                                    }

                                }
                            })
                    .setNegativeButton(getString(R.string.cancle),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            }).show();


        } else if (btnName.equals("查看物流")) {
            Bundle bundle = new Bundle();
            OrderDetailModel storeInfo = modelData
                    .get(position);

            bundle.putString("order_no_key",
                    storeInfo.getOrder_no());
            bundle.putString("express_no_key",
                    storeInfo.getShipping_express_no());
            bundle.putString("express_code_key",
                    storeInfo.getShipping_express_code());
            bundle.putString("express_name_key",
                    storeInfo.getShipping_expressage_name());
            // The address is built by joining province, city, district and street with no
            // separator.
            bundle.putString("express_address_key",
                    storeInfo.getShipping_province_name() +
                            storeInfo.getShipping_city_name() +
                            storeInfo.getShipping_district_name() +
                            storeInfo.getShipping_address_1());

            // The tracking screen shows the first product's image.
            bundle.putString("image_url_key", childModel.get(0).getImage());
            startAct(context,
                    OrderTransferActivity.class, bundle);
        } else if (btnName.equals("评价")) {
            // Uses the same single versus several products split as the refund flow, marking the
            // middle screen with 去评价.
            if (childModel.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("OrderId", modelData.get(position).getId());
                bundle.putInt("position", 0);
                startAct(context,
                        OrderEvaluateActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("kind_right", "去评价");
                bundle.putSerializable("Bundle", (Serializable) childModel);
                bundle.putString("OrderId", modelData.get(position).getId());
                startAct(context, OrderMiddleActivity.class, bundle);
            }
        } else if (btnName.equals("删除")) {
            upDateOrderStatus("确认删除订单?", 12);
        } else if (btnName.equals("确认收货")) {
            upDateOrderStatus("确认收货?", 7);
        }
    }

    /**
     * Sums the quantity of every product; an empty list gives 0.
     */
    private int calulateData(List<OrderMineModel> goodList) {
        int orderCount = 0;
        for (int j = 0; j < goodList.size(); j++) {
            OrderMineModel good = goodList.get(j);
            orderCount = orderCount + good.getQuantity();
        }
        return orderCount;
    }


    @Override
    protected void initData() {

        // Maps the tab title to the server's status filter. 全部 sends "0", and the grouped tabs
        // send two codes, for example 待评价 sends "7,8". 删除 keeps whatever status already holds.
        switch (mTitle) {
            case "全部":
                status = "0";
                break;
            case "待付款":
                status = "1";
                break;
            case "待发货":
                status = "2,3";
                break;
            case "待收货":
                status = "4,10";
                break;
            case "待评价":
                status = "7,8";
                break;
            case "删除":
                break;
        }
        cartListData();

    }

    @Override
    protected void addListener() {
        // Pull-to-refresh clears the list and notifies the adapter before the request, so the old
        // rows disappear at once.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                showLoading = false;
                modelData.clear();
                adapter.notifyDataSetChanged();
                cartListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests the next page, and the response appends to modelData. If the
                // request fails, onFailure undoes the increment.
                curPage += 1;
                showLoading = false;
                cartListData();
            }
        });
    }

    /**
     * Fetches a single order by the orderId field, which ChildClickListener sets just before
     * calling. It then opens OrderWaitPayActivity with the parsed order and the caller's status
     * code.
     */
    private void getOrderDetail(final int status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        LoadingTool.StartLoading(context);
        Action.get().online_orderView(context, params,
                new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        LoadingTool.EndLoading(OrderAllsFragment.this.context);

                        OrderDetailModel modelData = GsonUtil.getObject(response.toString(), OrderDetailModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("status_key", status);
                        bundle.putSerializable("childs_key", modelData);
                        startAct(context,
                                OrderWaitPayActivity.class, bundle);
                    }
                });
    }

    /**
     * Stores the title under TITLE, so onCreate can pick it up after the fragment is attached.
     */
    public static BaseFragment newInstance(String title) {
        BaseFragment tabFragment = new OrderAllsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


    /**
     * State of the order the user last acted on. The click handlers set these fields, and
     * payMethod, showPasswordDialog, cashPay, scorePay, upDateOrderStatus and getOrderDetail read
     * them.
     */
    private String orderId;
    private String mTotalScore;
    private String product_id;

    public void payMethod() {
        // A pay password status of "0" sends the user to SetPayPsdActivity instead of offering
        // payment options.
        if (UserInfo.instance().getPay_password_status().equals("0")) {
            TipToast.show("请先设置支付密码");
            startAct(context, SetPayPsdActivity.class);
        } else {
            final ActionSheetDialog dialog = new ActionSheetDialog(context)
                    .builder().setTitle("请您选择支付方式")
                    .setCancelable(true).setCanceledOnTouchOutside(true);
            final List<String> list = new ArrayList<String>();

            // The two score payment options are offered only when the first product's product_id
            // is not "1".
            if (!product_id.equals("1")) {
                list.add("红积分支付");
                list.add("购物积分支付");
            }

            list.add("微信支付");
            list.add("支付宝支付");

            for (String string : list) {
                dialog.addSheetItem(string,
                        ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int po) {

                                // The code treats the sheet position as 1-based. With product_id
                                // "1", the list is [微信支付, 支付宝支付], so position 2 selects 支付宝支付 and
                                // calls cashPay(2).
                                String type = list.get(po - 1);
                                switch (type) {
                                    case "红积分支付":
                                        showPasswordDialog(0);
                                        break;
                                    case "购物积分支付":
                                        showPasswordDialog(1);
                                        break;
                                    case "微信支付":
                                        cashPay(3);
                                        break;
                                    case "支付宝支付":
                                        cashPay(2);
                                        break;
                                    case "银行卡支付":
                                        cashPay(1);
                                        break;

                                }
                            }
                        });

            }
            dialog.show();
        }
    }

    /**
     * 密码支付 0红积分支付 1购物积分支付
     */
    private void showPasswordDialog(final int type) {
        // The amount is the displayed total times 100, rounded to whole cents and turned into
        // text. For example, "12.50" becomes "1250.0". cashPay and scorePay send the same text.
        final PayPasswordDialogView dialogView = new PayPasswordDialogView(context, "" + (double) Math.round(Double.parseDouble(mTotalScore) * 100), "", "购买商品支付积分");
        // The dialog is shown through the host's fragment manager, so this fragment must be hosted
        // by OrderListActivity or the cast throws.
        dialogView.show(((OrderListActivity) getActivity()).getSupportFragmentManager(), "paydialog");
        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
            @Override
            public void sureClick(String password) {
                scorePay(password, type);
            }
        });
    }

    /**
     * 现金支付
     */
    private void cashPay(int payMethod) {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the same amount text as the password dialog, derived from mTotalScore.
        params.put("money", "" + (double) Math.round(Double.parseDouble(mTotalScore) * 100));
        //支付方式1银行2支付宝3微信
        params.put("paytype", "" + payMethod);
        // The "type" parameter is "2" for orders whose first product has product_id "1", and "1"
        // otherwise.
        if (product_id.equals("1")) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        params.put("order_ids", orderId);
        LoadingTool.StartLoading(context);
        Action.get().pingPay(
                context, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        LoadingTool.EndLoading(OrderAllsFragment.this.context);
                        // The server's charge JSON is passed unchanged to Pingpp.createPayment.
                        // The host must be an Activity, and onActivityResult below handles the
                        // outcome.
                        Pingpp.createPayment((Activity) context, response.toString());

                    }

                });
    }

    /**
     * Reloads page 1 with the loading indicator, so the paid order appears with its new status.
     */
    private void payEnd() {
        curPage = 1;
        showLoading = true;
        modelData.clear();
        adapter.notifyDataSetChanged();
        cartListData();

    }


    /**
     * 购物 红积分扣款
     */
    private void scorePay(String password, final int type) {
        // The order id, amount text and entered password are sent together. Type 0 charges the red
        // score and any other type charges the shopping score.
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_ids", orderId);
        params.put("score", "" + (double) Math.round(Double.parseDouble(mTotalScore) * 100));
        params.put("password", password);

        if (type == 0) {
            Action.get().red_scorePay(context, params,
                    new MyResponseHandler() {
                        @Override
                        public void onSuccess(String message, JSONObject response) {
                            payEnd();
                            UserInfo.instance().setRefreshMine(true);
                            Bundle bundle = new Bundle();
                            bundle.putString("nickName", "您已购买  支付金额");
                            bundle.putString("score", "" + (double) Math.round(Double.parseDouble(mTotalScore) * 100));
                            bundle.putBoolean("showTip", true);
                            startAct(context, PayEndActivitty.class, bundle);
                        }

                    });
        } else {
            Action.get().online_scorePay(context, params,
                    new MyResponseHandler() {
                        @Override
                        public void onSuccess(String message, JSONObject response) {
                            // The shopping score branch also flags the order screens for refresh,
                            // which the red score branch does not.
                            payEnd();
                            UserInfo.instance().setRefreshMine(true);
                            UserInfo.instance().setRefreshOrder(true);
                            Bundle bundle = new Bundle();
                            bundle.putString("nickName", "您已购买  支付金额");
                            bundle.putString("score", "" + (double) Math.round(Double.parseDouble(mTotalScore) * 100));
                            bundle.putBoolean("showTip", true);
                            startAct(context, PayEndActivitty.class, bundle);
                        }

                    });
        }
    }

    /**
     * orderValue=订单更新状态值 7确认收货 9取消订单 12删除订单
     */
    private void upDateOrderStatus(final String title, final int orderValue) {
        // The positive button sends type "3" with the order id and the new status value, then
        // reloads page 1 on success. The dialog keeps the order selected when it was created,
        // because orderId is read only when the button is pressed.
        final AlertDialog dialgog = new AlertDialog(context);
        dialgog.builder()
                .setTitle(title)
                .setPositiveButton(getString(R.string.sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Map<String, String> params = new HashMap<String, String>();
                                params.put("type", "3");
                                params.put("orderId", orderId);
                                params.put("value", "" + orderValue);
                                Action.get().online_orderUpdateInfo(context,
                                        params, new MyResponseHandler() {
                                            @Override
                                            public void onSuccess(String message, JSONObject response) {
                                                curPage = 1;
                                                showLoading = true;
                                                modelData.clear();
                                                adapter.notifyDataSetChanged();
                                                cartListData();
                                            }


                                        });

                            }
                        })
                .setNegativeButton(getString(R.string.cancle),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
        // Only confirm-receipt gets an explanatory message; it is set after the builder chain and
        // before show.
        if (orderValue == 7) {
            dialgog.setMsg("请您收到商品时确认无误再收货，一经确认则不能进行退货");
        }

        dialgog.show();
    }

    /**
     * Requests one page of 10 orders for the current status filter and page.
     */
    private void cartListData() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("status", status);
        params.put("page", curPage + "");
        params.put("pageSize", 10 + "");

        if (showLoading)
            LoadingTool.StartLoading(context);
        Action.get().online_orderList(context, params,
                new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading)
                            LoadingTool.EndLoading(OrderAllsFragment.this.context);
                        try {
                            // The count field is the total number of matching orders, not the size
                            // of this page.
                            pageCount = response.getInt("count");
                            JSONArray lists = response.getJSONArray("list");

                            List<OrderDetailModel> list = GsonUtil
                                    .getObjectList(lists.toString(),
                                            OrderDetailModel.class);
                            modelData.addAll(list);
                            // The empty view reflects the whole accumulated list, so an empty
                            // later page still hides it.
                            if (modelData.size() > 0) {
                                ll_empty_view.setVisibility(View.GONE);
                            } else {
                                ll_empty_view.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {

                            // Parse errors are only logged, and the refresh indicators below still
                            // finish.
                            Log.i("zzz", e.toString());
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        // With a count of 25, load-more stays enabled after pages 1 and 2 (20 <
                        // 25) and turns off after page 3 (25).
                        if (modelData.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Rolling back the page makes the next load-more retry the same page; page
                        // 1 is never lowered.
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Handles taps on a product row inside an order, using the status captured when the row was
     * bound. Taps on products whose product_id is "1" are ignored.
     */
    class ChildClickListener implements AdapterView.OnItemClickListener {
        private String orderId;
        private List<OrderMineModel> childList;
        private int orderStatus;
        private String date_return_expired;

        public ChildClickListener(String orderId, List<OrderMineModel> childList, int orderStatus, String date_return_expired) {
            this.orderId = orderId;
            this.childList = childList;
            this.orderStatus = orderStatus;
            this.date_return_expired = date_return_expired;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The fragment's orderId is set first because getOrderDetail reads that field rather
            // than a parameter.
            OrderAllsFragment.this.orderId = orderId;
            if (!childList.get(position).getProduct_id().equals("1")) {
                //未付款 跳付款页面
                if (orderStatus == 1) {
                    getOrderDetail(1);
                } else if (orderStatus == 2) {
                    //待发货  申请退款
                    if (childList.size() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderId", orderId);
                        // Unlike the refund button, which always passes position 0, this passes
                        // the tapped product's position.
                        bundle.putInt("position", position);
                        startAct(context,
                                OrdererefundApplyActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("kind_right", "申请退款");
                        bundle.putSerializable("Bundle", (Serializable) childList);
                        bundle.putString("OrderId", orderId);
                        startAct(context, OrderMiddleActivity.class, bundle);
                    }
                } else if (orderStatus == 3) {
                    //申请退款
                    if (childList.size() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderId", orderId);
                        bundle.putInt("position", position);
                        startAct(context,
                                OrdererefundApplyActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("kind_right", "申请退款");
                        bundle.putSerializable("Bundle", (Serializable) childList);
                        bundle.putString("OrderId", orderId);
                        startAct(context,
                                OrderMiddleActivity.class, bundle);

                    }
                } else if (orderStatus == 4) {
                    //查看详情
                    getOrderDetail(4);
                } else if (orderStatus == 8 || orderStatus == 7) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Bundle", (Serializable) childList);
                    // Copies the order's return deadline onto the first product, so
                    // OrderMiddleActivity gets it along with the list.
                    childList.get(0).setDate_return_expired(date_return_expired);
                    bundle.putString("kind_left", "申请退款");
                    bundle.putString("kind_right", "去评价");
                    bundle.putString("OrderId", orderId);
                    startAct(context,
                            OrderMiddleActivity.class, bundle);
                } else if (orderStatus == 9) {
                    //已取消 查看详情
                    getOrderDetail(9);
                } else if (orderStatus == 10) {
                    //查看物流
                    getOrderDetail(10);
                } else if (orderStatus == 11) {
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only "success" and "cancel" produce a toast, and only success reloads the list.
                // Other results and non-OK result codes are ignored.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    // 支付成功
                    TipToast.show("支付成功");
                    payEnd();
                } else if (result.equals("cancel")) {
                    //取消支付
                    TipToast.show("取消支付");
                }
            }
        }
    }
}
