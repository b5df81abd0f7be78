/*
 * Offers three choices, 3, 6 and 12, in a screen-wide drop-down and remembers the last one in
 * curChoose. A tap on rl_3, rl_6 or rl_12 stores the value, passes it to the listener, restyles
 * the options so that only the chosen text view has the pink rounded background with white text,
 * and dismisses. setUnChoose is the shared reset that every highlight runs first. initView applies
 * the same styling from curChoose when the window is built.
 */
package android.pot.com.wukong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.pot.com.wukong.R;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class RulePopWindow extends PopupWindow {
    private Context context;
    private View conentView;
    private TextView tv_3;
    private TextView tv_6;
    private TextView tv_12;
    /**
     * -1 means nothing is chosen; the click handlers set 3, 6 or 12, the same values passed to
     * itemClick.
     */
    private int curChoose=-1;

    public RulePopWindow(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popwindow_rule, null);
        this.context=context;

        initView();
        addListener();
    }

    /**
     * Must run before addListener, because the click handlers use the tv_3, tv_6 and tv_12 fields
     * found here.
     */
    private void initView(){
        // 设置弹出窗体的View
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setAnimationStyle(R.style.popwindow_animator);
        tv_3 =(TextView)conentView.findViewById(R.id.tv_3);
        tv_6 =(TextView)conentView.findViewById(R.id.tv_6);
        tv_12 =(TextView)conentView.findViewById(R.id.tv_12);
        // Each branch resets all three views first and then highlights one, so exactly one option
        // looks chosen.
        if(curChoose==3){
            setUnChoose();
            tv_3.setBackgroundResource(R.drawable.corner_pink_bg);
            tv_3.setTextColor(Color.WHITE);
        }else if(curChoose==6){
            setUnChoose();
            tv_6.setBackgroundResource(R.drawable.corner_pink_bg);
            tv_6.setTextColor(Color.WHITE);
        }else if(curChoose==12){
            setUnChoose();
            tv_12.setBackgroundResource(R.drawable.corner_pink_bg);
            tv_12.setTextColor(Color.WHITE);
        }

    }

    private void addListener() {
        conentView.findViewById(R.id.rl_3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                curChoose=3;
                // The listener is told before the restyle and the dismiss, so it is called while
                // the window is still showing.
                listener.itemClick(3);
                setUnChoose();
                tv_3.setBackgroundResource(R.drawable.corner_pink_bg);
                tv_3.setTextColor(Color.WHITE);
                RulePopWindow.this.dismiss();
            }
        });

        conentView.findViewById(R.id.rl_6).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                curChoose=6;
                listener.itemClick(6);
                setUnChoose();
                tv_6.setBackgroundResource(R.drawable.corner_pink_bg);
                tv_6.setTextColor(Color.WHITE);

                RulePopWindow.this.dismiss();
            }
        });
        conentView.findViewById(R.id.rl_12).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                curChoose=12;
                listener.itemClick(12);
                setUnChoose();
                tv_12.setBackgroundResource(R.drawable.corner_pink_bg);
                tv_12.setTextColor(Color.WHITE);

                RulePopWindow.this.dismiss();
            }
        });

    }

    /**
     * Puts all three options back to the stroked background with pink text; any highlight applied
     * before this call is overwritten, which is why every highlight comes after it.
     */
    private void setUnChoose()
    {
        tv_3.setBackgroundResource(R.drawable.corner_storke_bg);
        tv_6.setBackgroundResource(R.drawable.corner_storke_bg);
        tv_12.setBackgroundResource(R.drawable.corner_storke_bg);
        ContextCompat.getColor(context,R.color.black);
        tv_3.setTextColor(ContextCompat.getColor(context,R.color.pink_f85e70));
        tv_6.setTextColor(ContextCompat.getColor(context,R.color.pink_f85e70));
        tv_12.setTextColor(ContextCompat.getColor(context,R.color.pink_f85e70));
    }


    private OnPopItemClickListener listener;

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopItemClickListener{
        /**
         * Receives the chosen value, 3, 6 or 12, not a list position.
         */
        void itemClick(int position);
    }


    public void showPopupWindow(View parent) {
          // Toggles between showing and dismissing; the x offset is the anchor's full layout width
          // and the y offset is 0.
          if (!this.isShowing()) {
             this.showAsDropDown(parent, parent.getLayoutParams().width, 0);
        } else {
            this.dismiss();
        }
    }
}
