/*
 * Lets the user rate and review one offline order, passed in through the intent as a serialized
 * OrderListModel.OrderListData under ORDER_DATA. onCreate registers the screen with AppManager,
 * finds the views, reads the order and then wires the back and submit buttons. Submitting sends
 * the merchant, member and order ids, the star step and the URL-encoded text to businessComment.
 * On success it shows a red packet dialog, and dismissing that dialog closes the screen and sets
 * OrderDetailActivity.RESULT_CODE.
 */
package android.pot.com.wukong.ui.mine.activity.offlineOrder;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.RedPacketDialogView;
import android.pot.com.wukong.model.OrderListModel;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.widget.RatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 线下订单评价界面
 */
public class OfflineOrderEvaluateActivity extends SwipeBackActivity{
    /**
     * Extra key under which callers such as OrderDetailActivity put the order; initView reads it
     * back with getSerializableExtra.
     */
    public static final String ORDER_DATA = "order_data";
    private EditText et_evaluate;
    private RatingBar mRatingBar;
    private OrderListModel.OrderListData orderData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_order_evaluate);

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
        ((TextView)findViewById(R.id.tv_title)).setText("评价");
        mRatingBar = (RatingBar)findViewById(R.id.star);
        et_evaluate = (EditText)findViewById(R.id.et_evaluate);
        // Stays null when the extra is absent, and then submitEvaluate does nothing.
        orderData = (OrderListModel.OrderListData)getIntent().getSerializableExtra(ORDER_DATA);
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
            public void onClick(View v) {
                submitEvaluate();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns without a request when there is no order, and shows a toast and stops when the
     * trimmed review text is empty, so input made only of spaces counts as empty.
     */
    private void submitEvaluate(){
        if (orderData!= null){
            if (TextUtils.isEmpty(et_evaluate.getText().toString().trim())){
                TipToast.show("请填写评论内容");
                return;
            }
            Map<String, String> params = new HashMap<>();
            // Numeric ids and the rating are concatenated with an empty string because the params
            // map only takes strings.
            params.put("merchantId", ""+orderData.getMerchant_id());
            params.put("memberId", ""+orderData.getMember_id());
            params.put("rating", ""+mRatingBar.getStarStep());
            params.put("orderId", orderData.getId());
            try {
                // The trimmed text is URL-encoded as UTF-8, so spaces and non-ASCII characters are
                // sent percent-encoded.
                params.put("text", URLEncoder.encode(et_evaluate.getText().toString().trim(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }

            Action.get().businessComment(this, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    TipToast.show(message);
                    // The dialog gets the order id, and the screen only closes once the dialog is
                    // dismissed.
                    RedPacketDialogView dialogView = new RedPacketDialogView(OfflineOrderEvaluateActivity.this, orderData.getId());
                    dialogView.show(getSupportFragmentManager(), "redPacketDialog");
                    dialogView.setOnDismissListener(new RedPacketDialogView.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            scrollToFinishActivity();
                            // OrderDetailActivity.onActivityResult checks for this code and
                            // reloads its list from page 1.
                            setResult(OrderDetailActivity.RESULT_CODE);
                        }
                    });
                }
            });
        }
    }

}
