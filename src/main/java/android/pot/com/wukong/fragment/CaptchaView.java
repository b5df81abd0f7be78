/*
 * Slider-puzzle dialog: it shows an image in a SwipeCaptchaView, and dragging the SeekBar feeds
 * that view its swipe value. Releasing the bar asks the view to check the match. On success the
 * dialog closes after 800 ms and calls the listener; on failure the bar and puzzle reset after 500
 * ms so the user can try again. The image either comes from the constructor or is fetched by
 * getPic. getPic requests an image address from the server, downloads the bitmap and builds a new
 * puzzle on the UI thread, and the change button runs the same fetch again.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.OkManagerBitmapListner;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.widget.captcha.SwipeCaptchaView;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CaptchaView extends DialogFragment implements View.OnClickListener {

    /**
     * Set by the constructor and replaced with the attached activity in onAttach; getPic casts it
     * to Activity to reach the UI thread.
     */
    private Context context;
    private OnsureClickListener listener;
    /**
     * Optional starting image; when it is null, initBody fetches one from the server instead.
     */
    private Bitmap bitmap;

    public CaptchaView() {
    }

    public CaptchaView(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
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
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_captcha, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_up_down;
        // A stray tap beside the puzzle doesn't dismiss the dialog; the close button and the back
        // key still do.
        getDialog().setCanceledOnTouchOutside(false);
        initBody(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Five sixths of the screen width, centred; on a 1080 px wide screen that is 900 px.
        params.width = dm.widthPixels * 5 / 6;
        params.height = params.height;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    private SwipeCaptchaView mSwipeCaptchaView;
    private SeekBar mSeekBar;
    private TextView tv_check;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_change:
                getPic();
                break;
        }
    }

    private void initBody(View v) {
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        v.findViewById(R.id.iv_change).setOnClickListener(this);
        tv_check = (TextView) v.findViewById(R.id.tv_check);
        mSwipeCaptchaView = (SwipeCaptchaView) v.findViewById(R.id.swipeCaptchaView);
        mSeekBar = (SeekBar) v.findViewById(R.id.dragBar);
        // Only the download path in getPic also calls createCaptcha and re-enables the bar; this
        // branch just sets the image.
        if (bitmap != null) {
            mSwipeCaptchaView.setImageBitmap(bitmap);
        } else {
            getPic();
        }
        mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                tv_check.setText("验证成功");
                // Handler() binds to the looper of the thread running this callback, so the
                // delayed task runs on that same thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (listener != null) {
                            listener.sureClick();
                        }
                        // The bar is disabled after a success, so no further drag reaches the
                        // finished puzzle until getPic enables it again.
                        mSeekBar.setEnabled(false);
                    }
                }, 800);
            }

            @Override
            public void matchFailed(final SwipeCaptchaView swipeCaptchaView) {
                Log.d("zxt", "matchFailed() called with: swipeCaptchaView = [" + swipeCaptchaView + "]");
                tv_check.setText("验证失败");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Waiting 500 ms lets the failure text show briefly before the bar, the
                        // puzzle and the prompt are reset.
                        mSeekBar.setProgress(0);
                        swipeCaptchaView.resetCaptcha();
                        tv_check.setText("按住左边滑块，拖动完成上方拼图>>");
                    }
                }, 500);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSwipeCaptchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The maximum is read from the captcha view each time a drag starts, so the bar's
                // range matches the current image and progress maps one-to-one onto swipe values.
                mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("zxt", "onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                tv_check.setText("验证中...");
                // The match is checked only on release, and matchCaptcha reports through the
                // callback set above.
                mSwipeCaptchaView.matchCaptcha();
            }
        });
    }

    private void getPic() {
        LoadingTool.StartLoading(context);
        Action.get().verifyPic(context, null, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // The spinner started above ends as soon as the address request succeeds, before
                // the image download begins.
                LoadingTool.EndLoading(context);
                try {
                    // The "data" field holds the image location handed to the download; if it is
                    // missing, the JSONException is caught and nothing further happens.
                    String pic = response.getString("data");
                    Action.get().dowloadPic(context, pic, new OkManagerBitmapListner() {
                        @Override
                        public void onResponseBitmap(final Bitmap bitmap) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSwipeCaptchaView.setImageBitmap(bitmap);
                                    // A new puzzle is built on the new image, and the bar is
                                    // re-enabled and set back to 0, undoing the disable from an
                                    // earlier success.
                                    mSwipeCaptchaView.createCaptcha();
                                    mSeekBar.setEnabled(true);
                                    mSeekBar.setProgress(0);
                                }
                            });
                        }


                        @Override
                        public void onResponseFailure(int statusCode, String error_msg) {
                            LoadingTool.EndLoading(context);
                            TipToast.show(error_msg);
                        }
                    });
                } catch (JSONException e) {
                }
            }
        });
    }


    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }


    public interface OnsureClickListener {
        public void sureClick();
    }
}
