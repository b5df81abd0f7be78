/*
 * Sells a consumer coupon in three card types, each with a maximum amount fetched from the server
 * when the screen starts. The fetched limits go into amountMap under keys 0, 1 and 2. Picking a
 * type in the sheet sets curCash (the limit) and option_type, which the pay button checks against
 * the typed amount. A valid amount creates an online order, then a second sheet picks the pay
 * method, pingPay fetches a charge, and Pingpp.createPayment runs the payment. The result comes
 * back in onActivityResult. et_input is read again when the order JSON and the payment amount are
 * built, so both use the same typed value.
 */
package android.pot.com.wukong.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.order.OrderListActivity;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumerCouponActivity extends SwipeBackActivity {


    private TextView tv_select;
    private EditText et_input;
    private TextView tv_max_amount;

    /**
     * The selected type's limit as cash text; it stays null until a type is picked, which the pay
     * button's first check relies on.
     */
    private String curCash;
    /**
     * Keys 0, 1 and 2 hold the server's "three", "six" and "twelve" amounts, matching the
     * positions of the three sheet items.
     */
    private Map<Integer, String> amountMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_consumer_coupon);
        initView();
        addListener();
        initData();

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("消费券");
        tv_select = (TextView) findViewById(R.id.tv_select);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_max_amount = (TextView) findViewById(R.id.tv_max_amount);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: type chosen, amount entered, amount within limit. For
                // example, a limit of 300 with input 250 reaches createOrder, while input 300.01
                // shows the over-limit toast.
                if (TextUtils.isEmpty(curCash)) {
                    TipToast.show("请选择消费券类型");
                } else if (TextUtils.isEmpty(et_input.getText().toString())) {
                    TipToast.show("请输入金额");
                } else {
                    Double inputScore = Double.parseDouble(et_input.getText().toString());
                    Double maxScore = Double.parseDouble(curCash);
                    if (inputScore > maxScore) {
                        TipToast.show("超出限额");
                    } else {
                        createOrder();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        getMaxAmount();
    }

    /**
     * The raw sheet index of the chosen type, sent as option_id in the order JSON; the code treats
     * it as 1-based.
     */
    private int option_type;

    private void showDialog() {
        final ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setTitle("请您选择消费券类型")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        final List<String> list = new ArrayList<>();
        list.add("季卡");
        list.add("半年卡");
        list.add("年卡");
        for (String string : list) {
            dialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // which is 1-based, so which 1 gives position 0: the first label and
                            // amountMap key 0 ("three"). which 3 gives position 2 and key 2
                            // ("twelve").
                            int position = which - 1;
                            option_type = which;
                            tv_select.setText(list.get(position));
                            // Converts the stored point value to cash text, which is used both for
                            // display and as the limit in the pay check.
                            curCash = TextCheckUtil.formatePointToCash(amountMap.get(position));
                            tv_max_amount.setText("¥ " + curCash);
                        }
                    });
        }
        dialog.show();

        dialog.setOnCancelListener(new ActionSheetDialog.OnCancelListener() {
            @Override
            public void dismiss() {

            }
        });
    }


    private void getMaxAmount() {
        Map<String, String> params = new HashMap<>();
        // The loading indicator is ended only inside onSuccess.
        LoadingTool.StartLoading(this);
        Action.get().memberAmountMax(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ConsumerCouponActivity.this);
                try {
                    // Keys are read in turn, so a missing key throws and skips the rest. For
                    // example, if "six" is absent, key 0 is filled but keys 1 and 2 stay empty.
                    String threeAmount = response.getString("three");
                    amountMap.put(0, threeAmount);

                    String sixAmount = response.getString("six");
                    amountMap.put(1, sixAmount);

                    String twelveAmount = response.getString("twelve");
                    amountMap.put(2, twelveAmount);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds {"product_order":[{...}]} with one item: fixed merchant_id 1, product_id 1 and
     * quantity 1, price from the input field, and option_id from option_type.
     */
    private String getOrderJson() {
        JSONArray jsonArray = new JSONArray();

        HashMap<String, Object> listMap = new HashMap<String, Object>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("merchant_id", 1);
        map.put("product_id", 1);
        map.put("product_name", "消费券");
        map.put("price", Double.parseDouble(et_input.getText().toString()));
        map.put("option_id", option_type);
        map.put("quantity", 1);
        JSONObject jsonObject = new JSONObject(map);

        try {
            // On an empty array, put at index 0 sets the single element.
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
        }
        listMap.put("product_order", jsonArray);

        JSONObject jsonObjects = new JSONObject(listMap);
        return jsonObjects.toString();
    }


    private void createOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("product_json", getOrderJson());
        // shipping_method "1" and type "2" are fixed values; cashPay sends the same type "2".
        params.put("shipping_method", "1");
        params.put("type", "2");
        Action.get().online_orderCreate(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                try {
                    // The order id returned in "data" is captured for the later pay request.
                    final String orderId = response.getString("data");
                    final ActionSheetDialog dialog = new ActionSheetDialog(ConsumerCouponActivity.this).builder()
                            .setTitle("请您选择支付方式")
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false);
                    final List<String> list = new ArrayList<>();
                    list.add("微信支付");
                    list.add("支付宝支付");
                    for (String string : list) {
                        dialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The first item (WeChat) maps to payMethod 3 and the
                                        // second (Alipay) to payMethod 2.
                                        int position = which - 1;
                                        if (position == 0) {
                                            cashPay(3, orderId);
                                        } else if (position == 1) {
                                            cashPay(2, orderId);
                                        } else if (position == 2) {
                                            cashPay(1, orderId);
                                        }
                                    }
                                });
                    }
                    dialog.show();

                    dialog.setOnCancelListener(new ActionSheetDialog.OnCancelListener() {
                        @Override
                        public void dismiss() {
                            // On cancel, this screen closes and OrderListActivity opens with
                            // pagerIndex 1.
                            scrollToFinishActivity();
                            Bundle bundles = new Bundle();
                            bundles.putInt("pagerIndex", 1);
                            startAct(ConsumerCouponActivity.this, OrderListActivity.class, bundles);
                        }
                    });
                } catch (JSONException e) {
                }
            }
        });
    }


    private void cashPay(int payMethod, String orderId) {
        Map<String, String> params = new HashMap<>();
        // Sends the amount times 100, rounded, as double text. For example, input 12.345 gives
        // 1234.5, which rounds to 1235 and is sent as "1235.0".
        params.put("money", "" + (double) Math.round(Double.parseDouble(et_input.getText().toString()) * 100));
        params.put("paytype", "" + payMethod);
        params.put("order_ids", orderId);
        params.put("type", "2");
        LoadingTool.StartLoading(this);
        Action.get().pingPay(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ConsumerCouponActivity.this);
                // The whole response JSON is passed to Pingpp as the charge; the outcome returns
                // through onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(ConsumerCouponActivity.this, response.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //call back 状态
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only "success" and "cancel" are handled; any other pay_result value, or a result
                // code other than RESULT_OK, does nothing.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    TipToast.show("支付成功");
                    // Result code 3000 tells the calling screen the purchase completed, and
                    // setRefreshMine flags the profile data to be reloaded.
                    setResult(3000);
                    UserInfo.instance().setRefreshMine(true);
                    scrollToFinishActivity();
                } else if (result.equals("cancel")) {
                    TipToast.show("取消支付");
                    Bundle bundles = new Bundle();
                    bundles.putInt("pagerIndex", 1);
                    // A cancelled payment sends the user to the order list at page index 1, the
                    // same destination as cancelling the pay sheet.
                    startAct(this, OrderListActivity.class, bundles);
                    finish();
                }
            }
        }
    }


}
