/*
 * Product detail page: newInstance stores the product JSON as a string argument, and it is parsed
 * twice, once into a shop model for the header text and once into a search-list model for two
 * image lists. A header view holds the text fields and a banner and sits at the top of a ListView
 * whose rows show the detail images. Tapping a banner slide or an image row opens the photo viewer
 * with the matching URL list and index. All setup happens in onCreateView through initView.
 */
package android.pot.com.wukong.ui.shop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.ProductSearchListModel;
import android.pot.com.wukong.model.ShopRecommondModel;
import android.pot.com.wukong.ui.home.BGABannerAdapter;
import android.pot.com.wukong.ui.home.activity.PhotosScanActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * * 商品详情
 */
@SuppressLint("ValidFragment")
public class ShopDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach; used to inflate the header and to start the photo viewer.
     */
    private Context context;
    private View view;
    private BGABanner mStackBanner;
    private TextView tv_total, tv_product_name, tv_shop_name, tv_describe,tv_xiaoliang;
    /**
     * URLs from the banner entries; the whole list goes to the viewer when a slide is tapped.
     */
    private ArrayList<String> bannerUrl = new ArrayList<>();
    /**
     * URLs from the detail images; this list backs the row adapter.
     */
    private ArrayList<String> picUrl = new ArrayList<>();
    private ListView lv_pic;
    private CommonAdapter adapter;
    /**
     * Argument key for the product JSON string.
     */
    public static final String JSONRESPONSE = "jsonresponse";
    /**
     * Read in onCreate; bindUi and bindBannerData both parse it, so it must be set before
     * onCreateView runs.
     */
    private String jsonResponse;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            jsonResponse = getArguments().getString(JSONRESPONSE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_details, container, false);
        initView(view);
        addListener();
        initData();

        return view;
    }


    @Override
    protected void initView(View view) {
        lv_pic = (ListView) view.findViewById(R.id.lv_pic);
        //为listview创建header
        View headView = LayoutInflater.from(context).inflate(R.layout.headview_shops, null);
        initHeadView(headView);
        // The header takes list position 0, which shifts every image row down by one.
        lv_pic.addHeaderView(headView);
        // bindUi needs the header views found by initHeadView, and both bind steps need
        // jsonResponse from onCreate.
        bindUi();
        bindBannerData();

    }

    private void initHeadView(View view) {
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        tv_describe = (TextView) view.findViewById(R.id.tv_describe);
        tv_xiaoliang = (TextView) view.findViewById(R.id.tv_xiaoliang);
        mStackBanner = (BGABanner) view.findViewById(R.id.shop_banner);

    }

    private void bindUi() {
        // Same JSON as in bindBannerData, read here into a different model for the text fields.
        ShopRecommondModel shopModel = GsonUtil.getObject(jsonResponse.toString(), ShopRecommondModel.class);
        tv_product_name.setText(TextCheckUtil.CheckString(shopModel.getName()));
        tv_shop_name.setText(TextCheckUtil.CheckString(shopModel.getMerchant_name()));
        tv_describe.setText(TextCheckUtil.CheckString(shopModel.getDescription()));
        tv_total.setText("¥ " + TextCheckUtil.formate2Money(shopModel.getPrice()));
        tv_xiaoliang.setText(TextCheckUtil.CheckString("近期销量" + shopModel.getSales_quantity()) + "笔");
    }

    /**
     * 轮播图
     */
    private void bindBannerData() {
        ProductSearchListModel model = GsonUtil.getObject(jsonResponse.toString(), ProductSearchListModel.class);
        List<ProductSearchListModel.ProductSearchImage> bannerList = model.getBanner();
        List<ProductSearchListModel.ProductSearchImage> bottomList = model.getImages();
        // URLs keep the server order, so a list index is also the viewer index.
        for (ProductSearchListModel.ProductSearchImage imgModel : bannerList) {
            bannerUrl.add(imgModel.getImage());
        }
        for (ProductSearchListModel.ProductSearchImage imgModel : bottomList) {
            picUrl.add(imgModel.getImage());
        }
        mStackBanner.setAdapter(new BGABannerAdapter(context, false));
        mStackBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("img", bannerUrl);
                // The banner position indexes bannerUrl directly, with no offset.
                bundle.putInt("CurPic", position);
                ShopDetailFragment.this.startAct(context, PhotosScanActivity.class, bundle);
            }
        });
        // Slides are built from the URLs alone; no tip texts are passed.
        mStackBanner.setData(bannerUrl, null);
        adapter = new CommonAdapter<String>(context, picUrl, R.layout.recyclecell_image) {
            @Override
            public void convert(ViewHolder helper, String item) {
                // spacer only below the last image of this list
                if (picUrl.size() - 1 == helper.getPosition()) {
                    helper.setVisibility(R.id.view_blank, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.view_blank, View.GONE);
                }
                helper.setImageByUrl(R.id.iv_img, item);
            }
        };
        lv_pic.setAdapter(adapter);
        lv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("img", picUrl);
                // Subtracting one turns a list position into a picUrl index, because of the
                // header: position 2, the second image row, opens index 1.
                bundle.putInt("CurPic", position - 1);
                ShopDetailFragment.this.startAct(context, PhotosScanActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onClick(View v) {

    }

    public static BaseFragment newInstance(JSONObject jsonObject) {
        ShopDetailFragment tabFragment = new ShopDetailFragment();
        Bundle bundle = new Bundle();
        // A JSONObject can't go into a Bundle directly, so it is stored as text and read back in
        // onCreate.
        bundle.putString(JSONRESPONSE, jsonObject.toString());
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}
