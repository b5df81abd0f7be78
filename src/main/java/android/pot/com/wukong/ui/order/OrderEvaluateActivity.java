/*
 * Lets the user rate and review one product of an order. The order id and the product index come
 * from the Intent. The order detail is fetched, and the chosen product's name and image are shown.
 * Submitting requires the detail to have loaded and non-blank text. The review is then posted with
 * URL-encoded text. On success the order status update is sent, and a red packet dialog appears.
 * Dismissing that dialog finishes every activity registered with AppManager, including this one,
 * which registers itself in onCreate.
 */
package android.pot.com.wukong.ui.order;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.RedPacketDialogView;
import android.pot.com.wukong.model.OrderDetailModel;
import android.pot.com.wukong.model.OrderMineModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.RatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderEvaluateActivity extends SwipeBackActivity {

    private String orderId;
    /**
     * Index into the order detail's product list. It defaults to 0 when the "position" extra is
     * absent, and it must be below the list size or get throws IndexOutOfBoundsException.
     */
    private int curChoose;

    private ImageView iv_icon;
    private TextView tv_shop_name;
    private RatingBar mRatingBar;
    private EditText et_evaluate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        // Registration lets the finishAllActivity call after the red packet dialog close this
        // screen along with the others.
        AppManager.getAppManager().addActivity(this);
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
        ((TextView) findViewById(R.id.tv_title)).setText("评价");
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        mRatingBar = (RatingBar) findViewById(R.id.star);
        et_evaluate = (EditText) findViewById(R.id.et_evaluate);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEvaluate();
            }
        });
    }

    @Override
    protected void initData() {
        // These are read here rather than in initView because getOrderDetail needs orderId
        // immediately.
        orderId = getIntent().getStringExtra("OrderId");
        curChoose = getIntent().getIntExtra("position", 0);
        getOrderDetail();
    }

    /**
     * Stays null until the detail request succeeds, and submitEvaluate ignores taps until then.
     */
    private OrderDetailModel modelData;

    private void bindUi(OrderDetailModel modelData) {
        // Each product entry is cast to OrderMineModel, and curChoose selects which one is shown
        // and later reviewed.
        tv_shop_name.setText(TextCheckUtil.CheckString(((OrderMineModel) modelData.getProduct().get(curChoose)).getName()));
        ImageLoadUtils.INSTANCE.loadOptionImageView(iv_icon, ((OrderMineModel) modelData.getProduct().get(curChoose)).getImage(), R.drawable.zhanweitu_banner);
    }

    private void getOrderDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        LoadingTool.StartLoading(this);
        Action.get().online_orderView(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(OrderEvaluateActivity.this);
                modelData = GsonUtil.getObject(response.toString(), OrderDetailModel.class);
                bindUi(modelData);
            }
        });
    }

    //提交评价信息
    private void submitEvaluate() {
        if (modelData != null) {
            // The text is trimmed first, so whitespace-only input counts as empty and only
            // triggers the prompt.
            if (TextUtils.isEmpty(et_evaluate.getText().toString().trim())) {
                TipToast.show("请填写评论内容");
            } else {
                Map<String, String> params = new HashMap<>();
                // Appending an empty string turns the ids into strings whatever their numeric
                // type.
                params.put("merchantId", modelData.getMerchant_id() + "");
                params.put("memberId", modelData.getMember_id() + "");
                params.put("productId", ((OrderMineModel) modelData.getProduct().get(curChoose)).getProduct_id());
                params.put("rating", mRatingBar.getStarStep() + "");
                params.put("orderId", orderId);
                try {
                    // UTF-8 URL encoding turns, for example, "good food" into "good+food" and each
                    // Chinese character into three %XX byte escapes.
                    params.put("text", URLEncoder.encode(et_evaluate.getText().toString().trim(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }

                Action.get().reviewComment(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        TipToast.show(message);
                        // The status update is fired without waiting for it, so it runs while the
                        // red packet dialog is shown.
                        upDateOrderStatus();
                        RedPacketDialogView dialogView = new RedPacketDialogView(OrderEvaluateActivity.this, orderId,true);
                        dialogView.show(getSupportFragmentManager(), "redPacketDialog");
                        dialogView.setOnDismissListener(new RedPacketDialogView.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Dismissing the dialog closes every activity registered with
                                // AppManager, not just this one.
                                AppManager.getAppManager().finishAllActivity();
                            }
                        });
                    }
                });
            }
        }
    }

    //刷新当前订单状态
    private void upDateOrderStatus() {
        Map<String, String> params = new HashMap<>();
        // The order is updated with type "3" and value "11" for this orderId.
        params.put("type", "3");
        params.put("orderId", orderId);
        params.put("value", "11");
        Action.get().online_orderUpdateInfo(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // The order-refresh flag is set only when the update succeeds.
                UserInfo.instance().setRefreshOrder(true);
            }
        });
    }
}
