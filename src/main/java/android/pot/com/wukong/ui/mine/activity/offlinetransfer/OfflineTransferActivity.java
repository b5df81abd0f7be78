/*
 * Collects the details of an offline bank-transfer recharge and hands them to the voucher upload
 * screen. initData starts two requests. One fills the three labels with the platform's receiving
 * account. The other loads bankList, which the bank picker needs before it shows anything. Picking
 * a bank sets both bankId and tv_bank's text. The submit button runs the field checks in a fixed
 * order; once all pass, it packs the inputs into a TransferModel and passes it in the Intent
 * extras under TRANSFER_MODEL to OfflineTransferUploadActivity. The title bar's right-hand text
 * opens the record list.
 */
package android.pot.com.wukong.ui.mine.activity.offlinetransfer;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.BankNameModel;
import android.pot.com.wukong.model.TransferModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.RegexUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下充值
 */

public class OfflineTransferActivity extends SwipeBackActivity {
    /**
     * Form inputs filled in by the user; their text is read only when the submit button is
     * pressed.
     */
    private EditText et_username,et_bank_num,et_transfer_count,et_transfer_id,et_kaihu;
    /**
     * tv_bank shows the picked bank name and also opens the picker when tapped; the other three
     * show the platform's receiving account once getCompanyDetail succeeds.
     */
    private TextView tv_bank,tv_name,tv_account,tv_open_bank;
    /**
     * Null until getBankName's request returns a "data" array; while it is null, tapping tv_bank
     * does nothing.
     */
    private List<BankNameModel> bankList;
    /**
     * Set only in the picker callback, together with tv_bank's text; nextSetp validates tv_bank's
     * text rather than this field.
     */
    private String bankId;

    /**
     * Extras key shared with OfflineTransferUploadActivity.initData, which reads the TransferModel
     * back with it.
     */
    public static final String TRANSFER_MODEL = "transfer_model";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_transfer);
        AppManager.getAppManager().addActivity(this);
        // initView must come first, because addListener registers a listener on tv_bank and the
        // request callbacks started by initData write into the label views.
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
        ((TextView)findViewById(R.id.tv_title)).setText("线下充值");
        ((TextView)findViewById(R.id.tv_right)).setText("充值明细");
        et_username = (EditText) findViewById(R.id.et_username);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        et_bank_num = (EditText) findViewById(R.id.et_bank_num);
        et_transfer_count = (EditText) findViewById(R.id.et_transfer_count);
        et_transfer_id = (EditText) findViewById(R.id.et_transfer_id);
        et_kaihu = (EditText) findViewById(R.id.et_kaihu);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_open_bank = (TextView) findViewById(R.id.tv_open_bank);
    }

    @Override
    protected void initData() {
        // Only the company-account request shows the loading indicator; the bank list loads
        // without it.
        getCompanyDetail();
        getBankName();
    }

    @Override
    protected void addListener() {

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSetp();
            }
        });
        tv_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(OfflineTransferActivity.this, OfflineTransferRecordActivity.class);
            }
        });

    }

    private void showPickerView() {
        if (bankList != null){
            // Names are added in bankList order, so the picker index maps straight back to the
            // list: picking the second entry gives options1 = 1, and bankList.get(1) supplies both
            // the id and the label.
            List<String>bankmodel=new ArrayList<>();
            for (BankNameModel model:bankList){
                bankmodel.add(model.getBank_name());
            }
            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    bankId=bankList.get(options1).getBank_id();
                    tv_bank.setText(bankList.get(options1).getBank_name());
                }
            }).build();
            optionsPickerView.setPicker(bankmodel);
            optionsPickerView.show();
        }
    }

    private void nextSetp() {
        // Checks run top to bottom and stop at the first failure, so each tap shows at most one
        // toast; for example, with both the name and the bank empty, only the name prompt appears.
        if (TextUtils.isEmpty(et_username.getText().toString())){
            TipToast.show("请输入您的户名");
        }else if (TextUtils.isEmpty(tv_bank.getText().toString())){
            TipToast.show("请选择您转账的银行");
        }else if (TextUtils.isEmpty(et_bank_num.getText().toString())){
            TipToast.show("请输入您转账的银行卡号");
        }else if (!RegexUtils.checkBankCard(et_bank_num.getText().toString())){
            TipToast.show("请检查您的银行卡号");
        }else if (TextUtils.isEmpty(et_kaihu.getText().toString())){
            TipToast.show("请输入您的开户行名");
        }else if (TextUtils.isEmpty(et_transfer_count.getText().toString())){
            TipToast.show("请输入您的转账金额");
        }else if (TextUtils.isEmpty(et_transfer_id.getText().toString())){
            TipToast.show("请输入您转账的流水号");
        }

        else {
            Bundle bundle=new Bundle();
            TransferModel model=new TransferModel();
            model.setOpen_bank_name(et_kaihu.getText().toString());
            model.setUserName(et_username.getText().toString());
            model.setBank_id(bankId);
            model.setCard(et_bank_num.getText().toString());
            // The amount is checked only for emptiness; its formatting is left to
            // TextCheckUtil.formate2Money.
            model.setMoney(TextCheckUtil.formate2Money(et_transfer_count.getText().toString()));
            model.setSerial_number(et_transfer_id.getText().toString());
            bundle.putSerializable(TRANSFER_MODEL,model);
            startAct(this, OfflineTransferUploadActivity.class,bundle);
        }
    }

    /**
     * 平台账户公司账号资料
     */
    private void getCompanyDetail() {
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(this);
        Action.get().getCompanyAccount(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // The indicator is cleared before parsing, so it closes even when the JSON is
                // incomplete.
                LoadingTool.EndLoading(OfflineTransferActivity.this);
                try {
                    // All three keys are read before any label is set, so one missing key (for
                    // example "account") throws and leaves all three labels unchanged; the
                    // exception is swallowed.
                    String name=response.getString("name");
                    String account =response.getString("account");
                    String open_bank=response.getString("open_bank");
                    tv_name.setText("户名："+ TextCheckUtil.CheckString(name));
                    tv_account.setText("账号："+ TextCheckUtil.CheckString(account));
                    tv_open_bank.setText("开户行："+TextCheckUtil.CheckString(open_bank));
                } catch (JSONException e) {
                }
            }
        });
    }
    /**
     * 获取银行列表
     */
    private void getBankName() {
        Map<String, String> params = new HashMap<>();
        Action.get().bankNameLists(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // A missing "data" key is swallowed and leaves array null, so bankList keeps its
                // old value and the picker stays inactive if no list was loaded earlier.
                JSONArray array=null;
                try {
                    array= response.getJSONArray("data");
                } catch (JSONException e) {
                }
                if (array != null){
                    // Replaces bankList as a whole with the parsed BankNameModel list.
                    bankList=GsonUtil.getObjectList(array.toString(), BankNameModel.class);
                }
            }
        });
    }


}
