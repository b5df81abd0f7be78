/*
 * Shows a confirmation screen for the cart items passed in by intent, then creates the order and
 * takes payment. initData flattens the chosen items of each store into one list and fetches the
 * address list. bindSiteUi then uses the default or picked address to work out shipping, per-store
 * subtotals and the payable amount kept in mTotalScore. Pay checks the pay password and address,
 * creates the order, clears the cart and offers two password-guarded score payments or two cash
 * payments through Ping++. A cancelled or failed payment goes through goWaitPayActivity, which
 * uses orderId to open the order list or the pending order.
 */
package android.pot.com.wukong.ui.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.OrderDetailModel;
import android.pot.com.wukong.model.ProductOptionsListModel;
import android.pot.com.wukong.model.SiteModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.mine.activity.site.SiteActivitty;
import android.pot.com.wukong.ui.order.OrderListActivity;
import android.pot.com.wukong.ui.order.OrderWaitPayActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.ui.shoppingcart.bean.GoodsInfo;
import android.pot.com.wukong.ui.shoppingcart.bean.StoreInfo;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.ListViewForScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确定
 */
public class ShopCartPayActivitty extends SwipeBackActivity {
    /**
     * List inside a scroll view that shows one row per chosen item, fed by mAdapter from goodList.
     */
    private ListViewForScrollView listView;
    private CommonAdapter mAdapter;
    private TextView tv_site_name, tv_site_phone, tv_site_address;
    /**
     * Two address panels that are shown in turn: rl_null_default when no address is bound,
     * rl_has_default once bindSiteUi has filled the name, phone and address fields.
     */
    private View rl_null_default, rl_has_default;

    /**
     * Stores from the cart, read from the GROUP_KEY extra; their order fixes the order of items in
     * goodList.
     */
    private List<StoreInfo> groups;
    /**
     * Cart items of each store, keyed by the store id, read from the CHILD_KEY extra.
     */
    private Map<String, List<GoodsInfo>> childs;
    /**
     * Flat list of the chosen items that are not under carriage, in store order. The adapter, the
     * totals in bindSiteUi and the request body in getOrderJson all read this same list.
     */
    private List<GoodsInfo> goodList;

    private EditText et_beizhu;
    private TextView tv_yunfei, tv_product_money, tv_totalPrice;

    /**
     * orderId stays unset until the server answers order creation. siteId is set by bindSiteUi,
     * and pay and creatOrders refuse to go on while it is empty.
     */
    private String orderId, siteId;
    /**
     * Payable amount as text, set by bindSiteUi and sent unchanged as money, score and the shown
     * amount by the payment methods.
     */
    private String mTotalScore;
    
    /**
     * Result code checked in onActivityResult for an address picked on the address screen. It is
     * also set as this screen's own result after a successful cash payment.
     */
    public static final int RESULT_CODE = 3000;
    /**
     * Extra key under which the returned intent carries the picked SiteModel.
     */
    public static final String DEFAULT_SITE_KEY = "default_site_key";
    /**
     * Boolean extra sent to the address screen when it is opened from here to choose an address.
     */
    public static final String SELECT_SITE = "select_site";
    public static final String GROUP_KEY = "group_key";
    public static final String CHILD_KEY = "child_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before addListener and initData, because both use the views it looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart_pay);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration with AppManager made in onCreate.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("确认订单");
        listView = (ListViewForScrollView) findViewById(R.id.lv_order);
        tv_site_name = (TextView) findViewById(R.id.tv_site_name);
        tv_site_phone = (TextView) findViewById(R.id.tv_site_phone);
        tv_site_address = (TextView) findViewById(R.id.tv_site_address);
        rl_null_default = findViewById(R.id.rl_null_default);
        rl_has_default = findViewById(R.id.rl_has_default);

        et_beizhu = (EditText) findViewById(R.id.et_beizhu);

        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_product_money = (TextView) findViewById(R.id.tv_product_money);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });

        // Opens the address screen for a result; onActivityResult binds the returned address and
        // works out the totals again.
        findViewById(R.id.rl_select_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(SELECT_SITE, true);
                startActForResult(ShopCartPayActivitty.this, SiteActivitty.class, bundle);
            }
        });
        // 启动支付
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    protected void initData() {
        // Both extras are required: a missing GROUP_KEY or CHILD_KEY leaves null here, and the
        // loop below reads them at once.
        groups = (List<StoreInfo>) getIntent().getSerializableExtra(GROUP_KEY);
        childs = (Map<String, List<GoodsInfo>>) getIntent().getSerializableExtra(CHILD_KEY);
        goodList = new ArrayList<GoodsInfo>();
        for (int i = 0; i < groups.size(); i++) {
            // Items are looked up by store id; a store with no entry in childs adds nothing.
            List<GoodsInfo> child = childs.get(groups.get(i).getId());
            if (child != null) {
                int start = goodList.size();
                for (GoodsInfo info : child) {
                    if (info.isChoosed()&&(!info.isUnderCarriage())) {
                        // Stores the index of the item's store in groups on the item.
                        info.setCeng(i);
                        goodList.add(info);
                    }
                }
                // The last chosen entry of each store is flagged as the end of that store; the
                // adapter and bindSiteUi show a store subtotal only on items that carry this flag.
                if (goodList.size() > start) {
                    goodList.get(goodList.size() - 1).setEnd(true);
                }
            }
        }

        // Rows show the name, price, options, count and image. The bottom bar with the count and
        // subtotal appears only on rows flagged as the end of a store, filled later by bindSiteUi.
        mAdapter = new CommonAdapter<GoodsInfo>(this, goodList, R.layout.listcell_order_confrim) {

            @Override
            public void convert(ViewHolder helper, GoodsInfo item) {
                helper.setText(R.id.tv_order_title, item.getName());
                helper.setText(R.id.tv_money, "¥ " + TextCheckUtil.formate2Money(item.getPrice()));
                helper.setText(R.id.tv_model, getOption(item.getProduct_option_list()).toString());
                helper.setText(R.id.tv_num, "x" + String.valueOf(item.getCount()));
                helper.setImageByUrl(R.id.iv_order_pic, item.getGoodsImg());
                if (item.isEnd()) {
                    helper.setVisibility(R.id.ll_bottom_view, View.VISIBLE);
                    helper.setText(R.id.tv_xiaoji_count, "共" + item.getXiaojicount() + "件");
                    helper.setText(R.id.tv_xiaoji, item.getXiaoji());
                } else {
                    helper.setVisibility(R.id.ll_bottom_view, View.GONE);
                }
            }
        };
        listView.setAdapter(mAdapter);

        // Called after the adapter is set, because bindSiteUi calls mAdapter.notifyDataSetChanged
        // when the answer arrives.
        getDefaultSite();

    }

    /**
     * Builds one label line from the item's options. For each option it writes the name, a colon
     * and every value name followed by two spaces. A Color option with Red gives "Color: Red  ",
     * and an option with null values gives only its name.
     */
    private StringBuffer getOption(List<ProductOptionsListModel> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i).getName() + ": ");
            if (list.get(i).getOption_values() != null) {
                for (int j = 0; j < list.get(i).getOption_values().size(); j++) {
                    stringBuffer.append(TextCheckUtil.CheckString(list.get(i).getOption_values().get(j).getOption_value_name())
                            + "  ");
                }
            }
        }
        return stringBuffer;
    }

    // 获取默认地址
    private void getDefaultSite() {
        // The address list request sends no parameters.
        final Map<String, String> params = new HashMap<String, String>();

        LoadingTool.StartLoading(this);
        Action.get().memberAddressList(this, params, new MyResponseHandler() {

            @Override
            public void onSuccess(String message, JSONObject response) {
                // The loading indicator is closed before parsing, so it closes even when the data
                // cannot be read.
                LoadingTool.EndLoading(ShopCartPayActivitty.this);
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    List<SiteModel> listmodel = GsonUtil.getObjectList(jsonArray.toString(), SiteModel.class);
                    // A response without a data array, or one that will not parse, is dropped
                    // quietly and no address is shown.
                    bindSiteData(listmodel);
                } catch (Exception e) {
                }
            }
        });
    }

    // 收货地址
    private void bindSiteData(List<SiteModel> listmodel) {
        // Goes through the sites in order. Each non-default site met before the default one shows
        // the empty panel, and the first default site is bound. With no default site the empty
        // panel stays, and with an empty list the panels keep their state.
        for (SiteModel site : listmodel) {
            if (site.getIs_default() == 1) {
                bindSiteUi(site);
                break;
            } else {
                rl_null_default.setVisibility(View.VISIBLE);
                rl_has_default.setVisibility(View.GONE);
            }
        }
    }

    // 绑定地址ui
    private void bindSiteUi(SiteModel site) {
        rl_null_default.setVisibility(View.GONE);
        rl_has_default.setVisibility(View.VISIBLE);
        tv_site_name.setText(site.getName());
        tv_site_phone.setText(site.getMobile());
        tv_site_address.setText(TextCheckUtil.CheckString(site.getProvince_name()) + " "
                + TextCheckUtil.CheckString(site.getCity_name()) + " " + TextCheckUtil.CheckString(site.getDistrict_name()) + " "
                + TextCheckUtil.CheckString(site.getAddress_1()));
        // Records the address id used as member_address_id when the order is created.
        siteId = site.getId() + "";

        // The d_ sums hold order-wide shipping and goods totals. The m_ sums hold the same values
        // for the current store only and are reset at each store's last item.
        Double d_yunfei = 0.0;
        Double d_product = 0.0;
        Double m_yunfei = 0.0;
        Double m_product = 0.0;
        int count = 0;
        for (GoodsInfo goodsInfo : goodList) {
            count += goodsInfo.getCount();
            // Carriage type 1 means no shipping fee, type 2 means the item's logistics_price, and
            // type 3 means logistics_price plus carriage when the address has add_money set.
            // Shipping is added per item, so each store's subtotal and the order total include
            // every item's fee.
            if (goodsInfo.getCarriage_type() == 1) {
                // Each price is rounded to two decimals through formate2Money before it is
                // multiplied by the count, so the totals use the shown prices.
                d_product += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getPrice())) * goodsInfo.getCount();
                m_product += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getPrice())) * goodsInfo.getCount();
            } else if (goodsInfo.getCarriage_type() == 2) {
                d_yunfei += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getLogistics_price()));
                m_yunfei += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getLogistics_price()));
                d_product += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getPrice())) * goodsInfo.getCount();
                m_product += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getPrice())) * goodsInfo.getCount();
            } else if (goodsInfo.getCarriage_type() == 3) {
                // The choice of shipping rule depends on the address, so rebinding a different
                // address can change the shipping of type 3 items.
                if (site.getAdd_money() == 0) {
                    d_yunfei += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getLogistics_price()));
                    m_yunfei += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getLogistics_price()));
                    d_product += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getPrice())) * goodsInfo.getCount();
                    m_product += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getPrice())) * goodsInfo.getCount();

                } else {
                    d_yunfei += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getLogistics_price()))
                            + Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getCarriage()));
                    m_yunfei += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getLogistics_price()))
                            + Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getCarriage()));
                    d_product += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getPrice())) * goodsInfo.getCount();
                    m_product += Double.parseDouble(TextCheckUtil.formate2Money(goodsInfo.getPrice())) * goodsInfo.getCount();
                }
            }

            // Worked example: goods at 10.00 x2 and 5.00 x1, each under type 2 with logistics_price
            // 8.00, give product 25.00, shipping 16.00 and subtotal 41.00, and the count of 3 then
            // resets for the next store.
            if (goodsInfo.isEnd()) {
                // Subtotal text covers goods plus shipping for this store and names the shipping
                // part. It is stored on the last item so the adapter row can show it.
                String xiaoji = "小计：¥" + TextCheckUtil.formate2Money((m_yunfei + m_product) + "") + "(含运费：¥"
                        + TextCheckUtil.formate2Money(m_yunfei + "") + ")";
                goodsInfo.setXiaoji(xiaoji);
                goodsInfo.setXiaojicount(count);
                count = 0;
                m_yunfei = 0.0;
                m_product = 0.0;
            }
        }
        // Refreshes the rows so the subtotals just written onto the items appear.
        mAdapter.notifyDataSetChanged();

        tv_yunfei.setText("¥" + TextCheckUtil.formate2Money(d_yunfei + ""));
        tv_product_money.setText("¥" + TextCheckUtil.formate2Money(d_product + ""));

        // Order total is all goods plus all shipping, made from the same d_ sums shown in the two
        // fields above.
        tv_totalPrice.setText("合计：¥" + TextCheckUtil.formate2Money((d_yunfei + d_product) + ""));

        // The amount sent for payment is the total multiplied by 100, rounded to whole cents and
        // kept as Double text, so 33.00 becomes "3300.0". The same string goes to cash pay, to
        // score pay and to the result page.
        mTotalScore = (double) Math.round((d_yunfei + d_product) * 100) + "";

    }

    // 创建订单接口
    private void creatOrders() {
        // An empty siteId means no address has been bound yet.
        if (TextUtils.isEmpty(siteId)) {
            TipToast.show("请先选择收货地址");
        } else {
            final Map<String, String> params = new HashMap<String, String>();
            // Request body built from goodList; see getOrderJson.
            params.put("product_json", getOrderJson());
            params.put("shipping_method", "1");
            params.put("member_address_id", siteId);
            // Empty remarks are not sent. Otherwise the trimmed text is URL-encoded as UTF-8
            // before it is put in the parameters.
            if (!TextUtils.isEmpty(et_beizhu.getText().toString())) {
                try {
                    String replay = URLEncoder.encode(et_beizhu.getText().toString().trim(), "UTF-8");
                    params.put("comment", replay);
                } catch (UnsupportedEncodingException e) {
                }
            }

            Action.get().online_orderCreate(this, params, new MyResponseHandler() {

                @Override
                public void onSuccess(String message, JSONObject response) {
                    try {
                        // The order id comes from data. A response without it leaves orderId
                        // unchanged.
                        orderId = response.getString("data");
                    } catch (JSONException e) {
                    }

                    // 创建完订单，刷新一下购物车
                    UserInfo.instance().setRefreshCart(true);

                    // 清空购物车
                    clearCart();

                    // 支付选择方式
                    ActionSheetDialog dialog = new ActionSheetDialog(ShopCartPayActivitty.this).builder().setTitle("请您选择支付方式")
                            .setCancelable(false).setCanceledOnTouchOutside(false);

                    List<String> list = new ArrayList<String>();
                    list.add("红积分支付");
                    list.add("购物积分支付");
                    list.add("微信支付");
                    list.add("支付宝支付");
                    for (String name : list) {
                        // Every item shares one listener, and the choice is made from which. A
                        // which of 1 means red score, 2 shopping score, 3 cashPay with type 3 and
                        // 4 cashPay with type 2, matching the labels in the list order.
                        dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                switch (which - 1) {
                                case 0:
                                    showPasswordDialog(0);
                                    break;
                                case 1:
                                    showPasswordDialog(1);
                                    break;
                                case 2:
                                    cashPay(3);
                                    break;
                                case 3:
                                    cashPay(2);
                                    break;
                                case 4:
                                    cashPay(1);
                                    break;
                                default:
                                    break;
                                }
                            }
                        });
                    }
                    dialog.show();

                    // Cancelling the choice leaves the order unpaid, so the user is sent to the
                    // pending-payment flow.
                    dialog.setOnCancelListener(new ActionSheetDialog.OnCancelListener() {
                        @Override
                        public void dismiss() {
                            goWaitPayActivity();
                        }
                    });
                }
            });
        }
    }

    // 订单支付根据orderId，判断是否会跳到list，还是detail
    private void goWaitPayActivity() {
        // An orderId that contains a dash opens the order list at tab index 1. Any other value
        // loads that order's details and opens the pending-order screen.
        if (orderId.contains("-")) {
            Bundle bundles = new Bundle();
            bundles.putInt("pagerIndex", 1);
            startAct(ShopCartPayActivitty.this, OrderListActivity.class, bundles);
        } else {
            getOrderDetail();
        }
    }

    // 获取订单详情
    private void getOrderDetail() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);

        LoadingTool.StartLoading(this);
        // Calls the order detail endpoint; the whole response is parsed as OrderDetailModel and
        // passed on with status_key 1.
        Action.get().online_orderView(this, params, new MyResponseHandler() {

            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopCartPayActivitty.this);
                try {
                    OrderDetailModel modelData = GsonUtil.getObject(response.toString(), OrderDetailModel.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status_key", 1);
                    bundle.putSerializable("childs_key", modelData);
                    startAct(ShopCartPayActivitty.this, OrderWaitPayActivity.class, bundle);
                } catch (Exception e) {
                    // A parse failure is only logged, and the user stays on this screen.
                    Log.i("parseError", e.toString());
                }
            }
        });
    }

    // product_order商品json
    private String getOrderJson() {
        // 键值数组
        JSONArray jsonArray = new JSONArray();
        // 键值集合Map
        HashMap<String, Object> listMap = new HashMap<String, Object>();
        // Gives one entry per chosen item with the merchant, product, name, price, option id and
        // quantity. Option id and quantity are sent as strings.
        for (int i = 0; i < goodList.size(); i++) {
            GoodsInfo info = goodList.get(i);
            List<ProductOptionsListModel> list = info.getProduct_option_list();
            // Only the first value of the first option is sent as option_id; an option without
            // values sends 0, as OrderConfirmActivitty does when no value is chosen.
            int option_id = 0;
            // Reads the first entry of the option list, so each item is expected to carry at least
            // one option.
            if (list.get(0).getOption_values() != null) {
                option_id = list.get(0).getOption_values().get(0).getId();
            }

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("merchant_id", info.getMerchant_id());
            map.put("product_id", info.getProduct_id());
            map.put("product_name", info.getName());
            map.put("price", info.getPrice());
            map.put("option_id", option_id + "");
            map.put("quantity", info.getCount() + "");
            JSONObject jsonObject = new JSONObject(map);
            try {
                jsonArray.put(i, jsonObject);
            } catch (JSONException e) {

            }
        }

        // The item array is wrapped as {"product_order":[...]}, and that string becomes
        // product_json.
        listMap.put("product_order", jsonArray);
        JSONObject jsonObject = new JSONObject(listMap);
        return jsonObject.toString();
    }

    private void pay() {
        // 这里需要判断支付密码的修改状态
        if (UserInfo.instance().getPay_password_status().equals("0")) {
            TipToast.show("请先设置支付密码");
            startAct(ShopCartPayActivitty.this, SetPayPsdActivity.class);
        } else {
            if (TextUtils.isEmpty(siteId)) {
                TipToast.show("请添加收货地址");
            } else {
                creatOrders();
            }
        }
    }

    // 微信支付、支付宝支付
    private void cashPay(int payMethod) {
        // Sends the payable amount, the pay type from the sheet and the order id. The server's
        // answer is handed to Ping++ as the charge.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("money", mTotalScore);
        params.put("paytype", payMethod + "");
        params.put("order_ids", orderId);

        LoadingTool.StartLoading(this);
        Action.get().pingPay(this, params, new MyResponseHandler() {

            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopCartPayActivitty.this);
                // Ping++ reports the result back through onActivityResult with
                // Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(ShopCartPayActivitty.this, response.toString());
            }
        });
    }

    // 密码输入框
    private void showPasswordDialog(final int type) {
        // The dialog shows mTotalScore as the amount to pay.
        final PayPasswordDialogView dialogView = new PayPasswordDialogView(this, mTotalScore, "", "购买商品支付积分");
        dialogView.show(getSupportFragmentManager(), "paydialog");

        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {

            @Override
            public void sureClick(String edit) {
                // The entered password and the sheet choice are passed on: type 0 is red score,
                // type 1 shopping score.
                scorePay(edit, type);
            }
        });
        dialogView.setOnDismissListener(new PayPasswordDialogView.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Closing the password dialog sends the user to the pending-payment flow.
                goWaitPayActivity();
            }
        });
    }

    // 积分支付（type 0 为红积分，其余为购物积分）
    private void scorePay(final String password, int type) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("order_ids", orderId);
        params.put("score", mTotalScore + "");
        params.put("password", password);
        // Type 0 calls the red score endpoint; any other type calls the online score endpoint.
        // Both take the same parameters and handle the answer the same way.
        if (type == 0) {
            Action.get().red_scorePay(ShopCartPayActivitty.this, params, new MyResponseHandler() {

                @Override
                public void onSuccess(String message, JSONObject response) {
                    // Marks the user's page for refresh, since the score balance has changed.
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", "您已购买  支付金额");
                    bundle.putString("score", mTotalScore);
                    bundle.putBoolean("showTip", true);
                    startAct(ShopCartPayActivitty.this, PayEndActivitty.class, bundle);
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    TipToast.show(error_msg);

                    // After a failed score payment the order still exists unpaid, so the user goes
                    // to it.
                    goWaitPayActivity();
                }
            });
        } else {
            Action.get().online_scorePay(ShopCartPayActivitty.this, params, new MyResponseHandler() {

                @Override
                public void onSuccess(String message, JSONObject response) {
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", "您已购买  支付金额");
                    bundle.putString("score", mTotalScore);
                    bundle.putBoolean("showTip", true);
                    startAct(ShopCartPayActivitty.this, PayEndActivitty.class, bundle);
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    TipToast.show(error_msg);

                    goWaitPayActivity();
                }
            });
        }

    }

    // 清空购物车
    private void clearCart() {
        // Sends the cart clear request with no parameters; the answer is ignored.
        final Map<String, String> params = new HashMap<String, String>();

        Action.get().cartClear(this, params, new MyResponseHandler() {

            @Override
            public void onSuccess(String message, JSONObject response) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch depends only on the result code, whatever the request code, and expects the
        // returned intent to carry an address under DEFAULT_SITE_KEY.
        if (resultCode == RESULT_CODE) {
            SiteModel site = (SiteModel) data.getSerializableExtra(DEFAULT_SITE_KEY);
            // Binding the new address also works out shipping and totals again, because type 3
            // shipping depends on the address.
            bindSiteUi(site);
        } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Ping++ puts the outcome string under pay_result. A result other than "success"
                // or "cancel" shows nothing and leaves the screen as it is.
                String result = data.getExtras().getString("pay_result");

                if (result.equals("success")) {
                    TipToast.show("支付成功");
                    // On success this screen returns RESULT_CODE to its caller and closes.
                    setResult(RESULT_CODE);
                    UserInfo.instance().setRefreshMine(true);
                    scrollToFinishActivity();
                } else if (result.equals("cancel")) {
                    TipToast.show("取消支付");
                    goWaitPayActivity();
                }

            }
        }
    }

}
