/*
 * Sets a payment password for the first time from two matching entries. The submit view calls
 * setPwd, which validates both fields in order and sends them through Action.setPayPassword. On
 * success it marks the UserInfo object as having a payment password, stores it through LoginTool
 * and closes the screen.
 */
package android.pot.com.wukong.ui.mine.activity.pay;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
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
 * 设置支付密码
 */
public class SetPayPsdActivity extends SwipeBackActivity {
    private EditText et_password;

    private EditText et_password_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpay_psd);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title .setText("设置支付密码");
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_sure = (EditText) findViewById(R.id.et_password_sure);
    }

    @Override
    protected void initData() {

    }

    /**
     * tv_register is the submit control on this screen, and img_back closes it through
     * scrollToFinishActivity from SwipeBackActivity.
     */
    @Override
    protected void addListener() {
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPwd();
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
     * 设置密码
     */
    private void setPwd() {
         // The first failing check shows its toast and ends the method, so no request is sent
         // until both fields pass checkPayPwd and match exactly.
         if(TextUtils.isEmpty(et_password.getText().toString())){
            TipToast.show("请输入支付密码");
        }else if(!RegexUtils.checkPayPwd(et_password.getText().toString())){
            TipToast.show("请输入6位数字的密码");
        }else if(TextUtils.isEmpty(et_password_sure.getText().toString())){
            TipToast.show("请输入确认密码");
        }else if(!RegexUtils.checkPayPwd(et_password_sure.getText().toString())){
            TipToast.show("请输入6位数字的确认密码");
        }else if(!et_password.getText().toString().equals(et_password_sure.getText().toString())){
            TipToast.show("两次密码输入不一致");
        }else {
             // new_pay_password repeats the confirmation field, which equals pay_password once
             // validation has passed.
             Map<String, String> params = new HashMap<String, String>();
             params.put("pay_password",et_password.getText().toString());
             params.put("new_pay_password",et_password_sure.getText().toString());

             // StartLoading is paired with the EndLoading call in onSuccess, which runs before the
             // toast and the close.
             LoadingTool.StartLoading(this);
             Action.get().setPayPassword(this, params, new MyResponseHandler(){
                 @Override
                 public void onSuccess(String message, JSONObject response) {
                     LoadingTool.EndLoading(SetPayPsdActivity.this);
                     TipToast.show(message);
                     // The status is set to "1" on the object returned by UserInfo.instance() and
                     // then passed to LoginTool.setLoginIn, so later reads of that user see the
                     // password as set.
                     UserInfo userInfo= UserInfo.instance();
                     userInfo.setPay_password_status("1");
                     LoginTool.setLoginIn(SetPayPsdActivity.this,userInfo);
                     scrollToFinishActivity();
                 }
             });
        }

    }


}
