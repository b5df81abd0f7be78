/*
 * Lets a user pay a merchant, identified by a QR model passed in the launching intent, either with
 * one of two point balances or with cash through the Pingpp SDK. Startup loads the merchant's logo
 * and name, which are later reused in the password dialog and the result screen. The
 * payment-method sheet sets the mode flag and a method code, and attaches an amount formatter to
 * the input. The confirm button then routes to one of two flows. The point flow goes through a
 * password dialog and then one of two point endpoints. The cash flow sends an order request and
 * hands the response to Pingpp, whose outcome returns through onActivityResult; both flows end on
 * the payment result screen.
 */
package android.pot.com.wukong.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.MerChatQrModel;
import android.pot.com.wukong.model.MerchatDetailModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.pay.PayEndActivitty;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.KeyBoardUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MerchantPayActivity extends SwipeBackActivity {


    private EditText et_rmb;
    private TextView tv_sure;
    private String merChatid;
    private ImageView iv_icon;
    private TextView tv_nick_name, tv_money, tv_pay_method, tv_method_type;
    /**
     * Merchant logo URL and name from the detail request; they stay null until it succeeds and are
     * passed to the password dialog and the result screen.
     */
    private String Imageurl, nickName;
    /**
     * Chooses which of the two method codes the confirm button checks and which pay flow it runs;
     * set only by the method sheet.
     */
    private boolean isCashPay = false;// 是否是现金支付
    /**
     * 3 for Alipay and 4 for WeChat, sent as paytype in the cash order; 0 means no cash method has
     * been picked yet.
     */
    private int cashPay_type = 0;//现金支付方式
    /**
     * 1 routes scorePay to the red-points endpoint and 2 to the shopping-points endpoint; 0 means
     * no point method has been picked yet.
     */
    private int pointPay_type = 0;//积分支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_pay);
        AppManager.getAppManager().addActivity(this);
        // Views must be bound before addListener, which uses tv_sure, and before initData, whose
        // response callback fills them.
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
        ((TextView) findViewById(R.id.tv_title)).setText("支付");
        et_rmb = (EditText) findViewById(R.id.et_rmb);
        View rootView = findViewById(R.id.root);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        KeyBoardUtil.controlKeyboardLayout(rootView, tv_sure);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_pay_method = (TextView) findViewById(R.id.tv_pay_method);
        tv_method_type = (TextView) findViewById(R.id.tv_method_tip);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);  // 返回
        findViewById(R.id.rl_pay_method).setOnClickListener(this);  // 支付方式
        tv_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras with a MerChatQrModel under this key; the
        // merchant id it holds is sent with every request on this screen.
        MerChatQrModel model = (MerChatQrModel) getIntent().getExtras().getSerializable("MerChatQrModel");
        merChatid = model.getMerchant_id();//商户id


        merchatData();
    }

    private void merchatData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", merChatid);
        // Shows the loading overlay, which the success callback dismisses.
        LoadingTool.StartLoading(this);
        Action.get().merchantDetail(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(MerchantPayActivity.this);
                MerchatDetailModel model = GsonUtil.getObject(response.toString(), MerchatDetailModel.class);
                // Only a non-null parse updates the header and the cached name and logo.
                if (model != null) {
                    Imageurl = model.getMerchantLogo();
                    ImageLoadUtils.INSTANCE.loadOptionImageView(iv_icon, TextCheckUtil.CheckString(Imageurl), R.drawable.zhanwei_001);
                    nickName = model.getMerchantName();
                    tv_nick_name.setText("商户：" + TextCheckUtil.CheckString(model.getMerchantName()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // On the confirm button, the mode flag picks the flow, and a zero code for that mode means
        // no method was chosen, so only a toast appears. Initially isCashPay is false and both
        // codes are 0, so the point check fires first.
        switch (v.getId()) {
            case R.id.tv_sure:
                if (isCashPay) {
                    if (cashPay_type == 0) {
                        TipToast.show("请选择支付方式");
                        break;
                    }
                    cashPay();
                } else {
                    if (pointPay_type == 0) {
                        TipToast.show("请选择支付方式");
                        break;
                    }
                    PointPay();
                }
                break;
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.rl_pay_method:
                paySelect();
                break;
        }
    }


    private void paySelect() {
        // Cancel and outside touches are disabled, so the sheet closes only through an item
        // choice.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请您选择支付方式").setCancelable(false).setCanceledOnTouchOutside(false);

        final List<String> list = new ArrayList<String>();
        list.add("红积分支付");
        list.add("购物积分支付");
        list.add("支付宝支付");
        list.add("微信支付");
        for (String string : list) {
            dialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // which is treated as 1-based here: the first item, red points, arrives as 1
                    // and maps to list index 0.
                    String type = list.get(which - 1);
                    // Every branch clears the amount, resets the shown total to 0.00, updates both
                    // method labels and attaches a formatter, type 0 for point methods and 1 for
                    // cash.
                    switch (type) {
                        case "红积分支付":
                            isCashPay = false;
                            pointPay_type = 1;
                            et_rmb.setText("");
                            tv_money.setText("支付金额：¥ 0.00");
                            tv_pay_method.setText("红积分支付");
                            tv_method_type.setText("积分支付");
                            addTextListener(0);
                            break;
                        case "购物积分支付":
                            isCashPay = false;
                            pointPay_type = 2;
                            et_rmb.setText("");
                            tv_money.setText("支付金额：¥ 0.00");
                            tv_pay_method.setText("购物积分支付");
                            tv_method_type.setText("积分支付");
                            addTextListener(0);
                            break;
                        case "支付宝支付":
                            isCashPay = true;
                            cashPay_type = 3;
                            et_rmb.setText("");
                            tv_money.setText("支付金额：¥ 0.00");
                            tv_pay_method.setText("支付宝支付");
                            tv_method_type.setText("现金支付");
                            addTextListener(1);
                            break;
                        case "微信支付":
                            isCashPay = true;
                            cashPay_type = 4;
                            et_rmb.setText("");
                            tv_money.setText("支付金额：¥ 0.00");
                            tv_pay_method.setText("微信支付");
                            tv_method_type.setText("现金支付");
                            addTextListener(1);
                            break;
                        case "银行卡支付":
                            isCashPay = true;
                            cashPay_type = 5;
                            et_rmb.setText("");
                            tv_money.setText("支付金额：¥ 0.00");
                            tv_pay_method.setText("银行卡支付");
                            tv_method_type.setText("现金支付");
                            addTextListener(1);
                            break;
                    }

                }
            });
        }
        dialog.show();
    }

    /**
     * Formats the amount field as the user types and mirrors it into the total label. Type 0
     * treats the input as points and shows one hundredth of it as money; any other type shows the
     * amount as entered.
     */
    private void addTextListener(final int type) {
        // 监听txt
        et_rmb.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A leading dot is left for afterTextChanged, which prefixes a zero.
                if (s.toString().startsWith(".")) {
                    return;
                } else if (s.toString().contains(".")) {
                    // Keeps at most four digits after the point. For example, "12.34567" has 5
                    // digits after index 2, so it is cut to subSequence(0, 7) = "12.3456". The
                    // setText call re-enters this watcher with the shorter text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 4) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 5);
                        et_rmb.setText(s);
                        et_rmb.setSelection(s.length());
                    }
                }
                // Blocks a leading zero followed by another digit: "05" is reset to "0", while
                // "0.5" passes because its second character is a dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_rmb.setText(s.subSequence(0, 1));
                        et_rmb.setSelection(1);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Turns ".5" into "0.5" and puts the cursor after the new "0." prefix; the setText
                // fires the watcher again with the corrected text.
                if (!(et_rmb.getText().toString().trim() == null || et_rmb
                        .getText().toString().trim().equals(""))
                        && et_rmb.getText().toString().trim().substring(0, 1)
                        .equals(".")) {
                    et_rmb.setText("0" + et_rmb.getText().toString().trim());
                    et_rmb.setSelection(2);
                }

                // Empty or non-numeric text throws while parsing; the exception is swallowed and
                // the label keeps its previous value.
                try {
                    // Point example: "250" parses to 250.0, and dividing by 100 gives 2.5, shown
                    // as ¥ 2.5. Cash example: "12.50" is shown as 12.50, because BigDecimal keeps
                    // the scale of the string.
                    if (type == 0) {
                        Double cash = Double.parseDouble(s.toString()) / 100;
                        String str = new BigDecimal(cash.toString()).toString();
                        tv_money.setText("支付金额：¥ " + str);
                    } else {
                        String str = new BigDecimal(s.toString()).toString();
                        tv_money.setText("支付金额：¥ " + str);
                    }

                } catch (Exception e) {
                }

            }
        });
    }

    // 积分支付
    private void PointPay() {

        // An empty amount stops here with a toast; a non-empty one is sent exactly as typed.
        if (TextUtils.isEmpty(et_rmb.getText().toString())) {
            TipToast.show("请输入积分");
            return;
        }

        // Without a merchant id nothing happens; without a session id the user is sent to login
        // instead of paying.
        if (!TextUtils.isEmpty(merChatid)) {
            if (TextUtils.isEmpty(LoginTool.getSsid())) {
                startAct(this, LoginActivity.class);
            } else {

                // A status of "0" sends the user to set a pay password first. Any other value
                // opens the confirm dialog and then the password dialog, whose entered password
                // goes to scorePay.
                if (UserInfo.instance().getPay_password_status().equals("0")) {
                    startAct(this, SetPayPsdActivity.class);
                } else {
                    new AlertDialog(this)
                            .builder()
                            .setMsg("确认支付？")
                            .setPositiveButton(getString(R.string.sure),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The amount is read from the field when the dialog's
                                            // positive button is pressed, not when PointPay
                                            // started.
                                            final PayPasswordDialogView dialogView = new PayPasswordDialogView(MerchantPayActivity.this, et_rmb.getText().toString(), Imageurl, true, nickName);
                                            dialogView
                                                    .show(getSupportFragmentManager(),
                                                            "payPassword");
                                            dialogView
                                                    .setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                                                        @Override
                                                        public void sureClick(
                                                                String str) {

                                                            scorePay(str);

                                                        }
                                                    });

                                        }
                                    })
                            .setNegativeButton(getString(R.string.cancle),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                }
            }
        }
    }

    /**
     * Sends the merchant id, the raw field text as score and the password. pointPay_type 1 uses
     * the red-points endpoint and any other value uses the shopping-points one, with identical
     * success handling.
     */
    private void scorePay(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", merChatid);
        params.put("score", et_rmb.getText().toString());
        params.put("password", password);

        LoadingTool.StartLoading(this);
        if (pointPay_type == 1) {//红积分支付
            Action.get().orderRedScorePay(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    LoadingTool.EndLoading(MerchantPayActivity.this);
                    // Sets UserInfo's refresh flag after a successful point payment. The result
                    // screen then receives the merchant name plus a suffix, the paid amount and
                    // showTip false.
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", nickName + "确认收取");
                    bundle.putString("score", et_rmb.getText().toString());
                    bundle.putBoolean("showTip", false);

                    startAct(MerchantPayActivity.this, PayEndActivitty.class, bundle);
                    overridePendingTransition(R.anim.in_from_right, 0);
                }
            });

        } else {//购物积分支付
            Action.get().scorePay(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    LoadingTool.EndLoading(MerchantPayActivity.this);
                    UserInfo.instance().setRefreshMine(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", nickName + "确认收取");
                    bundle.putString("score", et_rmb.getText().toString());
                    bundle.putBoolean("showTip", false);

                    startAct(MerchantPayActivity.this, PayEndActivitty.class, bundle);
                    overridePendingTransition(R.anim.in_from_right, 0);
                }
            });
        }

    }


    // 微信、支付宝--现金支付
    private void cashPay() {
        // Same empty-amount and login gates as the point flow; cashPay_type is already nonzero
        // here because onClick checked it.
        if (TextUtils.isEmpty(et_rmb.getText().toString())) {
            TipToast.show("请输入金额");
            return;
        }

        if (!TextUtils.isEmpty(merChatid)) {
            if (TextUtils.isEmpty(LoginTool.getSsid())) {
                startAct(this, LoginActivity.class);
            } else {

                Map<String, String> params = new HashMap<>();
                params.put("merchantId", merChatid);
                // The entered money passes through TextCheckUtil.formateCashToPoint before
                // sending, while the point flow sends the field text unchanged; paytype is the 3
                // or 4 code from the sheet.
                params.put("money", TextCheckUtil.formateCashToPoint(et_rmb.getText().toString()));
                params.put("paytype", cashPay_type + "");

                LoadingTool.StartLoading(this);
                Action.get().orderPingPay(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        LoadingTool.EndLoading(MerchantPayActivity.this);
                        // The server's JSON response is passed whole to Pingpp, which reports back
                        // through onActivityResult with REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(MerchantPayActivity.this, response.toString());
                    }
                });
            }
        }
    }

    // ping支付完成
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK with a pay_result extra is handled. "success" opens the result screen
            // with isMoney true, "cancel" shows a toast, and any other value is ignored.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", nickName + "确认收取");
                    bundle.putString("score", et_rmb.getText().toString());
                    bundle.putBoolean("showTip", false);
                    bundle.putBoolean("isMoney", true);

                    startAct(MerchantPayActivity.this, PayEndActivitty.class, bundle);
                    overridePendingTransition(R.anim.in_from_right, 0);
                } else if (result.equals("cancel")) {
                    TipToast.show("取消支付");
                }
            }
        }
    }

}
