/*
 * Changes an existing payment password after the user enters the current one, a new one and a
 * confirmation. The submit view calls upDatePwd, which checks each field in turn and shows a
 * single toast for the first failure. Only when every check passes does it send the three values
 * through Action.updatePayPassword. On success it shows the server's message and closes the
 * screen.
 */
package android.pot.com.wukong.ui.mine.activity.pay;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.RegexUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改支付密码
 */
public class UpdatePayPsdActivity extends SwipeBackActivity {


    private EditText et_password;
    private EditText et_current_password;
    private EditText et_password_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_psd);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title .setText("修改支付密码");
        et_current_password = (EditText) findViewById(R.id.et_current_password);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_sure = (EditText) findViewById(R.id.et_password_sure);
    }

    @Override
    protected void initData() {

    }

    /**
     * tv_register acts as the submit control, and img_back leaves through scrollToFinishActivity
     * from SwipeBackActivity.
     */
    @Override
    protected void addListener() {
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upDatePwd();
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToFinishActivity();
            }
        });
    }


    /**
     * 修改密码
     */
    private void upDatePwd() {
         // Each of the three fields must be non-empty and pass checkPayPwd. The current password
         // is never compared with the new one; only the new one is compared with its confirmation.
         if(TextUtils.isEmpty(et_current_password.getText().toString())){
            TipToast.show("请输入原支付密码");
        }else if(!RegexUtils.checkPayPwd(et_current_password.getText().toString())){
            TipToast.show("请输入6位数字的原密码");
        }else if(TextUtils.isEmpty(et_password.getText().toString())){
             TipToast.show("请输入新密码");
         }else if(!RegexUtils.checkPayPwd(et_password.getText().toString())){
             TipToast.show("请输入6位数字的新密码");
         } else if(TextUtils.isEmpty(et_password_sure.getText().toString())){
            TipToast.show("请输入确认密码");
        }else if(!RegexUtils.checkPayPwd(et_password_sure.getText().toString())){
            TipToast.show("请输入6位数字的确认密码");
        }else if(!et_password.getText().toString().equals(et_password_sure.getText().toString())){
            TipToast.show("两次密码输入不一致");
        }else {
             // Unlike the set and reset screens, three keys are sent: pay_password holds the
             // current password, new_pay_password the new one and ok_new_pay_password its
             // confirmation.
             Map<String, String> params = new HashMap<String, String>();
             params.put("pay_password",et_current_password.getText().toString());
             params.put("new_pay_password",et_password.getText().toString());
             params.put("ok_new_pay_password",et_password_sure.getText().toString());

             LoadingTool.StartLoading(this);
             Action.get().updatePayPassword(this, params, new MyResponseHandler(){
                 @Override
                 public void onSuccess(String message, JSONObject response) {
                     // The loading indicator is cleared before the toast appears and the activity
                     // closes.
                     LoadingTool.EndLoading(UpdatePayPsdActivity.this);
                     TipToast.show(message);
                     scrollToFinishActivity();
                 }
             });
        }

    }

}
