/*
 * Builds a confirmation dialog whose title, message and buttons appear only after they are set.
 * builder() inflates the layout and creates the Dialog, so it must come before any setter or
 * show(). Each button runs its listener and then dismisses the dialog.
 */
package android.pot.com.wukong.widget;

import android.app.Dialog;
import android.content.Context;
import android.pot.com.wukong.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 确认对话框：new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()。
 * 点任一按钮先回调再关闭；只显示设置过的标题、内容和按钮。
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private View img_line;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // 宽度为屏幕的 85%
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        // The height follows the content; only the width is fixed.
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * With false, the back key no longer closes the dialog, so only the buttons can.
     */
    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(btn_neg, text, listener);
        // The divider shows only when a negative button is set.
        img_line.setVisibility(View.VISIBLE);
        return this;
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a non-null listener is required.
                listener.onClick(v);
                // Dismissing after the callback means every button click closes the dialog.
                dialog.dismiss();
            }
        });
    }

    public void show() {
        // Calling this before builder() fails because dialog is still null.
        dialog.show();
    }
}
