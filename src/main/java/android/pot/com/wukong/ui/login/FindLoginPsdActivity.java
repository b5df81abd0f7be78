/*
 * Runs the first step of password recovery: the user enters a username, phone number and SMS code,
 * and the account is looked up before moving on to the reset screen. Tapping the code button
 * validates the phone and calls Action.sendCode. Only its success callback starts a
 * java.util.Timer, which ticks once a second into timehandler. The handler runs the countdown on
 * the main thread and hands off to reSend when it reaches zero. The next button validates all
 * fields, asks the server to look up the account by name and mobile, and passes the resulting
 * FindLoginPwdModel to SetLoginPsdActivity.
 */
package android.pot.com.wukong.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.FindLoginPwdModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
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

public class FindLoginPsdActivity extends SwipeBackActivity{
    private TextView tv_getcode;
    private EditText et_code,et_name;
    private EditText et_phone;
    private Timer timer;
    private TimerTask timerTask;
    private String verifyCode;
    /**
     * Set in onDestroy; the sendCode success callback checks it so a reply that arrives after the
     * screen is gone starts no countdown.
     */
    private boolean destroyed;
    /**
     * Seconds left in the countdown: 60 at rest, decremented once per tick, and put back to 60 by
     * reSend.
     */
    private int second=60;
    /**
     * Created on the main thread with that thread's looper, so ticks from the Timer's background
     * thread are relayed here before touching views. Trace: ticks show 59, 58 … 0 over about 59
     * seconds, and the tick after 0 calls reSend, so the button stays locked for roughly 60
     * seconds.
     */
    Handler timehandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (second!=0){
                tv_getcode.setEnabled(false);
                // The phone field is locked too, so the number cannot change while its code is
                // pending; reSend unlocks it.
                et_phone.setEnabled(false);
                tv_getcode.setBackgroundResource(R.drawable.corner_gray_bg);
                second--;
                tv_getcode.setText(second+"");
            }else{
                reSend();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findlogin_psd);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("忘记密码");
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name=(EditText)findViewById(R.id.et_name);
        et_code=(EditText)findViewById(R.id.et_code);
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
                nextStep();
            }
        });
        tv_getcode.setOnClickListener(new ObtainCodeListener());
    }

    @Override
    protected void initData() {

    }
    /**
     * Ends a countdown by resetting the counter so the next send starts again from 60, stopping
     * the timer, and re-enabling the button and phone field under a resend label.
     */
    private void reSend() {
        second = 60;
        cleanSendTimerTask();
        tv_getcode.setBackgroundResource(R.drawable.selector_black_btn);
        tv_getcode.setEnabled(true);
        et_phone.setEnabled(true);
        tv_getcode.setText("重新发送");
    }
    /**
     * Cancels and drops both the task and the Timer. Nulling them makes a repeat call a no-op,
     * which matters because this runs from reSend, from onDestroy and before each new countdown.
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
        // Stops the Timer thread so it no longer posts ticks to the handler once the screen is
        // destroyed.
        cleanSendTimerTask();
    }
    public class ObtainCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            //发送验证码
            sendCode();
        }
    }
    /**
     * Checks that the phone is non-empty and passes RegexUtils.checkMobile before asking the
     * server for a code. The countdown starts only in the success callback, so a request without a
     * success reply leaves the button usable.
     */
    private void sendCode(){
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            TipToast.show("请输入手机号");
            return;
        }else if (!RegexUtils.checkMobile(et_phone.getText().toString())) {
            TipToast.show("请输入正确手机号");
            return;
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", et_phone.getText().toString());
            Action.get().sendCode(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    // A fresh Timer and task on each success; any older timer is stopped first
                    // through cleanSendTimerTask.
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
                    // A delay of 0 fires the first tick at once, taking the label from 60 to 59
                    // straight away; later ticks follow every 1000 ms.
                    timer.schedule(timerTask, 0, 1000);
                }
            });
        }
    }
    /**
     * Validates name, phone format and typed code in that order, stopping at the first failure
     * with a toast, then asks the server for the account matching that name and mobile.
     */
    private void nextStep(){
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            TipToast.show("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())){
            TipToast.show("请输入手机号");
            return;
        }
        if (!RegexUtils.checkMobile(et_phone.getText().toString())){
            TipToast.show("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            TipToast.show("请输入验证码");
            return;
        }
        // Only name and mobile go in this request; the typed code travels on the model to the next
        // screen instead.
        Map<String, String> params = new HashMap<>();
        params.put("name", et_name.getText().toString());
        params.put("mobile", et_phone.getText().toString());
        LoadingTool.StartLoading(this);
        Action.get().findLoginPwd_1(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(FindLoginPsdActivity.this);
                // The response is mapped onto FindLoginPwdModel and the typed code is stored on
                // it, so SetLoginPsdActivity receives everything it submits under the "Model" key.
                FindLoginPwdModel model =
                        GsonUtil.getObject(response.toString(), FindLoginPwdModel.class);
                model.setCode(et_code.getText().toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("Model", model);
                startAct(FindLoginPsdActivity.this, SetLoginPsdActivity.class,bundle);
            }
        });
    }

}
