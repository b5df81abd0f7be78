// Stand-in for the UMeng share SDK's WeChat callback screen
// (com.umeng.socialize.weixin.view.WXCallbackActivity). There is no WeChat here: a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** The screen WeChat calls back into: with no SDK to hand the callback to, it closes at once. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
