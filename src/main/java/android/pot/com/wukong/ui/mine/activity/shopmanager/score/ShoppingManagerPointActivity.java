/*
 * Shows a merchant's shopping point balance, fetched by memberIntegral for the "merchant_id"
 * extra. From here the user can open the record list or transfer the balance through
 * ShoppingTransferActivity with type 2. The transfer opens only when the balance is above zero.
 * The balance is reloaded on creation, and again when a child returns result 3000. It is also
 * reloaded on resume when the shared ACache flag is set, and the flag is then cleared to "blank".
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

public class ShoppingManagerPointActivity extends SwipeBackActivity {

    private TextView tv_shopping_score;
    private String merchant_id;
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
        ACache aCache = ACache.get(this);
        String refresh = aCache.getAsString("shopScore_acache_key");
        // ShopRedPointActivity checks and clears this same key. If both screens are on the back
        // stack, only the first to resume reloads.
        if(!TextUtils.isEmpty(refresh)&&refresh.equals("shopScore_acache_key")){
            initInfo();
            aCache.put("shopScore_acache_key", "blank");
        }
    }
    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商户购物积分账户统计");
        //明细
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商户购物积分明细
                startAct(ShoppingManagerPointActivity.this, ShoppingManagerRecordActivity.class);
            }
        });

        tv_shopping_score = (TextView) findViewById(R.id.tv_shopping_score);
        // merchant_id is read here because initView runs before initData in onCreate. If it were
        // moved after initData, the first request would send a null id.
        merchant_id = getIntent().getExtras().getString("merchant_id");

    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转账操作
                BigDecimal count = new BigDecimal(tv_shopping_score.getText().toString());
                // The transfer opens only for a strictly positive balance; for example, "0.00"
                // compares as zero and shows the tip. The text must parse as a plain decimal, or
                // the BigDecimal constructor throws.
                if(count.compareTo(new BigDecimal("0"))==1){
                    Bundle bundle = new Bundle();
                    bundle.putString("score", tv_shopping_score.getText().toString());
                    // Type 2 marks a shopping point transfer, unlike type 3 used by the red point
                    // screen.
                    bundle.putInt("transferType", 2);
                    startActForResult(ShoppingManagerPointActivity.this, ShoppingTransferActivity.class, bundle);
                }else{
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
     * Unlike the red screen's version, this takes no parameter and reads the merchant_id field.
     * The loading indicator is closed only in onSuccess.
     */
    private void initInfo() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("id", merchant_id);
        LoadingTool.StartLoading(ShoppingManagerPointActivity.this);
        Action.get().memberIntegral(ShoppingManagerPointActivity.this, parmas, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject obj) {
                LoadingTool.EndLoading(ShoppingManagerPointActivity.this);
                MerChantIntegral merChantIntegral = GsonUtil.getObject(obj.toString(), MerChantIntegral.class);
                // Of the shared response model, only the shopping score is shown here.
                tv_shopping_score.setText(TextCheckUtil.formateScore(merChantIntegral.getShopping_score()));
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored, so any child that finishes with 3000 refreshes the balance.
        if(resultCode == 3000){
            initInfo();
        }
    }
}
