/*
 * A numeric password field that draws six boxes and one dot per typed digit instead of the text.
 * Typing is limited to six digits; each text change triggers a redraw, and the listener is
 * notified whenever the length reaches six.
 */
package android.pot.com.wukong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位支付密码输入框：画六个格子，每输入一位显示一个圆点，输满六位时回调 onInputMaxListener。
 */
public class PayPsdInputView extends EditText {
    /**
     * Drives both the length filter and the number of boxes drawn.
     */
    private static final int MAX_COUNT = 6;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onInputMaxListener inputMaxListener;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // Border width is 1 dp, for example 3 px at density 3.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF000000);
        // The plain background and hidden cursor leave only the drawn boxes and dots visible.
        setBackgroundColor(0xFFFFFFFF);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps input at six characters, so any longer insert or paste is cut to six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
    }

    public void setInputMaxListener(onInputMaxListener inputMaxListener) {
        this.inputMaxListener = inputMaxListener;
    }

    /**
     * super.onDraw is not called, so the digits themselves are never drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the border inside the view. For a 600 px view with a
        // 3 px stroke, half is 1.5, the inner width is 597 and each cell is 99.5 px wide.
        float half = borderPaint.getStrokeWidth() / 2;
        float width = getWidth() - 2 * half;
        float height = getHeight() - 2 * half;
        float cell = width / MAX_COUNT;
        canvas.drawRect(half, half, half + width, half + height, borderPaint);
        for (int i = 1; i < MAX_COUNT; i++) {
            canvas.drawLine(half + i * cell, half, half + i * cell, half + height, borderPaint);
        }
        // The dot radius is one sixth of the smaller of cell width and height, so the dots fit in
        // wide or short boxes.
        float radius = Math.min(cell, height) / 6;
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(half + cell * (i + 0.5f), half + height / 2, radius, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Forces a redraw so the number of dots tracks the current length.
        invalidate();
        // The listener fires each time the length becomes six, including after deleting a digit
        // and typing it again.
        if (inputMaxListener != null && text.length() == MAX_COUNT) {
            inputMaxListener.inPutStr(text.toString());
        }
    }

    public interface onInputMaxListener {
        void inPutStr(String str);
    }
}
