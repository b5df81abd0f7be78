/*
 * Activity that loads the URL passed under "WEBVIEW" into a WebView and lets the page talk back
 * through a bridge object. onCreate runs initView, addListener and initData in that order.
 * JavaScript is enabled first, then the bridge is registered under the name "android" before the
 * URL is loaded. Back steps through the page history before leaving the screen.
 */
package android.pot.com.wukong.widget.webview;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开 extras 里 "WEBVIEW" 给的网页（我的二维码、抽奖等）；网页经 JavaScriptObject 改标题。
 */
public class CustomWebView extends SwipeBackActivity {
    private WebView webView;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, link navigation stays inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        JavaScriptObject jsObject = new JavaScriptObject(this);
        jsObject.setNotifyTitleListener(new JavaScriptObject.NotifyTitle() {
            @Override
            public void titleChange(String json) {
                // 网页给 {"title": "..."}；不是 JSON 时整段作标题
                try {
                    // Example: {"title":"Draw"} shows Draw. Plain text, or JSON without a title
                    // field, makes getString throw JSONException, and the whole string is shown
                    // instead.
                    tv_title.setText(new JSONObject(json).getString("title"));
                } catch (JSONException e) {
                    tv_title.setText(json);
                }
            }
        });
        // 微信分享由外部 SDK 完成，这里不做处理
        jsObject.setWeiXinShareListener(new JavaScriptObject.WeiXinShare() {
            @Override
            public void shareWeiXin(String msg) {
            }
        });
        // Registered before initData calls loadUrl, so the page has the object from its first
        // load.
        webView.addJavascriptInterface(jsObject, "android");
    }

    @Override
    protected void initData() {
        // The starting intent must carry extras with the "WEBVIEW" key, because getExtras() is
        // used without a check.
        webView.loadUrl(getIntent().getExtras().getString("WEBVIEW"));
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, so Back only leaves the screen from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
