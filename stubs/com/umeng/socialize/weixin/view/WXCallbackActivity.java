// Stand-in for the UMeng share SDK's WeChat callback screen
// (com.umeng.socialize.weixin.view.WXCallbackActivity). There is no WeChat here: a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** The screen WeChat calls back into. */
public class WXCallbackActivity extends Activity {
}
