/*
 * Shows a product page with detail and evaluation tabs, loaded from productView using the "id"
 * intent extra. The response is parsed into an option list, a product model and a deep-copied
 * snapshot of the options. The tabs are built only after that parsing succeeds. The cart and buy
 * buttons both open ShopCartDialogView over the shared option list, and each confirmation resets
 * that list from the snapshot. The cart path posts cartAdd with the chosen option and quantity.
 * The buy path stores them on the model and opens OrderConfirmActivitty.
 */
package android.pot.com.wukong.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.ProductOptionsListModel;
import android.pot.com.wukong.model.ShopRecommondModel;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.shop.view.ShopDetailFragment;
import android.pot.com.wukong.ui.shop.view.ShopEvaluateFragment;
import android.pot.com.wukong.ui.shoppingcart.ShopCartDialogView;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductShopDetailActivity extends SwipeBackActivity {
    /**
     * Full productView response, handed to the detail tab fragment.
     */
    private JSONObject jsonResponse;
	/**
	 * Its length sets both the pager's page count and the size of mFragments.
	 */
	private String[] mTitles = { "详情", "评价" };
	private ShopRecommondModel shopModel;
	/**
	 * Option list given to the cart dialog; after every confirmation it is replaced by a fresh
	 * copy of templistModel.
	 */
	private List<ProductOptionsListModel > listModel;
	/**
	 * Snapshot of the options as first parsed, kept so each dialog can start from the initial
	 * selections.
	 */
	private  List<ProductOptionsListModel > templistModel;
	/**
	 * Quantity from the last cart confirmation, read by addCart.
	 */
	private  int curNum;
	/**
	 * JSON string returned by the dialog; sent as the cart option or stored on shopModel for
	 * checkout.
	 */
	private  String optionStr;
	private BaseFragment[] mFragments = new BaseFragment[mTitles.length];
	private View line_1;
	private View line_2;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	private TextView tv_detail, tv_evaluate;
	/**
	 * Both ids stay 0 until the detail response is parsed.
	 */
	private int merchantId;
	private int productId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_shops_detail_two);
		initView();
		addListener();
		initData();
	}
	@Override
	protected void initView() {
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
		line_1 = findViewById(R.id.line_1);
		line_2 = findViewById(R.id.line_2);
	}
	//获取详情数据
	private void getDetailData() {
		String id = getIntent().getStringExtra("id");
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		Action.get().productView(this, params, new MyResponseHandler() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				// Any failure here, including a non-numeric merchant_id or a failed deep copy, is
				// swallowed. initViewPager is then not reached and the pager stays empty.
				try {
					jsonResponse = response;
					// 以下是解析规格参数=========================
					JSONArray optionArray = response.getJSONArray("product_option_list");
					listModel = GsonUtil.getObjectList(optionArray.toString(), ProductOptionsListModel.class);
					shopModel = GsonUtil.getObject(response.toString(), ShopRecommondModel.class);
					//将初始的选择状态存入临时变量中
					templistModel=deepCopy(listModel);
					//以下是tab详情=========================================================
					ShopRecommondModel temp = GsonUtil.getObject(response.toString(), ShopRecommondModel.class);
					productId = temp.getId();
					merchantId = Integer.parseInt(temp.getMerchant_id());
					initViewPager();
				} catch (Exception e) {
				}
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
		// The selected tab gets white 18sp text and its underline; the other tab gets gray 14sp
		// text and a hidden underline.
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (arg0 == 0) {
					tv_detail.setTextColor(Color.parseColor("#ffffff"));
					tv_evaluate.setTextColor(Color.parseColor("#8C8C8C"));
					tv_detail.setTextSize(18);
					tv_evaluate.setTextSize(14);
					line_1.setVisibility(View.VISIBLE);
					line_2.setVisibility(View.INVISIBLE);
				} else {
					tv_detail.setTextColor(Color.parseColor("#8C8C8C"));
					tv_evaluate.setTextColor(Color.parseColor("#ffffff"));
					tv_evaluate.setTextSize(18);
					tv_detail.setTextSize(14);
					line_2.setVisibility(View.VISIBLE);
					line_1.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		findViewById(R.id.iv_phone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog(ProductShopDetailActivity.this).builder().setTitle("400-1234-567")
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
		//加入购物车
		findViewById(R.id.iv_shopcart).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cart needs a login and a loaded option list; without the list the tap does
				// nothing.
				if(TextUtils.isEmpty(LoginTool.getSsid())){
				Intent intent = new Intent(ProductShopDetailActivity.this,LoginActivity.class);
				startActivity(intent);
				}else if (listModel != null) 
					show(listModel, shopModel);		
			}
		});
		//立即购买
		findViewById(R.id.tv_buy).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				if(TextUtils.isEmpty(LoginTool.getSsid())){
					Intent intent = new Intent(ProductShopDetailActivity.this,LoginActivity.class);
					startActivity(intent);
				}else if (shopModel != null) {
					//创建订单
					ShopCartDialogView dialogfragment = new ShopCartDialogView(ProductShopDetailActivity.this, listModel, shopModel);
					dialogfragment.show(getSupportFragmentManager(), "shopcartDialog");
					dialogfragment.setSureClickListener(new ShopCartDialogView.OnsureClickListener() {
						@Override
						public void sureClick(String json, List < ProductOptionsListModel > newList , int curNum, String
								option) {
							// In this callback curNum is the parameter, which shadows the field,
							// so the field is not updated on the buy path.
							ProductShopDetailActivity.this.optionStr=json;
							Bundle bundle = new Bundle();
							try {
								 // Resets the options for the next dialog. If the copy fails, the
								 // exception is swallowed and listModel keeps its current
								 // contents.
								 listModel=deepCopy(templistModel);
								} catch (IOException e) {
							} catch (ClassNotFoundException e) {
							}
							shopModel.setBuyNum(curNum);
							shopModel.setOptionStr(optionStr);
							// 将上个页面的实体传到下个页面
							bundle.putSerializable("order_key", shopModel);
							startAct(ProductShopDetailActivity.this, OrderConfirmActivitty.class, bundle);
						}
					});
				}
			}
		});
		tv_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
		tv_evaluate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});
	}

	@Override
	protected void initData() {
		getDetailData();
	}
	/**
	 * Must run after jsonResponse, merchantId and productId are set, because the fragments are
	 * built from them once here.
	 */
	private void initViewPager() {
		mFragments[0] = ShopDetailFragment.newInstance(jsonResponse);
		mFragments[1] = ShopEvaluateFragment.newInstance(merchantId, productId);
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments[position];
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		// Keeps both tab fragments alive when switching between the two pages.
		mViewPager.setOffscreenPageLimit(2);
	}
	private void call(String string) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + string));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}  
	@SuppressWarnings("unchecked")
	public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
	     ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
	     ObjectOutputStream out = new ObjectOutputStream(byteOut);
	     out.writeObject(src);
	     ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
	     ObjectInputStream in = new ObjectInputStream(byteIn);
	     List<T> dest = (List<T>) in.readObject();
	     return dest;
	}
	/**
	 * Opens the cart dialog. Its confirmation resets the options, saves the option JSON and
	 * quantity in fields, then calls addCart.
	 */
	private void show(List<ProductOptionsListModel > list, ShopRecommondModel shopModel) {
		ShopCartDialogView dialogfragment = new ShopCartDialogView
				(this, list, shopModel);
		dialogfragment.show(getSupportFragmentManager(), "shopcartDialog");
		dialogfragment.setSureClickListener(new ShopCartDialogView.OnsureClickListener
				() {
			@Override
			public void sureClick(String json, List < ProductOptionsListModel > newList , int curNum, String
					option) {
				try {
					 listModel=deepCopy(templistModel);
					} catch (IOException e) {
				} catch (ClassNotFoundException e) {
				}
				ProductShopDetailActivity.this.optionStr = json;
				ProductShopDetailActivity.this.curNum = curNum;
				addCart();
			}
		});
	}
	/**
	 * Sends the ids as strings alongside the saved option and quantity, e.g. merchant 5, product
	 * 12, quantity 2 gives "5", "12", "2". A toast confirms success.
	 */
	private void addCart() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchant_id", "" + merchantId);
		params.put("product_id", "" + productId);
		params.put("option", optionStr);
		params.put("quantity", "" + curNum);
		Action.get().cartAdd(this, params, new MyResponseHandler() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				TipToast.show("成功加入购物车");
			}
		});
	}

}
