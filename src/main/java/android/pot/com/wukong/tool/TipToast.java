/*
 * Shows a short, centered toast built from the popwindow_tip layout with the given text.
 */
package android.pot.com.wukong.tool;

import android.pot.com.wukong.R;
import android.pot.com.wukong.application.MyApplication;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class TipToast {
    /**
     * One Toast is created lazily with the application context and reused by every call.
     */
    private static Toast toast;

    public static void show(String tip){
        if(toast==null){
            toast = new Toast(MyApplication.getContext());
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A fresh view is inflated on each call, and its tv_title text is set before the view is
        // attached.
        View toastLayout= LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.popwindow_tip, null);
        TextView txtToast =(TextView) toastLayout.findViewById(R.id.tv_title);
        txtToast.setText(tip);

        toast.setView(toastLayout);
        toast.show();
    }
}
