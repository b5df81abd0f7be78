/*
 * Displays the contribution value that OriginalMemberActivitty hands over under the
 * "contribution_point" extra, with no request of its own, and opens the contribution record list
 * from the detail icon. The view named tv_white_score holds the contribution value.
 */
package android.pot.com.wukong.ui.mine.activity.originalmember.score;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.widget.TextView;

public class OriginalContributionPointActivity extends SwipeBackActivity {
    private TextView tv_white_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("贡献值");
        // getExtras() must be non-null here. OriginalMemberActivitty starts this screen only with
        // a bundle holding a non-empty value.
        String white_point=getIntent().getExtras().getString("contribution_point");
        tv_white_score = (TextView) findViewById(R.id.tv_white_score);
        tv_white_score.setText(white_point);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen needs no extras, because its point type and title come from
                // its own overrides.
                startAct(OriginalContributionPointActivity.this, OriginalContributionPointRecordActivity.class);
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
