/*
 * Edits the member's referrer name in a centred dialog. Confirm trims the text, and empty input
 * only shows a prompt. Otherwise it shows a loading indicator and sends share_member_name through
 * Action.memberBasiceEdit. The dialog closes and the listener gets the name only from that
 * request's onSuccess, so nothing is reported before the server answers. Cancel closes without a
 * request.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.tool.LoadingTool;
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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改推荐人的对话框：确定后以 share_member_name 提交资料修改，服务器接受后关闭并把新名字交给 sureClick。
 */
@SuppressLint("ValidFragment")
public class UpdateReferNameDialogView extends DialogFragment implements View.OnClickListener {
    /**
     * Set by the constructor and then by onAttach. The loading indicator and the edit request both
     * use it.
     */
    private Context context;
    private OnsureClickListener listener;
    private EditText et_name;

    public UpdateReferNameDialogView() {
    }

    /**
     * The Context given here only matters until onAttach runs, which replaces it with the
     * activity.
     */
    public UpdateReferNameDialogView(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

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
        View v = inflater.inflate(R.layout.dialog_update_refer_name, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_scale_in_out;
        et_name = (EditText) v.findViewById(R.id.et_name);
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
        // Like the other centred dialogs, the width is five sixths of the display; for example,
        // 1440 gives 1200.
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
                // The variable is final so the response handler below can pass the same trimmed
                // text to the listener.
                final String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    TipToast.show("请输入推荐人");
                    return;
                }
                // The request carries only the referrer field, so this edit changes only
                // share_member_name among the fields sent.
                Map<String, String> map = new HashMap<>();
                map.put("share_member_name", name);
                // The loading indicator stays up until onSuccess ends it, which is also when the
                // dialog closes.
                LoadingTool.StartLoading(context);
                Action.get().memberBasiceEdit(context, map, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        // The order is: end loading, close, then report. The listener sees the
                        // dialog already gone.
                        LoadingTool.EndLoading(context);
                        dismiss();
                        // The listener receives the name that was sent, not a value read from the
                        // response.
                        listener.sureClick(name);
                    }
                });
                break;
        }
    }

    /**
     * Must be set before Confirm is pressed, because onSuccess calls it without checking.
     */
    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }

    public interface OnsureClickListener {
        void sureClick(String str);
    }
}
