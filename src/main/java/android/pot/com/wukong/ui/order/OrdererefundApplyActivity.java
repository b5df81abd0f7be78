/*
 * Screen for filing an after-sale refund request for one product of an online order. It reads an
 * order id and a product position from the launching Intent, fetches the order detail, and fills
 * the shop, order and product views with the chosen product and a refund amount equal to unit
 * price times quantity. The user picks a reason from an action sheet, types a phone number and a
 * description, and selects up to three voucher images through an image picker; the picked items
 * are shared between localImages, imgList and the grid adapter. Submitting validates the inputs,
 * then uploads the form fields and image files as one multipart request.
 */
package android.pot.com.wukong.ui.order;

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
import android.pot.com.wukong.model.OrderDetailModel;
import android.pot.com.wukong.model.OrderMineModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.shop.ProductShopDetailActivity;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.pot.com.wukong.util.DensityUtils;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.PictureUtil;
import android.pot.com.wukong.util.RegexUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myokhttp.MyOkHttp;
import myokhttp.response.JsonResponseHandler;
import myokhttp.util.LogUtils;

import org.json.JSONObject;

/**
 * 描述：申请售后
 */
public class OrdererefundApplyActivity extends SwipeBackActivity {

    /**
     * Order id taken from the "OrderId" Intent extra; sent as order_id in the detail request.
     */
    private String orderId;

    private RecyclerView gridViews;//图片组
    private TextView tv_store_name;//商家名
    private TextView tv_order_num;//单号
    private TextView tv_order_date;//日期
    private ImageView iv_goods_image;//图片
    private TextView tv_goods_name;//商品名
    private TextView tv_goods_option;//商品类型
    private TextView tv_goods_buyNum;//商品购买数量
    private TextView tv_refund_money;//退款金额
    private TextView tv_refund_btn;//申请
    private EditText et_refund_replay;//原因
    private EditText et_phone;
    private TextView tv_reason;
    private TextView tv_goods_price;
    private TextView tv_text_count;// 字数

    /**
     * Maximum number of voucher images; it bounds both the picker's selection limit and whether
     * the grid shows the add cell.
     */
    private int IMG_COUNT = 3;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * picker results.
     */
    private final int IMAGE_PICKER = 2100;
    /**
     * Images shown in the grid; after each picker result it holds the same items in the same order
     * as localImages, and an image is removed from both at once.
     */
    private ArrayList<ImageItem> imgList;
    private ImagePickerAdapter adapter;
    /**
     * Last picker result; null until the first pick, which refundApply treats as no voucher.
     * getFiles reads it to build the upload.
     */
    private ArrayList<ImageItem> localImages;

    /**
     * Parsed order detail; null until getOrderDetail succeeds, so the product and shop click
     * handlers do nothing before then.
     */
    private OrderDetailModel modelData;
    private List<String> picList = new ArrayList<>();
    /**
     * Index into the order's product list from the "position" extra; selects which product is
     * displayed and submitted.
     */
    private int curChoose;
    /**
     * Reason code sent as return_reason; it is 5 until a reason is chosen, after which it is the
     * sheet position plus one.
     */
    private int curReasonChoose = 5;//原因选择

    /**
     * Unit price string of the chosen product, stored by bindUi; refundApply converts it to cents
     * for the price field.
     */
    private String lastPrice;

    /**
     * Registers with AppManager so a successful submit can close this screen through
     * finishAllActivity; views are found before initData because its request binds into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_order_refund_apply);
        initView();
        addListener();
        initData();
    }

    /**
     * Counterpart of the addActivity call in onCreate, calling AppManager's finishActivity when
     * the screen is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("申请退款");
        gridViews= (RecyclerView) findViewById(R.id.gv_gridview);
        tv_store_name=(TextView)findViewById(R.id.tv_store_name);
        tv_order_num=(TextView)findViewById(R.id.tv_order_num);
        tv_order_date=(TextView)findViewById(R.id.tv_order_date);
        iv_goods_image=(ImageView)findViewById(R.id.iv_goods_image);
        tv_goods_name=(TextView)findViewById(R.id.tv_goods_name);
        tv_goods_option=(TextView)findViewById(R.id.tv_goods_option);
        tv_goods_buyNum=(TextView)findViewById(R.id.tv_goods_buyNum);
        tv_refund_money=(TextView)findViewById(R.id.tv_refund_money);
        et_refund_replay=(EditText)findViewById(R.id.et_refund_replay);
        tv_refund_btn=(TextView)findViewById(R.id.tv_refund_btn);
        et_phone=(EditText)findViewById(R.id.et_phone);
        tv_reason=(TextView)findViewById(R.id.tv_reason);
        tv_goods_price=(TextView)findViewById(R.id.tv_goods_price);
        tv_text_count=(TextView)findViewById(R.id.tv_text_count);
        initPicView();
    }

    /**
     * Builds a four-column voucher grid with 4dp spacing. The adapter starts from the empty
     * imgList, so its first setImages call appends one blank item and the grid shows only the add
     * cell.
     */
    private void initPicView() {
        imgList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, imgList);
        gridViews.setLayoutManager(new GridLayoutManager(this, 4));
        gridViews.setHasFixedSize(true);
        int px = DensityUtils.dp2px(4,this);
        gridViews.addItemDecoration(new SpaceItemDecoration(px));
        gridViews.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrdererefundApplyActivity.this.scrollToFinishActivity();
            }
        });
        tv_refund_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundApply();
            }
        });
        findViewById(R.id.rl_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        // Opens the page of the product shown here, looked up with curChoose; taps before the
        // detail has loaded are ignored.
        findViewById(R.id.ll_shop_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(modelData!=null){
                    String productId=modelData.getProduct().get(curChoose).getProduct_id();
                    Bundle bundle=new Bundle();
                    bundle.putString("id",productId);
                    startAct(OrdererefundApplyActivity.this,ProductShopDetailActivity.class,bundle);
                }
            }
        });
        // Opens the merchant's shop, passing the merchant id as an int under "id".
        findViewById(R.id.ll_goShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(modelData!=null){
                    Bundle bundle=new Bundle();
                    bundle.putInt("id",modelData.getMerchant_id());
                    startAct(OrdererefundApplyActivity.this, ShopDetailActivity.class,bundle);
                }
            }
        });

        et_refund_replay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>500){
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Shows the current length against 500 after every edit, e.g. 12 characters gives
            // "12/500".
            @Override
            public void afterTextChanged(Editable editable) {
                tv_text_count.setText(editable.length()+"/500");
            }
        });

    }

    /**
     * A missing "position" extra falls back to 0, the first product of the order.
     */
    @Override
    protected void initData() {
        orderId=getIntent().getStringExtra("OrderId");
        curChoose=getIntent().getIntExtra("position",0);
        getOrderDetail();
    }

    /**
     * For each item with a path, builds a one-entry map under "voucher_image" and hands it to
     * savePic, which marks the item finished and refreshes the grid.
     */
    public void setFiles(List<ImageItem> imgItem){
        for (ImageItem item : imgItem) {
            String picUri=item.path;
            Map<String, File> fileMap = new ArrayMap<>();
            if (picUri != null) {
                File pic = new File(picUri);
                fileMap.put("voucher_image", pic);
            }
            if (fileMap != null) {
                savePic(fileMap,item);
            }
        }
    }

    /**
     * Marking the item "finish" makes the adapter show it with a cancel button instead of the
     * progress overlay; the grid is then rebuilt from imgList.
     */
    private void savePic(Map<String, File> files,ImageItem item) {
        item.name = "finish";
        adapter.setImages(imgList);

    }


    /**
     * 选择图片结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying RESULT_CODE_ITEMS are handled; the toast appears only when that
        // code arrives with no Intent.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                if (requestCode == IMAGE_PICKER) {
                    // The picker is seeded with localImages in onClick, so it returns the whole
                    // selection, earlier picks included; the grid is therefore replaced rather
                    // than appended to.
                    localImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    picList.clear();
                    imgList.clear();
                    imgList.addAll(localImages);
                    // Marks each item "finish" before binding so every cell renders as a done
                    // image with a cancel button.
                    for (ImageItem imageItem : localImages) {
                        imageItem.name = "finish";
                    }
                    adapter.setImages(imgList);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showDialog() {
        final List<String> list = new ArrayList<>();
        list.add("商品破损、损坏");
        list.add("商品质量问题");
        list.add("商品错发、漏发");
        list.add("收到商品与描述不符");
        list.add("其他");
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("退款原因")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < list.size(); i++) {
            dialog.addSheetItem(list.get(i),
                ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int pos) {
                         // The label lookup uses pos-1, so pos counts from 1; the stored code is
                         // pos+1, e.g. the first reason (pos 1) shows "商品破损、损坏" and sends 2, and
                         // "其他" (pos 5) sends 6.
                         tv_reason.setText(list.get(pos-1));
                         curReasonChoose=pos+1;
                    }
                });
        }
        dialog.show();
    }

    /**
     * Fetches the order detail behind a loading indicator; on success it parses the JSON into
     * OrderDetailModel, keeps it in modelData for the click handlers and the submit, and binds it.
     */
    private void getOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        LoadingTool.StartLoading(this);
        Action.get().online_orderView(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(OrdererefundApplyActivity.this);
                modelData=GsonUtil.getObject(response.toString(),OrderDetailModel.class);
                bindUi(modelData);
            }
        });
    }

    /**
     * Fills the header and product views from the product at curChoose; an empty product list
     * leaves the views untouched and lastPrice null.
     */
    private void bindUi(OrderDetailModel model){
        if (model.getProduct().size()!=0) {
            OrderMineModel model1=model.getProduct().get(curChoose);
            tv_store_name.setText(TextCheckUtil.CheckString(model.getMerchant_name()));
            tv_order_num.setText("订单号："+TextCheckUtil.CheckString(model.getOrder_no()));
            tv_order_date.setText(TextCheckUtil.getTime(model.getDate_added()));
            ImageLoadUtils.INSTANCE.loadImageView(iv_goods_image,TextCheckUtil.CheckString(model1.getImage()));
            tv_goods_name.setText(TextCheckUtil.CheckString(model1.getName()));
            tv_goods_option.setText(TextCheckUtil.getOption(model1.getOption()).toString());
            tv_goods_buyNum.setText("x"+TextCheckUtil.CheckString(model1.getQuantity()+""));
            // Refund shown is unit last price times quantity, e.g. "12.50" with quantity 2 gives
            // 25.0 before formate2Money formats it.
            double refund_money=Double.parseDouble(TextCheckUtil.CheckString(model1.getOption().getLast_price()))*model1.getQuantity();
            if (!TextUtils.isEmpty(model.getTotal_carriage())) {
                Double.parseDouble(model.getTotal_carriage());
            }
            // Kept as the raw string; refundApply parses it again when building the price field.
            lastPrice=model1.getOption().getLast_price();

            tv_goods_price.setText("¥ "+TextCheckUtil.formate2Money(model1.getOption().getLast_price()));
            tv_refund_money.setText("¥"+TextCheckUtil.formate2Money(refund_money+""));
        }
    }

    /**
     * Maps the selected images to the form keys voucher_image, voucher_image_tow and
     * voucher_image_three by their index in localImages; items past the third or without a path
     * get no entry. Each item also goes through savePic, which marks it finished and refreshes the
     * grid. localImages must be non-null, which refundApply checks before calling this.
     */
    public Map<String, File> getFiles() {
        Map<String, File> fileMap = new ArrayMap<>();
        for (int i = 0; i < localImages.size(); i++) {
            ImageItem item = localImages.get(i);
            String picUri=item.path;
            if (picUri != null) {
                File pic = new File(picUri);
                if (i == 0) {
                    fileMap.put("voucher_image", pic);
                } else if (i == 1) {
                    fileMap.put("voucher_image_tow", pic);
                } else if (i == 2) {
                    fileMap.put("voucher_image_three", pic);
                }
            }
            if (fileMap != null) {
                savePic(fileMap,item);
            }
        }
        return fileMap;
    }

    /**
     * Asks PictureUtil to compress the picture into targetPath plus "compressPic.jpg" under
     * MyConfig.TEMP_IMG_PATH, passing 30, and returns the original file when no compressed file
     * exists at the returned path.
     */
    private File uploadFile(String targetPath, File tempPic) {
        String pic_path = tempPic.getPath();
        String path = MyConfig.TEMP_IMG_PATH + targetPath + "compressPic.jpg";
        String compressImage = PictureUtil.compressImage(pic_path, path, 30);
        File compressedPic = new File(compressImage);
        if (!compressedPic.exists()) {
            compressedPic = tempPic;
        }
        return compressedPic;
    }

    /**
     * Checks run in order: phone present, phone format via RegexUtils.checkMobile, non-blank
     * description, at least one voucher; the first failing check shows its toast and nothing is
     * sent.
     */
    private void refundApply(){
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            TipToast.show("请输入您的手机号码");
        } else if (!RegexUtils.checkMobile(et_phone.getText().toString())) {
            TipToast.show("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(et_refund_replay.getText().toString().trim())) {
            TipToast.show("请说点什么吧");
        } else {
            if (localImages == null || localImages.size() == 0) {
               TipToast.show("请上传凭证");
            } else {
                // Every field comes from modelData and the product at curChoose, so this branch
                // relies on the detail request having succeeded.
                final Map<String, String> params = new HashMap<>();
                params.put("ssid", LoginTool.getSsid());
                params.put("order_id", modelData.getId());
                params.put("order_no", modelData.getOrder_no());
                params.put("merchant_id", modelData.getMerchant_id()+"");
                params.put("merchant_name", modelData.getMerchant_name());
                params.put("product_id", modelData.getProduct().get(curChoose).getProduct_id());
                params.put("member_name", modelData.getMember_name());
                params.put("product_name", modelData.getProduct().get(curChoose).getName());
                params.put("quantity", modelData.getProduct().get(curChoose).getQuantity() + "");
                params.put("return_reason", curReasonChoose + "");
                params.put("mobile", et_phone.getText().toString());
                try {
                    // The trimmed description is URL-encoded as UTF-8 before going into the form,
                    // e.g. a space becomes "+"; if encoding throws, the comment field is left out.
                    String replay = URLEncoder.encode(et_refund_replay.getText().toString().trim(), "UTF-8");
                    params.put("comment", replay);
                } catch (UnsupportedEncodingException e) {
                }
                // Price goes out in cents as a double string: lastPrice "12.5" gives 1250.0,
                // Math.round gives 1250, the cast back to double makes the text "1250.0".
                params.put("price", (double) Math.round(Double.parseDouble(lastPrice) * 100) + "");
                Map<String, File> fileMap = getFiles();
                LoadingTool.StartLoading(OrdererefundApplyActivity.this);
                MyOkHttp.get().upload("https://api.shop.example/index.php?s=wkclient/online_return/applyOnlineReturn", params, fileMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int code, String message, JSONObject response) {
                        LogUtils.i("post_jsonObject", response.toString());
                        LoadingTool.EndLoading(OrdererefundApplyActivity.this);
                        TipToast.show(message);
                        // Code 0 means the request succeeded: the order list is flagged for
                        // refresh through UserInfo and every activity AppManager tracks is closed.
                        // Other codes only show the server message.
                        if (code == 0) {
                            UserInfo.instance().setRefreshOrder(true);
                           AppManager.getAppManager().finishAllActivity();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        LoadingTool.EndLoading(OrdererefundApplyActivity.this);
                        TipToast.show(error_msg);
                    }
                });
            }
        }
    }

    /**
     * Adapter for the voucher grid. It keeps its own copy of the given list plus, while there are
     * fewer than IMG_COUNT images, one trailing blank ImageItem drawn as the add button; isAdded
     * records whether that trailer exists.
     */
    public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
        private List<ImageItem> mData;
        private boolean isAdded;

        public void setImages(List<ImageItem> data) {
            mData = new ArrayList<>(data);
            // getItemCount reads mData before the trailer is added, e.g. 2 images gives 2 < 3, so
            // a trailer is appended and 3 cells show; 3 images add none.
            if (getItemCount() < IMG_COUNT) {
                mData.add(new ImageItem());
                isAdded = true;
            } else {
                isAdded = false;
            }
            notifyDataSetChanged();
        }

        //获取真正的数据条数
        public List<ImageItem> getImages() {
            //setImages总会在最后面添加一条加号按钮的数据，所以这里不能直接返回mData，必须减去这条数据
            return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
        }

        private Context mContext;
        private LayoutInflater mInflater;

        public ImagePickerAdapter(Context mContext, List<ImageItem> data) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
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
            private View rl_progress;
            private int clickPosition;
            private ImageView iv_img,iv_cancel;

            public SelectedPicViewHolder(View itemView) {
                super(itemView);
                iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                rl_progress = itemView.findViewById(R.id.rl_progress);
                iv_cancel = (ImageView) itemView.findViewById(R.id.iv_cancel);
            }

            public void bind(final int position) {
                itemView.setOnClickListener(this);
                final ImageItem item = mData.get(position);
                // The last cell is the add button only when a trailer was appended; clickPosition
                // -1 marks it.
                if (isAdded && position == getItemCount() - 1) {
                    iv_img.setVisibility(View.VISIBLE);
                    iv_cancel.setVisibility(View.GONE);
                    iv_img.setImageResource(R.drawable.tianjiazhaopian);
                    iv_img.setOnClickListener(this);
                    clickPosition = -1;
                } else {
                    // Items not yet marked "finish" show the progress overlay and no cancel
                    // button; the blank trailer never reaches this check.
                    if (!mData.get(position).name.equals("finish")) {
                        iv_img.setVisibility(View.VISIBLE);
                        iv_cancel.setVisibility(View.GONE);
                        rl_progress.setVisibility(View.VISIBLE);
                        ImageLoadUtils.INSTANCE.loadImageView(iv_img, "file://" + item.path);
                    } else {
                        iv_img.setVisibility(View.VISIBLE);
                        rl_progress.setVisibility(View.GONE);
                        iv_cancel.setVisibility(View.VISIBLE);
                        if (item.path.startsWith("MERCHAT")) {
                            String path = item.path.split("==")[1];
                            ImageLoadUtils.INSTANCE.loadImageView(iv_img, path);
                        } else {
                            ImageLoadUtils.INSTANCE.loadImageView(iv_img, "file://" + item.path);
                        }
                        clickPosition = position;
                    }
                }
                // Removal deletes the same index from localImages and imgList, which works because
                // both hold the same items in the same order; rebinding may bring back the add
                // cell.
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        localImages.remove(position);
                        imgList.remove(position);
                        ImagePickerAdapter.this.setImages(imgList);
                    }
                });
            }

            /**
             * Both the cell and the add button open the picker in multi-select mode limited to
             * IMG_COUNT, seeded with localImages so earlier picks stay selected; the result
             * arrives in onActivityResult under IMAGE_PICKER.
             */
            @Override
            public void onClick(View v) {
                //打开选择,本次允许选择的数量
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setMultiMode(true);
                imagePicker.setSelectLimit(IMG_COUNT);
                Intent intent = new Intent(OrdererefundApplyActivity.this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, localImages);
                startActivityForResult(intent, IMAGE_PICKER);
            }
        }
    }

    /**
     * Gives every grid cell the same margin on all four sides, so neighbouring cells end up twice
     * that margin apart; the activity passes 4dp converted to pixels.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
            if (parent.getChildAdapterPosition(view) == 0) {

            }
        }
    }

}
