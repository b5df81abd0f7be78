/*
 * Draws a row of small indicator circles near the bottom of the display, filling the one at the
 * selected index and outlining the rest. onDraw passes the canvas and selectPos to
 * DrawCicleSolidByPos, which measures the display on every draw and places the circles.
 * setCicleSolid updates the index and requests a redraw, while setCicleNum only changes the count
 * used by the next draw.
 */
package android.pot.com.wukong.guidepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class CicleView extends View {
    /**
     * Radius in raw pixels, with no density scaling.
     */
    private final int VALUE_CICLE_RADIUS = 12;
    private final int VALUE_CICLE_STROKE_WIDTH = 1;
    private int VALUE_CICLE_NUM = 3;
    private int VALUE_CICLE_FILL_COLOR = Color.rgb(0x66, 0x66, 0x66);

    /**
     * Zero-based index of the filled circle; it defaults to 0, so the first circle is filled until
     * set.
     */
    private int selectPos;

    public CicleView(Context context)
    {
        super(context);
    }

    public CicleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CicleView(Context context,AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        DrawCicleSolidByPos(canvas,selectPos);
        super.onDraw(canvas);
    }

    //获取屏幕大小
    private CicleView.Size getScreenSize()
    {
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        // Integer division runs before the cast, so a display 1080 or 1081 pixels wide both give
        // 360.
        float width = (float)(wm.getDefaultDisplay().getWidth()/3);
        float height = (float)wm.getDefaultDisplay().getHeight();
        CicleView.Size size = new CicleView.Size(width,height);
        return size;
    }

    //根据设置的位置进行小圆实心绘制
    private void DrawCicleSolidByPos(Canvas canvas,int pos)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);           // 消除锯齿
        paint.setColor(VALUE_CICLE_FILL_COLOR);
        paint.setStrokeWidth(VALUE_CICLE_STROKE_WIDTH);         // 设置空心边框宽度

        CicleView.Size size = getScreenSize();

        float radius = VALUE_CICLE_RADIUS;
        // Coordinates come from the display, not this view's size; a 1920-pixel height gives cy =
        // 1804.8 in this view's own canvas space.
        float cy = (float)(size.h*0.94);
        for(int i=1;i<=VALUE_CICLE_NUM;i++)
        {
            // The loop counts from 1, so pos is zero-based; a pos outside that range leaves every
            // circle outlined.
            if(pos == i-1)
            {
                paint.setStyle(Paint.Style.FILL);
            }
            else
            {
                paint.setStyle(Paint.Style.STROKE);
            }
            // With w = 360 and three circles the gap is 90, putting centres at 90, 180 and 270.
            float cx = (size.w/(VALUE_CICLE_NUM+1))*i;
            canvas.drawCircle(cx,cy,radius,paint);
        }
    }

    //设置选择位置
    public void setCicleSolid(int pos)
    {
        this.selectPos = pos;
        this.invalidate();
    }

    public void setCicleNum(int size)
    {
        // Zero keeps the previous count, and a negative value makes the loop draw nothing; no
        // redraw is requested here.
        if(size!=0)
        {
            VALUE_CICLE_NUM = size;
        }
    }

    /**
     * Width and height pair; the outer class reads the private fields directly, which a nested
     * class allows.
     */
    public static class Size
    {
        public Size(float w, float h)
        {
            this.w = w;
            this.h = h;
        }
        private float w;
        private float h;
    }
}
