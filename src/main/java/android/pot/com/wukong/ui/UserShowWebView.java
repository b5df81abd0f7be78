/*
 * Shows an article in an in-app WebView. onCreate sets up the page, wires the back icon, then
 * loads the "URL" extra, and the system back key steps back through page history before it closes
 * the screen.
 */
package android.pot.com.wukong.ui;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 资讯详情：在页面内打开 extras 里 "URL" 给的文章。
 */
public class UserShowWebView extends SwipeBackActivity {
    private WebView webView;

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
        ((TextView) findViewById(R.id.tv_title)).setText("资讯详情");
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links opened inside the article load in this WebView instead
        // of going to an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the screen directly and skips any page history.
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
