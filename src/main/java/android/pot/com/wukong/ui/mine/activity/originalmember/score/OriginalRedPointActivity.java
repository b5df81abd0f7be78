/*
 * Shows the member's founding red score, loaded through creationScoreInfo by member id, and links
 * to its record list and to the exchange screen. The withdraw button reads the balance back from
 * the text view, so it checks whatever the last successful request displayed. The exchange screen
 * is started for a result, and the score is reloaded when that screen reports code 3000 after a
 * completed exchange.
 */
package android.pot.com.wukong.ui.mine.activity.originalmember.score;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OriginalRedPointActivity extends SwipeBackActivity {
    private TextView tv_red_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_red);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("创始红积分");
        tv_red_score = (TextView) findViewById(R.id.tv_red_score);

    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(OriginalRedPointActivity.this, OriginalRedPointRecordActivity.class);
            }
        });
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal zeor = new BigDecimal("0");
                // compareTo returns -1, 0 or 1, so only a balance above zero passes. "12.50" gives
                // 1 and opens the exchange, while "0" or "0.00" give 0, because compareTo ignores
                // scale, and show the insufficient-points toast.
                BigDecimal points = new BigDecimal(tv_red_score.getText().toString());
                if (points.compareTo(zeor) == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("score", tv_red_score.getText().toString());
                    // Starting for a result lets onActivityResult see the exchange screen's result
                    // code.
                    startActForResult(OriginalRedPointActivity.this, OriginalRedExchangeActivity.class, bundle);
                } else {
                    TipToast.show("积分不足");
                }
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
        getMemberScore();
    }

    private void getMemberScore() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", MemberInfo.instance().getId());
        LoadingTool.StartLoading(this);
        Action.get().creationScoreInfo(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject object) {
                LoadingTool.EndLoading(OriginalRedPointActivity.this);
                try {
                    // Only red_score is read from the shared score response. A missing key leaves
                    // the previous text in place.
                    tv_red_score.setText(object.getString("red_score"));
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This matches setResult(3000) in OriginalRedExchangeActivity's success path. Other
        // results, such as backing out, leave the shown score untouched.
        if (resultCode == 3000) {
            getMemberScore();
        }
    }
}
