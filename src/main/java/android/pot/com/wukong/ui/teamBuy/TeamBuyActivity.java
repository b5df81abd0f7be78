/*
 * Shows the group-buy page with a fixed title and a back arrow that closes it; initData has no
 * body, so nothing is loaded.
 */
package android.pot.com.wukong.ui.teamBuy;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 拼团商品页，由拼团首页的推荐列表打开；列表尚无数据，这里只有标题栏。
 */
public class TeamBuyActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because initView looks up tv_title in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_buy);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("拼团");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page through the base class's scrollToFinishActivity rather than
                // calling finish() directly.
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
