/*
 * Lets the user withdraw a balance to a chosen bank card, in one of two modes chosen by whether
 * the launching intent carries a merchantId. initView reads the cash amount and the bank list from
 * the intent. Tapping the card row opens a picker that fills the card labels and bank_id. The
 * withdraw button runs the checks in withDrawMoney, then withDraw collects the pay password and
 * posts the request. Merchant mode skips the pay-password setup check and the fee prompt, and
 * posts to a separate endpoint with merchantId added; on success either mode sets result 3000,
 * flags the mine page for refresh and closes.
 */
package android.pot.com.wukong.ui.mine.activity.cash;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.BankListModel;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.util.EditTextUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CashWithDrawActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView tv_card_num, tv_bankcard_num, tv_name, tv_bank_name, tv_withdraw, tv_identify_status;

    private EditText et_money;

    /**
     * bank_id starts empty and is set only by the card picker. merchantId stays null unless the
     * extra is present, and its emptiness selects the mode everywhere below.
     */
    private String bank_id = "", merchantId;

    private ActionSheetDialog dialog;

    private List<BankListModel> bankList;

    private View rootView;

    /**
     * Raw value of the "Cash" extra, formatted once for display and once as the bound for the
     * amount input.
     */
    private String cashPoint;

    private boolean isIdentify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongchuang_withdraw);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("提现");
        tv_bankcard_num = findViewById(R.id.tv_cardnum);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        TextView tv_cash = (TextView) findViewById(R.id.tv_cash);
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        rootView = findViewById(R.id.rootView);
        tv_identify_status = (TextView) findViewById(R.id.tv_identify_status);
        // A non-empty merchantId extra switches the screen to merchant withdrawal: one tip row is
        // hidden and the first tip text is replaced.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("merchantId"))) {
            TextView tv_tip_1 = findViewById(R.id.tv_tip_1);
            TextView tv_tip_3 = findViewById(R.id.tv_tip_3);
            findViewById(R.id.ll_tip3).setVisibility(View.GONE);
            merchantId = getIntent().getStringExtra("merchantId");
            tv_tip_1.setText("1、提现是把商户金额提现到个人银行账户；");
        }
        cashPoint = getIntent().getStringExtra("Cash");
        String cashStr = TextCheckUtil.formatePointToCashStr(cashPoint);
        tv_cash.setText(cashStr);

        // Unchecked cast of the serialized extra; the list must be non-null before the card row is
        // tapped, because initBankPicker iterates over it.
        bankList = (List<BankListModel>) getIntent().getSerializableExtra("bankList");

        String cash = TextCheckUtil.formatePointToCash(cashPoint);
        // Ties the amount field to the withdraw button, with the available cash string passed as
        // the third argument.
        new EditTextUtils().afterDotFourSetBg(et_money, tv_withdraw, cash);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.rl_withdraw_card).setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds a new sheet on every tap, with one item per bank in list order, so the item positions
     * match bankList indexes.
     */
    private void initBankPicker() {
        dialog = new ActionSheetDialog(this).builder().setTitle("请您选择银行卡").setCancelable(true).setCanceledOnTouchOutside(true);
        for (final BankListModel bankListModel : bankList) {
            dialog.addSheetItem(bankListModel.getName(), ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The listener's index is treated as one-based, so sheet item n reads
                            // bankList entry n-1.
                            bank_id = bankList.get(which - 1).getId();
                            String str = "(.{4})";
                            String number = bankList.get(which - 1).getNumber();
                            StringBuilder stringBuilder = new StringBuilder(number);
                            // The number needs at least eight characters or StringBuilder.replace
                            // throws; e.g. 1234567890123456 keeps 1234 and 3456, becomes
                            // 1234************3456, then gets a tab after each group of four.
                            String stars = "";
                            for (int i = 0; i < 12; i++) {
                                stars += "*";
                            }
                            // mask all but the first and last four digits, then group by four
                            String replace = stringBuilder.replace(4, number.length() - 4, stars).toString()
                                    .replaceAll(str, "$1\t");
                            tv_card_num.setText(replace);
                            tv_bank_name.setText(bankList.get(which - 1).getName());
                            tv_name.setText(bankList.get(which - 1).getUsername());
                            tv_bankcard_num.setText(bankList.get(which - 1).getUsername());
                        }
                    });
        }
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_identify_status:
                startAct(this, IdentificationActivity.class);
                break;
            case R.id.tv_withdraw:
                withDrawMoney();
                break;
            case R.id.rl_withdraw_card:
                initBankPicker();
                break;
        }
    }

    private void withDrawMoney() {
        // Until a card is picked, the bank card label still holds its prompt text "请选择", which
        // this check detects; after a pick it holds the username.
        if (tv_bankcard_num.getText().toString().contains("请选择")) {
            TipToast.show("请选择交易账户");
        } else if (TextUtils.isEmpty(et_money.getText().toString())) {
            TipToast.show("请输入提现金额");
        } else if (Float.parseFloat(et_money.getText().toString()) < Float.parseFloat("100.00")) {
            TipToast.show("单笔提现金额最低¥100.00");
        } else {
            // Only non-merchant users with pay_password_status "0" are sent to set a pay password,
            // and the withdrawal stops there.
            if (TextUtils.isEmpty(merchantId) && UserInfo.instance().getPay_password_status().equals("0")) {
                startAct(this, SetPayPsdActivity.class);
            } else {
                if (TextUtils.isEmpty(merchantId)) {
                    // Only the non-merchant path shows the 3% fee confirmation; Cancel simply
                    // closes the dialog.
                    new AlertDialog(this).builder().setTitle("温馨提示").setMsg("本次提现将收取您3%手续费，是否确认提现？").setPositiveButton("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    withDraw();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                } else {
                    withDraw();
                }
            }
        }
    }

    /**
     * The dialog title reflects the mode, and the dialog shows the entered amount text as typed.
     */
    private void withDraw() {
        String title = "";
        if (!TextUtils.isEmpty(merchantId)) {
            title = "商户提现";
        } else {
            title = "预存款账户提现";
        }
        PayPasswordDialogView dialogView = new PayPasswordDialogView(this, et_money.getText().toString(), MemberInfo
                .instance().getPic(), title, true);
        dialogView.show(getSupportFragmentManager(), "paydialog");
        // Runs once the password is entered, so the params read et_money and bank_id as they are
        // at that moment.
        dialogView.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
            @Override
            public void sureClick(String psw) {
                Map<String, String> params = new HashMap<>();
                params.put("bankId", bank_id);
                // The amount is sent in cents as a Float string, e.g. 100.5 becomes "10050.0".
                // The cents value is computed in decimal before conversion to Float.
                params.put("money", Float.valueOf(new BigDecimal(et_money.getText().toString()).movePointRight(2)
                        .floatValue()).toString());
                params.put("password", psw);
                // The loading indicator is ended inside the success handlers below.
                LoadingTool.StartLoading(CashWithDrawActivity.this);
                if (!TextUtils.isEmpty(merchantId)) {
                    params.put("merchantId", merchantId);
                    Action.get().merchantMoneyWithdraw(CashWithDrawActivity.this, params, new
                            MyResponseHandler() {
                                @Override
                                public void onSuccess(String message, JSONObject response){
                                    LoadingTool.EndLoading(CashWithDrawActivity.this);
                                    TipToast.show("提现申请成功,待审核");
                                    // Result code 3000 tells the launching screen that the request
                                    // went through.
                                    setResult(3000);
                                    UserInfo.instance().setRefreshMine(true);
                                    scrollToFinishActivity();
                                }
                            });
                } else {
                    Action.get().withdrawCash(CashWithDrawActivity.this, params, new MyResponseHandler() {
                        @Override
                        public void onSuccess(String message, JSONObject response){
                            LoadingTool.EndLoading(CashWithDrawActivity.this);
                            TipToast.show("提现申请成功，待审核");
                            setResult(3000);
                            UserInfo.instance().setRefreshMine(true);
                            scrollToFinishActivity();
                        }
                    });
                }

            }
        });
    }
}
