/*
 * Shows the images whose URLs arrive in the "img" extra in a swipeable cycle view. It starts at
 * the "CurPic" index and keeps a "current/total" counter that the view's position callback
 * updates.
 */
package android.pot.com.wukong.ui.home.activity;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.widget.cycleview.ImageCycleScaleView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class PhotosScanActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private ImageView back;

    private ImageCycleScaleView icv;
    private TextView tv_count_single;

    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_scan);
        // initView must run first, because both initData and addListener use the bound views.
        initView();  // 初始化控件
        initData();  // 初始化数据
        addListener();  // 添加监听事件
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.img_back);
        icv = (ImageCycleScaleView) findViewById(R.id.view_image_cycle);
        tv_count_single = (TextView) findViewById(R.id.tv_count_single);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(this);
        // The max-state callback is registered but ignores its value.
        icv.setOnMaxListener(new ImageCycleScaleView.IsMaxListener() {
            @Override
            public void setMax(boolean isMax) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
        }
    }

    /**
     * A field initializer runs at construction, so this listener exists before initData hands it
     * to the view; image clicks do nothing.
     */
    private ImageCycleScaleView.ImageCycleViewListener mImageCycleViewListener = new ImageCycleScaleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {

        }

        @Override
        public void getPosition(int position) {
            // Positions are 0-based, so position 2 of 5 URLs shows "3/5".
            tv_count_single.setText(position + 1 + "/" + imageUrls.size());
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoadUtils.INSTANCE.loadImageView(imageView, imageURL);
        }
    };

    @Override
    protected void initData() {

        // Without extras or without an "img" list, the view stays empty and the counter is
        // untouched.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The extra is cast from Object, so it must be present as an Integer.
            int curpage = (Integer) bundle.get("CurPic");
            if (bundle.getStringArrayList("img") != null) {
                List<String> mList = bundle
                        .getStringArrayList("img");
                // Copies into a fresh list that both the view and the counter read.
                imageUrls = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    imageUrls.add(mList.get(i));
                }
                icv.setImageResources(imageUrls, mImageCycleViewListener, false, false);
                icv.setCurImg(curpage);
                // The counter is set directly for the starting page; for example, CurPic 0 with 4
                // URLs shows "1/4".
                tv_count_single.setText(curpage + 1 + "/" + imageUrls.size());
            }
        }
    }
}
