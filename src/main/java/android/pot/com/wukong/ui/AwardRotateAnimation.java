/*
 * Spins a view one full turn about its vertical axis: each frame maps the 0 to 1 progress to
 * degrees of Y rotation, and the pivot is moved to the view centre stored in initialize, which
 * runs before any frame is drawn.
 */
package android.pot.com.wukong.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 红包“开”字按钮的翻转动画：绕视图中心的竖直轴（Y 轴）转一整圈，每圈 800 毫秒。
 */
public class AwardRotateAnimation extends Animation {
    private Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public AwardRotateAnimation() {
        setDuration(800);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore stop the camera's rotation from piling up across frames, so each frame
        // starts from zero; for example, progress 0.25 gives exactly 90 degrees, with the view
        // seen edge-on.
        camera.save();
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
