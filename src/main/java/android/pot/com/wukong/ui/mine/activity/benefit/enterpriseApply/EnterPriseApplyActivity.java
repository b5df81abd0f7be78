/*
 * Collects an enterprise's name, business license number, legal representative, registered address
 * and staff scale for 企业认证. The fields are checked in a fixed order, and only the first failure is
 * shown. When every field is filled, the values are put in a map, wrapped in SerializableMap and
 * passed to EnterPriseUploadActivity under "EnterPriseData". No server call is made on this
 * screen. The scale comes from an action sheet that sets the visible label and a numeric code
 * together, and the validation checks the label.
 */
package android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.SerializableMap;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业认证：填写企业信息
 */
public class EnterPriseApplyActivity extends SwipeBackActivity implements View.OnClickListener {

    private EditText et_enterprise_name;
    private EditText et_enterprise_id;
    private EditText et_enterprise_persion;
    private EditText et_enterprise_site;
    private TextView tv_enterprise_scale;
    /**
     * 0 until a scale is picked. After that it is 1 to 5, in the order of the sheet items, from
     * 1-20人 up to 500人以上.
     */
    private int enterprise_scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_apply);
        // Registered with AppManager, which is called again when this screen is destroyed.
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
        ((TextView) findViewById(R.id.tv_title)).setText("企业认证");
        et_enterprise_name = (EditText) findViewById(R.id.et_enterprise_name);
        et_enterprise_id = (EditText) findViewById(R.id.et_enterprise_id);
        et_enterprise_persion = (EditText) findViewById(R.id.et_enterprise_persion);
        et_enterprise_site = (EditText) findViewById(R.id.et_enterprise_site);
        tv_enterprise_scale = (TextView) findViewById(R.id.tv_enterprise_scale);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.rl_scale_choose).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Each item sets the label text and the matching code in one callback. Cancelling or tapping
     * outside leaves the previous choice in place, and a later pick overwrites it.
     */
    private void chooseScale() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setTitle("公司规模").setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("1-20人", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_enterprise_scale.setText("1-20人");
                        // Code 1 stands for the 1-20人 choice. The codes 2 to 5 below follow the
                        // same order as the sheet.
                        enterprise_scale = 1;
                    }
                }).addSheetItem("21-99人", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_enterprise_scale.setText("21-99人");
                        enterprise_scale = 2;
                    }
                }).addSheetItem("100—200人", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_enterprise_scale.setText("100—200人");
                        enterprise_scale = 3;
                    }
                }).addSheetItem("201-500人", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_enterprise_scale.setText("201-500人");
                        enterprise_scale = 4;
                    }
                }).addSheetItem("500人以上", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_enterprise_scale.setText("500人以上");
                        enterprise_scale = 5;
                    }
                });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next://下一步
                // The checks run top to bottom, and the first empty field shows its own toast and
                // stops. TextUtils.isEmpty is true only for zero length, so input made only of
                // spaces passes.
                if (TextUtils.isEmpty(et_enterprise_name.getText().toString())) {
                    TipToast.show("请输入企业全称");
                } else if (TextUtils.isEmpty(et_enterprise_id.getText().toString())) {
                    TipToast.show("请输入营业执照注册号");
                } else if (TextUtils.isEmpty(et_enterprise_persion.getText().toString())) {
                    TipToast.show("请输入法定代表人");
                } else if (TextUtils.isEmpty(et_enterprise_site.getText().toString())) {
                    TipToast.show("请输入注册地址");
                } else if (tv_enterprise_scale.getText().toString().equals("请选择您的公司规模")) {
                    TipToast.show("请选择企业规模");
                } else {
                    // The keys here are the names the next screen receives. The text values are
                    // taken untrimmed, exactly as typed.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("enterpriseName", et_enterprise_name.getText().toString());//企业名称
                    params.put("licenseNum", et_enterprise_id.getText().toString());//营业执照注册号
                    params.put("legalPerson", et_enterprise_persion.getText().toString());//法定代表人
                    params.put("registAddress", et_enterprise_site.getText().toString());//注册地址
                    // The scale is sent as a decimal string. For example, picking 21-99人 gives
                    // "2".
                    params.put("scale", enterprise_scale + "");//企业规模
                    // Logs every entered value at info level under the tag "params".
                    Log.i("params", params.toString());
                    SerializableMap myParams = new SerializableMap();
                    myParams.setMap(params);
                    Bundle bundle = new Bundle();
                    // The key "EnterPriseData" is what the upload screen has to read to get the
                    // map.
                    bundle.putSerializable("EnterPriseData", myParams);
                    // Nothing is sent from here. The collected map travels to
                    // EnterPriseUploadActivity in the bundle.
                    startAct(EnterPriseApplyActivity.this, EnterPriseUploadActivity.class, bundle);
                }
                break;
            case R.id.rl_scale_choose://选择公司规模
                // Opens a new sheet on each tap and leaves the current choice unchanged until an
                // item is picked.
                chooseScale();
                break;
        }
    }
}
