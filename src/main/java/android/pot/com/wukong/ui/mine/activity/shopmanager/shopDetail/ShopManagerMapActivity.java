/*
 * Two text fields are prefilled from the extras. The confirm button is the only path that sets a
 * result; the back icon closes without one, so the caller sees the default cancelled result.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.shopDetail;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 设置商户位置。地图组件不在本工程内，这里直接编辑 extras 给的 "latLng"（"经度,纬度"）
 * 和 "address"，确定后以 2000 返回 KEY_LATLNG、KEY_SITE。
 */
public class ShopManagerMapActivity extends SwipeBackActivity {
    /**
     * Holds the coordinate text in the form the caller passed it in, and sends it back unchanged
     * unless the user edits it.
     */
    private EditText et_latlng;
    private EditText et_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager_map);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("商户位置");
        et_latlng = (EditText) findViewById(R.id.et_latlng);
        et_address = (EditText) findViewById(R.id.et_address);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Values are returned exactly as typed, with nothing parsed or trimmed here.
                intent.putExtra(ShopManagerDetailActivity.KEY_LATLNG, et_latlng.getText().toString());
                intent.putExtra(ShopManagerDetailActivity.KEY_SITE, et_address.getText().toString());
                // setResult must come before finish so the result is delivered as the screen
                // closes.
                setResult(2000, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // This runs after initView, which assigned the fields; a missing extra gives null, and
        // setText then shows an empty field.
        et_latlng.setText(getIntent().getStringExtra("latLng"));
        et_address.setText(getIntent().getStringExtra("address"));
    }
}
