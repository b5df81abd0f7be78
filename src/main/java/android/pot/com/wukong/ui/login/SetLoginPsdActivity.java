/*
 * Runs the second step of password recovery: it takes the FindLoginPwdModel passed by
 * FindLoginPsdActivity under "Model" and collects a new password twice. The submit button
 * validates the password and its confirmation. It then sends them with the model's id, code,
 * mobile and username to Action.findLoginPwd_2. On success the server's message is shown and
 * LoginActivity is opened.
 */
package android.pot.com.wukong.ui.login;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.FindLoginPwdModel;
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

public class SetLoginPsdActivity extends SwipeBackActivity {
    private EditText et_input, et_input_sure;
    /**
     * Holds the lookup result and typed code from the previous screen; it supplies every request
     * field except the two passwords.
     */
    private FindLoginPwdModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setlogin_psd);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("忘记密码");
        et_input=(EditText)findViewById(R.id.et_input);
        et_input_sure=(EditText)findViewById(R.id.et_input_sure);
        // The intent must carry a Bundle with "Model"; without extras getExtras() returns null and
        // this line fails.
        model=(FindLoginPwdModel)getIntent().getExtras().getSerializable("Model");

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order that the password is non-empty, that it passes
                // RegexUtils.checkPassword, that the confirmation is non-empty, and that the two
                // match. Each failure stops with its own toast.
                if (TextUtils.isEmpty(et_input.getText().toString())){
                    TipToast.show("请输入密码");
                    return;
                }
                if (!RegexUtils.checkPassword(et_input.getText().toString())) {
                    TipToast.show("请输入6-16数字加字母 特殊字符密码");
                    return;
                }
                if (TextUtils.isEmpty(et_input_sure.getText().toString())) {
                    TipToast.show("请输入确认密码");
                    return;
                }
                if (!et_input_sure.getText().toString().equals(et_input.getText().toString())) {
                    TipToast.show("两次密码不一致");
                    return;
                }
               // "new_passwd" takes the confirmation field, which equals "passwd" after the check
               // above. "code", "mobile" and "name" come from the model built on the previous
               // screen.
               Map<String,String> map=new HashMap<>();
                map.put("id",model.getId());
                map.put("passwd", et_input.getText().toString());
                map.put("new_passwd",et_input_sure.getText().toString());
                map.put("code",model.getCode());
                map.put("mobile",model.getMobile());
                map.put("name",model.getUsername());
                LoadingTool.StartLoading(SetLoginPsdActivity.this);
                Action.get().findLoginPwd_2(SetLoginPsdActivity.this, map, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        LoadingTool.EndLoading(SetLoginPsdActivity.this);
                        TipToast.show(message);
                        // On success the server's message is shown and LoginActivity is started;
                        // this screen itself is not finished here.
                        startAct(SetLoginPsdActivity.this,LoginActivity.class);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {

    }


}
