/*
 * Registration form: the user asks for an SMS code, then submits phone, code and password, with an
 * optional referrer id taken from the intent. sendCode checks the number, calls Action.sendCode
 * and, on success, starts a 60-second countdown that disables the code button. register checks
 * each field in turn, stops at the first failure with a toast, and then posts the form. On success
 * it opens the login page flagged as coming from registration and finishes. The timer field is
 * shared with onDestroy, which cancels it.
 */
package android.pot.com.wukong.ui.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.util.RegexUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册第二步：手机号、短信验证码和登录密码，推荐人来自 extras 的 "memberId"、"memberName"、
 * "memberPhone"（可无）。注册成功后去登录页。
 */
public class RegisterActivity extends SwipeBackActivity {
    private EditText et_phone, et_code, et_psd, et_psd_sure;
    private TextView tv_getcode;
    /**
     * Null or empty when there is no referrer; in that case no referrer line is shown and no
     * refer_id parameter is sent.
     */
    private String refer_id;
    /**
     * Set only after a successful code request and cancelled in onDestroy, so its ticks stop
     * updating views of a finished activity.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_psd = (EditText) findViewById(R.id.et_psd);
        et_psd_sure = (EditText) findViewById(R.id.et_psd_sure);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
    }

    @Override
    protected void initData() {
        refer_id = getIntent().getStringExtra("memberId");
        // The referrer's name and phone are shown only when an id was passed.
        if (!TextUtils.isEmpty(refer_id)) {
            ((TextView) findViewById(R.id.tv_referee)).setText("推荐人：" + TextCheckUtil.CheckString(getIntent().getStringExtra("memberName"))
                    + " " + TextCheckUtil.CheckString(getIntent().getStringExtra("memberPhone")));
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
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void sendCode() {
        // Checked before any request, so an invalid number never reaches the server.
        if (!RegexUtils.checkMobile(et_phone.getText().toString())) {
            TipToast.show(getString(R.string.input_corrent_phone));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", et_phone.getText().toString());
        Action.get().sendCode(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // Disabled only after the server accepts the request, so a failed send leaves the
                // button usable.
                tv_getcode.setEnabled(false);
                // Runs 60000 ms with 1000 ms ticks, and the label shows whole seconds by integer
                // division, e.g. 45300 ms left shows "45". At the end the button is re-enabled
                // with the resend text.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_getcode.setText(millisUntilFinished / 1000 + "");
                    }

                    @Override
                    public void onFinish() {
                        tv_getcode.setEnabled(true);
                        tv_getcode.setText(getString(R.string.resend));
                    }
                }.start();
            }
        });
    }

    private void register() {
        String phone = et_phone.getText().toString();
        String psd = et_psd.getText().toString();
        if (!RegexUtils.checkMobile(phone)) {
            TipToast.show(getString(R.string.input_corrent_phone));
            return;
        }
        // The SMS code is checked with the same rule used for the pay password; the toast states
        // the expected six digits.
        if (!RegexUtils.checkPayPwd(et_code.getText().toString())) {
            TipToast.show("请输入6位数字的验证码");
            return;
        }
        if (!RegexUtils.checkPassword(psd)) {
            TipToast.show("请输入6-16数字加字母 特殊字符密码");
            return;
        }
        // Compared only after the password passes its own rule, so this toast appears only for
        // otherwise valid passwords.
        if (!psd.equals(et_psd_sure.getText().toString())) {
            TipToast.show("两次密码不一致");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", et_code.getText().toString());
        params.put("passwd", psd);
        if (!TextUtils.isEmpty(refer_id)) {
            params.put("refer_id", refer_id);
        }
        // The loading indicator is ended in onSuccess, before the screen changes.
        LoadingTool.StartLoading(this);
        Action.get().register(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(RegisterActivity.this);
                TipToast.show(message);
                // 登录页见到 fromRegister，登录后关掉注册流程的页面
                Bundle bundle = new Bundle();
                bundle.putString("fromRegister", "fromRegister");
                startAct(RegisterActivity.this, LoginActivity.class, bundle);
                // Finishing removes this form, so going back from the login page does not return
                // to it.
                finish();
            }
        });
    }
}
