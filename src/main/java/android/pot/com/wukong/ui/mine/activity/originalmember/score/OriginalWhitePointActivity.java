/*
 * Shows the founding white score that OriginalMemberActivitty passes under the "white_point"
 * extra, together with a fixed notice, and opens the white point record list from the detail icon.
 * This screen sends no request of its own.
 */
package android.pot.com.wukong.ui.mine.activity.originalmember.score;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.widget.TextView;

public class OriginalWhitePointActivity extends SwipeBackActivity {
    private TextView tv_white_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongsheng);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("创始白积分");
        // getExtras() must be non-null here. OriginalMemberActivitty starts this screen only with
        // a bundle holding a non-empty white value.
        String white_point=getIntent().getExtras().getString("white_point");
        tv_white_score = (TextView) findViewById(R.id.tv_white_score);
        tv_white_score.setText(white_point);
        TextView tv_des=(TextView)findViewById(R.id.tv_des);
        // Static notice saying white points turn into red points daily at about five
        // ten-thousandths of the balance. This screen does no such calculation itself.
        tv_des.setText("温馨提示：创始白积分每天按余额的万分之五左右递减式转换为创始红积分");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(OriginalWhitePointActivity.this, OriginalWhitePointRecordActivity.class);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
