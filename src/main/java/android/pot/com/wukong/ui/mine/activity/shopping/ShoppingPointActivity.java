/*
 * Shows the user's shopping-score balance and lets them start a transfer of it when the balance is
 * above zero. The balance is fetched from the score request on create, again on resume when a
 * cache flag is set, and again when a child screen returns result code 3000. The recharge screen
 * in this package sets that code on success. The transfer button reads the amount back from the
 * balance text view, so the displayed text is the only state shared between the fetch and the
 * transfer.
 */
package android.pot.com.wukong.ui.mine.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ScoreModel;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物积分Activity
 */
public class ShoppingPointActivity extends SwipeBackActivity {

    private TextView tv_shopping_score;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongxiang);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ACache aCache = ACache.get(this);
        // Another screen stores this key as its own value to ask for a reload, so the flag only
        // fires when the value equals the key string.
        String refresh = aCache.getAsString("shopScore_acache_key");
        if (!TextUtils.isEmpty(refresh) && refresh.equals("shopScore_acache_key")) {
            initScore();
            // Overwriting the flag makes the reload happen once; later resumes skip the request
            // until the flag is set again.
            aCache.put("shopScore_acache_key", "blank");
        }
    }


    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("购物积分账户统计");
        // The detail icon opens the shopping-score record list.
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(ShoppingPointActivity.this, ShoppingRecordActivity.class);
            }
        });
        tv_shopping_score = (TextView) findViewById(R.id.tv_shopping_score);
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
                // Before the first score response, the view holds its layout text, 0.
                BigDecimal bigDecimal = new BigDecimal(tv_shopping_score.getText().toString());
                // compareTo returns 1 only when the balance is strictly above zero, so "0" or
                // "0.00" shows the insufficient-points toast instead.
                if (bigDecimal.compareTo(new BigDecimal("0")) == 1) {
                    Bundle bundle = new Bundle();
                    // The displayed balance text is passed unchanged as the available score, with
                    // transferType 0.
                    bundle.putString("score", tv_shopping_score.getText().toString());
                    bundle.putInt("transferType", 0);
                    // It is started for a result so that a 3000 result reloads the balance in
                    // onActivityResult.
                    startActForResult(ShoppingPointActivity.this, ShoppingTransferActivity.class, bundle);
                } else {
                    TipToast.show("积分不足");
                }

            }
        });
    }

    @Override
    protected void initData() {
        initScore();
    }

    private void initScore() {
        Map<String, String> params = new HashMap<>();
        // The loading indicator is ended only inside onSuccess.
        LoadingTool.StartLoading(ShoppingPointActivity.this);
        params.put("is_attach", "1");
        Action.get().score(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShoppingPointActivity.this);
                final ScoreModel model = GsonUtil.getObject(response.toString(), ScoreModel.class);
                // This formatted text is what the transfer click later parses with BigDecimal.
                tv_shopping_score.setText(TextCheckUtil.formateScore(model.getShopping_score()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; any request code that comes back with 3000 triggers a
        // reload.
        if (resultCode == 3000) {
            initScore();

        }
    }
}
