/*
 * Order confirmation screen for one product. It reads the product passed in the launching Intent
 * and shows its chosen options, price and quantity. It loads the user's address list to find the
 * default address, then works out freight, subtotal and total from that address and the product's
 * carriage type. Pressing pay checks that a payment password is set and an address is bound,
 * creates the order on the server, and offers score payments (each behind a password dialog) or
 * cash payments handed to Ping++. State passes between these steps in fields: siteId gates
 * ordering, optionId and the option price feed the order JSON, mTotalScore holds the total in
 * hundredths for every payment request, and orderId from the create call drives payment and the
 * wait-pay navigation.
 */
package android.pot.com.wukong.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.OrderDetailModel;
import android.pot.com.wukong.model.ProductOptionsListModel;
import android.pot.com.wukong.model.ShopRecommondModel;
import android.pot.com.wukong.model.SiteModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.mine.activity.site.SiteActivitty;
import android.pot.com.wukong.ui.order.OrderListActivity;
import android.pot.com.wukong.ui.order.OrderWaitPayActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
 * The base class supplies initView, addListener and initData as hooks; onCreate calls them itself,
 * in that order.
 */
public class OrderConfirmActivitty extends SwipeBackActivity {
    /**
     * Bundle key sent to SiteActivitty as true, so the address screen is opened in picking mode
     * and its choice returns through onActivityResult.
     */
    public final static String SELECT_SITE = "select_site";
    /**
     * Extra key under which the picked SiteModel comes back in the result Intent.
     */
    public final static String DEFAULT_SITE_KEY = "default_site_key";
    /**
     * Intent extra key holding the serialized ShopRecommondModel this screen confirms; initData
     * reads it without a null check.
     */
    public final static String ORDER_KEY = "order_key";
    /**
     * Serves two purposes: onActivityResult treats it as "an address was picked", and after a
     * successful cash payment this activity sets it as its own result.
     */
    public final static int RESULT_CODE=3000;

    private TextView tv_site_name;
    private TextView tv_site_phone;
    private TextView tv_site_address;

    private View rl_null_default;
    private View rl_has_default;
    private EditText et_beizhu;
    private TextView tv_yunfei;
    private TextView tv_product_money;

    private TextView tv_totalPrice;
    private TextView tv_order_title;
    private TextView tv_money;
    private TextView tv_model;
    private TextView tv_num;
    private ImageView iv_order_pic;

    /**
     * Total of freight plus subtotal, multiplied by 100 and rounded, stored as a double string, so
     * 31.00 becomes "3100.0"; set only by bindSiteUi.
     */
    private String mTotalScore;//支付的积分
    /**
     * Empty until bindSiteUi runs; pay and creatOrders refuse to create an order while it is
     * empty.
     */
    private String siteId;//地址id
    /**
     * Set from the create-order response and used by every payment call and by goWaitPayActivity.
     */
    private String orderId;

    private ShopRecommondModel shopModel;
    /**
     * Id of the last selected option value found by getOption; stays 0 when nothing is selected,
     * and is sent as option_id.
     */
    private int optionId;//商品选项id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Adjust-pan keeps the remark EditText visible above the soft keyboard without resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        // initData must come after initView, because calulate writes into the views that initView
        // looks up.
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so this screen is dropped from the app-wide
        // activity stack.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("确认订单");

        tv_site_name = (TextView) findViewById(R.id.tv_site_name);
        tv_site_phone = (TextView) findViewById(R.id.tv_site_phone);
        tv_site_address = (TextView) findViewById(R.id.tv_site_address);

        rl_null_default = findViewById(R.id.rl_null_default);
        rl_has_default = findViewById(R.id.rl_has_default);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_product_money = (TextView) findViewById(R.id.tv_product_money);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);

        tv_order_title = (TextView) findViewById(R.id.tv_order_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_model = (TextView) findViewById(R.id.tv_model);
        tv_num = (TextView) findViewById(R.id.tv_num);
        iv_order_pic = (ImageView) findViewById(R.id.iv_order_pic);

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through the swipe-back animation instead of a plain finish.
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.rl_select_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(SELECT_SITE, true);
                // Started for a result; the picked address comes back with RESULT_CODE and is
                // bound in onActivityResult.
                startActForResult(OrderConfirmActivitty.this, SiteActivitty.class, bundle);
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    protected void initData() {
        shopModel = (ShopRecommondModel) getIntent().getSerializableExtra(ORDER_KEY);
        // calulate runs first because getOption may replace the product price with the selected
        // option's price, and bindSiteUi later bases all totals on that price.
        calulate();
        getDefaultSite();
    }

    /*
    * 解析属性获取价格
    * */
    private void calulate() {
        // The product's option groups arrive as a JSON string in the model and are parsed here
        // into a list.
        List<ProductOptionsListModel> list = GsonUtil.getObjectList(shopModel.getOptionStr(), ProductOptionsListModel.class);
        //获取选项名称
        String option = getOption(list).toString();

        tv_order_title.setText(TextCheckUtil.CheckString(shopModel.getName()));
        // Shows the price after getOption has run, so it is the selected option's price, not the
        // base price.
        tv_money.setText("¥" + TextCheckUtil.formate2Money(shopModel.getPrice()));
        tv_model.setText(option);
        tv_num.setText("x "+shopModel.getBuyNum());
        ImageLoadUtils.INSTANCE.loadOptionImageView(iv_order_pic, shopModel.getImage(), R.drawable.zhanweitu_banner);
    }

    /*
  *获取属性名称
  * */
    private StringBuffer getOption(List<ProductOptionsListModel> list) {
        // Builds one "group: value  " segment per selected value. For example, Color with Red
        // selected and Size with L selected gives "Color: Red  Size: L  ". As a side effect it
        // sets optionId and the product price, and the last selected value wins.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            // The group name is appended even when the group has no selected value or a null value
            // list, which leaves a bare "name: ".
            stringBuffer.append(list.get(i).getName() + ": ");
            if (list.get(i).getOption_values() != null) {//有多少个属性值
                for (int j = 0; j < list.get(i).getOption_values().size(); j++) {
                    if (list.get(i).getOption_values().get(j).isSelect()) {//属性值选中
                        optionId = list.get(i).getOption_values().get(j).getId();
                        // Overwrites the model's price, so the displayed price, the totals and the
                        // order JSON all use the chosen option's price.
                        shopModel.setPrice(list.get(i).getOption_values().get(j).getPrice());
                        stringBuffer.append(TextCheckUtil.CheckString(list.get(i).getOption_values().get(j).getOption_value_name()) + "  ");
                    }
                }
            }
        }
        return stringBuffer;
    }

    /*
    * 获取用户的默认收货地址
    * */
    private void getDefaultSite() {
        // The address list request sends no parameters.
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(this);
        Action.get().memberAddressList(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(final String message, final JSONObject response) {
                LoadingTool.EndLoading(OrderConfirmActivitty.this);
                try {
                    // Any parse failure is swallowed, so the address panels stay as the layout
                    // left them and siteId stays empty.
                    JSONArray jsonArray = response.getJSONArray("data");
                    List<SiteModel> listmodel = GsonUtil.getObjectList(jsonArray.toString(), SiteModel.class);
                    bindSiteData(listmodel);
                } catch (Exception e) {

                }
            }
        });
    }

    private void bindSiteData(List<SiteModel> listmodel) {
        // Stops at the first address with is_default 1. Each non-default address before it
        // switches to the "no default" panel, and bindSiteUi switches back if a default follows.
        // An empty list changes nothing.
        for (SiteModel model : listmodel) {
            if (model.getIs_default() == 1) {
                bindSiteUi(model);
                break;
            } else {
                rl_null_default.setVisibility(View.VISIBLE);
                rl_has_default.setVisibility(View.GONE);
            }
        }
    }

    /*
    * 绑定地址信息
    * */
    private void bindSiteUi(SiteModel model) {
        rl_null_default.setVisibility(View.GONE);
        rl_has_default.setVisibility(View.VISIBLE);
        tv_site_name.setText(model.getName());
        tv_site_phone.setText(model.getMobile());
        tv_site_address.setText(TextCheckUtil.CheckString(model.getProvince_name()) + " "
                + TextCheckUtil.CheckString(model.getCity_name() + " ")
                + TextCheckUtil.CheckString(model.getDistrict_name()) + " "
                + TextCheckUtil.CheckString(model.getAddress_1()));
        // Setting siteId is what later lets pay and creatOrders proceed.
        siteId = model.getId() + "";
        Double d_yunfei=0.00d;
        Double d_product_price=0.00d;
        // Carriage type 1 is free shipping, type 2 adds the product's logistics price, and type 3
        // also adds the product's carriage charge when the address's add_money is non-zero. Any
        // other type leaves both amounts at zero and does not update the freight or total views.
        if (shopModel.getCarriage_type() == 1) {
            //包邮
            tv_yunfei.setText("¥0.00");
            // Each amount goes through formate2Money and is parsed back before the arithmetic. For
            // example, price 12.5 with quantity 2 gives a subtotal of 25.0.
            d_product_price = Double.parseDouble(TextCheckUtil.formate2Money(shopModel.getPrice())) * shopModel.getBuyNum();
            tv_totalPrice.setText("合计：¥" + TextCheckUtil.formate2Money(d_product_price + ""));
        } else if (shopModel.getCarriage_type() == 2) {
            d_yunfei=Double.parseDouble(TextCheckUtil.formate2Money(shopModel.getLogistics_price()));/**运费*/
            tv_yunfei.setText("¥" + TextCheckUtil.formate2Money(d_yunfei + ""));
            d_product_price = Double.parseDouble(TextCheckUtil.formate2Money(shopModel.getPrice())) * shopModel.getBuyNum();
            // Continuing the example, a logistics price of 6 gives freight 6.0 and a total of
            // 31.0.
            tv_totalPrice.setText("合计：¥" + TextCheckUtil.formate2Money((d_yunfei + d_product_price) + ""));
        } else if (shopModel.getCarriage_type() == 3) {
            if (model.getAdd_money() == 0) {
                d_yunfei=Double.parseDouble(TextCheckUtil.formate2Money(shopModel.getLogistics_price()));/**运费*/
                tv_yunfei.setText("¥" + TextCheckUtil.formate2Money(d_yunfei + ""));
                d_product_price = Double.parseDouble(TextCheckUtil.formate2Money(shopModel.getPrice())) * shopModel.getBuyNum();
                tv_totalPrice.setText("合计：¥" + TextCheckUtil.formate2Money((d_yunfei + d_product_price) + ""));

            } else {
                // Freight is the logistics price plus the carriage charge, for example 6 + 4 = 10.
                d_yunfei = Double.parseDouble(TextCheckUtil.formate2Money(shopModel.getLogistics_price())) + Double.parseDouble(TextCheckUtil.formate2Money(shopModel.getCarriage()));/**运费*/
                tv_yunfei.setText("¥" + TextCheckUtil.formate2Money(d_yunfei + ""));
                d_product_price = Double.parseDouble(TextCheckUtil.formate2Money(shopModel.getPrice())) * shopModel.getBuyNum();
                tv_totalPrice.setText("合计：¥" + TextCheckUtil.formate2Money((d_yunfei + d_product_price) + ""));
            }
        }
        tv_product_money.setText("¥" + TextCheckUtil.formate2Money(d_product_price+""));
        // From the example, Math.round(31.0 * 100) returns 3100, and the double cast turns it into
        // the string "3100.0". This value is passed as the amount to the payment dialog and to
        // every payment request.
        mTotalScore = (double) Math.round((d_yunfei + d_product_price) * 100) + "";
    }

    /*
    * 生成订单
    * */
    private void creatOrders() {
        // Repeats the address check from pay, so this method is also guarded if it is reached some
        // other way.
        if (TextUtils.isEmpty(siteId)) {
            TipToast.show("请先选择收货地址");
        } else {
            Map<String, String> params = new HashMap<>();
            // The product list goes as one JSON string built by getOrderJson.
            params.put("product_json", getOrderJson());
            params.put("shipping_method", "1");
            params.put("member_address_id", siteId);
            // The emptiness check uses the raw text, but the value sent is trimmed and URL-encoded
            // as UTF-8. If encoding fails, the remark is silently left out.
            if(!TextUtils.isEmpty(et_beizhu.getText().toString())){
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
                        // If data is missing, orderId keeps its earlier value, which can be null
                        // on the first order.
                        orderId = response.getString("data");
                    } catch (JSONException e) {
                    }
                    // Flags the cart to be refreshed, since an order now exists.
                    UserInfo.instance().setRefreshCart(true);
                    // The sheet cannot be dismissed by touching outside it, so the only exits are
                    // picking a method or its cancel action.
                    ActionSheetDialog dialog = new ActionSheetDialog(OrderConfirmActivitty.this)
                            .builder()
                            .setTitle("请您选择支付方式")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false);
                    List<String> list = new ArrayList<String>();
                    list.add("红积分支付");
                    list.add("购物积分支付");
                    list.add("微信支付");
                    list.add("支付宝支付");
                    for (String string : list) {
                        dialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int po) {
                                // The listener's index is shifted down by one, so the first item
                                // (red score) lands on case 0 and the fourth (Alipay) on case 3.
                                int position = po - 1;
                                switch (position) {//0,1,2,3
                                    case 0:
                                        // Positions 0 and 1 are the two score payments and go
                                        // through the password dialog, with the type selecting the
                                        // endpoint in scorePay.
                                        showPasswordDialog(0);
                                        break;
                                    case 1:
                                        showPasswordDialog(1);
                                        break;
                                    case 2:
                                        // WeChat sends paytype 3 and Alipay sends paytype 2 to the
                                        // charge request.
                                        cashPay(3);
                                        break;
                                    case 3:
                                        cashPay(2);
                                        break;
                                    case 4:
                                        cashPay(1);
                                        break;
                                }
                            }
                        });
                    }
                    dialog.show();
                    // Cancelling the sheet still leaves a created but unpaid order, so the user is
                    // taken to where it can be paid later.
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

    private void goWaitPayActivity() {
        // An orderId containing "-" goes to the order list opened at tab index 1. Any other id
        // loads the single order's details and opens its wait-pay page.
        if (orderId.contains("-")) {
            Bundle bundles = new Bundle();
            bundles.putInt("pagerIndex", 1);
            startAct(OrderConfirmActivitty.this, OrderListActivity.class, bundles);
        } else {
            getOrderDetail();
        }

    }

    private void getOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        LoadingTool.StartLoading(this);
        Action.get().online_orderView(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(OrderConfirmActivitty.this);
                try {
                    // The whole response is parsed into the detail model. A parse error is only
                    // logged, and nothing is opened.
                    OrderDetailModel modelData = GsonUtil.getObject(response.toString(), OrderDetailModel.class);
                    Bundle bundle = new Bundle();
                    // status_key 1 and childs_key are the keys OrderWaitPayActivity is given here
                    // for the status and the order model.
                    bundle.putInt("status_key", 1);
                    bundle.putSerializable("childs_key", modelData);
                    startAct(OrderConfirmActivitty.this, OrderWaitPayActivity.class, bundle);
                } catch (Exception e) {
                    Log.i("parseError", e.toString());
                }
            }
        });
    }

    /**
     * Produces {"product_order":[{merchant_id, product_id, product_name, price, option_id,
     * quantity}]} with a single entry. The price is the one getOption may have replaced, and
     * option_id and quantity are sent as strings.
     */
    private String getOrderJson() {
        JSONArray jsonArray = new JSONArray();
        HashMap<String, Object> listMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchant_id", shopModel.getMerchant_id());
        map.put("product_id", shopModel.getId());
        map.put("product_name", shopModel.getName());
        map.put("price", shopModel.getPrice());
        map.put("option_id", optionId + "");
        map.put("quantity", shopModel.getBuyNum() + "");
        JSONObject jsonObject = new JSONObject(map);
        try {
            // put at index 0 can only fail on invalid numbers, and that case is ignored here.
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
        }
        listMap.put("product_order", jsonArray);
        JSONObject jsonObjects = new JSONObject(listMap);
        return jsonObjects.toString();
    }

    private void pay() {
        // A pay_password_status of "0" means no payment password is set. Score payment needs one,
        // so the user is sent to set it first, and no order is created.
        if (UserInfo.instance().getPay_password_status().equals("0")) {
            TipToast.show("请先设置支付密码");
            startAct(OrderConfirmActivitty.this, SetPayPsdActivity.class);
        } else {
            if (TextUtils.isEmpty(siteId)) {
                TipToast.show("请添加收货地址");
            } else {
                creatOrders();
            }
        }
    }


    private void cashPay(int payMethod) {
        Map<String, String> params = new HashMap<>();
        // money is the total in hundredths, for example "3100.0" for 31.00.
        params.put("money", mTotalScore);
        params.put("paytype", payMethod + "");
        params.put("order_ids", orderId);
        LoadingTool.StartLoading(this);
        Action.get().pingPay(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(OrderConfirmActivitty.this);
                // The server response is passed whole to Ping++. The outcome returns to
                // onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(OrderConfirmActivitty.this, response.toString());
            }
        });

    }

    /*
    * 支付积分密码框
    * */
    private void showPasswordDialog(final int type) {
        // The dialog shows mTotalScore as the amount. Confirming calls scorePay with the entered
        // password and the chosen type.
        PayPasswordDialogView dialogView = new PayPasswordDialogView(this, mTotalScore, "", "购买商品支付积分");
        dialogView.show(getSupportFragmentManager(), "paydialog");
        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
            @Override
            public void sureClick(String password) {
                scorePay(password, type);
            }
        });
        // Dismissing the dialog, including by closing it without paying, leads to the wait-pay
        // navigation for the created order.
        dialogView.setOnDismissListener(new PayPasswordDialogView.OnDismissListener() {
            @Override
            public void onDismiss() {
                goWaitPayActivity();
            }
        });
    }

    /*
    * 积分支付
    * */
    private void scorePay(String password, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("order_ids", orderId);
        params.put("score", mTotalScore);
        params.put("password", password);
        // Type 0 pays with red score and any other type pays with shopping score. Both send the
        // same order id, score and password.
        if (type==0) {
            Action.get().red_scorePay(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    //积分支付
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", "您已购买" + "  支付金额");
                    bundle.putString("score", mTotalScore);
                    bundle.putBoolean("showTip", true);
                    startAct(OrderConfirmActivitty.this, PayEndActivitty.class, bundle);
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    TipToast.show(error_msg);
                    goWaitPayActivity();
                }
            });
        } else {
            Action.get().online_scorePay(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    //积分支付
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", "您已购买" + "  支付金额");
                    bundle.putString("score", mTotalScore);
                    bundle.putBoolean("showTip", true);
                    startAct(OrderConfirmActivitty.this, PayEndActivitty.class, bundle);
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    TipToast.show(error_msg);
                    goWaitPayActivity();
                }
            });
        }


    }

    /*
    * 处理选择地址与支付的返回结果
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode is checked before the requestCode, so any result carrying 3000 is read as
        // a picked address. Binding it recomputes freight and totals for the new address.
        if (resultCode == RESULT_CODE) {
            bindSiteUi((SiteModel) data.getSerializableExtra(DEFAULT_SITE_KEY));
        } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // On success this screen sets RESULT_CODE for its caller, flags the Mine page for
                // refresh, and closes. On cancel the user is moved to the unpaid order. Any other
                // pay_result shows nothing.
                if (result.equals("success")) {
                    TipToast.show("支付成功");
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
