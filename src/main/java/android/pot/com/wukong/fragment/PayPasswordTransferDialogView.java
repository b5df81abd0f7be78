/*
 * Shows a payment prompt with a tip line and an amount, then takes a password in PayPsdInputView.
 * The tip and amount come only from the constructor. The dialog cannot be cancelled by back or an
 * outside tap. It closes either from the close icon, with no callback, or when the input view
 * reports a full entry, which is handed to the listener. The keyboard opens after a short delay so
 * the input view is attached before it takes focus.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.widget.PayPsdInputView;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 线下转账时输入支付密码：显示提示语和金额，输满六位后关闭并把密码交给 sureClick。
 */
@SuppressLint("ValidFragment")
public class PayPasswordTransferDialogView extends DialogFragment {
    private Context context;
    private OnsureClickListener listener;
    private String money;
    private String tip;

    public PayPasswordTransferDialogView() {
    }

    /**
     * money and tip are plain fields, not arguments, so they exist only in the instance built with
     * this constructor.
     */
    public PayPasswordTransferDialogView(Context context, String money, String tip) {
        this.context = context;
        this.money = money;
        this.tip = tip;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity replaces the constructor's Context. The delayed keyboard call reads it
        // through getSystemService.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the constructor's data and the caller's listener are gone, so
        // the dialog closes and is opened again from its screen.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_pay_password_transfer, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_up_down;
        // With cancelling off, back and outside taps do nothing, leaving the close icon and a full
        // password entry as the only ways out.
        setCancelable(false);
        ((TextView) v.findViewById(R.id.tv_tip)).setText(tip);
        ((TextView) v.findViewById(R.id.tv_score)).setText("¥ " + money);
        final PayPsdInputView payPsdInputView = (PayPsdInputView) v.findViewById(R.id.pay_psdview);
        // inPutStr fires once the input view reaches its maximum length, and the full string is
        // passed on as the password.
        payPsdInputView.setInputMaxListener(new PayPsdInputView.onInputMaxListener() {
            @Override
            public void inPutStr(String str) {
                // Closing first hides the dialog before the caller starts its payment request.
                dismiss();
                listener.sureClick(str);
            }
        });
        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 等视图挂上窗口后再取焦点、弹出键盘
        payPsdInputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                payPsdInputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 asks for the keyboard without forcing it.
                imm.showSoftInput(payPsdInputView, 0);
            }
        }, 300);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only horizontal centring is requested, so the vertical position is left to the window's
        // default.
        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is eight ninths of the display, in integer pixels; for example, 1080 gives
        // 960.
        params.width = dm.widthPixels * 8 / 9;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }

    public interface OnsureClickListener {
        void sureClick(String password);
    }
}
