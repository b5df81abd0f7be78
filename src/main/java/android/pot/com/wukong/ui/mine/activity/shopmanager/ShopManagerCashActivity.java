/*
 * Shows a merchant's business-account balance and gates withdrawal on it. On creation it reads
 * merchant_id from the intent, fetches the balance through memberIntegral, and keeps the raw
 * total_cash string in cashStr. Tapping the withdraw button fetches the merchant's bank cards.
 * With at least one card and a balance above zero it opens CashWithDrawActivity for a result;
 * otherwise it shows a toast or offers to bind a card. A returned result code 3000 fetches the
 * balance again, so the shown amount can follow a finished withdrawal.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.BankListModel;
import android.pot.com.wukong.model.MerChantIntegral;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.bank.AddBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.cash.CashWithDrawActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.orderManager.ShopManagerWithDrawRecordActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopManagerCashActivity extends SwipeBackActivity {

    private TextView tv_money;

    /**
     * Raw total_cash string from the last balance response. It stays null until initInfo succeeds
     * and is passed unformatted to the withdrawal screen.
     */
    private String cashStr;
    /**
     * Merchant whose account is shown. It is sent as merchantId for the bank-card request and as
     * id for the balance request.
     */
    private String merchant_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        // initView must run first because it sets merchant_id and tv_money, which the request
        // started by initData and its callback both use.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        // getExtras() returns null when the launching intent carries no extras, so this screen
        // must be started with a merchant_id extra or it fails here with a NullPointerException.
        merchant_id = getIntent().getExtras().getString("merchant_id");
        ((TextView) findViewById(R.id.tv_title)).setText("商户营业款账户");
        tv_money = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    protected void addListener() {
        //提取
        findViewById(R.id.tv_handout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询银行卡
                getBankList();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(ShopManagerCashActivity.this, ShopManagerWithDrawRecordActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        initInfo();
    }

    //初始化银行卡列表
    private void getBankList() {
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", merchant_id);
        LoadingTool.StartLoading(this);
        // The card list is fetched again on every tap, but the balance checked below is the
        // cashStr cached by initInfo, not a fresh value.
        Action.get().merchantBankList(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopManagerCashActivity.this);
                // A missing or non-array data field leaves jarr null, and that case gets the same
                // bind-card prompt as an empty list.
                JSONArray jarr = null;
                try {
                    jarr = response.getJSONArray("data");
                } catch (JSONException e) {

                }
                if (jarr == null) {
                    new AlertDialog(ShopManagerCashActivity.this).builder().setTitle("商户银行卡")
                            .setMsg("您还未绑定银行卡，去绑定？").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("merchantId", merchant_id);
                            // Started with startAct rather than for a result, so binding a card
                            // does not refresh this screen; the next tap fetches the list again.
                            startAct(ShopManagerCashActivity.this, AddBankCardActivity.class, b);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                } else {
                    List<BankListModel> bankList = GsonUtil.getObjectList(jarr.toString(),
                            BankListModel.class);
                    if (bankList.size() > 0) {
                        Intent intent = new Intent(ShopManagerCashActivity.this, CashWithDrawActivity.class);
                        // cashStr is set only by initInfo's success callback; a tap before the
                        // balance arrives is treated as a zero balance.
                        BigDecimal bgMoney = new BigDecimal(cashStr == null ? "0" : cashStr);
                        // compareTo returns -1, 0 or 1, so only a strictly positive balance
                        // passes. Because it compares by value, "0.00" is rejected just like "0".
                        if (bgMoney.compareTo(new BigDecimal("0")) == 1) {
                            intent.putExtra("Cash", cashStr);
                            // The cast lets the list travel as an intent extra; if the runtime
                            // list type were not Serializable, this line would throw
                            // ClassCastException.
                            intent.putExtra("bankList", (Serializable) bankList);
                            intent.putExtra("merchantId", merchant_id);
                            // Request code 2000 is sent, but onActivityResult below looks only at
                            // the result code.
                            startActivityForResult(intent, 2000);
                        } else {
                            TipToast.show("金额不足");
                        }
                    } else {
                        new AlertDialog(ShopManagerCashActivity.this).builder().setTitle("商户银行卡")
                                .setMsg("您还未绑定银行卡，去绑定？").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle b = new Bundle();
                                b.putString("merchantId", merchant_id);
                                startAct(ShopManagerCashActivity.this, AddBankCardActivity.class, b);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }
                }
            }
        });
    }

    private void initInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", merchant_id);
        LoadingTool.StartLoading(this);
        Action.get().memberIntegral(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopManagerCashActivity.this);
                // The whole response body, not just its data field, is mapped onto
                // MerChantIntegral.
                MerChantIntegral model = GsonUtil.getObject(response.toString(), MerChantIntegral.class);
                cashStr = model.getTotal_cash();
                // Only the display is formatted with the currency sign; cashStr keeps the raw
                // value for the comparison and the intent extra.
                tv_money.setText("¥ " + TextCheckUtil.formatePointToCash(cashStr));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode alone, whatever request started the child. A result of 3000
        // fetches the balance again; every other code is ignored.
        switch (resultCode) {
            case 3000:
                initInfo();
                break;
        }
    }
}
