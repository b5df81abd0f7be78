/*
 * Lays out one TagView per Tag from left to right, wrapping to a new row when the next tag would
 * pass the right edge. setTags replaces all children and wires each click to OnTagClickListener,
 * passing the view and its Tag. onMeasure and onLayout run the same wrapping walk with a fixed 10
 * dp spacing. The first adds up the height and the second places each child, so the two must stay
 * in step.
 */
package android.pot.com.wukong.widget.flowTag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自动换行排列的选项标签组；点标签回调 OnTagClickListener，选中状态由调用方改 Tag 后再 setTags 刷新。
 */
public class TagListView extends ViewGroup {
    private OnTagClickListener onTagClickListener;
    private int spacing;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTags(List<Tag> tags) {
        // Old views are dropped, so each call rebuilds the tags from scratch instead of appending.
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView tagView = new TagView(getContext());
            tagView.setText(tag.getTitle());
            tagView.setChecked(tag.isChecked());
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The listener is read at click time, so it can be set before or after
                        // setTags.
                        onTagClickListener.onTagClick(tagView, tag);
                    }
                }
            });
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag is never wrapped when x is 0, so one wider than the whole row still takes its
            // own line instead of leaving an empty one. Example: maxWidth 300, tags 120 wide,
            // spacing 20. The first tag goes at 0 and the next at 140; the third would end at 400,
            // so it wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // The spacing added after the last tag in a row is never tested against the width,
            // since the check uses only the next tag's own width.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last row's height. With no children lineHeight is 0, so the height is padding
        // only.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width takes the full size offered by the parent, while height respects the spec through
        // resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is in the view's own coordinates and x starts at the left padding. This
        // gives the same rows as onMeasure, where x counts from 0 against the width minus both
        // paddings.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: the first tag in a row is never moved to a new line.
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
