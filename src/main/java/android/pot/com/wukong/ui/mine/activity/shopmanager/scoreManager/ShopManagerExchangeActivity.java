/*
 * Shows the merchant points amount passed in by the caller and, after a confirm dialog and a
 * pay-password entry, asks the server to distribute them. initView reads the "amount" and
 * "merchantId" extras, and the confirm button runs promote, which chains an AlertDialog, a
 * PayPasswordDialogView and the merchantWithdraw request. On success it sets result code 3000 and
 * closes. ShopManagerPointActivity checks for that code in onActivityResult and reloads its data.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.scoreManager;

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
import android.pot.com.wukong.widget.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商户积分分发
 */

public class ShopManagerExchangeActivity extends SwipeBackActivity{
    private TextView tv_sure;
    private TextView tv_input;
    private TextView tv_amount;
    /**
     * Read from the "merchantId" extra and sent as merchant_id in the withdraw request.
     */
    private String merchantId;//商户id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmanager_exchange);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商户乐返积分分发");
        tv_sure= (TextView) findViewById(R.id.tv_sure);
        tv_input= (TextView) findViewById(R.id.tv_input);
        tv_amount= (TextView) findViewById(R.id.tv_amount);
        // The caller must put both "amount" and "merchantId" into the intent extras, as
        // ShopManagerPointActivity does before starting this screen.
        String amount=getIntent().getExtras().getString("amount");
        merchantId=getIntent().getExtras().getString("merchantId");
        // The amount text must parse as a decimal, or the BigDecimal constructor throws
        // NumberFormatException. It is rounded half up to a whole number for tv_input, so "12.5"
        // shows "13" and "12.4" shows "12". tv_amount keeps the unrounded text.
        BigDecimal big=new BigDecimal(amount).setScale(0, BigDecimal.ROUND_HALF_UP);
        tv_input.setText(big.toString());
        tv_amount.setText(amount);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promote();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 确认分发
     */
    private void promote(){
        // Reads the unrounded tv_amount text rather than tv_input, so the password dialog shows
        // the exact amount, for example "12.5" and not "13".
        final String  score=tv_amount.getText().toString();
       new AlertDialog(ShopManagerExchangeActivity.this).builder()
                .setMsg("确认分发？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is attached after show. It runs only when the user confirms
                        // the password in the dialog.
                        final PayPasswordDialogView dialog=new PayPasswordDialogView(ShopManagerExchangeActivity.this,score, MemberInfo.instance().getPic(),"往云联惠账户分发积分");
                        dialog.show(getSupportFragmentManager(), "paydialog");
                        dialog.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
                            @Override
                            public void sureClick(String password) {
                                    // The request holds only the merchant id and the entered
                                    // password, and no amount.
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("merchant_id",merchantId);
                                    map.put("password",password);
                                    // The loading indicator is closed in onSuccess, before the
                                    // toast and before the screen finishes.
                                    LoadingTool.StartLoading(ShopManagerExchangeActivity.this);
                                    Action.get().merchantWithdraw(ShopManagerExchangeActivity.this, map, new MyResponseHandler() {
                                        @Override
                                        public void onSuccess(String msg, JSONObject response) {
                                            LoadingTool.EndLoading(ShopManagerExchangeActivity.this);
                                            TipToast.show(msg);
                                            // Flags the "mine" page to refresh the next time it
                                            // reads UserInfo.
                                            UserInfo.instance().setRefreshMine(true);
                                            // 3000 is the result code that
                                            // ShopManagerPointActivity.onActivityResult checks
                                            // before it reloads the merchant score.
                                            setResult(3000);
                                            scrollToFinishActivity();
                                        }
                                    });
                            }
                        });
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            // Cancel only dismisses the dialog and sends nothing.
            @Override
            public void onClick(View v) {

            }
        }).show();

    }
}
