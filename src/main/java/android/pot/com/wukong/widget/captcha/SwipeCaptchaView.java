/*
 * Shows an image with a puzzle-piece gap and a movable copy of the cut-out piece, then checks
 * where the user lets go. onSizeChanged records the size and calls createCaptcha. createCaptcha
 * picks a random gap position, builds the piece outline in mCaptchaPath and copies the image
 * inside that outline into mMaskBitmap. onDraw darkens the gap and draws the mask shifted so the
 * piece's left edge sits at mDragerOffset. setCurrentSwipeValue moves the piece, and matchCaptcha
 * compares the offset with mCaptchaX and reports through OnCaptchaMatchCallback. After a match,
 * isMatchMode keeps the gap and piece hidden until createCaptcha runs again.
 */
package android.pot.com.wukong.widget.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * 滑块拼图验证码：在图上随机挖出一块拼图形状的缺口，拼图块随 setCurrentSwipeValue 从左边水平移动，
 * matchCaptcha 时与缺口相差不超过容差即为成功。图片尺寸确定或换图后由 createCaptcha 重新出题。
 */
public class SwipeCaptchaView extends ImageView {
    private int mWidth;
    private int mHeight;
    private int mCaptchaSize;
    private int mCaptchaX;
    private int mCaptchaY;
    private int mDragerOffset;
    /**
     * The allowed distance between piece and gap is 3 dp, which is 6 px at density 2.
     */
    private float mMatchDeviation;
    private boolean isMatchMode;
    private Path mCaptchaPath = new Path();
    private Bitmap mMaskBitmap;
    private Paint mGapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Random mRandom = new Random();
    private OnCaptchaMatchCallback onCaptchaMatchCallback;

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mCaptchaSize = (int) (40 * density);
        mMatchDeviation = 3 * density;
        mGapPaint.setColor(0x77000000);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(density);
        mOutlinePaint.setColor(0xFFFFFFFF);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback onCaptchaMatchCallback) {
        this.onCaptchaMatchCallback = onCaptchaMatchCallback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        createCaptcha();
    }

    /**
     * 随机选缺口位置，按当前图片切出拼图块，拼图块回到最左边。
     */
    public void createCaptcha() {
        Drawable drawable = getDrawable();
        // Without an image, or before the first size is known, there is nothing to cut, so the
        // previous puzzle stays.
        if (drawable == null || mWidth == 0 || mHeight == 0) {
            return;
        }
        // Radius of the two bumps; a 40 dp piece at density 2 is 80 px, so gap is 20.
        int gap = mCaptchaSize / 4;
        // 缺口在右侧 2/3 内，避免与起始位置重叠
        int minX = mWidth / 3;
        // Example: width 600, size 80, gap 20. Then minX is 200 and the range is 600-80-20-200 =
        // 300, so mCaptchaX falls in 200..499 and the right bump stays inside the view.
        // Math.max(1, …) keeps the nextInt bound positive on narrow views, where the gap then sits
        // at minX.
        mCaptchaX = minX + mRandom.nextInt(Math.max(1, mWidth - mCaptchaSize - gap - minX));
        // y starts at gap so the top bump fits, and the range leaves gap at the bottom too.
        // Example: height 300 gives 20 + [0, 180), so 20..199.
        mCaptchaY = gap + mRandom.nextInt(Math.max(1, mHeight - mCaptchaSize - 2 * gap));
        buildCaptchaPath(gap);
        buildMaskBitmap(drawable);
        mDragerOffset = 0;
        isMatchMode = true;
        invalidate();
    }

    /** 方块上边和右边各有一个向外凸的半圆。 */
    private void buildCaptchaPath(int gap) {
        int l = mCaptchaX;
        int t = mCaptchaY;
        int s = mCaptchaSize;
        mCaptchaPath.reset();
        mCaptchaPath.moveTo(l, t);
        mCaptchaPath.lineTo(l + s / 2f - gap, t);
        // Adds the top bump between two points placed gap either side of the middle of the top
        // edge. The bump on the right edge is built the same way below.
        DrawHelperUtils.drawPartCircle(new PointF(l + s / 2f - gap, t), new PointF(l + s / 2f + gap, t), mCaptchaPath, true);
        mCaptchaPath.lineTo(l + s, t);
        mCaptchaPath.lineTo(l + s, t + s / 2f - gap);
        DrawHelperUtils.drawPartCircle(new PointF(l + s, t + s / 2f - gap), new PointF(l + s, t + s / 2f + gap), mCaptchaPath, true);
        mCaptchaPath.lineTo(l + s, t + s);
        mCaptchaPath.lineTo(l, t + s);
        mCaptchaPath.close();
    }

    /** 与控件同大的透明图，只在缺口处留有原图内容。 */
    private void buildMaskBitmap(Drawable drawable) {
        // The image is first rendered at view size into a temporary bitmap, so the mask pixels
        // line up with what FIT_XY shows on screen.
        Bitmap full = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas fullCanvas = new Canvas(full);
        // 与 FIT_XY 显示一致：图片拉满整个控件
        drawable.setBounds(0, 0, mWidth, mHeight);
        drawable.draw(fullCanvas);
        mMaskBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mMaskBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path is painted opaque first. SRC_IN then keeps image pixels only where that shape
        // already has alpha, and everything else stays transparent.
        maskCanvas.drawPath(mCaptchaPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskCanvas.drawBitmap(full, 0, 0, paint);
        // The temporary full-size bitmap is released once its pixels have been copied into the
        // mask.
        full.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isMatchMode && mMaskBitmap != null) {
            // The darkened gap is drawn untranslated, so it stays at the cut position.
            canvas.drawPath(mCaptchaPath, mGapPaint);
            canvas.save();
            // The mask holds the piece at mCaptchaX, so shifting by mDragerOffset - mCaptchaX puts
            // its left edge at mDragerOffset. For example, offset 0 with mCaptchaX 250 moves it
            // 250 px left. The outline is drawn inside the same translation, so it follows the
            // piece.
            canvas.translate(mDragerOffset - mCaptchaX, 0);
            canvas.drawBitmap(mMaskBitmap, 0, 0, mMaskPaint);
            canvas.drawPath(mCaptchaPath, mOutlinePaint);
            canvas.restore();
        }
    }

    /** 拼图块左边到控件左边的距离，单位 px。 */
    public void setCurrentSwipeValue(int value) {
        mDragerOffset = value;
        invalidate();
    }

    public int getMaxSwipeValue() {
        // The largest offset that keeps the piece's square inside the view; with width 600 and
        // size 80 it is 520.
        return mWidth - mCaptchaSize;
    }

    public void matchCaptcha() {
        // Example with a 6 px tolerance and mCaptchaX 250: offsets 244 to 256 match. On success
        // isMatchMode is cleared, so the gap and piece disappear and only the plain image remains.
        if (Math.abs(mDragerOffset - mCaptchaX) <= mMatchDeviation) {
            isMatchMode = false;
            invalidate();
            // A callback must be set before matchCaptcha runs.
            onCaptchaMatchCallback.matchSuccess(this);
        } else {
            onCaptchaMatchCallback.matchFailed(this);
        }
    }

    /** 拼图块回到最左边，缺口不变。 */
    public void resetCaptcha() {
        // isMatchMode is not restored here, so after a match the piece stays hidden until
        // createCaptcha runs.
        mDragerOffset = 0;
        invalidate();
    }

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }
}
