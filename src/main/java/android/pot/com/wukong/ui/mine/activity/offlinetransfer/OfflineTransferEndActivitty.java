/*
 * Final screen of the offline transfer flow. It registers itself with AppManager and disables
 * swipe-back. The back icon, the confirm button and the back key all call finishAllActivity, so
 * every exit closes all the registered screens together.
 */
package android.pot.com.wukong.ui.mine.activity.offlinetransfer;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 线下转账凭证提交成功页；离开时关掉整个线下转账流程（AppManager 里的页面）。
 */
public class OfflineTransferEndActivitty extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_transfer_end);
        // Registering puts this screen in the set that finishAllActivity closes.
        AppManager.getAppManager().addActivity(this);
        setSwipeBackEnable(false);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("线下转账");
    }

    @Override
    protected void addListener() {
        View.OnClickListener finishAll = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishAllActivity();
            }
        };
        findViewById(R.id.img_back).setOnClickListener(finishAll);
        findViewById(R.id.tv_sure).setOnClickListener(finishAll);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the screen itself; leaving relies
        // on finishAllActivity.
        AppManager.getAppManager().finishAllActivity();
    }
}
