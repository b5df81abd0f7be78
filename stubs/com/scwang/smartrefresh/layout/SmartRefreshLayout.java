// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), the
// pull-to-refresh layout: a FrameLayout around the content that turns a pull into a request.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Holds its content; pulling the content down past its top asks for a refresh, pulling it up past
 * its end asks for more. The content follows the finger at half the distance.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private final int headerHeight;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void autoRefresh() {
        if (!enableRefresh) return;
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiListener != null) multiListener.onRefresh(this);
    }

    @Override
    public void autoLoadMore() {
        if (!enableLoadMore) return;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (multiListener != null) multiListener.onLoadMore(this);
    }

    @Override
    public void finishRefresh() {
        moveContent(0, false);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
    }

    @Override
    public void finishLoadMore() {
        moveContent(0, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dy = e.getY() - downY;
            View content = getChildAt(0);
            return dy > 0 ? enableRefresh && !content.canScrollVertically(-1)
                    : dy < 0 && enableLoadMore && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int offset = (int) ((e.getY() - downY) / 2);
        if (offset > 0 ? !enableRefresh : !enableLoadMore) offset = 0;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset, true);
                break;
            case MotionEvent.ACTION_UP:
                moveContent(0, false);
                // The library holds the header open in a refreshing state until finishRefresh. The
                // stub springs the content back on release and keeps no state, so another pull
                // fires onRefresh again while a refresh is still running.
                if (offset >= headerHeight) autoRefresh();
                else if (offset <= -headerHeight) autoLoadMore();
                break;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0, false);
                break;
        }
        return true;
    }

    private void moveContent(int offset, boolean dragging) {
        if (getChildCount() > 0) getChildAt(0).setTranslationY(offset);
        if (multiListener != null && offset >= 0) {
            // The header argument is always null here because no header is drawn, where the
            // library passes its header. Upward pulls are not reported at all.
            multiListener.onHeaderMoving(null, dragging, offset / (float) headerHeight, offset, headerHeight, getHeight());
        }
    }
}
