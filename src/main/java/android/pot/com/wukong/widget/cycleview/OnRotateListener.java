/*
 * Callback that receives a rotation angle in degrees plus left and top values.
 */
package android.pot.com.wukong.widget.cycleview;

interface OnRotateListener {
	void onRotate(float degrees, float left, float top);
}
