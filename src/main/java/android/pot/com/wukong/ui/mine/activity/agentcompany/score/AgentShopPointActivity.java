/*
 * Shows one agent's shopping-point balance, fetched through AgentIntegral with the "agent_id"
 * extra. From here the user can open the detail list, or open ShoppingTransferActivity with
 * transferType 4 when the balance is above zero. The balance reloads on creation, when the
 * transfer screen returns result code 3000, and in onResume when the ACache entry
 * "shopScore_acache_key" holds its own key as its value. That entry is then set to "blank" so the
 * reload happens once.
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

public class AgentShopPointActivity extends SwipeBackActivity {

    /**
     * Holds the formatted balance; the transfer button parses this text and forwards it as
     * "score".
     */
    private TextView tv_shopping_score;

    /**
     * Read in initView before initData runs, and sent as "id" on every reload.
     */
    private String agent_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmanager);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ACache mArchiver = ACache.get(this);
        String str = mArchiver.getAsString("shopScore_acache_key");
        // Same one-shot flag as in AgentRedPointActivity: a value equal to the key triggers one
        // reload, and "blank" clears it.
        if(!TextUtils.isEmpty(str)&& str.equals("shopScore_acache_key")){
            initInfo();
            mArchiver.put("shopScore_acache_key", "blank");
        }
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("代理购物积分账户统计");

        tv_shopping_score = (TextView) findViewById(R.id.tv_shopping_score);

        agent_id = getIntent().getExtras().getString("agent_id");

    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(AgentShopPointActivity.this, AgentShopRecordActivity.class);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });

        findViewById(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A balance of "0" or any negative value shows the toast; only a strictly positive
                // BigDecimal opens the transfer screen.
                BigDecimal bigDecimal = new BigDecimal(tv_shopping_score.getText().toString());
                if (bigDecimal.compareTo(new BigDecimal("0")) == 1){
                    Bundle bundle = new Bundle();
                    bundle.putString("score",tv_shopping_score.getText().toString());
                    // Type 4 marks shopping points; the red-point screen opens the same transfer
                    // screen with 5.
                    bundle.putInt("transferType", 4);
                    startActForResult(AgentShopPointActivity.this,
                            ShoppingTransferActivity.class, bundle);
                }else {
                    TipToast.show("积分不足");
                }
            }
        });

    }

    @Override
    protected void initData() {
        initInfo();
    }

    /**
     * Reads the shared AgentIntegral response and shows only shopping_score, formatted by
     * TextCheckUtil.
     */
    private void initInfo(){

        Map<String, String> mp = new HashMap<String, String>();
        LoadingTool.StartLoading(this);
        mp.put("id", agent_id);
        Action.get().AgentIntegral(AgentShopPointActivity.this, mp, new MyResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {

                LoadingTool.EndLoading(AgentShopPointActivity.this);

                final AgentScoreModel model = GsonUtil.getObject(response.toString(), AgentScoreModel.class);

                tv_shopping_score.setText(TextCheckUtil.formateScore(model.getShopping_score()));

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen returning 3000 causes a reload; the request code is not checked.
        if (resultCode == 3000) {

            initInfo();

        }
    }

}
