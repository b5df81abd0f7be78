/*
 * Collects an account name and a phone number in a centred dialog. Confirm trims both fields,
 * refuses to continue if either is empty, and otherwise closes the dialog and passes both to the
 * listener in that order. Cancel closes without a callback, and a system-rebuilt instance closes
 * on creation.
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
 * 填写云联惠账户和手机号的绑定对话框；两项都填了才交给 sureClick。
 */
@SuppressLint("ValidFragment")
public class BindYLHDialogView extends DialogFragment implements View.OnClickListener {
    private OnsureClickListener listener;
    private EditText et_account;
    private EditText et_phone;

    public BindYLHDialogView() {
    }

    /**
     * The Context argument is ignored; the constructor exists so callers can pass one like the
     * other dialogs.
     */
    public BindYLHDialogView(Context context) {
    }

    /**
     * Returning null after dismissing on saved state avoids showing a form whose listener is no
     * longer set.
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
        View v = inflater.inflate(R.layout.dialog_bind_ylh, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_scale_in_out;
        et_account = (EditText) v.findViewById(R.id.et_account);
        et_phone = (EditText) v.findViewById(R.id.et_phone);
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
        // The width is five sixths of the screen, computed in integers before division; for
        // example, 720 gives 600.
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
                String account = et_account.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // One prompt covers both fields, so a missing phone and a missing account get the
                // same message.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(phone)) {
                    TipToast.show("请填写账户和手机号");
                    return;
                }
                // Dismissal happens first, and the listener receives the account first and the
                // phone second.
                dismiss();
                listener.sureClick(account, phone);
                break;
        }
    }

    /**
     * The listener is not kept across recreation, which is why the dialog closes itself in that
     * case.
     */
    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }

    public interface OnsureClickListener {
        void sureClick(String accountName, String phone);
    }
}
