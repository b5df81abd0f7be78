/*
 * Shows the splash layout with a transparent status bar, then after 1500 ms opens either the guide
 * pages or the home screen. The choice depends on StartupUtils.isFirstStartUp. onCreate sets the
 * layout, applies the window flags, and schedules the switch in initView. The splash always
 * finishes itself after starting the next screen.
 */
package android.pot.com.wukong.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.guidepage.activity.GuidePageActivity;
import android.pot.com.wukong.util.StartupUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StartupPageActivity extends Activity {
    /**
     * Delay in milliseconds before leaving the splash screen.
     */
    private static final int SPLASH_DISPLAY_LENGHT = 1500;
    public static final Class<?> HOME_CLASS = MainActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_startup_page);
        setImgTransparent(this);
        initView();
        initData();
    }

    /**
     * 设置图片透明
     * @param mActivity
     */
    public static void setImgTransparent(Activity mActivity) {
        // Below API 21 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The layout flags let the content draw under the status bar, so the splash image
            // fills the screen behind it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // This flag must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void initData() {
    }

    protected void initView() {
        // The Handler is bound to the main thread's looper because it is created in onCreate, so
        // startHomePage runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startHomePage();
            }
        }, SPLASH_DISPLAY_LENGHT);

    }

    private void startHomePage() {
        if (StartupUtils.isFirstStartUp(this)) {
            Intent intent = new Intent(this, GuidePageActivity.class);
            startActivity(intent);
            // finish removes the splash from the back stack, so pressing back from the next screen
            // does not return here.
            finish();
        } else {
            Intent intent = new Intent(this, HOME_CLASS);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
