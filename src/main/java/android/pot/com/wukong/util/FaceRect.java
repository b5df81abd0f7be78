/*
 * Data holder of two rectangles, a score starting at 0 and two initially null point arrays;
 * toString prints bound only.
 */
package android.pot.com.wukong.util;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceRect {

    public Rect bound = new Rect();
    public Rect raw_bound = new Rect();
    public float score = 0;

    public Point[] point;
    public Point[] raw_point;

    @Override
    public String toString() {
        return bound.toString();
    }
}
