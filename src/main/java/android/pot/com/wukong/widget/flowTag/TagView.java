/*
 * A TextView styled as a rounded tag. The constructor sets centred 13 sp text and dp-based
 * padding, and setChecked swaps in a new rounded background and text colour for the two states.
 */
package android.pot.com.wukong.widget.flowTag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 一个圆角选项标签，选中时填充粉色、白字。
 */
public class TagView extends TextView {

    public TagView(Context context) {
        // Used for tags created in code with no attributes, as TagListView.setTags does.
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
    }

    public void setChecked(boolean checked) {
        float density = getResources().getDisplayMetrics().density;
        // A fresh background is built on each call, so the look reflects only the latest
        // setChecked. Until it is called, the constructor sets no such background.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * density);
        bg.setColor(checked ? 0xFFF85E70 : 0xFFFFFFFF);
        // The border is density cast to int, so it is 2 px at density 2.75.
        bg.setStroke((int) density, checked ? 0xFFF85E70 : 0xFFE4E4E4);
        setBackground(bg);
        setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
    }
}
