/*
 * Asks the user to type a count in a centred dialog. The Confirm button checks only that the text
 * is not empty after trimming, then closes the dialog and hands the trimmed text to the listener.
 * Cancel only closes it.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.tool.TipToast;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 手动输入购买数量的对话框；确定时把输入的数字原样交给 sureClick，上限由调用方处理。
 */
@SuppressLint("ValidFragment")
public class BindCountDialogView extends DialogFragment implements View.OnClickListener {
    private OnsureClickListener listener;
    private EditText et_count;

    public BindCountDialogView() {
    }

    /**
     * The Context is not kept: this dialog needs none beyond what the fragment already has.
     */
    public BindCountDialogView(Context context) {
    }

    /**
     * Like the other dialogs here, a rebuilt instance has no listener and closes at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the caller's listener is gone, so the dialog closes and is
        // opened again from its screen.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_bind_count, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_scale_in_out;
        et_count = (EditText) v.findViewById(R.id.et_count);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_sure).setOnClickListener(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The dialog takes five sixths of the display width in integer pixels; for example, 1080
        // gives 900.
        params.width = dm.widthPixels * 5 / 6;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Trimming makes input of only spaces count as empty, so it gets the prompt
                // instead of reaching the listener.
                String count = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    TipToast.show("请输入数量");
                    return;
                }
                // The dialog closes before the callback runs, so the caller can open another
                // dialog or screen from sureClick.
                dismiss();
                listener.sureClick(count);
                break;
        }
    }

    /**
     * Must be set before showing, because the Confirm branch calls it unconditionally.
     */
    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }

    public interface OnsureClickListener {
        void sureClick(String count);
    }
}
