/*
 * Shows the registration entry screen, where an embedded WebView loads the user agreement and a
 * checkbox decides whether the register button can be used. The register button opens
 * RegisterActivity, the login link opens LoginActivity, and the detail link opens
 * RegisterProtocolActivity. The activity joins the AppManager stack on create and is handed back
 * to it on destroy. initView must run before addListener, because the listeners use the checkBox
 * and tv_register fields that initView assigns. initData requests the agreement text from the
 * server and writes its "data" string into tv_protocol.
 */
package android.pot.com.wukong.ui.register;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFristActivity extends SwipeBackActivity {

    /**
     * Agreement checkbox; its checked state is the only thing that changes tv_register between
     * enabled and disabled.
     */
    private CheckBox checkBox;
    private TextView tv_register;
    private TextView tv_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_frist);
        // Registers this screen with the app-wide activity stack; onDestroy calls back into the
        // same AppManager.
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen through the swipe-back base class rather than a
                // plain finish().
                scrollToFinishActivity();
            }
        });

        checkBox = (CheckBox) findViewById(R.id.cb_proxy);
        tv_register = (TextView) findViewById(R.id.tv_register);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl("http://app.example/api/wkt_user_protocol/index.html");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same WebView and returning true keeps navigation
                // inside the app instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading indicator is shown at each page start and hidden in onPageFinished,
                // so each navigation is paired start-then-end.
                LoadingTool.StartLoading(RegisterFristActivity.this);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LoadingTool.EndLoading(RegisterFristActivity.this);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate cannot be verified
                handler.cancel();
                // After the load is cancelled, the SslError description is shown as a toast so the
                // user sees why the agreement did not load.
                TipToast.show(error.toString());
            }
        });
    }

    @Override
    protected void addListener() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires only on a change, so the button's look before the first tap
                // comes from the layout; checked gives the dark, enabled style and unchecked gives
                // the grey, disabled one.
                if (isChecked) {
                    tv_register.setBackgroundResource(R.drawable.selector_black_btn);
                    tv_register.setTextColor(getResources().getColor(R.color.selector_gray_text));
                    tv_register.setEnabled(true);
                } else {
                    tv_register.setBackgroundResource(R.drawable.corner_gray_bg);
                    tv_register.setTextColor(getResources().getColor(R.color.main_gray));
                    tv_register.setEnabled(false);
                }
            }
        });

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Referral values are forwarded only when this screen was launched with extras;
                // Bundle.getString returns null for an absent key, so a missing key is passed on
                // as null.
                if (getIntent().getExtras() != null) {
                    String refer_id = getIntent().getExtras().getString("memberId");
                    String memberName = getIntent().getExtras().getString("memberName");
                    String memberPhone = getIntent().getExtras().getString("memberPhone");
                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", refer_id);
                    bundle.putString("memberName", memberName);
                    bundle.putString("memberPhone", memberPhone);
                    startAct(RegisterFristActivity.this, RegisterActivity.class, bundle);
                } else {
                    startAct(RegisterFristActivity.this, RegisterActivity.class);
                }
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The extra's value equals its key; it marks for LoginActivity that it was opened
                // from registration.
                bundle.putString("fromRegister", "fromRegister");
                startAct(RegisterFristActivity.this, LoginActivity.class, bundle);
            }
        });

        findViewById(R.id.tv_protocol_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(RegisterFristActivity.this, RegisterProtocolActivity.class);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void initData() {
        // The request is sent with an empty parameter map.
        Map<String, String> map = new HashMap<>();
        LoadingTool.StartLoading(this);
        Action.get().registerProtocol(this, map, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(RegisterFristActivity.this);
                // Defaults to an empty string, because getString throws JSONException when "data"
                // is absent, which leaves the text view blank instead of crashing.
                String protocol = "";
                try {
                    protocol = response.getString("data");
                } catch (JSONException e ) {
                }
                tv_protocol.setText(protocol);
            }
        });

    }

}
