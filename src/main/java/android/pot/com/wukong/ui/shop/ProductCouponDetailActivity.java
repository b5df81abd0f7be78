/*
 * Runs the coupon purchase flow. Logged-out users are sent to login; otherwise a coupon dialog's
 * confirmation stores the chosen price and type in fields and calls createOrder. createOrder posts
 * the order built by getOrderJson. On success it shows a payment-method sheet whose choice calls
 * cashPay, which requests a charge and hands it to Pingpp. The payment result returns through
 * onActivityResult. totalPrice and couponType are shared between the dialog callback and both
 * requests, so they must be set before createOrder runs.
 */
package android.pot.com.wukong.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.order.OrderListActivity;
import android.pot.com.wukong.ui.shop.view.ShopCouponDialogView;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.ActionSheetDialog.OnSheetItemClickListener;
import android.pot.com.wukong.widget.ActionSheetDialog.SheetItemColor;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCouponDetailActivity extends SwipeBackActivity{
	/**
	 * Price string from the coupon dialog; cashPay parses it as a double, so a non-numeric value
	 * throws NumberFormatException there.
	 */
	private String totalPrice;
	/**
	 * The dialog's int type kept as a string and sent as option_id in the order JSON.
	 */
	private String couponType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_shop_details);
		initView();
		addListener();
		initData();
	}
	@Override
	protected void initView() {
		final TextView tv_describe =(TextView) findViewById(R.id.tv_describe);
		final TextView tv_line =(TextView) findViewById(R.id.tv_line);
		ViewTreeObserver vto = tv_describe.getViewTreeObserver();
		// Keeps tv_line as tall as tv_describe. setHeight also fixes the minimum height, so once
		// they match the check stops further resizing on later frames. Returning true lets the
		// pending draw go ahead.
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int height = tv_describe.getMeasuredHeight();	
				if (tv_line.getMinHeight() != height) tv_line.setHeight(height);
				return true;
			}
		});
		
	}

	@Override
	protected void addListener() {
		findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});

		findViewById(R.id.iv_phone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The positive button opens the dialer with the digits-only form of the title's
				// number; the negative handler is empty.
				new AlertDialog(ProductCouponDetailActivity.this).builder().setTitle("400-1234-567")
				.setPositiveButton("呼叫", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						call("4001234567");
					}
				}).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				}).show();
			}
		});
		//立即购买
		findViewById(R.id.tv_buy).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				// An empty ssid means no login session, so the user goes to LoginActivity instead
				// of the coupon dialog.
				if(TextUtils.isEmpty(LoginTool.getSsid())){
					Intent intent = new Intent(ProductCouponDetailActivity.this,LoginActivity.class);
					startActivity(intent);
					}else {
						//创建订单
						ShopCouponDialogView dialogfragment = new ShopCouponDialogView(ProductCouponDetailActivity.this);
						dialogfragment.show(getSupportFragmentManager(), "shopcartDialog");
						dialogfragment.setSureClickListener(new ShopCouponDialogView.OnsureClickListener
								() {
							@Override
							public void sureClick(String allPrice, int type) {
								// Both values are stored before createOrder, which reads them
								// through getOrderJson and later cashPay.
								couponType=type+"";
								totalPrice=allPrice;
								createOrder();
							}
						});
				}
			}
		});
	}

	/**
	 * ACTION_DIAL only pre-fills the dialer and does not place the call.
	 */
	private void call(String string) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + string));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void initData() {
	}
	/**
	 * Wraps a single product line in a product_order array, e.g.
	 * {"product_order":[{"merchant_id":1,"product_id":1,"price":"50","option_id":"2","quantity":1,...}]}
	 * for price "50" and type 2. If the put throws, the exception is swallowed and the array stays
	 * empty.
	 */
	private	String getOrderJson() {
		// 定义JSONArray存放订单内容
		JSONArray jsonArray = new JSONArray();
		HashMap<String, Object> listMap = new HashMap<String, Object>();
		// 定义hashMap用于存放数据
		HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("merchant_id", 1);
			map.put("product_id", 1);
			map.put("product_name", "消费券");
			map.put("price", totalPrice);
			map.put("option_id", couponType);
			map.put("quantity", 1);
			// 将集合map转换成JSONObject
			JSONObject jsonObject = new JSONObject(map);
			try {
				// 将JSONObject存放到jsonArray中
				jsonArray.put(0, jsonObject);
			} catch (JSONException e) {
			}
		listMap.put("product_order", jsonArray);
		JSONObject jsonObjects = new JSONObject(listMap);
		return jsonObjects.toString();
	}
	/**
	 * The same type value "2" is sent again by cashPay for the payment request.
	 */
	private void createOrder(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_json", getOrderJson());
		params.put("shipping_method", "1");
		params.put("type", "2");
		Action.get().online_orderCreate(this, params, new MyResponseHandler() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				try {
					// The response's data field is the order id. If it is missing, the
					// JSONException is swallowed and no payment sheet appears.
					final String orderId = response.getString("data");
					ActionSheetDialog dialog = new ActionSheetDialog(ProductCouponDetailActivity.this).builder()
							.setTitle("请您选择支付方式").setCancelable(false).setCanceledOnTouchOutside(false);
					List < String> list=new ArrayList<>();
					list.add("微信支付");
					list.add("支付宝支付");

					for (String string : list) {
						dialog.addSheetItem(string, SheetItemColor.Red,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// which 1 maps to paytype 3 (WeChat per the cashPay note)
										// and which 2 maps to paytype 2 (Alipay). The list order
										// must stay aligned with these codes; no third item is
										// added, so the type 2 branch is not reached from this
										// list.
										int type = which - 1;
										if (type == 0) {
											cashPay(3, orderId);
										} else if (type == 1) {
											cashPay(2,orderId);
										}else if (type == 2) {
											cashPay(1,orderId);
										}
									}
								});
					}
					dialog.show();
					// The order already exists at this point, so leaving the sheet closes this
					// screen and opens the order list on page 1.
					dialog.setOnCancelListener(new ActionSheetDialog.OnCancelListener() {
						@Override
						public void dismiss() {
							//跳转到订单页面
							scrollToFinishActivity();
							Bundle bundles = new Bundle();
							bundles.putInt("pagerIndex", 1);
							startAct(ProductCouponDetailActivity.this,OrderListActivity.class,bundles);
						}
					});
				} catch (JSONException e) {
				}
			}
		});
	
	}
	// 支付接口
	private void cashPay(int type, String order_id) {
		// money is in fen: "12.5" becomes 12.5*100 = 1250.0 and is sent as the string "1250.0".
		Map<String, String> params = new HashMap<String, String>();
		// 支付金额（单位：分）
		params.put("money", "" + Double.parseDouble(totalPrice)*100);
		// paytype 2表示支付宝 3表示微信
		params.put("paytype", "" + type);
		params.put("order_ids", order_id);
		params.put("type", "2");
		// The loading indicator is closed in onSuccess before Pingpp.createPayment starts the
		// payment UI; its result comes back in onActivityResult.
		LoadingTool.StartLoading(this);
		Action.get().pingPay(this, params, new MyResponseHandler() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				LoadingTool.EndLoading(ProductCouponDetailActivity.this);
				Pingpp.createPayment(ProductCouponDetailActivity.this, response.toString());
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only Pingpp results are handled. A pay_result other than success or cancel leaves the
		// screen open with no message.
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				// 处理返回值
				if(result.equals("success")){
					TipToast.show("支付成功");
					// Result code 3000 tells the caller the payment went through, and the refresh
					// flag marks the profile data as stale.
					setResult(3000);
					UserInfo.instance().setRefreshMine(true);
					scrollToFinishActivity();
				}else if(result.equals("cancel")){
					TipToast.show("取消支付");
					Bundle bundles = new Bundle();
					bundles.putInt("pagerIndex", 1);
					startAct(this,OrderListActivity.class,bundles);
					finish();
				}
				}
			}
	}

}
