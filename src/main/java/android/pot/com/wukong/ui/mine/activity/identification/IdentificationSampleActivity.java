/*
 * Static sample screen for ID card photos: it sets the title and a back action and loads no data,
 * so initData is empty.
 */
package android.pot.com.wukong.ui.mine.activity.identification;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 身份证照片示例：正面、背面和手持照。
 */
public class IdentificationSampleActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_sample);
        // setContentView has to come first, because initView and addListener look up views in that
        // layout.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("示例");
    }

    @Override
    protected void addListener() {
        // The back icon is the only control wired on this screen.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
