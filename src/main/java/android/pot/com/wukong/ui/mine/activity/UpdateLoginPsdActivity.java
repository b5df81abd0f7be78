/*
 * Lets the user change the login password. The submit button runs upDatePwd, which checks the
 * three fields in a fixed order and shows the first failing message. Only when every check passes
 * does it send the current, new and confirm passwords to the server, and it closes the screen on
 * success.
 */
package android.pot.com.wukong.ui.mine.activity;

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
 * 修改登录密码
 */
public class UpdateLoginPsdActivity extends SwipeBackActivity {

    private EditText et_current_password;
    private EditText et_password;
    private EditText et_password_sure;

    /**
     * initView must run before addListener, whose click handler reads the bound EditText fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_psd);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改登录密码");
        et_current_password = (EditText) findViewById(R.id.et_current_password);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_sure = (EditText) findViewById(R.id.et_password_sure);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDatePwd();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
    }

    /**
     * Nothing is loaded; the screen starts with empty fields.
     */
    @Override
    protected void initData() {

    }

    /**
     * Each field is checked for empty before its RegexUtils.checkPassword format rule, in the
     * order current, new, confirm. Equality of new and confirm is checked last, so only one toast
     * appears per tap. For example, a blank current field reports only that, even if the new
     * passwords differ.
     */
    private void upDatePwd() {
        if (TextUtils.isEmpty(et_current_password.getText().toString())) {
            TipToast.show("请输入原始密码");
        } else if (!RegexUtils.checkPassword(et_current_password.getText().toString())) {
            TipToast.show("请输入6-16数字加字母 特殊字符密码");
        } else if (TextUtils.isEmpty(et_password.getText().toString())) {
            TipToast.show("请输入新密码");
        } else if (!RegexUtils.checkPassword(et_password.getText().toString())) {
            TipToast.show("请输入6-16数字加字母 特殊字符密码");
        } else if (TextUtils.isEmpty(et_password_sure.getText().toString())) {
            TipToast.show("请输入确认密码");
        } else if (!RegexUtils.checkPassword(et_password_sure.getText().toString())) {
            TipToast.show("请输入6-16数字加字母 特殊字符密码");
        } else if (!et_password.getText().toString().equals(et_password_sure.getText().toString())) {
            TipToast.show("两次密码输入不一致");
        } else {
            // All three values go to updateLoginPassword, including the confirm copy. The loading
            // indicator ends and the server's message is shown in the success callback, which also
            // closes the screen.
            Map<String, String> params = new HashMap<>();
            params.put("password", et_current_password.getText().toString());
            params.put("new_password", et_password.getText().toString());
            params.put("ok_new_password", et_password_sure.getText().toString());
            LoadingTool.StartLoading(this);
            Action.get().updateLoginPassword(this, params
                    , new MyResponseHandler() {
                        @Override
                        public void onSuccess(String message, JSONObject response) {
                            LoadingTool.EndLoading(UpdateLoginPsdActivity.this);
                            TipToast.show(message);
                            scrollToFinishActivity();
                        }
                    });
        }
    }
}
