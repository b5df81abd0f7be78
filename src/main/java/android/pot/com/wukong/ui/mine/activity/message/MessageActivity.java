/*
 * Shows the message-center entry with an unread badge built from the count stored in UserInfo, and
 * opens the system message list on tap. initView sizes and styles the badge once. Coming back from
 * the list hides the badge, whatever result the list returns.
 */
package android.pot.com.wukong.ui.mine.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.util.DensityUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 消息
 */
public class MessageActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView tv_num;//系统消息数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("消息中心");
        View fl_layout = findViewById(R.id.fl_layout);
        tv_num = (TextView) findViewById(R.id.tv_num);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        // Badge rules: counts 1 to 99 show the number on an 18dp red point. Counts of 100 or more
        // show "99+" on a 32dp rounded shape and clear fl_layout's margins. Zero or a negative
        // count hides the badge.
        int messageCount = UserInfo.instance().getMessageCount();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_num.getLayoutParams();
        if (messageCount > 0) {
            tv_num.setVisibility(android.view.View.VISIBLE);
            if (messageCount < 10) {
                params.width = DensityUtils.dp2px(18f, this);
                tv_num.setText(messageCount + "");
                tv_num.setBackgroundResource(R.drawable.shape_red_point);
            } else if (messageCount < 100) {
                tv_num.setText(messageCount + "");
                params.width = DensityUtils.dp2px(18f, this);
                tv_num.setBackgroundResource(R.drawable.shape_red_point);
            } else {
                params.width = DensityUtils.dp2px(32f, this);
                tv_num.setText("99+");
                tv_num.setBackgroundResource(R.drawable.shape_round);
                setMargins(fl_layout, 0, 0, 0, 0);
            }
            tv_message.setText("您有新消息");
        } else {
            tv_message.setText("您暂未收到新消息");
            tv_num.setVisibility(View.GONE);
        }
        // The width was changed on the params object in place, and setting it back applies that
        // change. This runs even when the badge is hidden.
        tv_num.setLayoutParams(params);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.rl_system_type).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Acts only when the view's layout params carry margins; otherwise nothing changes.
     * requestLayout makes the new margins take effect.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.rl_system_type:
                // The return from the list is handled in onActivityResult below.
                startActForResult(this, MessageListActivity.class);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Opening the list sends the mark-all-read request and zeroes the stored count, so the
        // badge is hidden here without checking the request or result code.
        tv_num.setVisibility(android.view.View.GONE);
    }
}
