/*
 * Shows one tab of the user's orders as an expandable list, where each group is an order and its
 * children are that order's products, filtered by status codes chosen from the tab title. Loading
 * starts in onCreateView and again whenever the tab becomes visible; cartListData fetches a page,
 * rebuilds groups and childs, and updates the adapter, the empty view and the refresh footer. Taps
 * on products and on the adapter's per-order buttons first record the tapped order in orderId,
 * product_id and mTotalScore. The code then opens a detail, refund, review or logistics screen,
 * changes the order on the server, or starts a score or cash payment that reads those same fields.
 */
package android.pot.com.wukong.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.OrderDetailModel;
import android.pot.com.wukong.model.OrderMineModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.pot.com.wukong.ui.shoppingcart.bean.GoodsInfo;
import android.pot.com.wukong.ui.shoppingcart.bean.StoreInfo;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come from newInstance, whose title argument selects the status filter in initData.
 */
@SuppressLint("ValidFragment")
public class OrderAllFragment extends BaseFragment implements View.OnClickListener {

    public static final String TITLE = "title";
    /**
     * Used when no arguments were set; it matches no case in initData, so status keeps its
     * previous value.
     */
    private String mTitle = "Defaut Value";
    private ExpandableListView listView;
    private OrderListsAdapter adapter;
    /**
     * Handed to the adapter at construction and never reassigned; cartListData only clears and
     * refills these same objects before calling notifyDataSetChanged.
     */
    private List<StoreInfo> groups = new ArrayList<>();
    /**
     * Maps an order id to that order's products; every click handler looks up its list with
     * groups.get(groupPosition).getId() as the key.
     */
    private Map<String, List<GoodsInfo>> childs = new HashMap<>();
    private Context context;
    private View view;
    /**
     * Hold the most recently tapped order, product and total. pay, cashPay, scorePay,
     * getOrderDetail and upDateOrderStatus read these fields instead of taking parameters, so they
     * act on whichever row was tapped last.
     */
    private String mTotalScore, orderId, product_id;
    /**
     * Comma-separated status codes sent as the list filter; stays empty if the title matches no
     * case.
     */
    private String status = "";
    /**
     * curPage is the 1-based page requested next; pageCount holds the response's count and decides
     * whether load-more stays enabled.
     */
    private int curPage = 1, pageCount;
    /**
     * Set in onCreate and never cleared, so it only keeps the visibility-triggered load from
     * running before onCreate.
     */
    private boolean isCread;
    /**
     * Chooses between the blocking loading dialog and the refresh layout's own indicator;
     * pull-to-refresh and load-more set it false, and only a successful status update sets it back
     * to true.
     */
    private boolean showLoading = true;
    private RefreshLayout refreshLayout;
    private View ll_empty_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE);
        }
        isCread = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because the adapter, dialogs and requests all take this Context, and cashPay casts
        // it to Activity for the payment SDK.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreate, when the isCread check skips loading and
        // onCreateView loads instead; each later return to this tab reloads the list.
        if (isVisibleToUser) {
            if (isCread) {
                initData();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_all, container, false);
        initView(view);
        addListener();
        // Loads only after addListener, so the refresh layout listeners are set when the response
        // finishes the refresh.
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        listView = view.findViewById(R.id.listView);
        adapter = new OrderListsAdapter(groups, childs, context);
        // Removes the expand arrow; groups are kept expanded by cartListData and by the group
        // click handler.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
    }

    @Override
    protected void initData() {
        // Maps the tab title to the server's status filter; for example the awaiting-payment tab
        // sends "1" and the awaiting-shipment tab sends "2,3", so one tab can cover several status
        // codes.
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
            default:
                break;
        }
        cartListData();
    }

    @Override
    protected void addListener() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a header cannot collapse its
                // group.
                return true;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Finds the tapped order's products by order id and stores orderId, so
                // getOrderDetail requests this order.
                final List<GoodsInfo> childList = (List<GoodsInfo>) childs.get(groups.get(groupPosition).getId());
                orderId = groups.get(groupPosition).getId();
                // Rows whose product id is "1" do nothing on tap; other rows branch on the order's
                // status code, with statuses 1, 4, 9 and 10 fetching the detail for
                // OrderWaitPayActivity.
                if (!childList.get(childPosition).getId().equals("1")) {
                    if (groups.get(groupPosition).getOrder_status() == 1) {
                        getOrderDetail(1);
                        //待付款
                    } else if (groups.get(groupPosition).getOrder_status() == 2) {
                        // A single-product order goes straight to the refund form for that
                        // position; with several products the list goes to OrderMiddleActivity so
                        // one can be picked.
                        if (childList.size() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("OrderId", orderId);
                            bundle.putInt("position", childPosition);
                            startAct(context, OrdererefundApplyActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("kind_right", "申请退款");
                            bundle.putSerializable("Bundle", (Serializable) childList);
                            bundle.putString("OrderId", groups.get(groupPosition).getId());
                            startAct(context, OrderMiddleActivity.class, bundle);
                        }
                    } else if (groups.get(groupPosition).getOrder_status() == 3) {
                        if (childList.size() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("OrderId", orderId);
                            bundle.putInt("position", childPosition);
                            startAct(context, OrdererefundApplyActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("kind_right", "申请退款");
                            bundle.putSerializable("Bundle", (Serializable) childList);
                            bundle.putString("OrderId", orderId);
                            startAct(context, OrderMiddleActivity.class, bundle);
                        }
                    } else if (groups.get(groupPosition).getOrder_status() == 4) {
                        getOrderDetail(4);
                        //to 去评价 申请退货
                    } else if (groups.get(groupPosition).getOrder_status() == 8 || groups.get(groupPosition).getOrder_status() == 7) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Bundle", (Serializable) childList);
                        // Copies the order's return deadline onto the first product, because only
                        // the product list reaches OrderMiddleActivity.
                        childList.get(0).setDate_return_expired(groups.get(groupPosition).getDate_return_expired());
                        bundle.putString("kind_left", "申请退款");
                        bundle.putString("kind_right", "去评价");
                        bundle.putString("OrderId", orderId);
                        startAct(context, OrderMiddleActivity.class, bundle);
                    } else if (groups.get(groupPosition).getOrder_status() == 9) {
                        getOrderDetail(9);
                    } else if (groups.get(groupPosition).getOrder_status() == 10) {
                        getOrderDetail(10);
                    } else if (groups.get(groupPosition).getOrder_status() == 11) {

                    }
                }
                // Consumes every child click, including the ignored rows.
                return true;
            }
        });

        adapter.setOnLeftClickListener(new OrderListsAdapter.OnLeftClickListener() {
            @Override
            public void OnLeftClick(int groupPosition, int childPosition, String totalScore, String btnName) {
                // The left and right buttons both go to handleLogic, which dispatches on the
                // button's label rather than on the side tapped.
                handleLogic(groupPosition, childPosition, totalScore, btnName);
            }
        });

        adapter.setOnRightClickListener(new OrderListsAdapter.OnRightClickListener() {
            @Override
            public void OnRightClick(int groupPosition, int childPosition, String totalScore, String btnName) {
                handleLogic(groupPosition, childPosition, totalScore, btnName);
            }
        });

        adapter.setOnGoShopClickListener(new OrderListsAdapter.OnGoShopClickListener() {
            @Override
            public void OnGoShopClick(int groupPosition) {
                Bundle bundle = new Bundle();
                // Opens the store page by the order's merchant id.
                bundle.putInt("id", groups.get(groupPosition).getMerchant_id());
                startAct(context, ShopDetailActivity.class, bundle);
            }
        });

//子列表选择状态后的回调
        adapter.setCheckInterface(new OrderListsAdapter.CheckInterface() {
            @Override
            public void checkGroup(int groupPosition, boolean isChecked) {
            }

            @Override
            public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and relies on the layout's own spinner
                // instead of the loading dialog.
                curPage = 1;
                showLoading = false;
                cartListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the page before the request; onFailure steps it back so the same page
                // can be retried.
                curPage += 1;
                showLoading = false;
                cartListData();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The title must be one of the labels in initData for a status filter to be chosen.
     */
    public static BaseFragment newInstance(String title) {
        BaseFragment tabFragment = new OrderAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    public void pay() {
        // A status of "0" sends the user to set a pay password first, since the score payments ask
        // for one.
        if (UserInfo.instance().getPay_password_status().equals("0")) {
            TipToast.show("请先设置支付密码");
            startAct(context, SetPayPsdActivity.class);
        } else {
            ActionSheetDialog dialog = new ActionSheetDialog(context).builder().setTitle("请您选择支付方式").setCancelable(true).setCanceledOnTouchOutside(true);
            List<String> list = new ArrayList();
            // Score payments are offered only when the tapped product's id is not "1"; for id "1"
            // only the two cash methods appear.
            if (!product_id.equals("1")) {
                list.add("红积分支付");
                list.add("购物积分支付");
            }
            list.add("微信支付");
            list.add("支付宝支付");

            for (final String string : list) {
                dialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The handler treats which as 1-based; with all four items, tapping the
                        // third gives position 2, "微信支付", and so cashPay(3).
                        int position = which - 1;
                        String type = list.get(position);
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

    private void showPasswordDialog(final int type) {
        // The amount is the order total times 100 as a double string, e.g. "12.5" becomes
        // "1250.0".
        PayPasswordDialogView dialogView = new PayPasswordDialogView(context, (Double.parseDouble(mTotalScore) * 100) + "", "", "购买商品支付积分");
        // Casts the host to OrderListActivity, so this dialog can only be shown while the fragment
        // sits in that activity.
        dialogView.show(((OrderListActivity) getActivity()).getSupportFragmentManager(), "paydialog");
        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
            @Override
            public void sureClick(String password) {
                // The entered password goes to scorePay with the account chosen in the sheet: 0
                // for red score, 1 for shopping score.
                scorePay(password, type);
            }
        });
    }

    private void cashPay(int payMethod) {
        Map<String, String> params = new HashMap();
        // Same scaling as the score amount: mTotalScore "8" is sent as "800.0". Order type is "2"
        // when the tapped product id is "1" and "1" otherwise.
        params.put("money", (Double.parseDouble(mTotalScore) * 100) + "");
        params.put("paytype", payMethod + "");
        if (product_id.equals("1")) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        params.put("order_ids", orderId);
        LoadingTool.StartLoading(context);
        Action.get().pingPay(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(context);
                // The server's response is passed to Ping++ as the charge, using the hosting
                // Activity to start the payment flow.
                Pingpp.createPayment((Activity) context, response.toString());
            }
        });
    }

    private void scorePay(String password, final int type) {
        Map<String, String> params = new HashMap();
        params.put("order_ids", orderId);
        params.put("score", (Double.parseDouble(mTotalScore) * 100) + "");
        params.put("password", password);
        // Type 0 pays from the red score account, any other value from the shopping score account;
        // only the latter also flags the order list for refresh.
        if (type == 0) {
            Action.get().red_scorePay(context, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    // Flags the mine page to reload, then opens the result screen with the same
                    // scaled amount.
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", "您已购买  支付金额");
                    bundle.putString("score", (Double.parseDouble(mTotalScore) * 100) + "");
                    bundle.putBoolean("showTip", true);
                    startAct(context, PayEndActivitty.class, bundle);
                }
            });
        } else {
            Action.get().online_scorePay(context, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    UserInfo.instance().setRefreshMine(true);
                    UserInfo.instance().setRefreshOrder(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", "您已购买  支付金额");
                    bundle.putString("score", (Double.parseDouble(mTotalScore) * 100) + "");
                    bundle.putBoolean("showTip", true);
                    startAct(context, PayEndActivitty.class, bundle);
                }
            });
        }
    }

    private void upDateOrderStatus(String title, final int orderValue) {
        // On confirm, sends type "3" with orderValue as value; callers pass 9 to cancel, 12 to
        // delete and 7 to confirm receipt.
        new AlertDialog(context).builder().setTitle(title).setMsg("请您收到商品时确认无误再收货，一经确认则不能进行退货").setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap();
                params.put("type", "3");
                params.put("orderId", orderId);
                params.put("value", orderValue + "");
                Action.get().online_orderUpdateInfo(context, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        // Reloads from page 1 with the loading dialog, so the changed order shows
                        // its new status or drops out of this tab's filter.
                        curPage = 1;
                        showLoading = true;
                        cartListData();
                    }
                });
            }
        }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * The parameter shadows the status field; it is the order status passed to
     * OrderWaitPayActivity, not the list filter.
     */
    private void getOrderDetail(final int status) {
        Map<String, String> params = new HashMap();
        params.put("order_id", orderId);
        LoadingTool.StartLoading(context);
        Action.get().online_orderView(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(context);
                // The whole response is parsed into an OrderDetailModel and passed on as a
                // Serializable.
                OrderDetailModel modelData = (OrderDetailModel) GsonUtil.getObject(response.toString(), OrderDetailModel.class);
                Bundle bundle = new Bundle();
                bundle.putInt("status_key", status);
                bundle.putSerializable("childs_key", modelData);
                startAct(context, OrderWaitPayActivity.class, bundle);
            }
        });
    }

    private void handleLogic(final int groupPosition, final int childPosition, String totalScore, String btnName) {
        // Records the tapped order and product before dispatching, because pay, cashPay and
        // upDateOrderStatus read orderId and product_id from the fields.
        final List<GoodsInfo> childList = (List<GoodsInfo>) childs.get(groups.get(groupPosition).getId());
        orderId = groups.get(groupPosition).getId();
        product_id = childList.get(childPosition).getId();
        // Dispatches on the label the adapter reports, so a label changed in the adapter must also
        // be changed here.
        if (btnName.equals("取消订单")) {
            upDateOrderStatus("确认取消?", 9);
        } else if ((btnName.equals("去支付"))) {
            // Only this branch stores totalScore; other buttons leave mTotalScore from an earlier
            // tap.
            mTotalScore = totalScore;
            //调取支付
            OrderAllFragment.this.pay();
        } else if (btnName.equals("申请退款")) {
            new AlertDialog(context).builder().setTitle("申请退款").setMsg("如果您提交的退款申请退款成功，系统会自动把款项退回购物积分账户").setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same split as the child click: one product opens the refund form directly,
                    // and several go through OrderMiddleActivity.
                    if (childList.size() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderId", orderId);
                        bundle.putInt("position", childPosition);
                        startAct(context, OrdererefundApplyActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Bundle", (Serializable) childList);
                        bundle.putString("kind_right", "申请退款");
                        bundle.putString("OrderId", groups.get(groupPosition).getId());
                        startAct(context, OrderMiddleActivity.class, bundle);
                    }
                }
            }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else if (btnName.equals("查看物流")) {
            Bundle bundle = new Bundle();
            StoreInfo storeInfo = groups.get(groupPosition);
            bundle.putString("order_no_key", storeInfo.getOrder_no());
            bundle.putString("express_no_key", storeInfo.getShipping_express_no());
            bundle.putString("express_code_key", storeInfo.getShipping_express_code());
            bundle.putString("express_name_key", storeInfo.getShipping_expressage_name());
            // Joins province, city, district and street line with no separators.
            bundle.putString("express_address_key", storeInfo.getShipping_province_name() + storeInfo.getShipping_city_name()
                    + storeInfo.getShipping_district_name() + storeInfo.getShipping_address_1());
            bundle.putString("image_url_key", childList.get(childPosition).getGoodsImg());
            startAct(context, OrderTransferActivity.class, bundle);
        } else if (btnName.equals("评价")) {
            if (childList.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("OrderId", orderId);
                // A single-product order is reviewed at position 0; several products go through
                // OrderMiddleActivity with "去评价".
                bundle.putInt("position", 0);
                startAct(context, OrderEvaluateActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("kind_right", "去评价");
                bundle.putSerializable("Bundle", (Serializable) childList);
                bundle.putString("OrderId", groups.get(groupPosition).getId());
                startAct(context, OrderMiddleActivity.class, bundle);
            }
        } else if (btnName.equals("删除")) {
            upDateOrderStatus("确认删除订单?", 12);
        } else if (btnName.equals("确认收货")) {
            upDateOrderStatus("确认收货?", 7);
        }
    }

    /**
     * Reloads one page of orders for the current status filter, clearing groups and childs when
     * the response arrives, so each load replaces the previous page instead of appending to it.
     */
    private void cartListData() {
        Map<String, String> params = new HashMap();
        params.put("status", status);
        params.put("page", curPage + "");
        // Each page asks for up to 100 orders.
        params.put("pageSize", "100");
        if (showLoading) LoadingTool.StartLoading(context);
        Action.get().online_orderList(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading) LoadingTool.EndLoading(context);
                groups.clear();
                childs.clear();
                try {
                    // count sets pageCount, which the load-more check below compares with the
                    // number of groups held.
                    pageCount = response.getInt("count");
                    JSONArray jsonArray = response.getJSONArray("list");
//                group
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String total_carriage = jsonObject.getString("total_carriage");
                        String total = jsonObject.getString("total");
                        // These four shipping fields may be absent and default to empty. They are
                        // read in order, so one missing field leaves all later ones empty too;
                        // with no province name, city and district stay empty.
                        String shipping_expressage_name = "";
                        String shipping_province_name = "";
                        String shipping_city_name = "";
                        String shipping_district_name = "";
                        try {
                            shipping_expressage_name = jsonObject.getString("shipping_expressage_name");
                            shipping_province_name = jsonObject.getString("shipping_province_name");
                            shipping_city_name = jsonObject.getString("shipping_city_name");
                            shipping_district_name = jsonObject.getString("shipping_district_name");
                        } catch (Exception e) {
                        }
                        JSONArray product = jsonObject.getJSONArray("product");
                        List<OrderMineModel> list = GsonUtil.getObjectList(product.toString(), OrderMineModel.class);
                        // Without products no group is added, though childs still gets an empty
                        // list under the id below.
                        if (list.size() > 0) {
                            String prodeuctId = list.get(0).getProduct_id();
                            // The last StoreInfo argument is true when the first product's id is
                            // "1"; every other argument is the same in both branches.
                            if (prodeuctId.equals("1")) {
                                groups.add(new StoreInfo(jsonObject.getString("id"), jsonObject.getInt("merchant_id"), jsonObject.getString("merchant_name"), jsonObject.getString("member_name"), jsonObject.getString("mobile"), jsonObject.getString("order_no"),
                                        jsonObject.getString("date_added"), jsonObject.getString("shipping_member_name"), jsonObject.getString("shipping_mobile"), jsonObject.getString("shipping_address_1"), shipping_expressage_name, jsonObject.getString("shipping_express_no"),
                                        jsonObject.getString("shipping_express_code"), jsonObject.getString("comment"), shipping_province_name, shipping_city_name, shipping_district_name, jsonObject.getInt("order_status"), jsonObject.getString("date_return_expired"), total_carriage, total, true));
                            } else {
                                groups.add(new StoreInfo(jsonObject.getString("id"), jsonObject.getInt("merchant_id"), jsonObject.getString("merchant_name"), jsonObject.getString("member_name"), jsonObject.getString("mobile"), jsonObject.getString("order_no"),
                                        jsonObject.getString("date_added"), jsonObject.getString("shipping_member_name"), jsonObject.getString("shipping_mobile"), jsonObject.getString("shipping_address_1"), shipping_expressage_name, jsonObject.getString("shipping_express_no"),
                                        jsonObject.getString("shipping_express_code"), jsonObject.getString("comment"), shipping_province_name, shipping_city_name, shipping_district_name, jsonObject.getInt("order_status"), jsonObject.getString("date_return_expired"), total_carriage, total, false));
                            }
                        }
//                child
                        List<GoodsInfo> goods = new ArrayList();
                        for (OrderMineModel model : list) {
                            String prodeuctId = model.getProduct_id();
                            // getOption is dereferenced for each product, so a product without an
                            // option throws and ends parsing at the outer catch.
                            goods.add(new GoodsInfo(prodeuctId, model.getName(), model.getCarriage(), model.getOption().getLast_price(), model.getPrice(), model.getOption(), model.getImage(), model.getQuantity()));
                        }
                        // keyed by the order id; orders without products add no group, so the group index can lag behind i
                        childs.put(jsonObject.getString("id"), goods);
                    }
                    // Collapsing then expanding each group leaves every order expanded with its
                    // products shown.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.collapseGroup(i);
                        listView.expandGroup(i);
                    }
                    // The empty view shows whenever this response produced no groups.
                    if (groups.size() > 0) {
                        ll_empty_view.setVisibility(View.GONE);
                    } else {
                        ll_empty_view.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A parse error is only logged; groups keep the orders parsed before it, and
                    // the refresh layout is still finished below.
                    Log.i("zzz", e.toString());
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Load-more stays enabled while fewer groups are held than count; count 150 with
                // 100 orders on page 1 enables it, while count 3 with 3 orders disables it.
                if (groups.size() < pageCount) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Undoes the load-more increment so the same page is requested again; page 1 stays
                // at 1.
                if (curPage > 1) curPage--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }
}
