/*
 * Shows the upgrade level and price of the QR card handed in through the intent, lets the user
 * choose Alipay or WeChat, and asks the server for an upgrade order through Action.qrCodeUpLevel.
 * The server's JSON reply is passed to Ping++, which runs the payment and reports back through
 * onActivityResult. The pay-method label and payType are set together by the action sheet, and the
 * click handler reads both. On a successful payment the screen sets result code 3000, raises the
 * refresh flag on UserInfo and asks AppManager to finish all activities.
 */
package android.pot.com.wukong.ui.mine.activity.benefit;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.QrCardInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MemberLevelActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView tv_member_level;
    private TextView tv_member_money;
    private TextView tv_pay_method;
    private QrCardInfo info;
    /**
     * Stays 0 until the action sheet sets 2 for 支付宝 or 3 for 微信, and it is sent as the "paytype"
     * string.
     */
    private int payType = 0;//支付方式 默认0 支付宝2 微信3

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
        // Registered with AppManager, which is also called when this screen is destroyed and after
        // a successful payment.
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
        ((TextView) findViewById(R.id.tv_title)).setText("会员升级");
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_member_headimg);
        tv_member_level = (TextView) findViewById(R.id.tv_member_level);
        tv_member_money = (TextView) findViewById(R.id.tv_member_money);
        tv_pay_method = (TextView) findViewById(R.id.tv_pay_method);
        // The caller must put a QrCardInfo under "qrCardInfo", or the cast or the level check just
        // below fails.
        info = (QrCardInfo) getIntent().getSerializableExtra("qrCardInfo");
        // Level 1 gets one badge image and any other level gets the other one.
        if (info.getMember_level() == 1) {
            iv_icon.setImageResource(R.drawable.fxhhd);
        } else {
            iv_icon.setImageResource(R.drawable.syd);
        }
        tv_member_level.setText(TextCheckUtil.getLevel(info.getMember_level()));
        // This formatted text is the amount later compared with "0" and sent as "money", so what
        // is shown is what is charged.
        tv_member_money.setText(TextCheckUtil.formateScore(info.getAmount()));
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_update).setOnClickListener(this);
        findViewById(R.id.rl_pay_method).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update://会员升级
                // When the shown amount is exactly "0", both the upgrade button and the pay-method
                // row do nothing.
                if (!tv_member_money.getText().toString().equals("0")) {

                    // The label still reads the placeholder until a sheet item is picked, and
                    // picking one also sets payType.
                    if (tv_pay_method.getText().toString().equals("请选择")) {
                        TipToast.show("请选择支付方式");
                    } else {
                        updateLeve();
                    }
                }
                break;
            case R.id.rl_pay_method://支付方式
                if (!tv_member_money.getText().toString().equals("0")) {
                    // Each item writes the label and payType in the same callback. Cancelling or
                    // tapping outside leaves both unchanged, and picking again overwrites them.
                    ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请选择支付方式").setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("支付宝", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_pay_method.setText("支付宝");
                                    payType = 2;
                                }
                            }).addSheetItem("微信", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_pay_method.setText("微信");
                                    payType = 3;
                                }
                            });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 去支付
     */
    private void updateLeve() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardNo", info.getCard_no());
        // The money comes from the displayed text, trimmed, and not from info.getAmount().
        params.put("money", tv_member_money.getText().toString().trim());
        params.put("paytype", payType + "");
        // The spinner is closed only inside onSuccess here.
        LoadingTool.StartLoading(this);
        Action.get().qrCodeUpLevel(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String desc, JSONObject response) {
                LoadingTool.EndLoading(MemberLevelActivity.this);
                TipToast.show(desc);
                // The whole response object is passed to Ping++ as its charge string, and the
                // outcome arrives in onActivityResult.
                Pingpp.createPayment(MemberLevelActivity.this, response.toString());
            }
        });
    }

    /**
     * ping++ 支付回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Ping++ request code with RESULT_OK is handled, and pay_result is then checked
        // for "success" or "cancel". Any other value shows nothing.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if (result.equals("success")) {
                TipToast.show("支付成功");
                //回传结果并finish
                setResult(3000);
                UserInfo.instance().setRefreshMine(true);
                AppManager.getAppManager().finishAllActivity();
            } else if (result.equals("cancel")) {
                TipToast.show("取消支付");
            }
        }
    }
}
