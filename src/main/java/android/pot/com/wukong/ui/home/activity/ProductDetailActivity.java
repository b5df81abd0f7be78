/*
 * Shows one merchant's detail page, with its header fields, an image banner and a list of customer
 * reviews, for the merchant id passed in the starting intent. onCreate builds the views, wires the
 * listeners and then starts two independent requests. The detail response fills the header, the
 * banner images, the phone number and the coordinates. The review response fills the shared
 * evaluateDatas list behind the ListView adapter. The call icon and the map row only use values
 * that the detail response has already stored, and the map row first asks for coarse location
 * permission through EasyPermissions.
 */
package android.pot.com.wukong.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.pot.com.wukong.BaiduMapActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ImageInfo;
import android.pot.com.wukong.model.MainEvaluateModel;
import android.pot.com.wukong.model.MerchatDetailModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.home.BGABannerAdapter;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.PermissionUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report back the outcome of the location
 * request made in LocationTask.
 */
public class ProductDetailActivity extends SwipeBackActivity implements EasyPermissions.PermissionCallbacks {


    private ListView lv_evaluate;
    private CommonAdapter adapter;
    /**
     * Backing list owned by the adapter; responses append to it and then notify the adapter, so it
     * must stay the same instance.
     */
    private List<MainEvaluateModel.EvaluateData> evaluateDatas = new ArrayList<>();
    private BGABanner mStackBanner;
    /**
     * Merchant id read from the intent extras and sent as the "id" parameter of both requests.
     */
    private int merChatid;
    /**
     * Image URLs in banner order; the whole list plus the tapped position is handed to
     * PhotosScanActivity.
     */
    private ArrayList<String> imgList;
    private TextView tv_merchat_name;
    private TextView tv_merchant_site;
    private TextView tv_merchant_type;
    private ImageView iv_phone;
    /**
     * Stays null until the detail response arrives, so tapping the phone icon earlier does
     * nothing.
     */
    private String phone_number;
    public static final int REQUEST_LOCATION_PERM = 101;
    private View ll_empty_view;
    /**
     * Raw coordinate strings from the detail response; LocationTask refuses to open the map while
     * either one is null or empty.
     */
    private String lng;
    private String lat;
    private String productName;
    private String productAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Views must exist before listeners are attached and before requests whose callbacks write
        // into them.
        initView();
        addListener();
        initData();
    }

    /**
     * 开始广告条轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mStackBanner != null) {
            mStackBanner.startAutoPlay();
        }
    }

    /**
     * 停止广告条轮播
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mStackBanner != null) {
            mStackBanner.stopAutoPlay();
        }
    }


    @Override
    protected void initView() {

        lv_evaluate = findViewById(R.id.lv_pic);
        // Inflated without a parent because the ListView takes it as a header row, not as a child
        // of another layout.
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_product_detail, null);
        initHeadView(headView);
        // Puts the merchant header above the review rows, so the reviews scroll together with it.
        lv_evaluate.addHeaderView(headView);
        initBannerView(headView);//初始化广告条
        initEvaluateView();

    }

    private void initBannerView(View view) {
        mStackBanner = view.findViewById(R.id.home_kanner);
        mStackBanner.setAutoPlayAble(false);
        mStackBanner.setAdapter(new BGABannerAdapter(this));
        mStackBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // Passes the full URL list rather than the tapped model so the viewer can page
                // through all images starting at position.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("img", imgList);
                bundle.putInt("CurPic", position);
                ProductDetailActivity.this.startAct(ProductDetailActivity.this, PhotosScanActivity.class, bundle);
            }
        });
    }

    private void initHeadView(View v) {
        tv_merchat_name = v.findViewById(R.id.tv_merchat_name);
        tv_merchant_site = v.findViewById(R.id.tv_merchant_site);
        tv_merchant_type = v.findViewById(R.id.tv_merchant_type);
        ll_empty_view = v.findViewById(R.id.ll_empty_view);
        iv_phone = v.findViewById(R.id.iv_phones);
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also skips the dialog when CheckString turned a missing phone into an empty
                // string.
                if (!TextUtils.isEmpty(phone_number)) {
                    new AlertDialog(ProductDetailActivity.this).builder().setMsg(phone_number).setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialIntent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            }
        });
    }

    private void initEvaluateView() {
        adapter = new CommonAdapter<MainEvaluateModel.EvaluateData>(this, evaluateDatas, R.layout.listcell_product_evaluate) {
            @Override
            public void convert(ViewHolder helper, MainEvaluateModel.EvaluateData item) {
                // Binds one review row: author, day, rating, avatar, decoded text and an optional
                // merchant reply.
                helper.setText(R.id.tv_evaluate_name, TextCheckUtil.CheckString(item.getMember_name()));
                helper.setText(R.id.tv_evaluate_time, TextCheckUtil.getDayTime(item.getDate_added()));
                helper.setRating(R.id.ratingbar_select, item.getRating());
                helper.setCricleImageByUrl(R.id.iv_icon, item.getMember_pic(), R.drawable.zhanwei_001);
                try {
                    // Review text arrives URL-encoded, e.g. "a%20b" shows as "a b"; a malformed
                    // escape such as a lone "%" throws IllegalArgumentException and the raw text
                    // is shown instead.
                    helper.setText(R.id.tv_user_content, TextCheckUtil.CheckString(URLDecoder.decode(item.getText(), "UTF-8")));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    helper.setText(R.id.tv_user_content, TextCheckUtil.CheckString(item.getText()));
                }
                // Rows are recycled, so the reply block must be hidden explicitly when a review
                // has no reply.
                if (TextUtils.isEmpty(item.getReply())) {
                    helper.setVisibility(R.id.ll_repley, View.GONE);
                } else {
                    helper.setVisibility(R.id.ll_repley, View.VISIBLE);
                    // If decoding throws, the reply is shown as received so the span below still
                    // has text to tint.
                    SpannableString tv = null;

                    try {
                        tv = new SpannableString("商家回复:" + TextCheckUtil.CheckString(URLDecoder.decode(item.getReply(), "UTF-8")));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        tv = new SpannableString("商家回复:" + TextCheckUtil.CheckString(item.getReply()));
                    }
                    // Indexes 0 to 5 cover exactly the five-character "商家回复:" label, so only the
                    // label is tinted and the reply text keeps its default color.
                    tv.setSpan(new ForegroundColorSpan(Color.parseColor("#f85e70")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    helper.setSpannableText(R.id.tv_repley_content, tv);
                }
            }
        };
        lv_evaluate.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the swipe-back animation instead of a plain finish.
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.rl_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is opened only after the location permission check in LocationTask
                // passes.
                LocationTask();
            }
        });
        lv_evaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void initData() {
        // The caller must put the merchant id as an int under "merChatId"; getInt returns 0 when
        // that key is absent.
        merChatid = getIntent().getExtras().getInt("merChatId");
        // Both requests run at once and each callback only touches its own views, so the order
        // they finish in does not matter.
        getDetailData();//获取商家相关信息
        getEvaluateData();
    }

    private void getEvaluateData() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as its decimal string, e.g. 42 becomes "42".
        params.put("id", merChatid + "");
        LoadingTool.StartLoading(this);
        Action.get().merchart_business_review(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ProductDetailActivity.this);
                MainEvaluateModel model = GsonUtil.getObject(response.toString(), MainEvaluateModel.class);
                // Appends to the existing rows, so calling this a second time would list each
                // review twice.
                evaluateDatas.addAll(model.getList());
                // The empty placeholder lives in the header, so it appears under the merchant info
                // whenever no reviews came back.
                if (evaluateDatas.size() > 0) {
                    ll_empty_view.setVisibility(View.GONE);
                } else {
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void getDetailData() {
        // Created before the request starts, so a banner tap before the response arrives passes an
        // empty list instead of null.
        imgList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("id", merChatid + "");
        LoadingTool.StartLoading(this);
        Action.get().merchantDetail(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // Cleared on every response so a repeated callback rebuilds the banner rather than
                // extending it.
                imgList.clear();
                LoadingTool.EndLoading(ProductDetailActivity.this);
                MerchatDetailModel model = GsonUtil.getObject(response.toString(), MerchatDetailModel.class);
                tv_merchat_name.setText(TextCheckUtil.CheckString(model.getMerchantName()));
                tv_merchant_site.setText(TextCheckUtil.CheckString(model.getMerchantAddress()));
                tv_merchant_type.setText(TextCheckUtil.CheckString(model.getMerchantTypeName()));
                phone_number = TextCheckUtil.CheckString(model.getMerchantPhone());
                lng = model.getMerchantLng();
                lat = model.getMerchantLat();
                // Raw name and address are kept separately from the displayed text and are passed
                // on to the map screen.
                productName = model.getMerchantName();
                productAddress = model.getMerchantAddress();
                try {
                    // Images are read from the raw JSON array rather than from the model; if the
                    // key is missing, the banner and adapter refresh are skipped.
                    JSONArray array = response.getJSONArray("merchantImages");
                    List<ImageInfo> imageList = GsonUtil.getObjectList(array.toString(), ImageInfo.class);
                    for (ImageInfo info : imageList) {
                        imgList.add(info.getImage());
                    }
                    // Each URL becomes one banner page; the second argument passes no captions.
                    mStackBanner.setData(imgList, null);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Runs only when the user has blocked the prompt for good, and sends them to the app
            // settings to grant location.
            PermissionUtil.openPermissionDialog(this, "悟空团需要申请位置权限,请打开设置页面去申请");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls the grant and deny callbacks and
        // re-runs LocationTask when code 101 is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //请求码，请求权限集合，回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Invoked twice in the normal flow: once on the click, and again automatically after the user
     * grants REQUEST_LOCATION_PERM.
     */
    @AfterPermissionGranted(REQUEST_LOCATION_PERM)
    public void LocationTask() {
        // Only coarse location is requested and checked; the map screen receives the merchant's
        // coordinates, not the device's.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {//先判断有没有权限
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                Bundle bundle = new Bundle();
                // Longitude comes first, e.g. lng "116.40" and lat "39.90" give "116.40,39.90".
                String remark = lng + "," + lat;
                bundle.putString("latLng", remark);
                bundle.putString("name", productName);
                bundle.putString("address", productAddress);
                startAct(this, BaiduMapActivity.class, bundle);
            } else {
                TipToast.show("商户位置不准确");
            }

        } else {
            EasyPermissions.requestPermissions(this, "需要请求获取位置权限", REQUEST_LOCATION_PERM,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }
}
