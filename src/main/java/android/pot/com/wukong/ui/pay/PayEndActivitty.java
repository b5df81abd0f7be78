/*
 * Final screen of the payment flow. It registers itself with AppManager, turns off swipe-back and
 * shows the amount from the extras. The back arrow, the confirm button and the system back key all
 * call finishAllActivity, so leaving this page closes every activity AppManager holds instead of
 * returning to the previous screen.
 */
package android.pot.com.wukong.ui.pay;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 支付完成页：extras 给出说明 "nickName"、金额 "score"、是否为现金 "isMoney"
 * 和是否显示查看订单的提示 "showTip"。离开时关掉整个支付流程（AppManager 里的页面）。
 */
public class PayEndActivitty extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_end);
        // Registering here puts this page among those that finishAllActivity closes.
        AppManager.getAppManager().addActivity(this);
        // With swipe-back off, the only ways out are the handlers that call finishAllActivity.
        setSwipeBackEnable(false);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("支付完成");
    }

    @Override
    protected void addListener() {
        View.OnClickListener finish = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishAllActivity();
            }
        };
        findViewById(R.id.img_back).setOnClickListener(finish);
        findViewById(R.id.tv_sure).setOnClickListener(finish);
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String score = bundle.getString("score");
        ((TextView) findViewById(R.id.tv_nick_name)).setText(bundle.getString("nickName"));
        ((TextView) findViewById(R.id.tv_score)).setText(bundle.getBoolean("isMoney") ? "¥ " + score : score + " 积分");
        // The amount line above turns score "20" into "¥ 20" when isMoney is true and "20 积分"
        // otherwise; a missing boolean extra reads as false, which also hides this tip.
        findViewById(R.id.tv_tip).setVisibility(bundle.getBoolean("showTip") ? View.VISIBLE : View.GONE);
    }
}
