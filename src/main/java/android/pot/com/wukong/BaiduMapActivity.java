/*
 * Shows a merchant's name, address and coordinates from the launching intent's extras. onCreate
 * sets the layout and then runs initView, addListener and initData in that order, so every view
 * lookup happens after the content exists. The back button leaves by sliding the page out through
 * the swipe layout rather than calling finish directly.
 */
package android.pot.com.wukong;

import android.os.Bundle;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 商户位置。地图组件不在本工程内，这里以文字显示 extras 的 "name"、"address"
 * 和 "latLng"（"经度,纬度"）。
 */
public class BaiduMapActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("商户位置");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the page out the way a swipe would, and finishes the activity when the
                // slide completes.
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        // Expects extras to be present, with a "latLng" value that contains at least one comma.
        Bundle bundle = getIntent().getExtras();
        // For example, "116.4,39.9" splits into ["116.4", "39.9"]; index 0 is shown as longitude
        // and index 1 as latitude.
        String[] lngLat = bundle.getString("latLng").split(",");
        ((TextView) findViewById(R.id.tv_name)).setText(bundle.getString("name"));
        ((TextView) findViewById(R.id.tv_address)).setText(bundle.getString("address"));
        ((TextView) findViewById(R.id.tv_latlng)).setText("经度 " + lngLat[0] + "  纬度 " + lngLat[1]);
    }
}
