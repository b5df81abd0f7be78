/*
 * Draws five stars side by side from one shared star path, and lets a tap or drag choose how many
 * are lit. The constructor builds the star outline once at the origin. onMeasure sizes the row
 * from the star size and the gaps. onDraw moves the canvas to each slot and fills the path either
 * lit or grey. onTouchEvent maps the touch x to a slot and stores it in starStep, which
 * getStarStep returns.
 */
package android.pot.com.wukong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评价用的五角星评分条：点按或拖动选中前几颗星，getStarStep() 读出选中的星数（1 到 5，默认 5）。
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private int starStep = STAR_COUNT;
    private float starSize;
    private float starPadding;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path starPath = new Path();

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 24 * density;
        starPadding = 8 * density;
        // 以 (0,0) 为左上角、边长 starSize 的五角星
        float r = starSize / 2;
        // Ten points alternate between outer radius r and inner radius 0.4r, 36 degrees apart,
        // starting straight up at angle -π/2. Even i are the tips and odd i are the inner corners.
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? r : r * 0.4f;
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    public int getStarStep() {
        return starStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is five stars plus four gaps. At density 2 that is 5*48 + 4*16 = 304 px before
        // padding. resolveSize lets an exact or at-most spec override it.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Stars whose index is below starStep are lit, so starStep 3 lights indices 0, 1 and
            // 2.
            paint.setColor(i < starStep ? 0xFFFFB400 : 0xFFE4E4E4);
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + starPadding), getPaddingTop());
            canvas.drawPath(starPath, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // One slot is a star plus a gap. With 48 px stars and 16 px gaps, x = 100 after
            // padding gives 100/64 = 1, so step 2. A touch in a gap counts toward the star on its
            // left. A small negative x truncates to 0 and gives step 1, and the next line clamps
            // anything outside 1 to 5.
            int step = (int) ((event.getX() - getPaddingLeft()) / (starSize + starPadding)) + 1;
            starStep = Math.max(1, Math.min(STAR_COUNT, step));
            invalidate();
        }
        // Returning true for every action keeps this view receiving the MOVE events of the same
        // gesture.
        return true;
    }
}
