/*
 * Shows a merchant's red point balance, fetched by memberIntegral for the "merchant_id" extra.
 * From here the user can open the record list, exchange points in ShopRedExchangeActivity, or
 * transfer them in ShoppingTransferActivity with type 3. Exchange and transfer open only when the
 * balance is above zero. The balance is reloaded on creation, and again when a child activity
 * returns result 3000. It is also reloaded on resume if the shared ACache flag holds its own key
 * as its value.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.score;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MerChantIntegral;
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

public class ShopRedPointActivity extends SwipeBackActivity {

    private TextView tv_red_score;
    /**
     * Kept as a field so that onResume and onActivityResult can repeat the request after initData
     * has read the extra.
     */
    private String merchant_id;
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
        ACache aCache = ACache.get(this);
        String refresh = aCache.getAsString("shopScore_acache_key");
        // A pending refresh is marked by the value equal to the key string. It is overwritten with
        // "blank" after the reload starts, so it fires once. ShoppingManagerPointActivity reads
        // and clears the same key, so whichever screen resumes first consumes it.
        if(!TextUtils.isEmpty(refresh)&&refresh.equals("shopScore_acache_key")){
            initInfo(merchant_id);
            aCache.put("shopScore_acache_key", "blank");
        }
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商户红积分");
        tv_red_score = (TextView) findViewById(R.id.tv_red_score);
        View fl_bottom = findViewById(R.id.fl_bottom);
        // The bottom area of the shared layout is not used on this screen, so it is hidden.
        fl_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商户红积分明细
                startAct(ShopRedPointActivity.this, ShopRedPointRecordActivity.class);
            }
        });

        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is parsed as a number: the layout's 0 until initInfo fills it
                // with a formatted score.
                BigDecimal count = new BigDecimal(tv_red_score.getText().toString());
                // compareTo returning 1 means strictly greater than zero. So "0.00" parses to zero
                // and shows the shortage tip instead of opening the exchange.
                if(count.compareTo(new BigDecimal("0"))==1){
                    //兑换金额
                    Bundle bundle = new Bundle();
                    // The exchange screen displays this exact text as the available balance.
                    bundle.putString("score", tv_red_score.getText().toString());
                    startActForResult(ShopRedPointActivity.this, ShopRedExchangeActivity.class, bundle);
                }else{
                    TipToast.show("积分不足");
                }
            }
        });
        findViewById(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal count = new BigDecimal(tv_red_score.getText().toString());
                if(count.compareTo(new BigDecimal("0"))==1){
                    Bundle bundle = new Bundle();
                    bundle.putString("score", tv_red_score.getText().toString());
                    // Type 3 marks a red point transfer. ShoppingManagerPointActivity opens the
                    // same screen with type 2 for shopping points.
                    bundle.putInt("transferType", 3);
                    startActForResult(ShopRedPointActivity.this, ShoppingTransferActivity.class, bundle);
                }else{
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
        // The intent must carry extras with "merchant_id"; otherwise getExtras() is null and this
        // throws.
        merchant_id=getIntent().getExtras().getString("merchant_id");
        //请求积分数值
        initInfo(merchant_id);
    }

    /**
     * The merchant id is sent under the key "id". The loading indicator started here is closed
     * only in onSuccess.
     */
    private void initInfo(String merchant_id) {
        //请求商户多积分详细请求积分
        Map<String, String> parmas = new HashMap<>();
        parmas.put("id", merchant_id);
        LoadingTool.StartLoading(ShopRedPointActivity.this);
        Action.get().memberIntegral(ShopRedPointActivity.this, parmas, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject obj) {
                LoadingTool.EndLoading(ShopRedPointActivity.this);
                // The same response model serves the red, white and shopping screens; this screen
                // reads only the red score.
                MerChantIntegral merChantIntegral = GsonUtil.getObject(obj.toString(), MerChantIntegral.class);
                tv_red_score.setText(TextCheckUtil.formateScore(merChantIntegral.getRed_score()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any child activity that finishes with 3000 triggers a
        // reload of the red balance.
        if(resultCode == 3000){
            initInfo(merchant_id);
        }
    }
}
