/*
 * Exposes methods to WebView page script and sends title and share messages to callbacks on the
 * activity's UI thread. It also returns the app's version name. The context must be an Activity,
 * and each listener must be set before script calls the method that uses it.
 */
package android.pot.com.wukong.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

public class JavaScriptObject  {
	
	Context mContext;
	private NotifyTitle notifyTitleListener;
	private WeiXinShare weixinShareListener;

	public JavaScriptObject(Context context) {
		mContext = context;
	}
	
	public interface NotifyTitle{
		void titleChange(String title);
	}
	public interface WeiXinShare{
		void shareWeiXin(String msg);
	}
	
	public void setNotifyTitleListener(NotifyTitle notifyTitleListener){
		this.notifyTitleListener = notifyTitleListener;
	}
	public void setWeiXinShareListener(WeiXinShare weixinShareListener){
		this.weixinShareListener = weixinShareListener;
	}
	
	/**
	 * Bridge calls arrive off the main thread, so the callback is posted to the UI thread; the
	 * JSON string is passed on unparsed.
	 */
	@JavascriptInterface
	public void setTitleJson(final String json){
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				notifyTitleListener.titleChange(json);
			}
		});
	}
	@JavascriptInterface
	public void share(final String msg){
		((Activity)mContext).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				weixinShareListener.shareWeiXin(msg);
			}
		});
	}

	/**
	 * Returns the installed package's versionName, or null if the lookup throws
	 * NameNotFoundException.
	 */
	@JavascriptInterface
    public String getVersion(){
        String verName = null;
		try {
			verName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
    }
	
}
