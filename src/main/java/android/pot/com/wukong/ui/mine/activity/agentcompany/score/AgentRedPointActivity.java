/*
 * Shows one agent's red-point balance, fetched through AgentIntegral with the "agent_id" extra.
 * From here the user can open the detail list, the exchange screen, or ShoppingTransferActivity
 * with transferType 5. Both action buttons parse the displayed balance as a BigDecimal, go on only
 * when it is above zero, and pass that same text on as "score". The balance reloads on creation,
 * when a child screen returns result code 3000, and in onResume when a one-shot ACache flag is
 * set.
 */
package android.pot.com.wukong.ui.mine.activity.agentcompany.score;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.AgentScoreModel;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.shopping.ShoppingTransferActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AgentRedPointActivity extends SwipeBackActivity {

    /**
     * Holds the formatted balance and is also where the amount handed to child screens is read
     * from, so its text is what the buttons parse as a BigDecimal.
     */
    private TextView tv_red_score;

    /**
     * Sent as "id" on every reload.
     */
    private String agent_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongchuang);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ACache mArchiver = ACache.get(this);
        String str = mArchiver.getAsString("shopScore_acache_key");
        // The flag counts as set only when the stored value equals its own key, and writing
        // "blank" afterwards uses it up. Example: after the cache entry is set to
        // "shopScore_acache_key", the next onResume reloads and writes "blank", and the onResume
        // after that skips the reload.
        if(!TextUtils.isEmpty(str)&& str.equals("shopScore_acache_key")){
            initInfo();
            mArchiver.put("shopScore_acache_key", "blank");
        }
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("代理红积分");

        tv_red_score = (TextView) findViewById(R.id.tv_red_score);

        // Read in initView, which onCreate runs before initData, so the id is present for the
        // first initInfo request.
        agent_id = getIntent().getExtras().getString("agent_id");
        // The pending-return block in this shared layout is hidden for agents.
        findViewById(R.id.fl_bottom).setVisibility(View.GONE);

    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(AgentRedPointActivity.this, AgentRedPointRecordActivity.class);
            }
        });
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // compareTo returning 1 means strictly positive: "0.00" compares as 0 and shows
                // the toast, while "12.50" returns 1 and opens the exchange screen.
                BigDecimal bigDecimal = new BigDecimal(tv_red_score.getText().toString());

                if (bigDecimal.compareTo(new BigDecimal("0")) == 1){

                    Bundle bundle = new Bundle();
                    bundle.putString("score",tv_red_score.getText().toString());
                    // Started for a result so that the 3000 returned by AgentRedExchangeActivity
                    // reaches onActivityResult.
                    startActForResult(AgentRedPointActivity.this, AgentRedExchangeActivity.class,bundle);

                }else {
                    TipToast.show("积分不足");
                }

            }
        });
        findViewById(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BigDecimal bigDecimal = new BigDecimal(tv_red_score.getText().toString());

                if (bigDecimal.compareTo(new BigDecimal("0")) == 1){

                    Bundle bundle = new Bundle();
                    bundle.putString("score",tv_red_score.getText().toString());
                    // AgentShopPointActivity opens the same transfer screen with 4 for shopping
                    // points; 5 is used here for red points.
                    bundle.putInt("transferType", 5);
                    startActForResult(AgentRedPointActivity.this,
                            ShoppingTransferActivity.class, bundle);

                }else {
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
        initInfo();
    }

    /**
     * Uses the same AgentIntegral request as the shop and white screens, parses the JSON into
     * AgentScoreModel, and shows only red_score after formatting.
     */
    private void initInfo(){

        Map<String, String> mp = new HashMap<String, String>();
        LoadingTool.StartLoading(this);
        mp.put("id", agent_id);
        Action.get().AgentIntegral(AgentRedPointActivity.this, mp, new MyResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {

                LoadingTool.EndLoading(AgentRedPointActivity.this);

                final AgentScoreModel model = GsonUtil.getObject(response.toString(), AgentScoreModel.class);

                tv_red_score.setText(TextCheckUtil.formateScore(model.getRed_score()));

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any child screen returning 3000 triggers a reload,
        // whatever the request code.
        if (resultCode == 3000) {

            initInfo();

        }
    }
}
