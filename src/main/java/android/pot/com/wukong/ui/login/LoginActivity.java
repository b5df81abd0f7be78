/*
 * Signs the user in by account name and password, or by phone number and SMS code, with a panel
 * for each mode and a label that switches between them. Every login attempt first fetches and
 * downloads a captcha image and shows it in a CaptchaView dialog. Only confirming that dialog
 * sends the login request, using the params field that login() built earlier. On success the user
 * is stored through LoginTool and the push alias is set. The screen then may close all activities
 * or notify the shared login listener, depending on intent extras. The SMS countdown uses a
 * background Timer relayed through a main-thread Handler, as on the recovery screen.
 */
package android.pot.com.wukong.ui.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.CommonListner;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.OkManagerBitmapListner;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.CaptchaView;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.receiver.TagAliasOperatorHelper;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.register.RegisterFristActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.RegexUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView tv_switch_login;
    private View ll_phone_login, ll_zhanghao_login;
    private TextView tv_getcode;
    private EditText et_zhanghao, et_psd;
    private EditText et_phone;
    private EditText et_code;
    private Timer timer;
    private TimerTask timerTask;
    private String verifyCode;
    /**
     * Set in onDestroy and checked by the send-code success callback, so a late reply starts no
     * timer on a destroyed screen.
     */
    private boolean destroyed;
    private ImageView iv_clear, iv_showhide;
    /**
     * Whether the password is currently shown as plain text; it starts false to match the masked
     * field.
     */
    private boolean showPass = false;
    /**
     * Built by login() and read only when the captcha is confirmed. A second login() call before
     * confirming therefore replaces what the pending dialog will send.
     */
    private Map<String, String> params;
    /**
     * Seconds left in the SMS countdown: 60 at rest, decremented each tick, and reset by reSend.
     */
    private int second = 60;
    /**
     * Built on the main thread, so timer ticks posted from the Timer thread update the button
     * here. It counts 59 down to 0, and the next tick calls reSend. Unlike the recovery screen,
     * the phone field stays editable.
     */
    Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (second != 0) {
                tv_getcode.setEnabled(false);
                second--;
                tv_getcode.setText(second + "");
            } else {
                reSend();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        tv_switch_login = (TextView) findViewById(R.id.tv_switch_login);
        ll_phone_login = findViewById(R.id.ll_phone_login);
        ll_zhanghao_login = findViewById(R.id.ll_zhanghao_login);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_psd = (EditText) findViewById(R.id.et_psd);
        et_zhanghao = (EditText) findViewById(R.id.et_zhanghao);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_showhide = (ImageView) findViewById(R.id.iv_showhide);
        // Pre-fills both login modes from the stored UserInfo. The clear icon starts visible only
        // when a stored name was put in the account field.
        et_zhanghao.setText(UserInfo.instance().getName());
        et_phone.setText(UserInfo.instance().getMobile());
        if (!TextUtils.isEmpty(UserInfo.instance().getName())) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }
        // Places the cursor after the pre-filled text in each field.
        et_zhanghao.setSelection(et_zhanghao.getText().length());
        et_phone.setSelection(et_phone.getText().length());
    }

    @Override
    protected void addListener() {
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_findpsd).setOnClickListener(this);
        iv_showhide.setOnClickListener(this);
        ll_phone_login.setOnClickListener(this);
        ll_zhanghao_login.setOnClickListener(this);
        tv_switch_login.setOnClickListener(this);
        tv_getcode.setOnClickListener(new ObtainCodeListener());
        et_zhanghao.addTextChangedListener(new EditChangedListener());
        iv_clear.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Restores the counter for the next send, stops the timer, and re-enables the button with the
     * resend string.
     */
    private void reSend() {
        second = 60;
        cleanSendTimerTask();
        tv_getcode.setEnabled(true);
        tv_getcode.setText(getString(R.string.resend));
    }

    /**
     * Cancels and nulls the task and the Timer, so calling it again, as reSend, onDestroy and each
     * new send do, is a no-op.
     */
    private void cleanSendTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁时停止验证码倒计时
        destroyed = true;
        cleanSendTimerTask();
    }

    /**
     * Picks the mode from the switch label rather than from panel visibility. When the label
     * offers phone login, the account panel is the one showing, so name and password are checked
     * and sent.
     */
    private void login() {
        params = new HashMap<>();
        if (tv_switch_login.getText().toString().equals(getString(R.string.phone_login))) {
            if (TextUtils.isEmpty(et_zhanghao.getText().toString())) {
                TipToast.show(getString(R.string.input_zhanghao));
                return;
            }
            if (TextUtils.isEmpty(et_psd.getText().toString())) {
                TipToast.show(getString(R.string.input_password));
                return;
            }
            params.put("name", et_zhanghao.getText().toString());
            params.put("passwd", et_psd.getText().toString());
        } else {
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                TipToast.show(getString(R.string.input_phone));
                return;

            }
            if (!RegexUtils.checkMobile(et_phone.getText().toString())) {
                TipToast.show(getString(R.string.input_corrent_phone));
                return;
            }
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                TipToast.show(getString(R.string.input_code));
                return;
            }
            // checkPayPwd is reused to check the code's format; the toast asks for a six-digit
            // number.
            if (!RegexUtils.checkPayPwd(et_code.getText().toString())) {
                TipToast.show("请输入6位数字的验证码");
                return;
            }
            params.put("name", et_phone.getText().toString());
            params.put("code", et_code.getText().toString());
        }
        LoadingTool.StartLoading(this);
        // Every login goes through a captcha. verifyPic returns the image address in "data",
        // dowloadPic fetches the bitmap, and the loading indicator stays up until the bitmap
        // arrives or the download fails.
        Action.get().verifyPic(this, null, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                try {
                    String pic = response.getString("data");
                    Action.get().dowloadPic(LoginActivity.this, pic, new OkManagerBitmapListner() {
                        @Override
                        public void onResponseBitmap(Bitmap bitmap) {
                            LoadingTool.EndLoading(LoginActivity.this);
                            CaptchaView dialogfragment = new CaptchaView(LoginActivity.this, bitmap);
                            dialogfragment.show(getSupportFragmentManager(), "captchaView");
                            // The actual Login request is sent only from this confirm callback,
                            // with whatever the params field holds at that moment.
                            dialogfragment.setSureClickListener(new CaptchaView.OnsureClickListener() {
                                @Override
                                public void sureClick() {
                                    LoadingTool.StartLoading(LoginActivity.this);
                                    Action.get().Login(LoginActivity.this, params, new MyResponseHandler() {
                                        @Override
                                        public void onSuccess(String message, JSONObject response) {
                                            LoadingTool.EndLoading(LoginActivity.this);
                                            // The response is mapped to UserInfo and passed to
                                            // LoginTool.setLoginIn, which marks the user as signed
                                            // in.
                                            final UserInfo info = GsonUtil.getObject(response.toString(), UserInfo.class);
                                            TipToast.show(getString(R.string.login_success));
                                            LoginTool.setLoginIn(LoginActivity.this, info);
                                            // Writes a "login_time" entry to ACache, passing 3600
                                            // as its save-time argument.
                                            ACache.get(LoginActivity.this).put("login_time", "login_time", 3600);
                                            // Registers the push alias with the new user's id
                                            // after a 1000 ms delay on a fresh Handler.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TagAliasOperatorHelper.getInstance().setJpushAlias(LoginActivity.this, info.getId());
                                                }
                                            }, 1000);
                                            // getExtras() is null when the screen was opened
                                            // without extras. The empty catch absorbs the
                                            // resulting exception, so login still finishes. A
                                            // non-empty "fromRegister" extra closes every activity
                                            // known to AppManager.
                                            try {
                                                if (!TextUtils.isEmpty(getIntent().getExtras().getString("fromRegister"))) {
                                                    AppManager.getAppManager().finishAllActivity();
                                                }
                                            } catch (Exception e) {

                                            }
                                            scrollToFinishActivity();
                                            // Callers that pass "from" as "mine" or "cart" get the
                                            // shared login listener's ready() call after this
                                            // screen starts finishing.
                                            if (getIntent().getExtras() != null) {
                                                if ("mine".equals(getIntent().getStringExtra("from"))) {
                                                    CommonListner.instance().getLoginInListener().ready();
                                                }
                                                if (getIntent().getExtras() != null && "cart".equals(getIntent().getStringExtra("from"))) {
                                                    CommonListner.instance().getLoginInListener().ready();

                                                }
                                            }

                                        }
                                    });
                                }
                            });

                        }

                        @Override
                        public void onResponseFailure(int statusCode, String error_msg) {
                            // A failed image download ends the loader and shows the network error
                            // string; any exception while doing so is absorbed.
                            try {
                                LoadingTool.EndLoading(LoginActivity.this);
                                TipToast.show(getString(R.string.net_request_error));
                            } catch (Exception e) {

                            }
                        }
                    });
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                LoadingTool.EndLoading(LoginActivity.this);
                TipToast.show(error_msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startAct(this, RegisterFristActivity.class);
                break;
            case R.id.iv_clear:
                et_zhanghao.setText("");
                break;
            // A tap flips between masked and plain text. From the initial false state, the first
            // tap shows the password with icon zy; the next masks it again with icon by.
            case R.id.iv_showhide:
                if (showPass) {
                    // 隐藏密码
                    iv_showhide.setImageResource(R.drawable.by);
                    et_psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // 显示密码
                    iv_showhide.setImageResource(R.drawable.zy);
                    et_psd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the password after the transformation
                // changes.
                et_psd.setSelection(et_psd.getText().toString().length());
                showPass = !showPass;
                break;
            case R.id.tv_login:
                login();
                break;
            // The label always names the mode that is not showing. login() depends on this pairing
            // to decide which fields to validate.
            case R.id.tv_switch_login:
                if (ll_phone_login.getVisibility() == View.VISIBLE) {
                    ll_phone_login.setVisibility(View.GONE);
                    ll_zhanghao_login.setVisibility(View.VISIBLE);
                    tv_switch_login.setText(getString(R.string.phone_login));
                } else {
                    ll_zhanghao_login.setVisibility(View.GONE);
                    ll_phone_login.setVisibility(View.VISIBLE);
                    tv_switch_login.setText(getString(R.string.zhanghao_login));
                }
                break;
            case R.id.tv_findpsd:
                startAct(this, FindLoginPsdActivity.class);
                break;
        }
    }

    /**
     * Keeps the clear icon in step with the account field: visible while it has text, hidden when
     * it is empty. Clearing via iv_clear triggers this and hides the icon.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                iv_clear.setVisibility(View.VISIBLE);
            } else if (s.length() == 0) {
                iv_clear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Validates the phone before requesting a code; the countdown starts only on a successful
     * reply and only if the screen still exists.
     */
    public class ObtainCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                TipToast.show(getString(R.string.input_phone));
                return;
            } else if (!RegexUtils.checkMobile(et_phone.getText().toString())) {
                TipToast.show(getString(R.string.input_corrent_phone));
                return;
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", et_phone.getText().toString());
                Action.get().sendCode(LoginActivity.this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (destroyed) {
                            return;
                        }
                        cleanSendTimerTask();
                        timerTask = new TimerTask() {
                            public void run() {
                                Message msg = new Message();
                                msg.what = 0;
                                timehandler.sendMessage(msg);
                            }
                        };
                        timer = new Timer();
                        tv_getcode.setTextSize(14);
                        tv_getcode.setText(second + "");
                        // Delay 0 makes the first tick immediate (60 becomes 59 at once); later
                        // ticks follow every 1000 ms.
                        timer.schedule(timerTask, 0, 1000);
                    }
                });
            }
        }
    }
}
