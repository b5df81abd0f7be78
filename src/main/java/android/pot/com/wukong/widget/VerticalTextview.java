/*
 * Cycles a list of strings through a TextSwitcher, one line at a time. makeView supplies the
 * single-line TextViews that the switcher alternates between, and setText(float,int,int) styles
 * those children. setAnimTime installs slide-up in and out animations. startAutoScroll posts
 * scrollTask, which shows the next string and re-posts itself every textStillTime ms until
 * stopAutoScroll removes it. setTextList and the task share currentId.
 */
package android.pot.com.wukong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的公告条：依次显示 setTextList 给的各条文字，每条停留 textStillTime 毫秒后向上滚出。
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private ArrayList<String> textList = new ArrayList<>();
    private long textStillTime = 3000;
    /**
     * -1 means nothing has been shown yet, so the first run of scrollTask shows index 0.
     */
    private int currentId = -1;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 after the last entry; with three strings the order is 0, 1, 2, 0 and so
            // on.
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            // Re-posting the same Runnable keeps a single pending callback, so
            // removeCallbacks(scrollTask) cancels the whole loop.
            postDelayed(this, textStillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory asks makeView for the switcher's child views, and setText(float,int,int)
        // later styles those children, so styling must come after construction.
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        return t;
    }

    /**
     * @param textSize 字号（sp）
     * @param padding  左右内边距（px）
     * @param textColor 文字颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        // Every child the switcher holds is styled, so the visible line and the incoming line look
        // the same.
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            t.setPadding(padding, 0, padding, 0);
            t.setTextColor(textColor);
        }
    }

    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        textList.addAll(titles);
        // Resetting the index makes the next tick start again from the first entry.
        currentId = -1;
    }

    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    public void setAnimTime(long animDuration) {
        // Incoming text starts one own height below and slides up to its place (y from 1 to 0).
        // Outgoing text moves from 0 to -1, which gives the upward scroll.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        // Removing first means repeated calls never stack two loops running at double speed.
        removeCallbacks(scrollTask);
        if (!textList.isEmpty()) {
            post(scrollTask);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }
}
