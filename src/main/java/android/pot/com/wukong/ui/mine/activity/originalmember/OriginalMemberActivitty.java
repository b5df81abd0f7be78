/*
 * Shows the signed-in member's founding red, white and contribution scores and opens a detail
 * screen for each. onCreate runs initView, addListener and initData in that order. initData sends
 * one creationScoreInfo request keyed by the member id. Its success handler fills the three text
 * views and caches the white and contribution values in fields. The white and contribution rows
 * pass those cached strings to their screens in a Bundle. The red row passes no extras because
 * that screen fetches its own score.
 */
package android.pot.com.wukong.ui.mine.activity.originalmember;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalContributionPointActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalRedPointActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.score.OriginalWhitePointActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OriginalMemberActivitty extends SwipeBackActivity{
    private TextView tv_red_score;
    private TextView tv_white_score;
    private TextView tv_contribution_score;
    /**
     * Both fields stay null until the score request succeeds. The row click handlers test them
     * with TextUtils.isEmpty, so a tap made before then opens nothing.
     */
    private String white_point;
    private String contribution_point;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_member);
        // initView must run first, because getMemberScore, reached through initData, writes into
        // the text views that initView looks up.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("创始会员");
        tv_red_score = (TextView) findViewById(R.id.tv_red_score);
        tv_white_score = (TextView) findViewById(R.id.tv_white_score);
        tv_contribution_score = (TextView) findViewById(R.id.tv_contribution_score);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });

        findViewById(R.id.ll_red_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bundle is passed because OriginalRedPointActivity requests the red score
                // itself and reloads it after an exchange.
                startAct(OriginalMemberActivitty.this, OriginalRedPointActivity.class);
            }
        });

        findViewById(R.id.ll_white_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(white_point)) {
                    Bundle bundle = new Bundle();
                    // This key must match the one OriginalWhitePointActivity reads from its intent
                    // extras.
                    bundle.putString("white_point", white_point);
                    startAct(OriginalMemberActivitty.this, OriginalWhitePointActivity.class, bundle);
                }
            }
        });

        findViewById(R.id.ll_contribution).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(contribution_point)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("contribution_point", contribution_point);
                    startAct(OriginalMemberActivitty.this, OriginalContributionPointActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getMemberScore();
    }

    private void getMemberScore() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", MemberInfo.instance().getId());
        LoadingTool.StartLoading(this);
        Action.get(). creationScoreInfo(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject object) {
                LoadingTool.EndLoading(OriginalMemberActivitty.this);
                // Each getString throws if its key is absent. Both fields are assigned before any
                // view is updated, so a missing red_score key leaves both fields and the white
                // view updated but the red and contribution views unchanged.
                try {
                    white_point = object.getString("white_score");
                    contribution_point = object.getString("contribution");
                    tv_white_score.setText(white_point);
                    tv_red_score.setText(object.getString("red_score"));
                    tv_contribution_score.setText(object.getString("contribution"));
                }catch (Exception e){
                }
            }
        });
    }
}
