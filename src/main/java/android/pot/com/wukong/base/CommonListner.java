/*
 * Keeps one shared instance, created on the first call to instance(), that stores three callbacks:
 * a refresh callback that takes a string, and no-argument logout and login callbacks. One part of
 * the app registers a callback with a setter, and another fetches it with the matching getter and
 * calls it. Each slot holds one listener, so setting it again replaces the earlier one, and a
 * getter returns null until its setter has run.
 */
package android.pot.com.wukong.base;

public class CommonListner {
	
	private static CommonListner instance = null;  

    public static CommonListner instance() {  
        if (instance == null) instance = new CommonListner();  
          
        return instance;  
    }  
    public interface RefreshListeners {
		public void ready(String refresh);
	}
	
	private RefreshListeners listeners;
	
	public RefreshListeners getRefreshListeners() {
		return listeners;
	}
	
	public void setRefreshListeners(RefreshListeners mListners) {
		listeners = mListners;
	}
	public interface LoginOutListener{
		public void ready();
	}
	private LoginOutListener loginOutListener;
	public LoginOutListener getLoginOutListeners() {
		return loginOutListener;
	}
	
	public void setLoginOutListeners(LoginOutListener mListners) {
		loginOutListener = mListners;
	}
	
	public interface LoginInListener{
		public void ready();
	}
	private LoginInListener loginInListener;
	public LoginInListener getLoginInListener() {
		return loginInListener;
	}
	
	public void setLoginInListeners(LoginInListener mListners) {
		loginInListener = mListners;
	}
	
}
