/*
 * Shows a centered dialog with a QR code image fetched from the server for one id, and the given
 * name under a label. The id, name and type come in through the constructor and survive recreation
 * by being written to the saved-state bundle and read back in onCreate. onCreateView inflates the
 * layout, binds the views in initBody and only then starts the request in initData, because the
 * request code writes to those views. The request answers through a listener, and each callback
 * posts its view changes back with runOnUiThread on the attached activity.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.OkManagerBitmapListner;
import android.pot.com.wukong.tool.TipToast;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class QrCodeDialogView extends DialogFragment implements View.OnClickListener {

    /**
     * Set by the constructor and replaced by the activity in onAttach; the callbacks cast it to
     * Activity, so it has to hold one by the time a response arrives.
     */
    private Context context;
    private ProgressBar pb_loading;
    private ImageView iv_qrcode_pic;
    private TextView tv_member_type;
    private String id;
    private String name;
    /**
     * Any value other than 0 or 1 makes initData send no request, set no label and leave the
     * progress bar as the layout defines it.
     */
    private int type; //0代表商家,1代表会员

    public QrCodeDialogView() {
    }

    /**
     * Callers use this constructor; after recreation the system goes through the empty one, and
     * onCreate restores the three fields from the bundle.
     */
    public QrCodeDialogView(Context context,String id,String name,int type) {
        this.context = context;
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("qr_id");
            name = savedInstanceState.getString("qr_name");
            // The default is the field's current value, which after recreation through the empty
            // constructor is 0.
            type = savedInstanceState.getInt("qr_type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("qr_id", id);
        outState.putString("qr_name", name);
        outState.putInt("qr_type", type);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Overwrites the constructor's context with the activity, which makes the Activity casts
        // in the response callbacks hold.
        context = activity;

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

//		初始化布局
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.activity_qrcord_pic , null);
        // Set on the window attributes here, before onStart shows the dialog, so the scale
        // animation applies when it opens.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_scale_in_out;
        initBody(v);
        // Must come after initBody, since initData writes to tv_member_type and pb_loading.
        initData();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Done in onStart because the dialog's window is set up by then; the transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = params.height;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {

    }

    private void initBody(View v) {
        iv_qrcode_pic = (ImageView) v.findViewById(R.id.iv_qrcode_pic);
        tv_member_type = (TextView) v.findViewById(R.id.tv_member_type);
        pb_loading = (ProgressBar) v.findViewById(R.id.pb_loading);
        TextView tv_member_id = (TextView) v.findViewById(R.id.tv_member_id);
        // The name is only displayed; the id is used only as a request parameter.
        tv_member_id.setText(name);
    }

    private void initData() {
        Map<String,String> params = new HashMap<String, String>();
        // Type 0 sends the id as merchantId to createQRCode; type 1 sends it as memberId to
        // creatememberQRCode.
        if (type == 0){
            tv_member_type.setText("商家ID：");
        params.put("merchantId",id);
            pb_loading.setVisibility(View.VISIBLE);
        // On success the spinner is hidden and the bitmap shown; a null bitmap hides the spinner
        // but leaves the image view empty.
        Action.get().createQRCode(context,params, new OkManagerBitmapListner() {
            @Override
            public void onResponseBitmap(final Bitmap bitmap) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb_loading.setVisibility(View.GONE);
                        if (bitmap!=null){
                            iv_qrcode_pic.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onResponseFailure(int statusCode, final String error_msg) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb_loading.setVisibility(View.GONE);
                        // On failure the server's error text is shown as a toast and the image
                        // stays empty.
                        TipToast.show(error_msg);
                    }
                });
            }
        });
        }else if(type == 1){
            tv_member_type.setText("会员ID：");
            params.put("memberId",id);
            pb_loading.setVisibility(View.VISIBLE);
            // Same flow as the type 0 branch, with a different request method and parameter key.
            Action.get().creatememberQRCode(context, params, new OkManagerBitmapListner() {
                @Override
                public void onResponseBitmap(final Bitmap bitmap) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb_loading.setVisibility(View.GONE);
                            if (bitmap!=null){
                                iv_qrcode_pic.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onResponseFailure(int statusCode, final String error_msg) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb_loading.setVisibility(View.GONE);
                            TipToast.show(error_msg);
                        }
                    });
                }
            });
        }
    }

}
