/*
 * Lets a user reset the payment password by proving identity with a name, a mobile number and an
 * SMS code. Pressing the get-code view calls sendCode; on a successful response it starts a Timer
 * whose task posts a message each second to timehandler. The handler counts the shared field
 * second down on the main thread and calls reSend at zero to restore the button. The submit view
 * runs upDatePwd, which validates the fields in order, posts them through Action and closes the
 * screen on success. onDestroy sets destroyed and cancels the timer, so a late send-code reply
 * cannot start a new countdown.
 */
package android.pot.com.wukong.ui.mine.activity.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 找回支付密码
 */
public class FogetPayPsdActivity extends SwipeBackActivity {
    private EditText et_password;

    private TextView tv_getcode;
    /**
     * Created for each countdown in sendCode and cancelled in cleanSendTimerTask; null when no
     * countdown is running.
     */
    private Timer timer;
    private TimerTask timerTask;  //发送消息
    private EditText et_code;

    private EditText et_phone;
    private EditText et_name;
    private EditText et_password_sure;
    private String verifyCode;
    /**
     * Set in onDestroy and checked when the send-code response arrives, so a reply after the
     * screen closes does not start a timer.
     */
    private boolean destroyed;
    /**
     * Seconds left in the countdown; only the handler decrements it, and reSend puts it back to
     * 60.
     */
    private int second  = 60;

    /**
     * initView must run before addListener, because addListener attaches a listener to tv_getcode,
     * which initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pay_psd);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title .setText("找回支付密码");

        et_name = (EditText) findViewById(R.id.et_name);

        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        et_code = (EditText) findViewById(R.id.et_code);

        et_phone = (EditText) findViewById(R.id.et_phone);

        et_password = (EditText) findViewById(R.id.et_password);
        et_password_sure = (EditText) findViewById(R.id.et_password_sure);
    }

    @Override
    protected void initData() {

    }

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

        //获取验证码按钮也要添加监听
        tv_getcode.setOnClickListener(new ObtainCodeListener());
    }


    /**
     * 提交找回支付密码
     */
    private void upDatePwd() {
         // The checks stop at the first failing field, so each press shows at most one toast and
         // sends nothing until every check passes.
         if(TextUtils.isEmpty(et_name.getText().toString())){
            TipToast.show("请输入您的用户名");
        }else if(et_name.getText().toString().length()>20) {
            TipToast.show("请输入正确的用户名（少于20位的汉字或字母）");
        }else if(TextUtils.isEmpty(et_phone.getText().toString())){
            TipToast.show("请输入您的手机号");
        }else if(!RegexUtils.checkMobile(et_phone.getText().toString())){
            TipToast.show("请输入正确的手机号");
        }else if(TextUtils.isEmpty(et_code.getText().toString())){
            TipToast.show("请输入您的验证码");
        }else if(TextUtils.isEmpty(et_password.getText().toString())){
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
             // Both password keys carry the user's input: pay_password from the first field and
             // new_pay_password from the confirmation, which equals it by this point.
             Map<String, String> params = new HashMap<String, String>();
             params.put("pay_password",et_password.getText().toString());
             params.put("new_pay_password",et_password_sure.getText().toString());
             params.put("code",et_code.getText().toString());
             params.put("mobile",et_phone.getText().toString());
             params.put("name",et_name.getText().toString());

             LoadingTool.StartLoading(this);
             Action.get().retrievePayPasswordSend(this, params, new MyResponseHandler(){
                 @Override
                 public void onSuccess(String message, JSONObject response) {
                     LoadingTool.EndLoading(FogetPayPsdActivity.this);
                     TipToast.show(message);
                     scrollToFinishActivity();
                 }
             });
        }

    }


    // 每秒更新一次倒计时，归零后恢复发送按钮
    Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (second != 0) {
                // Disabling the phone field during the countdown keeps the number from being
                // edited while the code sent to it is pending.
                tv_getcode.setEnabled(false);
                et_phone.setEnabled(false);
                tv_getcode.setBackgroundResource(R.drawable.corner_gray_bg);
                second--;
                tv_getcode.setText(second + "");
            } else {
                reSend();
            }
        }
    };

    private void reSend(){
        // Resetting second here readies the next countdown, since sendCode does not reset it.
        second = 60;
        cleanSendTimerTask();
        tv_getcode.setBackgroundResource(R.drawable.selector_black_btn);
        tv_getcode.setEnabled(true);
        et_phone.setEnabled(true);
        tv_getcode.setText("重新发送");
    }

    /**
     * The null checks let this run when no countdown exists, as in onDestroy before any code was
     * sent; both fields end null.
     */
    private void cleanSendTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();  //清除取消定时器任务队列
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        cleanSendTimerTask();
    }
    /**
     * 获取验证码按钮对应的监听事件
     */
    public class ObtainCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            sendCode();
        }
    }



    /**
     * 请求服务器发送验证码
     */
    private void sendCode() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            TipToast.show("请输入手机号");
        } else if (!RegexUtils.checkMobile(et_phone.getText().toString())) {
            TipToast.show("请输入正确手机号");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile",et_phone.getText().toString());

            Action.get().sendCode(this, params, new MyResponseHandler(){
                @Override
                public void onSuccess(String message, JSONObject response) {
                    // A response that lands after onDestroy returns here, so no timer is started
                    // for a closed screen.
                    if (destroyed) {
                        return;
                    }
                    // Cancelling any earlier timer first keeps a single task posting ticks; two
                    // tasks would decrement second twice per second.
                    cleanSendTimerTask();
                    // 使用handler发送消息
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            timehandler.sendMessage(message);
                        }
                    };
                    timer = new Timer();
                    tv_getcode.setTextSize(14);
                    tv_getcode.setText( second + "");
                    // A delay of 0 fires the first tick at once, so the text moves from 60 to 59
                    // straight away and then changes every 1000 ms.
                    timer.schedule(timerTask, 0, 1000);
                }
            });
        }
    }

}
