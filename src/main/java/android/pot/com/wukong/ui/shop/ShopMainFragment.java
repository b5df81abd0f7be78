/*
 * Lists a shop's images vertically and opens a full-screen viewer at the tapped picture.
 * newInstance stores the ImageInfo list as a Serializable argument. onCreate turns it into a list
 * of URLs, which both the ListView adapter and the click handler in initView read. The context
 * kept in onAttach is used to build the adapter and to start the viewer.
 */
package android.pot.com.wukong.ui.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.ImageInfo;
import android.pot.com.wukong.ui.home.activity.PhotosScanActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页：依次显示商家的图片，点击进入大图浏览。
 */
@SuppressLint("ValidFragment")
public class ShopMainFragment extends BaseFragment {
    public static final String IMAGES = "images";
    private Context context;
    /**
     * Filled once in onCreate; the adapter and the click handler share this same list, so the row
     * positions and the viewer's indexes match.
     */
    private ArrayList<String> picUrl = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter and startAct, which both run after attach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 商家没有图片时 list 为 null
        List<ImageInfo> list = (List<ImageInfo>) getArguments().getSerializable(IMAGES);
        if (list != null) {
            for (ImageInfo info : list) {
                picUrl.add(info.getImage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_details, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        ListView lv_pic = (ListView) view.findViewById(R.id.lv_pic);
        lv_pic.setAdapter(new CommonAdapter<String>(context, picUrl, R.layout.recyclecell_image) {
            @Override
            public void convert(ViewHolder helper, String item) {
                // Each row shows one image, loaded by URL into iv_img.
                helper.setImageByUrl(R.id.iv_img, item);
            }
        });
        lv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The full URL list and the tapped position let the viewer page through every
                // image, starting at the tapped one; e.g. tapping the third row passes CurPic 2.
                bundle.putStringArrayList("img", picUrl);
                bundle.putInt("CurPic", position);
                startAct(context, PhotosScanActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
    }

    public static BaseFragment newInstance(String title, List<ImageInfo> list) {
        ShopMainFragment tabFragment = new ShopMainFragment();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable implementation
        // such as ArrayList.
        bundle.putSerializable(IMAGES, (Serializable) list);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}
