/*
 * Pops a wrap-sized menu of three text options under an anchor view. Each option sends a fixed
 * code to the registered OnTypeClickListener and then closes the window: tv_refer_all sends -1,
 * tv_refer_in sends 2 and tv_refer_out sends 1. The listener has to be set with
 * setOnPopItemClickListener before any option is tapped, because the click handlers call it
 * directly.
 */
package android.pot.com.wukong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.pot.com.wukong.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class RecordPopWindow extends PopupWindow {
    private View conentView;

    public RecordPopWindow(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_window, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        // 设置点击事件
        conentView.findViewById(R.id.tv_refer_all).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        listener.typeClick(-1);
                        RecordPopWindow.this.dismiss();
                    }
                });
        conentView.findViewById(R.id.tv_refer_in).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        listener.typeClick(2);
                        RecordPopWindow.this.dismiss();
                    }
                });
        conentView.findViewById(R.id.tv_refer_out).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        listener.typeClick(1);
                        RecordPopWindow.this.dismiss();
                    }
                });

    }

    private OnTypeClickListener listener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnPopItemClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the code of the tapped option, one of -1, 2 or 1.
     */
    public interface OnTypeClickListener{
        void typeClick(int type);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Repeated calls alternate between showing and dismissing. Example: an anchor with a
        // layout width of 200 pixels puts the window at x offset 200/2-30 = 70 and 5 pixels below
        // the anchor.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width/2-30, 5);
        } else {
            this.dismiss();
        }
    }
}
