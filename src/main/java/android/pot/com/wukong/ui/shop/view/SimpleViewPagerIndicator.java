/*
 * Builds a horizontal row of equal-weight text tabs from a title array and draws a 3dp underline
 * beneath the current tab that slides with a pager's scroll offset. setTitles stores the titles
 * and options, rebuilds the child TextViews and returns them keyed by index. onSizeChanged derives
 * the underline length from the width and tab count, scroll moves it horizontally, and
 * dispatchDraw paints it over the children. A tab click moves the underline to that tab and
 * reports its index, so titles must be set before layout and a listener before the first tap.
 */
package android.pot.com.wukong.ui.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class SimpleViewPagerIndicator extends LinearLayout {

    /**
     * Grey ARGB text colour given to every tab.
     */
    private static final int COLOR_TEXT_NORMAL = 0xFF666666;

    private static final int COLOR_INDICATOR_COLOR = 0xFF00FF00;

    /**
     * Tab index to drawable resource id shown above that tab's text; when non-empty it needs an
     * entry for every index from 0 to count-1, because each tab looks its own up.
     */
    private Map<Integer, Integer> resId = new HashMap<>();

    /**
     * Size in sp, applied with COMPLEX_UNIT_SP.
     */
    private float textSize = 14;

    private String[] mTitles;

    private int mIndicatorColor = COLOR_INDICATOR_COLOR;

    // 绘制indicator的画笔
    private Paint mPaint;

    /**
     * Pixel offset of the underline's left edge, written by scroll and read in dispatchDraw.
     */
    private float mTranslationX;

    // 是否按屏幕宽度均分tab
    private boolean isScreenWidth = true;

    /**
     * Tabs keyed by index; entries are overwritten, not cleared, when titles are set again.
     */
    private Map<Integer, TextView> mTextView = new HashMap<>();

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化画笔
        mPaint = new Paint();
        // Dark grey underline; the 3dp stroke is converted to pixels for the current density.
        mPaint.setColor(Color.parseColor("#333333"));
        int strokeWidth = DensityUtil.dp2px(3);

        mPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isScreenWidth) {
            // Underline spans one tab, e.g. 1080px over 4 titles gives 270px, with integer
            // division dropping any remainder; mTitles must already be set.
            mTabWidth = w / mTitles.length;
        } else {
            // Fixed 60dp length when tabs are not split evenly.
            mTabWidth = DensityUtil.dp2px(60);

        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the underline sits on top of the tab text.
        super.dispatchDraw(canvas);
        canvas.save();
        // 画笔平移到正确的位置
        canvas.translate(mTranslationX, getHeight() - 2);
        int startX = DensityUtil.dp2px(23);
        if (isScreenWidth) {
            canvas.drawLine(0, 0, mTabWidth, 0, mPaint);
        } else {
            // In fixed mode the line runs from 23dp to 60dp, a 37dp segment inset from the tab's
            // left edge.
            canvas.drawLine(startX, 0, mTabWidth, 0, mPaint);
        }
        canvas.restore();
    }

    private int mTabWidth;

    /**
     * indicator跟随手指进行滚动
     *
     * @param position
     * @param offset
     */
    public void scroll(int position, float offset) {
        /**
         * <pre>
         *  0-1:position=0 ;1-0:postion=0;
         * </pre>
         */
        mTranslationX = getWidth() / mTitles.length * (position + offset);
        // Offset is one tab width times position plus fraction, e.g. width 1080, 4 titles,
        // position 1, offset 0.5 gives 270 × 1.5 = 405px; invalidate makes dispatchDraw use it.
        invalidate();
    }

    /**
     * 初始化所有的tab
     */
    private Map<Integer, TextView> generateTitleView() {
        // Removes previous tabs so a repeat call replaces rather than appends.
        if (getChildCount() > 0)
            this.removeAllViews();
        // Weight sum equals the tab count and each tab weighs 1, so the width splits evenly.
        int count = mTitles.length;
        // 按权重均分tab
        setWeightSum(count);

        for (int i = 0; i < count; i++) {
            final TextView tv = new TextView(getContext());
            mTextView.put(i, tv);

            // 设置Tab上的布局参数
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            // Icons are added only when the map has entries.
            if (resId.size() > 0) {
                Drawable drawable = getResources().getDrawable(resId.get(i));
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());

                // Drawable goes in the top slot, above the text.
                tv.setCompoundDrawables(null, drawable, null, null);
            }
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(COLOR_TEXT_NORMAL);
            tv.setText(mTitles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            tv.setLayoutParams(lp);
            // Index kept as a tag so the click handler can read it back.
            tv.setTag(i);
            // 为每个Tab设置点击事件
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) tv.getTag();
                    // Underline jumps to the tapped tab with no fraction, then the listener is
                    // told; a listener must be set by then.
                    scroll(pos, 0);
                    mListener.OnIndicatorClick(pos);
                }
            });

            addView(tv);
        }
        return mTextView;
    }

    // 需要设置的值
    public Map<Integer, TextView> setTitles(String[] titles,
                                            Map<Integer, Integer> mapResId, float size, boolean screenWidth) {
        this.mTitles = titles;
        this.resId = mapResId;
        this.textSize = size;
        this.isScreenWidth = screenWidth;
        // Returned map lets callers restyle individual tabs.
        return generateTitleView();
    }

    /**
     * Keeps the previous icon map, text size and width mode; if setTitles(...) with options was
     * never called, that is no icons, 14sp and even split.
     */
    public Map<Integer, TextView> setTitles(String[] titles) {
        this.mTitles = titles;
        return generateTitleView();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
    }

    /**
     * 回调接口，易于自定义Item的点击事件
     */
    public interface IndicatorClickListener {
        /**
         * Receives the index of the tapped tab.
         */
        void OnIndicatorClick(int position);
    }

    private IndicatorClickListener mListener;

    public void setIndicatorClickListener(IndicatorClickListener listener) {
        this.mListener = listener;
    }
}
