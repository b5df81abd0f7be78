/*
 * Shows a merchant's white point balance as a read-only screen. It reads the "merchant_id" extra,
 * calls memberIntegral, and displays the formatted white score. The detail icon opens the white
 * point record list. The red and shopping screens also offer transfer actions, check the ACache
 * flag on resume and reload on result 3000; this screen does none of these. Its balance is
 * therefore fetched once per creation.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.score;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MerChantIntegral;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopWhitePointActivity extends SwipeBackActivity {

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
        tv_title.setText("商户白积分");

        tv_white_score = (TextView) findViewById(R.id.tv_white_score);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看白积分积分明细
                startAct(ShopWhitePointActivity.this, ShopWhitePointRecordActivity.class);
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
    // Held only as a local because the balance is requested just once. A missing extras Bundle
    // makes getExtras() return null here.
    String merchant_id=   getIntent().getExtras().getString("merchant_id");
        //请求商户多积分详细请求积分
        initInfo(merchant_id);

    }
    /**
     * Sends the same request as the red and shopping screens, with the merchant id under "id".
     */
    private void initInfo(String merchant_id) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("id", merchant_id);
        LoadingTool.StartLoading(ShopWhitePointActivity.this);
        Action.get().memberIntegral(ShopWhitePointActivity.this, parmas, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject obj) {
                // The loading indicator is closed only when the request succeeds.
                LoadingTool.EndLoading(ShopWhitePointActivity.this);
                MerChantIntegral merChantIntegral = GsonUtil.getObject(obj.toString(), MerChantIntegral.class);
                tv_white_score.setText(TextCheckUtil.formateScore(merChantIntegral.getWhite_score()));
            }
        });
    }
}
