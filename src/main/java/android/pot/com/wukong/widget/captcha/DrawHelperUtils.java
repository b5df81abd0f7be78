/*
 * Appends a semicircular bump to an Android Path between two points on a vertical or horizontal
 * edge. It draws two cubic Bezier quarter arcs that meet at the apex beside the segment's
 * midpoint, and the outer flag picks which side the bump bulges to.
 */
package android.pot.com.wukong.widget.captcha;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * 自定义控件工具类
 */
public class DrawHelperUtils {

    /**
     * 画半圆弧
     *
     * @param start 起始点
     * @param end   结束点
     * @param path  Path
     * @param outer true：弧向路径外侧凸起，false：弧向路径内侧凹进
     */
    public static void drawPartCircle(PointF start, PointF end, Path path, boolean outer) {
        // The midpoint is the circle's centre, and the radius is half the segment length.
        PointF middle = new PointF(start.x + (end.x - start.x) / 2, start.y + (end.y - start.y) / 2);

        //圆的半径
        float radius = (float) Math.sqrt(Math.pow(middle.x - start.x, 2) + Math.pow(middle.y - start.y, 2));

        // 0.5519 × radius is the usual handle length for drawing a quarter circle as one cubic
        // Bezier; a radius of 10 gives about 5.52.
        float bezierControl = radius * 0.551915024494f;

        // Equal x means a vertical segment, so the bump bulges along x; this is an exact float
        // comparison.
        if (start.x == end.x) {

            boolean spin = end.y - start.y > 0;
            // The sign ties the side to the direction of travel: going downward (sign 1) the outer
            // bump goes to +x, going upward it goes to −x.
            int sign = spin ? 1 : -1;

            if (outer) {
                // cubicTo starts at the path's current point, so the caller must already be at
                // start; for (0,0)→(0,20) this reaches (10,10) and then (0,20).
                path.cubicTo(start.x + sign * bezierControl, start.y,
                        middle.x + sign * radius, middle.y - sign * bezierControl,
                        middle.x + sign * radius, middle.y);
                path.cubicTo(middle.x + sign * radius, middle.y + sign * bezierControl,
                        end.x + sign * bezierControl, end.y,
                        end.x, end.y);

            } else {
                // This mirrors the outer case with the x offsets negated, so the apex sits at
                // middle.x − sign·radius.
                path.cubicTo(start.x - sign * bezierControl, start.y,
                        middle.x - sign * radius, middle.y - sign * bezierControl,
                        middle.x - sign * radius, middle.y);
                path.cubicTo(middle.x - sign * radius, middle.y + sign * bezierControl,
                        end.x - sign * bezierControl, end.y,
                        end.x, end.y);

            }
        } else {
            // Every segment with differing x is handled as horizontal, with the bump along y; sign
            // is 1 when moving right.
            boolean spin = end.x - start.x > 0;
            int sign = spin ? 1 : -1;
            if (outer) {
                // For (0,0)→(20,0) the apex is (10,−10), which is above on screen because y grows
                // downward.
                path.cubicTo(start.x, start.y - sign * bezierControl,
                        middle.x - sign * bezierControl, middle.y - sign * radius,
                        middle.x, middle.y - sign * radius);
                path.cubicTo(middle.x + sign * bezierControl, middle.y - sign * radius,
                        end.x, end.y - sign * bezierControl,
                        end.x, end.y);

            } else {
                // Here the apex is middle.y + sign·radius, below the segment when moving right.
                path.cubicTo(start.x, start.y + sign * bezierControl,
                        middle.x - sign * bezierControl, middle.y + sign * radius,
                        middle.x, middle.y + sign * radius);
                path.cubicTo(middle.x + sign * bezierControl, middle.y + sign * radius,
                        end.x, end.y + sign * bezierControl,
                        end.x, end.y);
            }
        }
    }
}
