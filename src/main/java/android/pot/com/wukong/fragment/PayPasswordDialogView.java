/*
 * Centred dialog that asks for a payment password. It shows an amount, an optional round image,
 * and either a tip or a nick name, and a PayPsdInputView gets focus and the keyboard shortly after
 * the dialog opens. When the input reaches its maximum length, the dialog closes and passes the
 * entered string to the sure-click listener. The close button instead calls the optional dismiss
 * listener and then closes. The constructors differ only in which display fields they fill, and
 * initBody reads those fields once the view is inflated.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.PayPsdInputView;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class PayPasswordDialogView extends DialogFragment implements View.OnClickListener {

    private Context context;
    private OnsureClickListener listener;
    private String score;
    private String imageurl;
    private PayPsdInputView payPsdInputView;
    private TextView tv_score;
    /**
     * Root view kept from onCreateView so initData can find the close button.
     */
    private View v;
    /**
     * Display switches set by the constructors: showNick swaps the tip for the nick name row,
     * isMoney shows the score as a ¥ amount instead of a formatted score, and showImg hides the
     * image when false.
     */
    private boolean showNick = false;
    private String nickName;
    private String tip;
    private boolean isMoney = false;
    private boolean showImg = true;

    public PayPasswordDialogView() {
    }

    /**
     * A field a constructor doesn't take keeps its default: image shown, score formatted, no nick
     * name. Only the last constructor can hide the image, and it leaves imageurl null.
     */
    public PayPasswordDialogView(Context context, String score, String imageurl, String tip) {
        this.context = context;
        this.score = score;
        this.imageurl = imageurl;
        this.tip = tip;
    }

    public PayPasswordDialogView(Context context, String score, String imageurl, String tip, boolean isMoney) {
        this.context = context;
        this.score = score;
        this.imageurl = imageurl;
        this.tip = tip;
        this.isMoney = isMoney;

    }

    public PayPasswordDialogView(Context context, String score, String imageurl, boolean showNick, String nickName) {
        this.context = context;
        this.score = score;
        this.imageurl = imageurl;
        this.showNick = showNick;
        this.nickName = nickName;
    }

    public PayPasswordDialogView(Context context, String score, boolean showImg, String tip) {
        this.context = context;
        this.score = score;
        this.showImg = showImg;
        this.tip = tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        v = inflater.inflate(R.layout.dialog_pay_password, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_up_down;
        // Not cancelable, so the back key and outside taps don't close it; the dialog's own ways
        // out are the close button and a completed password.
        setCancelable(false);
        initBody(v);
        initData();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Eight ninths of the screen width; on a 1080 px wide screen that is 960 px.
        params.width = dm.widthPixels * 8 / 9;
        params.height = params.height;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View view) {

    }

    private void initBody(View v) {
        this.tv_score = (TextView) v.findViewById(R.id.tv_score);
        TextView tv_tip = (TextView) v.findViewById(R.id.tv_tip);
        // An empty or null tip keeps the layout's default text.
        if (!TextUtils.isEmpty(tip)) {
            tv_tip.setText(tip);
        }

        ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        if (showImg) {
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
        payPsdInputView = (PayPsdInputView) v.findViewById(R.id.pay_psdview);
        if (isMoney) {
            tv_score.setText("¥ " + score);
        } else {
            // A money amount shows the raw string after the ¥ sign, and anything else goes through
            // TextCheckUtil.formateScore.
            tv_score.setText(TextCheckUtil.formateScore(score));
        }
        // The image loads even when the view is hidden, and the address passes through
        // TextCheckUtil.CheckString because one constructor leaves it null.
        ImageLoadUtils.INSTANCE.loadCircleImageView(iv_icon, TextCheckUtil.CheckString(imageurl),
                R.drawable.zhanwei_001);

        if (showNick) {
            View ll_nick_name = v.findViewById(R.id.ll_nick_name);
            // The nick name row replaces the tip, so a tip set above isn't seen in this mode.
            tv_tip.setVisibility(View.GONE);
            ll_nick_name.setVisibility(View.VISIBLE);
            TextView tv_nick_name = (TextView) v.findViewById(R.id.tv_nick_name);
            tv_nick_name.setText(nickName);
        }
    }

    private void initData() {
        // initData runs after initBody because it needs payPsdInputView and the root view v
        // already assigned.
        showKeyboard(payPsdInputView);
        payPsdInputView.setInputMaxListener(new PayPsdInputView.onInputMaxListener() {
            @Override
            public void inPutStr(String inputStr) {
                // Runs once the box holds its maximum number of characters; setSureClickListener
                // must have been called by then, since the listener is used directly.
                dismiss();
                listener.sureClick(inputStr);
            }
        });

        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close button notifies this listener; a completed password dismisses
                // without calling it.
                if (disMissListener != null) {
                    disMissListener.onDismiss();
                }
                dismiss();
            }
        });
    }


    /**
     * Waits 300 ms so the view can be attached before it takes focus and opens the keyboard; the
     * task runs on the main thread.
     */
    public void showKeyboard(final EditText et) {
        Runnable tt = new Runnable() {
            @Override
            public void run() {
                // The view is made focusable first, since requestFocus has no effect on a view
                // that can't take focus.
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        };

        et.postDelayed(tt, 300);
    }

    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }

    private OnDismissListener disMissListener;


    public void setOnDismissListener(OnDismissListener disMissListener) {
        this.disMissListener = disMissListener;
    }

    public interface OnDismissListener {
        public void onDismiss();
    }


    public interface OnsureClickListener {
        public void sureClick(String password);
    }
}
