/*
 * Lists a merchant's bound bank cards with masked numbers and lets the user add or delete them.
 * The list is fetched through merchantBankList for the merchantId intent extra and drawn by a
 * CommonAdapter over listModels, which is cleared and refilled on every fetch. A long press
 * confirms deletion in an action sheet, stores the card id in curBankId and calls
 * merchantBankRemove, whose success fetches the list again. The add-card row is shown only while
 * fewer than three cards exist. A returning child with request 2000 and result 200 also fetches
 * the list again.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.BankListModel;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.bank.AddBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class ShopBindBankCardActivity extends SwipeBackActivity implements View.OnClickListener {

    private ListView lv_list;
    private View rl_add_card;

    /**
     * Backing list shared with mAdapter. It is changed in place and then followed by
     * notifyDataSetChanged so that the adapter picks up the change.
     */
    private List<BankListModel> listModels;
    private CommonAdapter mAdapter;

    /**
     * Id of the card chosen for deletion; it is set just before removeBankList reads it.
     */
    private String curBankId;
    private String merchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bankcard);
        initView();
        addListener();
        initData();
        // Must come after initData, because its callback clears listModels and notifies mAdapter,
        // and both are created there.
        getBankList();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("绑定商户银行卡");
        lv_list = (ListView) findViewById(R.id.lv_list);
        rl_add_card = findViewById(R.id.rl_add_card);
        merchantId = getIntent().getStringExtra("merchantId");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        rl_add_card.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        listModels = new ArrayList<>();
        mAdapter = new CommonAdapter<BankListModel>(this, listModels,
                R.layout.listcell_bindcard) {
            @Override
            public void convert(ViewHolder helper, BankListModel item) {
                helper.setText(R.id.tv_username, TextCheckUtil.CheckString(item.getUsername()));
                // Only numbers longer than 8 characters are masked and written to the card-number
                // view.
                if (item.getNumber().length() > 8) {
                    StringBuilder sb = new StringBuilder(item.getNumber());
                    String extra = "";
                    for (int i = 0; i < 12; i++) {
                        extra = extra + "*";
                    }
                    // Keeps the first and last four characters and replaces everything between
                    // them with exactly twelve asterisks, so the result is always 20 characters
                    // long; 1234567890123456 becomes 1234************3456.
                    sb.replace(4, item.getNumber().length() - 4, extra);
                    String regex = "(.{4})";
                    // Adds a tab after every four characters, giving five groups that each end in
                    // a tab, such as 1234\t****\t****\t****\t3456\t.
                    String s = sb.toString().replaceAll(regex, "$1\t");
                    helper.setText(R.id.tv_card_number, s);
                }
                helper.setText(R.id.tv_open, TextCheckUtil.CheckString(item.getOpening_bank()));
            }
        };
        lv_list.setAdapter(mAdapter);
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new ActionSheetDialog(ShopBindBankCardActivity.this).builder()
                        .setTitle( "确定删除银行卡吗？")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The id is looked up when the sheet item is tapped, using
                                        // the position captured at the moment of the long press.
                                        curBankId = listModels.get(position).getId();
                                        removeBankList();
                                    }
                                }).show();
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });
    }

    private void removeBankList(){
        Map<String,String> params = new HashMap<>();
        params.put("id",curBankId);
        LoadingTool.StartLoading(this);
        Action.get().merchantBankRemove(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopBindBankCardActivity.this);
                // The list is fetched again from the server instead of the row being removed
                // locally.
                getBankList();
            }
        });
    }

    private void getBankList(){
        Map<String,String> params = new HashMap<>();
        params.put("merchantId",merchantId);
        LoadingTool.StartLoading(this);
        Action.get().merchantBankList(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShopBindBankCardActivity.this);
                // Cleared before parsing, so a response without a data array leaves an empty list
                // on screen; in that case the add-card row keeps its previous visibility.
                listModels.clear();
                JSONArray jarr = null;
                try{
                    jarr = response.getJSONArray("data");
                }catch (JSONException e){

                }
                if (jarr != null){
                    List<BankListModel> bankList = GsonUtil.getObjectList(jarr.toString(), BankListModel.class);
                    // Fewer than three cards shows the add-card row; three or more hides it.
                    if (bankList.size() < 3){
                        rl_add_card.setVisibility(View.VISIBLE);
                    }else {
                        rl_add_card.setVisibility(View.GONE);
                    }
                    listModels.addAll(bankList);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.rl_add_card:
                Bundle b = new Bundle();
                b.putString("merchantId",merchantId);
                // Started for a result; onActivityResult fetches the list again only for request
                // code 2000 with result code 200.
                startActForResult(this,AddBankCardActivity.class,b);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the cached authentication status is non-empty and is neither "0" nor
     * "2". Status "0" shows a review-pending toast, "2" offers re-verification, and an empty or
     * null status offers verification; all of these return false.
     */
    private boolean getBankStatus() {
        boolean isIdentify = false;
        if (!TextUtils.isEmpty(MemberInfo.instance().getAuthentication_status())) {
            if (MemberInfo.instance().getAuthentication_status().equals("0")) {
                TipToast.show("身份认证审核中，不能【添加】");
            } else if (MemberInfo.instance().getAuthentication_status().equals("2")) {
                new AlertDialog(this).builder().setMsg("身份认证审核失败，请重新认证")
                        .setPositiveButton("认证", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startAct(ShopBindBankCardActivity.this, IdentificationActivity.class);
                            }
                        }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            } else {
                isIdentify = true;
            }
        } else {
            new AlertDialog(this).builder().setMsg("您未完成身份认证，请认证后再添加银行卡")
                    .setPositiveButton("认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startAct(ShopBindBankCardActivity.this, IdentificationActivity.class);
                        }
                    }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
        return isIdentify;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match; any other result leaves the list as it is.
        if (requestCode == 2000 && resultCode == 200){
            /**添加银行卡成功，查询列表*/
            getBankList();
        }
    }
}
