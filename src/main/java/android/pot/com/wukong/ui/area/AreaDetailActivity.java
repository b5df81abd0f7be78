/*
 * Shows the detail screen for the AreaShopModel received as the "shopDetail" extra. A header view
 * with image, name, price, shop, stock and description sits above a ListView of detail images.
 * onCreate runs initView, addListener and initData in that order. initView loads the model through
 * initHeadView, and the later steps and the buy button depend on it. The buy button routes by
 * state: without a session id it goes to login, with pay password status "0" it goes to the
 * set-password screen, and otherwise a BuyDialogView picks a quantity that is forwarded with the
 * model to AreaDetailPayActivity.
 */
package android.pot.com.wukong.ui.area;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.BuyDialogView;
import android.pot.com.wukong.model.AreaShopModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class AreaDetailActivity extends SwipeBackActivity {

    private ListView lv_pic;
    private CommonAdapter adapter;
    private TextView tv_shop_name;
    private TextView tv_shop_content;
    private TextView tv_shop_count;
    private TextView tv_shop_cash;
    private TextView tv_shop_detail;
    private String id;
    private AreaShopModel model;
    private ImageView iv_shop_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_detail);
        // Registers with AppManager; onDestroy calls AppManager's finishActivity in turn.
        AppManager.getAppManager().addActivity(this);
        // Order matters: initView sets model and lv_pic, which initData and the buy handler read.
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
        ((TextView) findViewById(R.id.tv_title)).setText("产品详情");
        // Puts focus on the title bar when the screen opens.
        View view = findViewById(R.id.rl_title);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        //ListView
        lv_pic = (ListView) findViewById(R.id.lv_pic);
        // The header is added in initView, before initData calls setAdapter. Older ListView
        // versions only accept headers added before an adapter is set.
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_area_detail, null);
        initHeadView(headView);
        lv_pic.addHeaderView(headView);
    }

    private void initHeadView(View v) {
        // Requires the "shopDetail" extra, which AreaCellAdapter puts on its intent. Without any
        // extras, getExtras() returns null and this line throws.
        model = (AreaShopModel) getIntent().getExtras().getSerializable("shopDetail");
        iv_shop_icon = (ImageView) v.findViewById(R.id.iv_shop_icon);
        tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
        tv_shop_content = (TextView) v.findViewById(R.id.tv_shop_content);
        tv_shop_count = (TextView) v.findViewById(R.id.tv_shop_count);
        tv_shop_cash = (TextView) v.findViewById(R.id.tv_shop_cash);
        tv_shop_detail = (TextView) v.findViewById(R.id.tv_shop_detail);
        final View ll_phone = v.findViewById(R.id.ll_phone);
        final TextView tv_phone = (TextView) v.findViewById(R.id.tv_phone);

        // The header shows the model's top image, not the cell image used in the list.
        iv_shop_icon.setImageResource(model.getTopImage());
        tv_shop_name.setText(model.getProductName());
        tv_shop_cash.setText("¥ " + model.getMoney());
        tv_shop_content.setText(model.getShopName());
        // A stock of 12 gives "库存12件".
        tv_shop_count.setText("库存" + model.getStore() + "件");
        tv_shop_detail.setText(model.getDes());
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the tv_phone text, which this code never sets, so it is
                // whatever the layout holds. ACTION_DIAL only opens the dialer with the number
                // filled in and places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_phone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        lv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both a null and an empty session id as logged out.
                if (TextUtils.isEmpty(LoginTool.getSsid())) {
                    startAct(AreaDetailActivity.this, LoginActivity.class);
                    return;
                }
                //判断是否有设置支付密码
                if (UserInfo.instance().getPay_password_status().equals("0")) {
                    //提示安全设置
                    startAct(AreaDetailActivity.this, SetPayPsdActivity.class);
                } else {
                    // The dialog receives the model. Its confirm callback supplies the chosen
                    // quantity.
                    final BuyDialogView buyDialogView = new BuyDialogView(AreaDetailActivity.this, model);
                    buyDialogView.show(getSupportFragmentManager(), "buyDialogView");
                    buyDialogView.setSureClickListener(new BuyDialogView.OnsureClickListener() {
                        @Override
                        public void sureClick(int numCount) {
                            Bundle bundle = new Bundle();
                            // These keys must match what AreaDetailPayActivity reads: "numCount"
                            // and "AreaShopModel".
                            bundle.putInt("numCount", numCount);//购买的数量
                            bundle.putSerializable("AreaShopModel", model);
                            startAct(AreaDetailActivity.this, AreaDetailPayActivity.class, bundle);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Detail images are resource ids, passed directly to AreaDetailAdapter.
        List<Integer> imgList = model.getDetailImage();
        int startX = getResources().getDisplayMetrics().widthPixels;
        //设置适配器
        AreaDetailAdapter adapter = new AreaDetailAdapter(this, imgList);
        lv_pic.setAdapter(adapter);
    }

}
