/*
 * Shows a red packet dialog for one order: a panel with an entry animation, the user's avatar and
 * an open button. Tapping open starts a repeating AwardRotateAnimation on the button, disables it
 * and requests the award from the packets or business_packets endpoint, chosen by isOnline,
 * passing orderId. On success the awarded score text is shown and, two seconds later, the listener
 * set through setOnDismissListener is told; on failure the button is enabled again so the user can
 * retry. The dialog cannot be cancelled by back or outside touches; it closes through its close
 * button or through the listener's handling.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.ui.AwardRotateAnimation;
import android.pot.com.wukong.util.DensityUtils;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class RedPacketDialogView extends DialogFragment implements View.OnClickListener{
    private Context context;
    private View v;
    private OnsureClickListener listener;
    private Animation animationLayout;
    private RelativeLayout awardAnimationLayout;
    private ImageView openGroupAward;
    private TextView total_money;
    private String orderId;

    public RedPacketDialogView() {
    }

    public RedPacketDialogView(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }
    /**
     * Defaults to false, so the two-argument constructor always uses the business_packets
     * endpoint.
     */
    private boolean isOnline = false;
    public RedPacketDialogView(Context context, String orderId, boolean isOnline) {
        this.context = context;
        this.orderId = orderId;
        this.isOnline = isOnline;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces the constructor's context with the activity, which is later used to load the
        // animation and to make the requests.
        context = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recreated by the system: the constructor's data and the caller's listener are gone, so
        // the dialog closes and is opened again from its screen.
        if (savedInstanceState != null) {
            // showsDialog is turned off so that no dialog window is built around the null view
            // before the fragment is removed.
            setShowsDialog(false);
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.activity_red_packet , null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_up_down;
        // Back presses and outside touches no longer close the dialog, leaving the close button
        // and the dismiss listener as the ways out.
        setCancelable(false);
        initBody(v);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is eight ninths of the screen width, so a 1080-pixel-wide screen gives 960 pixels;
        // the height is the fixed value 440 passed through DensityUtils.dp2px.
        params.width = dm.widthPixels * 8 / 9;
        int heights = DensityUtils.dp2px(440, context);
        params.height = heights;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
    }

    private void initBody(View v) {
        ImageView logo = (ImageView) v.findViewById(R.id.group_award_logo);
        // Uses the current member's picture, with the placeholder drawable shown until it loads or
        // if it cannot.
        ImageLoadUtils.INSTANCE.loadCircleImageView(logo, MemberInfo.instance().getPic(), R.drawable.zhanwei_001);
        total_money = (TextView) v.findViewById(R.id.group_award_object);
        awardAnimationLayout = (RelativeLayout) v.findViewById(R.id.award_animation_layout);
        openGroupAward = (ImageView) v.findViewById(R.id.open_group_award);
        animationLayout = AnimationUtils.loadAnimation(context, R.anim.award_anima);
        // setAnimation attaches the entry animation so it runs when the layout is next drawn,
        // rather than starting it at once.
        awardAnimationLayout.setAnimation(animationLayout);
        openGroupAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AwardRotateAnimation animaation = new AwardRotateAnimation();
                animaation.setRepeatCount(Animation.INFINITE);
                openGroupAward.startAnimation(animaation);
                // Disabling the button stops a second request while one is pending; only onFailure
                // enables it again.
                openGroupAward.setEnabled(false);
                getRedPacket();
            }

        });
        v.findViewById(R.id.group_award_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the entry animation on the panel as the fragment is destroyed.
        awardAnimationLayout.clearAnimation();
    }

    public void setSureClickListener(OnsureClickListener listener){
        this.listener = listener;
    }


    public interface OnsureClickListener{
        void sureClick(String str);
    }

    private OnDismissListener disMissListener;

    /**
     * Sends orderId to one of two endpoints chosen by isOnline; both branches parse the reply the
     * same way.
     */
    private void getRedPacket(){
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        if ( isOnline ) {
            Action.get().packets(context, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    String point = "";
                    try {
                        // getString throws JSONException when a key is absent; both keys are read
                        // before the check, so a missing whiteScore also skips to the catch and
                        // leaves point empty, giving the text "抢到" alone.
                        String shoppingScore = response.getString("shoppingScore");

                        String whiteScore = response.getString("whiteScore");
                        // An empty shoppingScore means the award is white score: with whiteScore
                        // "3" the text becomes "抢到3白积分", while shoppingScore "5" gives "抢到5购物积分".
                        if (TextUtils.isEmpty(shoppingScore)){
                            point = whiteScore + "白积分";
                        }else {
                            point = shoppingScore + "购物积分";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    total_money.setText("抢到" + point);
                    // new Handler() binds to the looper of the thread running this callback, so
                    // the delayed notification runs on that thread after 2000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog does not dismiss itself here; it relies on the listener
                            // passed to setOnDismissListener before the response arrives.
                            disMissListener.onDismiss();
                        }
                    }, 2000);
                }


                @Override
                public void onFailure(int statusCode, String error_msg) {
                    // Re-enables the button so the user can tap to try again.
                    openGroupAward.setEnabled(true);
                }
            });
        }else {
            // Same handling as the online branch, but against business_packets.
            Action.get().business_packets(context, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    String point = "";
                    try {
                        String shoppingScore = response.getString("shoppingScore");

                        String whiteScore = response.getString("whiteScore");
                        if (TextUtils.isEmpty(shoppingScore)){
                            point = whiteScore + "白积分";
                        }else {
                            point = shoppingScore + "购物积分";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    total_money.setText("抢到" + point);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            disMissListener.onDismiss();
                        }
                    }, 2000);
                }


                @Override
                public void onFailure(int statusCode, String error_msg) {
                    openGroupAward.setEnabled(true);
                }
            });
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Stores the callback that the success path calls two seconds after showing the award.
     */
    public void setOnDismissListener(OnDismissListener disMissListener) {
        this.disMissListener = disMissListener;
    }

}
