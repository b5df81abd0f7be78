/*
 * Wraps an activity's content so it can be dragged right from the left edge. The constructor sets
 * up a ViewDragHelper with a callback. attachToActivity moves the window's content into this
 * layout. Touch events go to the helper while the gesture is enabled. On release the content
 * settles open or closed, mSettle advances the motion each animation frame, and reaching the full
 * width finishes the activity.
 */
package android.pot.com.wukong.base.swipe;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住页面内容的 FrameLayout：从左边缘向右滑动页面，滑过三分之一宽度（或快速滑动）松手即关闭页面。
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags that start at the left edge are tracked.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** 把 DecorView 的内容移入本布局，再把本布局放回 DecorView。 */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is the window's content root, and moving it makes the whole
        // page slide.
        mContentView = decor.getChildAt(0);
        decor.removeView(mContentView);
        addView(mContentView);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** 同手势一样把页面滑出，滑到底时关闭页面；尚无宽度时直接关闭。 */
    public void scrollToFinishActivity() {
        // smoothSlideViewTo returns false when no motion is needed, for example when the width is
        // 0 before layout, so the activity is finished at once.
        if (!mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0)) {
            mActivity.finish();
        }
        ViewCompat.postOnAnimation(this, mSettle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts nothing until enabled and attached, so the children get the touches.
        return mEnable && mContentView != null && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the later events of the gesture coming to this layout.
        return true;
    }

    /** 每帧推进滑动，直到停下。 */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            // continueSettling returns true while the motion is still running, so the runnable
            // reposts itself each frame until the view stops.
            if (mDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the wrapped content can be captured, and only when the pointer touched the left
            // edge.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range tells the helper the view can move horizontally.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the width; with width 1080, -50 becomes 0 and 1200
            // becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // With width 1080 the threshold is 360: releasing at 400 with no velocity closes,
            // releasing at 300 with velocity -200 returns to 0, and any rightward velocity closes.
            boolean close = xvel > 0 || child.getLeft() > getWidth() / 3;
            mDragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            ViewCompat.postOnAnimation(SwipeBackLayout.this, mSettle);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Finishes once, when the content is fully off screen; the isFinishing check ignores
            // the position callbacks that follow.
            if (left >= getWidth() && !mActivity.isFinishing()) {
                mActivity.finish();
                // Removes the exit animation, because the page has already slid away.
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
