/*
 * Collects the user's identity details and checks them before handing them to the upload step. The
 * details are the ID number prefilled from the member profile, name, sex, household-registration
 * region, detailed address and the ID's validity period. onClick routes each row to a picker: an
 * action sheet for sex, an address dialog that stores province, city and district codes, and one
 * date picker shared by the start and end fields. The pickers write into the views and into the
 * curStartDate/curEndDate and region-code fields. nextClick reads these back, validates them in
 * order and passes a parameter map to IdCardUploadActivity.
 */
package android.pot.com.wukong.ui.mine.activity.identification;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.AddressPickerDialogView;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.SerializableMap;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IdentificationActivity extends SwipeBackActivity implements View.OnClickListener{

    private TextView tv_site,tv_sex,tv_start_time,tv_end_time,tv_select_long,tv_id_card,tv_hu_site;
    private EditText et_name,et_site;
    private View rl_time_select;
    private CheckBox cb_proxy;
    private AddressPickerDialogView addressPickerView;
    /**
     * Region codes from the address dialog's confirm callback. They stay null until the user
     * confirms a region, and nextClick copies them into the map as they are.
     */
    private String provinceId,cityId,districtId;
    //时间选择
    private String titleText;
    /**
     * Current bounds of the validity period, both starting at the moment the activity is created.
     * Until an end date is picked, a start date after today is rejected.
     */
    private Date curStartDate = new Date();
    private Date curEndDate = new Date();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_identity);
        AppManager.getAppManager().addActivity(this);
        // initView must run before addListener, which registers on tv_start_time, tv_end_time and
        // cb_proxy; those fields are null until initView assigns them.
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
        ((TextView) findViewById(R.id.tv_title)).setText("身份认证");
        tv_hu_site = (TextView) findViewById(R.id.tv_hu_site);
        tv_site = (TextView) findViewById(R.id.tv_site);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_select_long = (TextView) findViewById(R.id.tv_select_long);
        tv_id_card = (TextView) findViewById(R.id.tv_id_card);
        // Prefilled from the member profile rather than typed in; nextClick still rejects it when
        // empty.
        tv_id_card.setText(MemberInfo.instance().getId_card());
        et_name = (EditText) findViewById(R.id.et_name);
        et_site = (EditText) findViewById(R.id.et_site);
        rl_time_select = findViewById(R.id.rl_time_select);
        cb_proxy = (CheckBox) findViewById(R.id.cb_proxy);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_look_sample).setOnClickListener(this);
        findViewById(R.id.rl_city_choose).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        // Checking the box hides the start/end date row and shows tv_select_long. nextClick then
        // sends validity_status "1" with no dates.
        cb_proxy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rl_time_select.setVisibility(View.GONE);
                    tv_select_long.setVisibility(View.VISIBLE);
                }else{
                    rl_time_select.setVisibility(View.VISIBLE);
                    tv_select_long.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }
    private void showAddressPickerPop() {
        // The dialog is created once and reused across calls, and the confirm listener is set
        // again on each show.
        if (addressPickerView == null) {
            addressPickerView = new AddressPickerDialogView(this);
        }
        addressPickerView.show(getSupportFragmentManager(), "AddressPickerDialogView");
        addressPickerView.setCancelable(false);
        addressPickerView.setSureClickListener(new AddressPickerDialogView.OnsureClickListener() {
            @Override
            public void sureClick(String address, String provinceCode, String cityCode, String districtCode) {
                // The label gets the readable address, while the three codes go to fields for
                // nextClick.
                tv_hu_site.setText(address);
                provinceId=provinceCode;
                cityId=cityCode;
                districtId=districtCode;
            }
        });

    }
    private void selectSex() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setTitle("您的性别")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tv_sex.setText("男");
                            }
                        })
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tv_sex.setText("女");
                            }
                        });

        dialog.show();
    }
    /**
     * type 0 edits the start date and any other value the end date. tv is the label that receives
     * the formatted date and is recoloured on dismiss.
     */
    private void initTimePicker(final TextView tv, final int type) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the selectable range runs from 1 February 1900 to 1
        // February 2100.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);
        // The picker opens on the date currently stored for the field being edited.
        if(type==0){
            titleText="设置开始时间";
            selectedDate.setTime(curStartDate);
        }else{
            titleText="设置结束时间";
            selectedDate.setTime(curEndDate);
        }
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if(type==0){
                    // A new start is accepted only if it is not after the stored end, and a new
                    // end only if it is not before the stored start; equal values pass. Example:
                    // while the end still holds the creation moment, choosing a start in next year
                    // shows the toast and leaves both curStartDate and the label unchanged.
                    if(curEndDate.getTime()>=date.getTime()){
                        curStartDate = date;
                        tv.setText(getTime(date));
                    }else{
                        TipToast.show("开始时间大于结束时间");
                    }
                }else{
                    if(date.getTime()>=curStartDate.getTime()){
                        curEndDate = date;
                        tv.setText(getTime(date));
                    }else{
                        TipToast.show("结束时间小于开始时间");
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText(titleText)//标题文字
                .setRangDate(startDate, endDate)
                .setCancelColor(getResources().getColor(R.color.black))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.black))//确定按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.gray_e4e4e4))//标题背景颜色
                .build();
        // Applied after build so the wheels start at selectedDate rather than the picker's
        // default.
        pvTime.setDate(selectedDate);
        pvTime.show();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Runs on every dismiss, whether or not a date was accepted.
                tv.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }
    /**
     * 时间转换，格式为 yyyy-MM-dd
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    private void nextClick() {
        Map<String,String> params = new HashMap<>();
        // Checks run in this order and only the first missing field is reported. Nothing is passed
        // on until all of them pass.
        if(TextUtils.isEmpty(tv_id_card.getText().toString())){
            TipToast.show("请输入身份证号码");
        }else if(TextUtils.isEmpty(et_name.getText().toString())){
            TipToast.show("请输入您的真实姓名");
        }else if(TextUtils.isEmpty(tv_sex.getText().toString())){
            TipToast.show("请选择您的性别");
        }else if(TextUtils.isEmpty(tv_hu_site.getText().toString())){
            TipToast.show("请选择您的户籍所在地");
        }else if(TextUtils.isEmpty(et_site.getText().toString())){
            TipToast.show("请输入您的详细地址");
        }else {
            if(cb_proxy.isChecked()){
                params.put("validity_status", "1");
            }else{
                // A label still showing text that contains "选择" counts as unpicked. The return
                // leaves the map unsent.
                if(tv_start_time.getText().toString().contains("选择")||
                        tv_end_time.getText().toString().contains("选择")){
                    TipToast.show("请选择您的证件有效期");
                    return;
                }
                params.put("validity_status", "0");
                // Joined as the start date, then "至", then the end date, each in yyyy-MM-dd form.
                params.put("validity_time", tv_start_time.getText().toString()+"至"+tv_end_time.getText().toString());
            }
            params.put("id_card", tv_id_card.getText().toString());
            params.put("name", et_name.getText().toString());
            params.put("sex",  "男".equals(tv_sex.getText().toString())?"1":"2");
            params.put("province_id",provinceId);
            params.put("city_id", cityId);
            params.put("district_id", districtId);
            params.put("address", et_site.getText().toString());
            Log.i("params",params.toString());
            // The map is wrapped in SerializableMap so it can travel in the Bundle under the key
            // "params" to IdCardUploadActivity.
            SerializableMap myParams = new SerializableMap();
            myParams.setMap(params);
            Bundle bundle = new Bundle();
            bundle.putSerializable("params",myParams);
            startAct(this, IdCardUploadActivity.class,bundle);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                // The back button leaves through the swipe-back exit instead of a plain finish.
                scrollToFinishActivity();
                break;
            case R.id.tv_end_time:
                initTimePicker(tv_end_time, 1);
                break;
            case R.id.tv_start_time:
                initTimePicker(tv_start_time, 0);
                break;
            case R.id.rl_sex:
                selectSex();
                break;
            case R.id.tv_next:
                nextClick();
                break;
            case R.id.rl_city_choose:
                showAddressPickerPop();
                break;
            case R.id.tv_look_sample:
                startAct(this, IdentificationSampleActivity.class);
                break;
        }
    }
}
