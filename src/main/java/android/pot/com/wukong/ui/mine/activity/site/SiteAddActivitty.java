/*
 * Form for adding a new address, or for editing one that SiteActivitty passes in under BUNDLE_KEY;
 * the presence of intent extras is what selects edit mode and prefills the fields. The region is
 * chosen in AddressPickerDialogView, whose confirm callback stores the label and the province,
 * city and district ids in fields. addSite checks name, phone, region and detail address in that
 * order and stops at the first failure with a toast. It then sends an add or an edit request, and
 * on success returns SITE_RESULT_CODE so the list screen reloads.
 */
package android.pot.com.wukong.ui.mine.activity.site;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.AddressPickerDialogView;
import android.pot.com.wukong.model.SiteModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.RegexUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加地址
 */
public class SiteAddActivitty extends SwipeBackActivity {
    private TextView tv_site_select;
    private CheckBox cb_setDefault;
    private AddressPickerDialogView addressPickerView;
    private EditText et_detail_site;
    private EditText et_phone;
    private EditText et_name;
    /**
     * Region ids are set only by the picker's confirm callback and stay null until the user
     * confirms a choice.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    /**
     * Non-null means edit mode; its id, and its region ids when no new region is picked, go into
     * the save request.
     */
    private SiteModel siteModel;//进入修改地址 传递model

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_add);
        // ADJUST_PAN shifts the window so the focused field stays visible above the keyboard,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_site_select = (TextView) findViewById(R.id.tv_site_select);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_detail_site = (EditText) findViewById(R.id.et_detail_site);
        cb_setDefault = (CheckBox) findViewById(R.id.cb_setDefault);
        tv_site_select = (TextView) findViewById(R.id.tv_site_select);
        // Any extras at all count as edit mode; the bundle is expected to hold a SiteModel under
        // BUNDLE_KEY.
        if (getIntent().getExtras()!=null){
            siteModel = (SiteModel) getIntent().getExtras().getSerializable(SiteActivitty.BUNDLE_KEY);
            et_name.setText(siteModel.getName());
            et_phone.setText(siteModel.getMobile());
            // Prefilling the region label lets the "select region" check in addSite pass while
            // editing, even if the picker is never opened.
            tv_site_select.setText(siteModel.getProvince_name()+" "+siteModel.getCity_name()+" "+siteModel.getDistrict_name());
            et_detail_site.setText(siteModel.getAddress_1());
            // A nonzero is_default starts the checkbox checked.
            cb_setDefault.setChecked(siteModel.getIs_default() == 0 ? false : true);
            tv_title.setText("修改地址");
        }else {
            tv_title.setText("添加地址");
        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.rl_select_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPickerPop();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSite();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void showAddressPickerPop() {
        // The dialog is created on first use and the same instance is shown again on later opens.
        if (addressPickerView == null) {
            addressPickerView = new AddressPickerDialogView(this);
        }
        addressPickerView.show(getSupportFragmentManager(), "AddressPickerDialogView");

        // Not cancelable, so back or an outside tap cannot dismiss it; it closes only through its
        // own controls.
        addressPickerView.setCancelable(false);
        // The listener is set again on every open; each confirm overwrites the label and all three
        // ids together.
        addressPickerView.setSureClickListener(new AddressPickerDialogView.OnsureClickListener() {
            @Override
            public void sureClick(String address, String provinceCode, String cityCode, String districtCode) {
                tv_site_select.setText(address);
                provinceId = provinceCode;
                cityId = cityCode;
                districtId = districtCode;
            }
        });
    }

    private void addSite() {
        // Trimming first means a name of only spaces is rejected as empty.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            TipToast.show("请输入联系人");
            return;
        }
        String name;
        // A name with inner spaces loses all of them, for example " ab cd " becomes "abcd";
        // otherwise it is only trimmed.
        if (et_name.getText().toString().trim().contains(" ")) {
            name = et_name.getText().toString().replace(" ", "");
        } else {
            name = et_name.getText().toString().trim();
        }
        // Validation runs on the space-stripped name, and that same value is sent.
        if (!RegexUtils.checkUserName(name)) {
            TipToast.show("请输入正确的联系人");
            return;
        }
        // Phone is checked untrimmed here but trimmed when it is sent.
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            TipToast.show("请输入手机号");
            return;
        }
        if (!RegexUtils.checkMobile(et_phone.getText().toString())) {
            TipToast.show("请输入正确手机号");
            return;
        }
        // Region presence is judged by the label text, not by the stored ids.
        if (TextUtils.isEmpty(tv_site_select.getText().toString())) {
            TipToast.show("请选择所在区域");
            return;
        }
        if (TextUtils.isEmpty(et_detail_site.getText().toString())) {
            TipToast.show("请输入详细地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The loading indicator is ended inside the success callbacks below.
        LoadingTool.StartLoading(this);
        params.put("name", name);
        params.put("mobile", et_phone.getText().toString().trim());
        params.put("address_1", et_detail_site.getText().toString());
        // Checkbox state is sent as "1" or "0", matching the is_default values the list screen
        // reads.
        params.put("is_default", cb_setDefault.isChecked() ? "1" : "0");

        if (siteModel!=null){
            params.put("id", siteModel.getId()+"");
            // a newly picked area replaces the stored one
            params.put("province_id", provinceId != null ? provinceId : siteModel.getProvince_id());
            params.put("city_id", cityId != null ? cityId : siteModel.getCity_id());
            params.put("district_id", districtId != null ? districtId : siteModel.getDistrict_id());

            Action.get().memberAddressEdit(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    LoadingTool.EndLoading(SiteAddActivitty.this);
                    TipToast.show(message);
                    // Only the code is returned, with no data; SiteActivitty reloads its list when
                    // it sees this code.
                    setResult(SiteActivitty.SITE_RESULT_CODE);
                    scrollToFinishActivity();
                }
            });
        }else {
            // In add mode the ids come only from the picker, with no stored fallback.
            params.put("province_id", provinceId);
            params.put("city_id", cityId);
            params.put("district_id", districtId);

            Action.get().memberAddressAdd(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    LoadingTool.EndLoading(SiteAddActivitty.this);
                    TipToast.show(message);
                    // Same result as the edit path, so the list screen reloads after either kind
                    // of save.
                    setResult(SiteActivitty.SITE_RESULT_CODE);
                    scrollToFinishActivity();
                }
            });

        }

    }
}
