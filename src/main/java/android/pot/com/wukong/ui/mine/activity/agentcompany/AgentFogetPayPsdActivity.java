/*
 * Resets an agent's pay password. It sends a verification code to the logged-in member's mobile,
 * then submits the code and the new password twice for the agent id received under TYPE_KEY. After
 * a successful code request, a java.util.Timer fires each second on its own thread and posts a
 * message to timehandler. The handler counts second down on the main thread and, at zero, calls
 * reSend, which stops the timer and re-enables the button. cleanSendTimerTask cancels timer and
 * task; it runs before each new countdown, when a countdown ends and in onDestroy.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.RegexUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AgentFogetPayPsdActivity extends SwipeBackActivity {


    /**
     * Both non-null only while a countdown is running; cleanSendTimerTask nulls them again.
     */
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Seconds left before the code can be requested again; reSend puts it back to 60.
     */
    private int second = 60;
    /**
     * Extra key for the agent id; AgentCompanyActivity puts the id under this key.
     */
    public static final String TYPE_KEY = "type_key";

    private EditText et_name;
    private TextView tv_getcode;
    private TextView tv_phone;
    private EditText et_code;
    private EditText et_password;
    private EditText et_password_sure;
    private String verifyCode;
    private String agentId;
    /**
     * Set in onDestroy so that a code-send response arriving after the screen closes does not
     * start a new timer.
     */
    private boolean destroyed;

    /**
     * Built on the main thread without a Looper argument, so ticks posted from the timer thread
     * run here, where views may be changed. Starting at 60, the first tick shows 59; after 60
     * ticks the label shows 0 and the next tick calls reSend.
     */
    Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (second != 0) {
                tv_getcode.setEnabled(false);
                tv_phone.setEnabled(false);
                tv_getcode.setBackgroundResource(R.drawable.corner_gray_bg);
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
        setContentView(R.layout.activity_agent_find_pay_psd);
        initView();
        addListener();
        initData();
    }


    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("找回支付密码");
        et_name = (EditText) findViewById(R.id.et_name);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_sure = (EditText) findViewById(R.id.et_password_sure);
        // The member's mobile from MemberInfo is the number both sendCode and upDatePwd send.
        tv_phone.setText(MemberInfo.instance().getMobile());
    }

    @Override
    protected void initData() {
        agentId = getIntent().getStringExtra(TYPE_KEY);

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
        tv_getcode.setOnClickListener(new ObtainCodeListener());
    }


    /**
     * Checks the fields in a fixed order and shows only the first failing message; both password
     * entries must pass RegexUtils.checkPayPwd and be equal before any request is sent.
     */
    private void upDatePwd() {
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            TipToast.show("请输入您的验证码");

        } else if (TextUtils.isEmpty(et_password.getText().toString())) {
            TipToast.show("请输入支付密码");

        } else if (!RegexUtils.checkPayPwd(et_password.getText().toString())) {
            TipToast.show("请输入6位数字的密码");

        } else if (TextUtils.isEmpty(et_password_sure.getText().toString())) {
            TipToast.show("请输入确认密码");

        } else if (!RegexUtils.checkPayPwd(et_password_sure.getText().toString())) {
            TipToast.show("请输入6位数字的确认密码");

        } else if (!et_password.getText().toString().equals(et_password_sure.getText().toString())) {
            TipToast.show("两次密码输入不一致");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("agentId", agentId);
            params.put("password", et_password.getText().toString());
            params.put("ok_password", et_password_sure.getText().toString());
            params.put("code", et_code.getText().toString());
            params.put("mobile", tv_phone.getText().toString());
            // The loading indicator is ended in onSuccess, which also shows the server's message
            // and closes the screen.
            LoadingTool.StartLoading(this);
            Action.get().agentUpdatePayPassward(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    LoadingTool.EndLoading(AgentFogetPayPsdActivity.this);
                    TipToast.show(message);
                    scrollToFinishActivity();
                }
            });

        }
    }

    /**
     * 倒计时，重新发送验证码
     */
    private void reSend() {
        // The counter is reset before the timer is cancelled, so the next successful send counts
        // down from 60 again.
        second = 60;
        cleanSendTimerTask();
        tv_getcode.setBackgroundResource(R.drawable.selector_black_btn);
        tv_getcode.setEnabled(true);
        tv_phone.setEnabled(true);
        tv_getcode.setText("重新发送");
    }

    /**
     * The null checks let this run when no countdown is active, for example in onDestroy before
     * any code was sent; purge drops the cancelled tasks from the timer's queue.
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
        // The flag is set before the timer is cleared, so a pending send response sees it and
        // returns without scheduling anything.
        destroyed = true;
        cleanSendTimerTask();
    }

    public class ObtainCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            sendCode();

        }
    }

    /**
     * Requests a code for the shown mobile and agent id; the countdown starts only in onSuccess,
     * so a failed request leaves the button enabled.
     */
    private void sendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", tv_phone.getText().toString());
        params.put("agentId", agentId);
        Action.get().agentSendCode(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (destroyed) {
                    return;
                }
                // Stops any countdown from an earlier send so that only one timer posts ticks to
                // the handler.
                cleanSendTimerTask();
                timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 0;
                        timehandler.sendMessage(msg);
                    }
                };

                timer = new Timer();
                tv_getcode.setTextSize(14);
                tv_getcode.setText(second + "");
                // Delay 0 and a 1000 ms period: the first tick comes at once and turns the shown
                // 60 into 59.
                timer.schedule(timerTask, 0, 1000);
            }
        });
    }

}
