// Stand-in for Android-PickerView (com.bigkoo.pickerview): the dialog both pickers share.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

/** A dialog with a cancel / title / submit bar above the picker; submit hands the pick on. */
abstract class BasePickerView {
    private Dialog dialog;
    private OnDismissListener onDismissListener;

    /**
     * The stub builds the picker from plain views inside a centred Dialog, whereas the library's
     * pickers use their own wheel layout and by default slide up from the bottom of the screen.
     */
    void init(Context context, View body, String title, String cancelText, String submitText,
              int cancelColor, int submitColor, int titleBgColor) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = text(context, cancelText, cancelColor, 0);
        TextView titleView = text(context, title, 0xff000000, 1);
        TextView submit = text(context, submitText, submitColor, 0);
        bar.addView(cancel);
        bar.addView(titleView);
        bar.addView(submit);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(body);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }

    private static TextView text(Context context, String s, int color, int weight) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? -2 : 0, -2, weight));
        return tv;
    }

    abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }
}
