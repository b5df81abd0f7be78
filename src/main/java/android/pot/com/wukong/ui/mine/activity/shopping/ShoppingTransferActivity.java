/*
 * Sends points to another member by mobile number. transfer checks that the account and amount are
 * filled in and asks for confirmation. If a pay password is set, PayPasswordDialogView collects
 * it, and send posts the mobile, score and password to the Action method chosen by transferType.
 * On success the screen shows the server message, returns 3000, sets the mine-refresh flag and
 * closes.
 */
package android.pot.com.wukong.ui.mine.activity.shopping;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.util.EditTextUtils;
import android.pot.com.wukong.util.KeyBoardUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分转账给会员。extras："score" 为可转余额，"transferType" 选接口：0 会员购物积分、1 会员红积分、
 * 2 商家购物积分、3 商家红积分、4 代理购物积分、5 代理红积分；成功后以 3000 返回。
 */
public class ShoppingTransferActivity extends SwipeBackActivity {

    private EditText et_account;
    private EditText et_input;
    private TextView tv_sure;
    /**
     * Read once in initView from the extras; a missing value reads as 0, the member shopping point
     * transfer.
     */
    private int transferType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_transfer);
        initView();
        addListener();
        initData();
    }

    /**
     * initView runs first, so transferType is set before any tap can reach send.
     */
    @Override
    protected void initView() {
        transferType = getIntent().getExtras().getInt("transferType");
        // 偶数类型转购物积分，奇数类型转红积分
        ((TextView) findViewById(R.id.tv_title)).setText(transferType % 2 == 0 ? "购物积分转账" : "红积分转账");
        et_account = (EditText) findViewById(R.id.et_account);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        TextView tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_amount.setText(getIntent().getExtras().getString("score"));
        KeyBoardUtil.showKeyboard(et_account);
        KeyBoardUtil.controlKeyboardLayout(findViewById(R.id.root_view), tv_sure);
        // Uses the balance text already shown, so the "score" extra must be set into tv_amount
        // before this line.
        new EditTextUtils().afterDotFourSetBg(et_input, tv_sure, tv_amount.getText().toString());
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        // The confirm button is the only way to start a transfer.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void transfer() {
        final String account = et_account.getText().toString();
        // Checks stop at the first empty field, and the account is checked before the amount.
        if (TextUtils.isEmpty(account)) {
            TipToast.show("请输入对方账号");
            return;
        }
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            TipToast.show("请输入转账数量");
            return;
        }
        // The formatted amount is used both in the confirmation text and in the request, so the
        // user confirms the exact value that is sent.
        final String score = TextCheckUtil.formateScore(et_input.getText().toString());
        new AlertDialog(this).builder().setTitle("温馨提示")
                .setMsg("确认向 " + account + " 转账 " + score + " 积分？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A status of "0" sends the user to set a pay password first; the transfer
                        // stops here and has to be started again.
                        if (UserInfo.instance().getPay_password_status().equals("0")) {
                            startAct(ShoppingTransferActivity.this, SetPayPsdActivity.class);
                            return;
                        }
                        // The dialog shows the amount, the user's avatar and the recipient label.
                        PayPasswordDialogView dialogView = new PayPasswordDialogView(ShoppingTransferActivity.this,
                                score, MemberInfo.instance().getPic(), "转账给 " + account);
                        dialogView.show(getSupportFragmentManager(), "paydialog");
                        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                            @Override
                            public void sureClick(String password) {
                                Map<String, String> params = new HashMap<>();
                                // The account field is sent under the key "mobile".
                                params.put("mobile", account);
                                params.put("score", score);
                                params.put("pay_password", password);
                                // The loading indicator starts here and is ended in send's success
                                // handler.
                                LoadingTool.StartLoading(ShoppingTransferActivity.this);
                                send(params);
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    private void send(Map<String, String> params) {
        // Only onSuccess is overridden; any other outcome is left to MyResponseHandler.
        MyResponseHandler handler = new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShoppingTransferActivity.this);
                TipToast.show(message);
                // 3000 让调用页重新加载余额
                setResult(3000);
                UserInfo.instance().setRefreshMine(true);
                // The result is set before closing so the caller receives 3000.
                scrollToFinishActivity();
            }
        };
        Action action = Action.get();
        // Cases 0 to 4 are explicit; 5 and any other value fall to default, so transferType 7, for
        // example, makes the same call as 5.
        switch (transferType) {
            case 0:
                action.transferShoppingScore(this, params, handler);
                break;
            case 1:
                action.transferRedScore(this, params, handler);
                break;
            case 2:
                action.shopping_transfer_member_shopping(this, params, handler);
                break;
            case 3:
                action.merchant_transfer_member_shopping(this, params, handler);
                break;
            case 4:
                action.redintegralManager_shopping_transfer_member_shopping(this, params, handler);
                break;
            default:
                action.redintegralManager_transfer_member_shopping(this, params, handler);
                break;
        }
    }
}
