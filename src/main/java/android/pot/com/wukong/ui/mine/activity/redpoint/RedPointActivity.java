/*
 * Shows the user's red-point balance and the amount still waiting to be returned, both loaded by
 * initScore() from the score request. The withdraw button opens RedExchangeActivity and the
 * transfer button opens ShoppingTransferActivity, but only when the displayed balance is above
 * zero, and each is passed that displayed text. The balance reloads when a child returns result
 * code 3000, and also once on resume when a cache flag is set. Two icons open the history list and
 * the pending-return list.
 */
package android.pot.com.wukong.ui.mine.activity.redpoint;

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

public class RedPointActivity extends SwipeBackActivity {

    /**
     * Holds the formatted balance; the click handlers parse this text, so it must stay a plain
     * number that BigDecimal can read.
     */
    private TextView tv_red_score;
    /**
     * Holds the formatted amount still waiting to be returned.
     */
    private TextView tv_red_return;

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
        // Reload the score once when the refresh flag was set in the cache, then reset the flag
        ACache aCache = ACache.get(this);
        // The flag counts only when the stored value equals the key string itself; after the
        // reload, writing "blank" makes later resumes skip the reload until that value is stored
        // again.
        String values = aCache.getAsString("shopScore_acache_key");
        if (!TextUtils.isEmpty(values)) {
            if (values.equals("shopScore_acache_key")) {
               initScore();
                aCache.put("shopScore_acache_key","blank");
            }
        }
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("红积分");
        tv_red_score = (TextView) findViewById(R.id.tv_red_score);
        tv_red_return = (TextView) findViewById(R.id.tv_red_return);
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(RedPointActivity.this, RedPointRecordActivity.class);
            }
        });
        findViewById(R.id.iv_detail_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAct(RedPointActivity.this, RedPointReturnActivity.class);
            }
        });


    }

    @Override
    protected void addListener() {
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the displayed text: the layout's 0 until initScore sets the score.
                BigDecimal big= new BigDecimal(tv_red_score.getText().toString());
                // compareTo returning 1 means strictly greater than zero; for example "0.00"
                // compares as equal to 0, so the user only sees the insufficient-points toast.
                if (big.compareTo(new BigDecimal("0"))==1) {
                    Bundle b = new Bundle();
                    // The child gets the text exactly as shown, not the parsed BigDecimal.
                    b.putString("score",tv_red_score.getText().toString());
                    startActForResult(RedPointActivity.this, RedExchangeActivity.class,b);
                }else{
                    TipToast.show("积分不足");
                }
            }
        });
        findViewById(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal big= new BigDecimal(tv_red_score.getText().toString());
                // Uses the same greater-than-zero check as withdraw before allowing a transfer.
                if (big.compareTo(new BigDecimal("0"))==1) {
                    Bundle b = new Bundle();
                    b.putString("score",tv_red_score.getText().toString());
                    // Tells ShoppingTransferActivity which transfer to run; the value is passed as
                    // it is.
                    b.putInt("transferType",1);
                    startActForResult(RedPointActivity.this, ShoppingTransferActivity.class, b);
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
        initScore();
    }

    private void initScore() {
        Map<String, String> parmars = new HashMap<>();
        // The loading indicator is ended inside onSuccess.
        LoadingTool.StartLoading(this);
        parmars.put("is_attach","1");
        Action.get().score(this, parmars, new MyResponseHandler() {
            @Override
            public void onSuccess(String error_code, JSONObject response) {
                LoadingTool.EndLoading(RedPointActivity.this);
                // Maps the whole response into ScoreModel; both text views are filled from this
                // one object.
                ScoreModel model = GsonUtil.getObject(response.toString(), ScoreModel.class);
                tv_red_score.setText(TextCheckUtil.formateScore(model.getRed_score()));
                tv_red_return.setText(TextCheckUtil.formateScore(model.getUnpaid_red_score()));

            }
        });
    }


    /**
     * Only resultCode is checked, so any child that returns 3000 triggers a reload, whatever the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==3000){
            initScore();
        }
    }
}
