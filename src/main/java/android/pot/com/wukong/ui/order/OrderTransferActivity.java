/*
 * Displays shipping details for one order. Every value comes from the launching intent's extras
 * and nothing is fetched over the network. onCreate sets the title, binds the back arrow to the
 * swipe-out finish, then fills the text views and loads the product picture.
 */
package android.pot.com.wukong.ui.order;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 订单物流信息：快递公司、运单号、订单号、收货地址和商品图，均取自 extras。
 */
public class OrderTransferActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_transfer);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("物流信息");
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        // The extras bundle must be present, since every field below is read from it directly;
        // each string passes through TextCheckUtil.CheckString before it is shown.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_express_name)).setText("快递公司：" + TextCheckUtil.CheckString(bundle.getString("express_name_key"))
                + " " + TextCheckUtil.CheckString(bundle.getString("express_code_key")));
        ((TextView) findViewById(R.id.tv_express_no)).setText("运单号：" + TextCheckUtil.CheckString(bundle.getString("express_no_key")));
        ((TextView) findViewById(R.id.tv_order_num)).setText("订单号：" + TextCheckUtil.CheckString(bundle.getString("order_no_key")));
        ((TextView) findViewById(R.id.tv_site_address)).setText("收货地址：" + TextCheckUtil.CheckString(bundle.getString("express_address_key")));
        // The picture URL goes through the same CheckString as the text fields before it reaches
        // the image loader.
        ImageLoadUtils.INSTANCE.loadImageView((ImageView) findViewById(R.id.iv_order_pic),
                TextCheckUtil.CheckString(bundle.getString("image_url_key")));
    }
}
