/*
 * Shows one order's details, passed in through the intent, and offers the actions that match its
 * status: paying, cancelling, confirming receipt, deleting or viewing shipment tracking. initData
 * reads the OrderDetailModel extra, fills the product list, wires the two bottom buttons according
 * to the STATUS_KEY value, and then calls calulateData. calulateData fills the summary fields and
 * stores the order total in mTotalScore. That total and orderId are the state every later request
 * uses: status changes go through upDateOrderStatus, and pay first checks that a payment password
 * is set, then sends either a password-confirmed score payment or a cash payment that is handed to
 * Pingpp. Both the back button and the back key call AppManager's finishAllActivity.
 */
package android.pot.com.wukong.ui.order;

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
import android.pot.com.wukong.model.OrderMineModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.ui.shop.ProductShopDetailActivity;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.AlertDialog;
import android.pot.com.wukong.widget.ListViewForScrollView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderWaitPayActivity extends SwipeBackActivity {
    private ListViewForScrollView listView;

    private TextView tv_site_name, tv_site_phone, tv_site_address, tv_yunfei, tv_product_money, tv_xufu, tv_order_num, tv_order_date, tv_left_btn, tv_right_btn, tv_store_name, tv_totalPrice;
    /**
     * Order read from CHILDS_KEY; calulateData, wuliu and the shop click read its fields, and
     * initData takes orderId from it.
     */
    private OrderDetailModel goodsModel;
    /**
     * Products of goodsModel; the list adapter and the item clicks index into it, and wuliu takes
     * the image of its first entry.
     */
    private List<OrderMineModel> goodsList;
    private String orderId;
    private ImageView iv_status;

    /**
     * Intent extra keys read in initData: CHILDS_KEY carries a serializable OrderDetailModel and
     * STATUS_KEY carries an int that defaults to 0.
     */
    public static final String CHILDS_KEY = "childs_key";
    public static final String STATUS_KEY = "status_key";
    private String siteId;
    private int status;
    /**
     * Order total as text, set by calulateData; cashPay sends it as the money amount, scorePay
     * sends it as the score amount, and the pay result screen shows it.
     */
    private String mTotalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wait_pay);
        AppManager.getAppManager().addActivity(this);
        setSwipeBackEnable(false);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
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
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        listView = (ListViewForScrollView) findViewById(R.id.lv_order);
        tv_site_name = (TextView) findViewById(R.id.tv_site_name);
        tv_site_phone = (TextView) findViewById(R.id.tv_site_phone);
        tv_store_name = (TextView) findViewById(R.id.store_name);

        tv_site_address = (TextView) findViewById(R.id.tv_site_address);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_product_money = (TextView) findViewById(R.id.tv_product_money);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        tv_xufu = (TextView) findViewById(R.id.tv_xufu);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_left_btn = (TextView) findViewById(R.id.tv_left_btn);
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishAllActivity();
            }
        });
        findViewById(R.id.ll_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // goodsModel is null when CHILDS_KEY was absent.
                bundle.putInt("id", goodsModel.getMerchant_id());
                startAct(OrderWaitPayActivity.this, ShopDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key returns true, so it counts as handled and skips the default key handling.
        if (keyCode == event.KEYCODE_BACK) { //按下退出键
            AppManager.getAppManager().finishAllActivity();
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        if (getIntent().getSerializableExtra(CHILDS_KEY) != null) {
            goodsModel = (OrderDetailModel) getIntent().getSerializableExtra(CHILDS_KEY);
            goodsList = goodsModel.getProduct();
            // Each row shows the product name, the option's last_price formatted as money, the
            // option text and the quantity, and hides the row's bottom view.
            listView.setAdapter(new CommonAdapter<OrderMineModel>(OrderWaitPayActivity.this, goodsList,
                    R.layout.listcell_order_confrim) {
                @Override
                public void convert(ViewHolder holder, OrderMineModel mineModel) {
                    holder.setText(R.id.tv_order_title, mineModel.getName());
                    holder.setText(R.id.tv_money,
                            "¥ " + TextCheckUtil.formate2Money(mineModel.getOption().getLast_price()));
                    holder.setText(R.id.tv_model, TextCheckUtil.getOption(mineModel.getOption()).toString());
                    holder.setText(R.id.tv_num, "x " + mineModel.getQuantity());
                    holder.setImageByUrl(R.id.iv_order_pic, mineModel.getImage());
                    holder.setVisibility(R.id.ll_bottom_view, View.GONE);
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The adapter was built on this same goodsList, so the clicked row's position
                    // selects the matching product id.
                    bundle.putString("id", goodsList.get(position).getProduct_id());
                    startAct(OrderWaitPayActivity.this, ProductShopDetailActivity.class, bundle);
                }
            });
        }

        // A missing STATUS_KEY yields 0, which falls to the final else branch: cancel on the left
        // button and pay on the right.
        status = getIntent().getIntExtra(STATUS_KEY, 0);
        // Status 9 leaves only a delete button; confirming it sends status value 12.
        if (status == 9) {
            iv_status.setImageResource(R.drawable.jygb);
            tv_left_btn.setVisibility(View.GONE);
            tv_right_btn.setText("删除订单");
            findViewById(R.id.tv_right_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDateOrderStatus("确认删除?", 12);
                }
            });
        } else if (status == 4) {
            iv_status.setImageResource(R.drawable.mjyfh);
            tv_left_btn.setVisibility(View.GONE);
            tv_right_btn.setText("查看物流");
            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wuliu();
                }
            });
        } else if (status == 10) {
            iv_status.setImageResource(R.drawable.mjyfh);
            tv_left_btn.setText("查看物流");
            tv_right_btn.setText("确认收货");
            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wuliu();
                }
            });
            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDateOrderStatus("确认收货?", 7);
                }
            });
        } else {
            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDateOrderStatus("确认取消?", 9);
                }
            });
            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay();
                }
            });
        }
        // Runs for every status, so every action below depends on goodsModel having been set from
        // the extra.
        orderId = goodsModel.getId();
        calulateData(goodsModel);
    }

    private void wuliu() {
        // Guarded because the tracking screen is given the first product's image.
        if (goodsList.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("order_no_key", goodsModel.getOrder_no());
            bundle.putString("express_no_key", goodsModel.getShipping_express_no());
            bundle.putString("express_code_key", goodsModel.getShipping_express_code());
            bundle.putString("express_name_key", goodsModel.getExpressage_name());
            // The address is joined without separators or CheckString, unlike the address shown on
            // this screen.
            bundle.putString("express_address_key",
                    goodsModel.getShipping_province_name() + goodsModel.getShipping_city_name() + goodsModel.getShipping_district_name()
                            + goodsModel.getShipping_address_1());
            bundle.putString("image_url_key", goodsList.get(0).getImage());
            startAct(this, OrderTransferActivity.class, bundle);
        }
    }

    private void calulateData(OrderDetailModel storeInfo) {
        tv_store_name.setText(TextCheckUtil.CheckString(storeInfo.getMerchant_name()));
        tv_site_name.setText(storeInfo.getShipping_member_name());
        tv_site_phone.setText(storeInfo.getShipping_mobile());

        // Each address part passes through CheckString, and the parts are joined with single
        // spaces.
        tv_site_address.setText(TextCheckUtil.CheckString(storeInfo.getShipping_province_name()) + " "
                + TextCheckUtil.CheckString(storeInfo.getShipping_city_name()) + " "
                + TextCheckUtil.CheckString(storeInfo.getShipping_district_name()) + " "
                + TextCheckUtil.CheckString(storeInfo.getShipping_address_1()));
        tv_order_date.setText(storeInfo.getDate_added());
        tv_order_num.setText("订单号：" + storeInfo.getOrder_no());
        tv_yunfei.setText("¥" + TextCheckUtil.formatePointToCash(storeInfo.getTotal_carriage()));
        // Product money is total minus carriage. For example, total "120.00" and carriage "10.00"
        // give 110.0, which is turned into the text "110.0" before formatting. parseDouble throws
        // if either value is not numeric text.
        Double price = (Double.parseDouble(storeInfo.getTotal())) - (Double.parseDouble(storeInfo.getTotal_carriage()));
        tv_product_money.setText("¥" + TextCheckUtil.formatePointToCash("" + price));
        tv_totalPrice.setText("¥" + TextCheckUtil.formatePointToCash(storeInfo.getTotal()));
        // The amount still to pay and the total price both show the full total, carriage included.
        tv_xufu.setText("¥" + TextCheckUtil.formatePointToCash(storeInfo.getTotal()));
        mTotalScore = "" + storeInfo.getTotal();
    }

    /**
     * Shows a confirm dialog with the given title. On the positive button it posts type "3",
     * orderId and statusValue to online_orderUpdateInfo. On success it sets the order-refresh
     * flag, shows the server message and calls finishAllActivity. The negative button's listener
     * does nothing.
     */
    private void upDateOrderStatus(String title, final int statusValue) {
        new AlertDialog(this).builder().setTitle(title).setMsg("请您收到商品时确认无误再收货，一经确认则不能进行退货")
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "3");
                        params.put("orderId", orderId);
                        // statusValue is sent as text, for example 7 becomes "7".
                        params.put("value", statusValue + "");
                        Action.get().online_orderUpdateInfo(OrderWaitPayActivity.this, params, new MyResponseHandler() {
                            @Override
                            public void onSuccess(String message, JSONObject response) {
                                UserInfo.instance().setRefreshOrder(true);
                                TipToast.show(message);
                                AppManager.getAppManager().finishAllActivity();
                            }
                        });
                    }
                }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    private void pay() {
        // A pay password status of "0" sends the user to set a password first; any other value
        // opens the payment method sheet.
        if (UserInfo.instance().getPay_password_status().equals("0")) {
            TipToast.show("请先设置支付密码");
            startAct(this, SetPayPsdActivity.class);
        } else {
            payMethod();
        }
    }

    private void payMethod() {
        final ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this).builder().setTitle("请您选择支付方式");
        mActionSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        List<String> list = new ArrayList<>();
        list.add("红积分支付");
        list.add("购物积分支付");
        list.add("微信支付");
        list.add("支付宝支付");
        // The order of this list fixes which value each sheet item receives in onClick below.
        for (String string : list) {
            mActionSheetDialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // which is treated as 1-based. The first item (red score) gives index 0 and a
                    // password dialog of type 0. WeChat, the third item, gives index 2 and paytype
                    // 3. Alipay, the fourth item, gives index 3 and paytype 2.
                    int index = which - 1;
                    switch (index) {
                        case 0: //红积分支付
                            showPasswordDialog(0);
                            break;
                        case 1: //购物积分支付
                            showPasswordDialog(1);
                            break;
                        case 2: //微信支付
                            cashPay(3);
                            break;
                        case 3: //支付宝支付
                            cashPay(2);
                            break;
                        case 4:
                            cashPay(1);
                            break;
                    }
                }
            });
        }
        mActionSheetDialog.show();
    }

    //输入支付密码后用积分支付
    private void showPasswordDialog(final int type) {
        // mTotalScore is passed as the amount together with an empty string and a caption. The
        // password entered on confirm goes to scorePay along with the chosen score type.
        PayPasswordDialogView dialogView = new PayPasswordDialogView(this, mTotalScore, "", "购买商品支付积分");
        dialogView.show(getSupportFragmentManager(), "paydialog");
        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
            @Override
            public void sureClick(String pwd) {
                scorePay(pwd, type);
            }
        });
    }

    /**
     * Sends the total, the paytype and the order id to pingPay with a loading indicator shown. On
     * success it ends the loading and passes the whole response JSON as text to
     * Pingpp.createPayment to start the payment.
     */
    private void cashPay(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("money", mTotalScore);
        params.put("paytype", type + "");
        params.put("order_ids", orderId);
        LoadingTool.StartLoading(this);
        Action.get().pingPay(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(OrderWaitPayActivity.this);
                Pingpp.createPayment(OrderWaitPayActivity.this, response.toString());
            }
        });
    }

    /**
     * Type 0 pays through red_scorePay, and any other type through online_scorePay. Both success
     * paths set the mine-refresh flag and open PayEndActivitty with the total as score and showTip
     * true.
     */
    private void scorePay(String pwd, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("order_ids", orderId);
        params.put("score", mTotalScore);
        params.put("password", pwd);
        if (type == 0) {
            Action.get().red_scorePay(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", "您已购买" + "  支付金额");
                    bundle.putString("score", mTotalScore);
                    bundle.putBoolean("showTip", true);
                    startAct(OrderWaitPayActivity.this, PayEndActivitty.class, bundle);
                }
            });
        } else {
            Action.get().online_scorePay(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", "您已购买" + "  支付金额");
                    bundle.putString("score", mTotalScore);
                    bundle.putBoolean("showTip", true);
                    startAct(OrderWaitPayActivity.this, PayEndActivitty.class, bundle);
                }
            });
        }
    }
}
