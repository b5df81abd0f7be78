/*
 * Shows a confirmation screen after a shop update. Swipe-back is off, the back arrow is hidden and
 * the back key is swallowed, so its confirm button, which asks AppManager to finish every tracked
 * activity, is the way out.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.shopDetail;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class ShopManagerUpSuccessActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_upload_success);
        AppManager.getAppManager().addActivity(this);
        setSwipeBackEnable(false);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }


    @Override
    protected void initView() {

        ((TextView)findViewById(R.id.tv_title)).setText("商户管理");
        findViewById(R.id.img_back).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen together with the edit screens beneath it that AppManager
                // tracks.
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Neither branch calls super.onKeyDown, so the default Activity key handling never runs.
        if (KeyEvent.KEYCODE_BACK == keyCode){
            return false;
        }
        return true;
    }
}
