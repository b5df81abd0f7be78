/*
 * Lets a merchant edit the shop's logo, up to five gallery photos, location and description, and
 * submit them to the server. On create it fetches the merchant record for the "merchant_id" extra
 * and binds it. Existing gallery photos become marked ImageItems in netImgList, which also head
 * imgList, the list the grid adapter shows. Locally picked photos are compressed into shopFileMap
 * under keys "image0", "image1" and so on, and that map is kept in step when a local photo is
 * removed. Confirm first validates and sends the info plus any new logo, then uploads each
 * compressed photo in its own request once validation passed.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.shopDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.config.MyConfig;
import android.pot.com.wukong.model.MerChantInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.DensityUtils;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.PictureUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myokhttp.MyOkHttp;
import myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

//商户信息上传
public class ShopManagerDetailActivity extends SwipeBackActivity {

    private RecyclerView gridViews;
    private ImageView iv_merchant_logo;
    private ImageView iv_cancel;
    private TextView tv_merchant_map;
    private EditText et_detail;
    /**
     * Shows the "lng,lat" text that the map screen receives as its starting point; it is filled
     * only when the server record has both coordinates.
     */
    private TextView tv_latlng;

    /**
     * Always handed a copy of a list, so its trailing add cell never enters imgList or netImgList.
     */
    private ImagePickerAdapter adapter;

    private String merchant_id;

    private MerChantInfo merChantInfo;
    /**
     * Server image records kept index-for-index with netImgList, so a delete at grid position p
     * can read the image id from netList.get(p).
     */
    private List<MerChantInfo.MerchantImages> netList = new ArrayList<>();

    private ArrayList<ImageItem> imgList;//第一种网络图片全部参数
    private ArrayList<ImageItem> netImgList;//第二种网络图片用来删除暂存数量的列表
    /**
     * Null until the multi picker first returns; a local item's index here equals its grid
     * position minus netImgList.size().
     */
    private ArrayList<ImageItem> localImages;//本地图片全部参数
    /**
     * Set by the single picker; it is sent as the logo file whenever hasLogo is false at submit.
     */
    private ImageItem logoItem;//用作logo上传处理

    /**
     * Cap on gallery photos; the adapter adds its add cell only below this count, and the picker
     * limit is this minus the network photos.
     */
    private int IMG_COUNT = 5;
    /**
     * Request codes that let onActivityResult tell the gallery picker from the logo picker.
     */
    private final int IMAGE_PICKER = 2100;
    private final int IMAGE_PICKER_SINGLE = 3000;//用作logo上传处理

    /**
     * 经纬度
     */
    private String mLatlng;
    /**
     * Address from the server or the map screen; if empty, submit stops at the address tip.
     */
    private String curAddress;
    /**
     * Extra keys under which the map screen's result is read.
     */
    public static final String KEY_LATLNG = "key_latlng";
    public static final String KEY_SITE = "key_site";

    /**
     * Null until a picker result; the confirm loop reads keys "image0" up to size-1, so the keys
     * must stay contiguous from zero.
     */
    private Map<String, File> shopFileMap;

    private List<String> picList = new ArrayList<>();
    /**
     * True while the server logo is shown unchanged, so submit needs no logo file.
     */
    private boolean hasLogo = false;
    /**
     * Set synchronously by upDateShopInfo and read right after it by the confirm handler.
     */
    private boolean infoChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_detail);
        AppManager.getAppManager().addActivity(this);
        // Views are looked up before listeners attach to them, and initData runs last because its
        // network reply binds into those views and the adapter.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("商户管理");
        gridViews = (RecyclerView) findViewById(R.id.gv_gridview);
        iv_merchant_logo = (ImageView) findViewById(R.id.iv_merchant_logo);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        tv_merchant_map = (TextView) findViewById(R.id.tv_merchant_map);
        et_detail = (EditText) findViewById(R.id.et_detail);
        tv_latlng = (TextView) findViewById(R.id.tv_latlng);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //左滑退出
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info update runs first, but it is asynchronous and its own success opens
                // ShopManagerUpSuccessActivity, so the image uploads are not held back by its
                // result; they start only when its validation passed.
                upDateShopInfo();//上传商户基本信息
                // Example: three local photos give keys image0 to image2, so three requests go out
                // with curPos 0, 1 and 2 and size 3; the success of the one with curPos 2 shows
                // the message and closes the screen.
                if (infoChecked && shopFileMap != null && shopFileMap.size() != 0) {
                    for (int i = 0; i < shopFileMap.size(); i++) {
                        File file = shopFileMap.get("image" + i);
                        // Each request carries a single file under the field name "image",
                        // whatever its key in shopFileMap.
                        Map<String, File> map = new HashMap<>();
                        map.put("image", file);
                        upLoadShopImage(map, i, shopFileMap.size());//上传商户图片
                    }
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag cleared, submit sends logoItem if one was picked, or stops with
                // the logo tip if none was.
                hasLogo = false;//初始化状态
                iv_merchant_logo.setImageResource(R.drawable.tianjiazhaopian);
                iv_cancel.setVisibility(View.GONE);
            }
        });
        /**
         * 上传一副商户Logo图片
         */
        iv_merchant_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single mode makes the picker return one item, read as images.get(0) in
                // onActivityResult.
                ImagePicker.getInstance().setMultiMode(false);
                Intent intent = new Intent(ShopManagerDetailActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER_SINGLE);
            }
        });
        tv_merchant_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The map screen gets the shown coordinates and current address; its answer
                // arrives with result code 2000.
                bundle.putString("latLng", tv_latlng.getText().toString());
                bundle.putString("address", curAddress);
                startActForResult(ShopManagerDetailActivity.this, ShopManagerMapActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        imgList = new ArrayList<>();//第一种网络图片全部参数列表,在bindData网络赋值时用
        netImgList = new ArrayList<>();//第二种网络图片列表----用来删除暂存数量的列表
        // Built on the still-empty imgList, so the grid starts with only the add cell.
        adapter = new ImagePickerAdapter(this, imgList);
        // Four columns, so a full set of five cells wraps onto a second row.
        gridViews.setLayoutManager(new GridLayoutManager(this, 4));
        gridViews.setHasFixedSize(true);
        // Four dp of spacing on every side of each cell, converted to pixels.
        int px = DensityUtils.dp2px(4, this);
        gridViews.addItemDecoration(new SpaceItemDecoration(px));
        gridViews.setAdapter(adapter);

        getMechantBasice();//获取并显示商户信息
    }

    /**
     * 获取商户基本信息
     */
    private void getMechantBasice() {
        // Precondition: the launching intent must carry extras holding "merchant_id", which later
        // requests also send.
        merchant_id = getIntent().getExtras().getString("merchant_id");
        Map<String, String> params = new HashMap<>();
        params.put("merchantId", merchant_id);
        LoadingTool.StartLoading(this);
        Action.get()
                .merchantBasicInfo(this,
                        params,
                        new MyResponseHandler() {
                            @Override
                            public void onSuccess(String message, JSONObject response) {
                                LoadingTool.EndLoading(ShopManagerDetailActivity.this);
                                // The whole response JSON is mapped onto MerChantInfo; a null
                                // result leaves the screen unbound.
                                merChantInfo = GsonUtil.getObject(response.toString(), MerChantInfo.class);
                                if (merChantInfo != null) {
                                    bindData(merChantInfo);
                                }
                            }
                        });

    }

    /**
     * 赋值
     *
     * @param merChantInfo
     */
    private void bindData(MerChantInfo merChantInfo) {
        //logo角标
        if (!TextUtils.isEmpty(merChantInfo.getMerchantLogo()) && !TextUtils.isEmpty(merChantInfo.getMerchantLogo())) {
            // Keeping the server logo means submit will not require or send a logo file.
            hasLogo = true;//初始化状态
            ImageLoadUtils.INSTANCE.loadOptionImageView(iv_merchant_logo, merChantInfo.getMerchantLogo(), R.drawable.zhanweitu_banner);
            iv_cancel.setVisibility(View.VISIBLE);//显示关闭按钮
        }
        //网络图片
        for (MerChantInfo.MerchantImages merchantImages : merChantInfo.getMerchantImages()) {
            ImageItem temp = new ImageItem();
            //标记为网络图片
            temp.path = "MERCHAT==" + merchantImages.getImage();
            temp.name = "finish";
            temp.mimeType = "fromNet";
            netImgList.add(temp);
            netList.add(merchantImages);
        }
        // Network items go first in imgList, so local picks appended later keep the position
        // arithmetic used by cancel.
        imgList.addAll(netImgList);//通用列表

        adapter.setImages(netImgList);
        //地图经纬度
        if (!TextUtils.isEmpty(merChantInfo.getMerchantLng()) && !TextUtils.isEmpty(merChantInfo.getMerchantLat())) {
            // Stored as "lng,lat" and split back on the comma in upDateShopInfo.
            mLatlng = merChantInfo.getMerchantLng() + "," + merChantInfo.getMerchantLat();
        } else {
            // Fallback pair used when the server lacks either coordinate; tv_latlng stays blank in
            // that case.
            mLatlng = "108.95346,34.265725";
        }
        //商户描述
        if (!TextUtils.isEmpty(merChantInfo.getMerchantDescription())) {
            et_detail.setText(TextCheckUtil.CheckString(merChantInfo.getMerchantDescription()));
            // Places the cursor before the last character of the loaded description.
            et_detail.setSelection(TextCheckUtil.CheckString(merChantInfo.getMerchantDescription()).length() - 1);
        }
        //商户经纬度坐标显示
        if (!TextUtils.isEmpty(merChantInfo.getMerchantLng()) && !TextUtils.isEmpty(merChantInfo.getMerchantLat())) {
            tv_latlng.setText(merChantInfo.getMerchantLng() + "," + merChantInfo.getMerchantLat());
        }
        //商户地址
        curAddress = TextCheckUtil.CheckString(merChantInfo.getMerchantAddress());
        tv_merchant_map.setText("商户位置  " + TextCheckUtil.CheckString(merChantInfo.getMerchantAddress()));
    }

    /**
     * 对file参数进行分装
     *
     * @param imgItem
     */
    public void setFiles(List<ImageItem> imgItem) {

        // A fresh map each time, since the picker returns the whole current selection rather than
        // only new items.
        shopFileMap = new ArrayMap<>();

        for (int i = 0; i < imgItem.size(); i++) {
            String picUri = imgItem.get(i).path;
            if (picUri != null) {
                File pic = new File(picUri);
                // Each path is compressed to a copy, and the map holds that copy, or the original
                // file when no copy appears.
                File compressFile = uploadFile("zsl", pic, imgItem.get(i).name);
                shopFileMap.put("image" + i, compressFile);
            }

            if (shopFileMap != null) {
                //每个finish结束后都刷新一次adapter
                imgItem.get(i).name = "finish";
                adapter.setImages(imgList);
            }
        }
    }

    //压缩图片上传
    private File uploadFile(String targetPath, File tempPic, String name) {
        String pic_path = tempPic.getPath();
        // Example: target "zsl" and name "a.jpg" give TEMP_IMG_PATH + "zsla.jpgcompressPic.jpg".
        String path = MyConfig.TEMP_IMG_PATH + targetPath + name + "compressPic.jpg";
        String compressImage = PictureUtil.compressImage(pic_path, path, 30);
        File compressedPic = new File(compressImage);
        // Falls back to the original file so an upload still has something to send.
        if (!compressedPic.exists()) {
            compressedPic = tempPic;
        }
        return compressedPic;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                if (requestCode == IMAGE_PICKER) {
                    // The returned list replaces the previous local selection entirely.
                    localImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    //清空一下，每次用
                    picList.clear();
                    setFiles(localImages);
                    //赋值
                    imgList.clear();
                    imgList.addAll(netImgList);
                    imgList.addAll(localImages);
                    adapter.setImages(imgList);//网络地址加上本地地址为全部变量
                } else if (requestCode == IMAGE_PICKER_SINGLE) {
                    List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    logoItem = images.get(0);
                    // Clearing the flag forces submit to upload this picked logo.
                    hasLogo = false;
                    ImageLoadUtils.INSTANCE.loadImageView(iv_merchant_logo, "file://" + logoItem.path);
                    iv_cancel.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }//地图回调
        else if (resultCode == 2000) {
            // Only mLatlng, curAddress and the position label change; tv_latlng keeps its earlier
            // text.
            mLatlng = data.getStringExtra(KEY_LATLNG);
            String site = data.getStringExtra(KEY_SITE);
            curAddress = site;
            tv_merchant_map.setText("商户位置  " + site);
        }
    }

    /**
     * Shows a copy of the given items, plus a trailing empty item as an add cell while fewer than
     * IMG_COUNT photos are shown.
     */
    public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

        /**
         * True when the last cell is the add placeholder rather than a photo.
         */
        private boolean isAdded;
        private List<ImageItem> mData;
        private Context mContext;
        private LayoutInflater mInflater;

        public void setImages(List<ImageItem> data) {
            mData = new ArrayList<>(data);
            // Example: four photos become five cells with an add cell; five photos become five
            // cells without one.
            if (getItemCount() < IMG_COUNT) {
                mData.add(new ImageItem());
                isAdded = true;
            } else {
                isAdded = false;
            }
            notifyDataSetChanged();
        }

        public List<ImageItem> getImages() {
            // Strips the add cell so callers see only real photos.
            return isAdded ? new ArrayList<ImageItem>(mData.subList(0, mData.size() - 1)) : mData;
        }

        public ImagePickerAdapter(Context mContext, List<ImageItem> data) {
            this.mContext = mContext;
            this.mInflater = LayoutInflater.from(mContext);
            setImages(data);
        }

        @Override
        public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectedPicViewHolder(mInflater.inflate(R.layout.gridcell_comment_upload, parent, false));
        }

        @Override
        public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView iv_img;
            View rl_progress;
            ImageView iv_cancel;
            int clickPosition;

            public SelectedPicViewHolder(View itemView) {
                super(itemView);
                iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                rl_progress = (View) itemView.findViewById(R.id.rl_progress);
                iv_cancel = (ImageView) itemView.findViewById(R.id.iv_cancel);
            }

            public void bind(final int position) {

                // Tapping any cell, not just the add cell, reaches the holder's onClick and opens
                // the multi picker.
                itemView.setOnClickListener(this);
                //获取到实体图片类，静态图
                final ImageItem item = mData.get(position);

                // The placeholder holds an empty ImageItem, so it is caught here before its name
                // is read.
                if (isAdded && position == getItemCount() - 1) {
                    //显示加号，删除，暂不显示进度条
                    iv_img.setVisibility(View.VISIBLE);
                    iv_cancel.setVisibility(View.GONE);
                    iv_img.setImageResource(R.drawable.tianjiazhaopian);
                    iv_img.setOnClickListener(this);
                    clickPosition = -1;
                } else {
                    // Network items and processed local items are named "finish"; anything else
                    // shows the progress overlay.
                    if (mData.get(position).name.equals("finish")) {

                        iv_img.setVisibility(View.VISIBLE);
                        rl_progress.setVisibility(View.GONE);
                        iv_cancel.setVisibility(View.VISIBLE);

                        if (item.path.startsWith("MERCHAT")) {
                            String path = item.path.split("==")[1];
                            //用于加载网络图片
                            ImageLoadUtils.INSTANCE.loadImageView(iv_img, path);
                        } else {
                            ImageLoadUtils.INSTANCE.loadImageView(iv_img, "file://" + item.path);
                        }
                        clickPosition = position;
                    } else {
                        //显示进度条不显示其它
                        iv_img.setVisibility(View.VISIBLE);
                        iv_cancel.setVisibility(View.GONE);
                        rl_progress.setVisibility(View.VISIBLE);
                        ImageLoadUtils.INSTANCE.loadImageView(iv_img, "file://" + item.path);
                    }
                }
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.mimeType.equals("fromNet")) {
                            removeNetImage(netList.get(position), position);
                        } else {
                            //获取真实下标
                            int pos = position - netImgList.size();
                            localImages.remove(pos);
                            imgList.remove(position);
                            // The compressed files after the removed one move down a key, so the
                            // removed image is no longer uploaded.
                            for (int i = pos; i < localImages.size(); i++) {
                                shopFileMap.put("image" + i, shopFileMap.get("image" + (i + 1)));
                            }
                            // Example: three local photos, remove index 1; the loop copies image2
                            // into image1, then image2 is removed, leaving image0 and image1.
                            shopFileMap.remove("image" + localImages.size());
                            adapter.setImages(imgList);
                        }
                    }
                });
            }

            @Override
            public void onClick(View v) {

                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setMultiMode(true);
                // Example: two network photos leave room to pick three local ones.
                imagePicker.setSelectLimit(IMG_COUNT - netImgList.size());
                Intent intent = new Intent(ShopManagerDetailActivity.this, ImageGridActivity.class);
                //传入已选的本地图片
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, localImages);
                startActivityForResult(intent, IMAGE_PICKER);
            }
        }
    }

    /**
     * 删除网络图片
     *
     * @param merchantImages
     * @param position
     */
    private void removeNetImage(MerChantInfo.MerchantImages merchantImages, int position) {
        // Asks the server to delete one gallery image; the local lists change only when that
        // succeeds.
        Map<String, String> params = new HashMap<>();
        params.put("imageId", merchantImages.getId() + "");
        params.put("merchantId", merchantImages.getMerchant_id() + "");
        LoadingTool.StartLoading(this);
        Action.get()
                .merChantRemoveImage(ShopManagerDetailActivity.this,
                        params,
                        new MyResponseHandler() {
                            @Override
                            public void onSuccess(String message, JSONObject response) {
                                LoadingTool.EndLoading(ShopManagerDetailActivity.this);
                                // One position removes from all three lists, because network items
                                // occupy the same leading indexes in each.
                                netList.remove(position);
                                netImgList.remove(position);
                                imgList.remove(position);
                                adapter.setImages(imgList);
                            }
                        });
    }

    /**
     * 图片网格间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView
                parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
            if (parent.getChildAdapterPosition(view) == 0) {
            }
        }

    }

    private void upLoadShopImage(Map<String, File> shopFileMap, final int curPos, final int size) {

        // The caller passes a one-entry map, so the empty-map return guards only direct calls.
        if (shopFileMap == null || shopFileMap.size() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ssid", LoginTool.getSsid());
        params.put("merchantId", merchant_id);

        LoadingTool.StartLoading(this);
        MyOkHttp.get()
                .upload("https://api.shop.example/index.php?s=wkclient/Merchant/uploadImage", params, shopFileMap,
                        new JsonResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, String response_msg, JSONObject response_data) {
                                LoadingTool.EndLoading(ShopManagerDetailActivity.this);

                                // Only the request for the last index shows the message and closes
                                // the screen; earlier successes just hide the loading view.
                                if (curPos == size - 1) {
                                    TipToast.show(response_msg);
                                    //退出
                                    scrollToFinishActivity();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String error_msg) {
                                LoadingTool.EndLoading(ShopManagerDetailActivity.this);
                                TipToast.show(error_msg);
                            }
                        });
    }

    /**
     * 更新商户基本信息及Logo，但不包括商户图片
     */
    private void upDateShopInfo() {

        // Stays empty when the existing logo is kept, so the info request then carries no file.
        Map<String, File> fileMap = new HashMap<>();
        // Reset first so a pass left by an earlier press cannot start photo uploads.
        infoChecked = false;

        //整合logo
        if (!hasLogo) {
            if (logoItem == null) {
                TipToast.show("请上传商户Logo");
                // Returning here also skips the field checks, and the click handler then starts
                // no image uploads.
                return;
            } else {
                fileMap = getLogoFiles(logoItem.path);
            }
        }

        // Checks run in order, and only the first failing one shows its tip.
        if (TextUtils.isEmpty(curAddress)) {
            TipToast.show("请选择商户地址");
        } else if (TextUtils.isEmpty(et_detail.getText().toString())) {
            TipToast.show("请填写商户简介");
        } else if (et_detail.getText().toString().length() < 10) {
            // The description must be at least ten characters long.
            TipToast.show("商户简介不少于10个字符");
        } else {
            infoChecked = true;
            String lng = "";
            String lat = "";
            // Example: "a,b" sends lng "a" and lat "b"; text without a comma sends both empty.
            if (mLatlng.contains(",")) {
                String[] lbs = mLatlng.split(",");
                lng = lbs[0];
                lat = lbs[1];
            }

            Map<String, String> params = new HashMap<>();
            params.put("ssid", LoginTool.getSsid());
            params.put("merchantId", merchant_id);
            params.put("address", curAddress);
            params.put("lng", lng);
            params.put("lat", lat);
            params.put("description", et_detail.getText().toString());

            LoadingTool.StartLoading(this);
            MyOkHttp.get()
                    .upload("https://api.shop.example/index.php?s=wkclient/merchant/otherInfoEdit", params, fileMap, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String response_msg, JSONObject response_data) {
                            LoadingTool.EndLoading(ShopManagerDetailActivity.this);
                            TipToast.show(response_msg);
                            // The success screen opens on top; this screen stays in the stack.
                            startAct(ShopManagerDetailActivity.this, ShopManagerUpSuccessActivity.class);
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            LoadingTool.EndLoading(ShopManagerDetailActivity.this);
                            TipToast.show(error_msg);
                        }
                    });
        }
    }

    public Map<String, File> getLogoFiles(String path) {
        // The logo file travels under the form key "logo".
        Map<String, File> fileMap = new ArrayMap<>();
        if (path != null) {
            File logoFile = new File(path);
            fileMap.put("logo", logoFile);
        }
        return fileMap;
    }
}
