/*
 * Builds a bottom sheet of text options plus a cancel row. Callers must first call builder(),
 * which inflates the views and creates the Dialog, then optionally set a title, add items and set
 * listeners, and finally call show(), which creates one row per item. Tapping a row calls its
 * listener with a 1-based index and dismisses the sheet. Cancelling calls the cancel hook and,
 * because cancel also dismisses, the dismiss hook too.
 */
package android.pot.com.wukong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.pot.com.wukong.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单。选项从 1 开始编号，点选项回调 onClick(which) 后关闭；点“取消”或返回键为取消。
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    /**
     * Items are only collected here; their rows are created in show().
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();
    private OnCancelListener cancelListener;
    private OnDismissListener dismissListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before setTitle, setCancelable, setCanceledOnTouchOutside and show, which all use
     * views or the dialog created here.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.cancel fires the OnCancelListener and then dismisses, so the cancel row
                // reaches both caller hooks.
                dialog.cancel();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The sheet is given the full screen width in pixels and the height of its content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    // The caller's cancel interface names its method dismiss, but it is invoked
                    // only on cancel.
                    cancelListener.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    // Runs after every close, whether from an item tap, the cancel row or the back
                    // key.
                    dismissListener.dismiss();
                }
            }
        });
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txt_title.setText(title);
        // The title stays hidden unless this is called.
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * Both hooks are read when the event happens, so they can be set after builder() or even after
     * show().
     */
    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        // Each row is 45 dp high; at density 3 that is 135 px.
        int height = (int) (45 * context.getResources().getDisplayMetrics().density);
        // Numbering starts at 1, so the first added item reports which == 1.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem item = sheetItemList.get(i - 1);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // The row text colour comes from the enum's hex string, parsed with Color.parseColor.
            textView.setTextColor(Color.parseColor(item.color.colorValue));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item callback runs before dismiss; an item tap triggers the dismiss hook
                    // but not the cancel hook.
                    item.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            lLayout_content.addView(textView);
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public interface OnCancelListener {
        void dismiss();
    }

    public interface OnDismissListener {
        void dismiss();
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Red is the only colour defined, so every item is drawn in the same colour.
         */
        Red("#F85E70");

        private String colorValue;

        SheetItemColor(String colorValue) {
            this.colorValue = colorValue;
        }
    }
}
