/*
 * Declares what a swipe-back activity must provide: its SwipeBackLayout, an on/off switch for
 * swiping, and scrollToFinishActivity.
 */
package android.pot.com.wukong.base.swipe;

public interface SwipeBackActivityBase {

	public abstract SwipeBackLayout getSwipeBackLayout();

	public abstract void setSwipeBackEnable(boolean enable);
	
	public abstract void scrollToFinishActivity();

}
