/*
 * Collects a new bank card's details and submits them to the server. On creation the screen shows
 * the holder name from MemberInfo, attaches NumSpaceTextWatcher to the card-number field, and
 * requests the bank-name list, which fills a dropdown that the select row opens and closes.
 * Picking an entry records its bank_id and closes the dropdown. The confirm button validates the
 * fields in a fixed order and posts them as a merchant card when a merchantId extra was passed, or
 * as a member card otherwise. On success it sets result code 200 and finishes.
 */
package android.pot.com.wukong.ui.mine.activity.bank;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.BankNameModel;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.NumSpaceTextWatcher;
import android.pot.com.wukong.util.RegexUtils;
import android.pot.com.wukong.widget.ListViewForScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends SwipeBackActivity implements View.OnClickListener {

	private View
	ll_list_layout;

	private TextView
	tv_bank_name,
	tv_bank_kaihu;

	private ImageView
	iv_select;

	private ListViewForScrollView
	lv_list;

	private List<BankNameModel>
	listModels;

	private CommonAdapter
	mAdapter;

	private EditText
	et_bank_id,
	et_bank_name;

	/**
	 * bank_id is set only when a dropdown entry is picked; merchantId comes from the launching
	 * intent and decides which endpoint addBank calls.
	 */
	private String
	bank_id,
	merchantId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);

		initView();
		addListener();
		initData();

		// merchantId is read after initData has started the bank-name request, which is fine
		// because it is only used once confirm is pressed.
		if (getIntent().getExtras() != null) {
			merchantId = getIntent().getExtras().getString("merchantId");
		}
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("添加银行卡");
		lv_list = (ListViewForScrollView) findViewById(R.id.lv_list);
		ll_list_layout = findViewById(R.id.ll_list_layout);
		iv_select = (ImageView) findViewById(R.id.iv_kong);
		tv_bank_kaihu = (TextView) findViewById(R.id.tv_bank_kaihu);
		et_bank_id = (EditText) findViewById(R.id.et_bank_id);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		et_bank_name = (EditText) findViewById(R.id.et_bank_name);
		tv_bank_kaihu.setText(MemberInfo.instance().getAuthentication_name());
	}

	@Override
	protected void addListener() {
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.rl_select_bank).setOnClickListener(this);
		findViewById(R.id.tv_sure).setOnClickListener(this);
		// The card-number field's text may contain spaces, so addBank strips them before
		// validating or sending.
		et_bank_id.addTextChangedListener(new NumSpaceTextWatcher(et_bank_id));
	}

	@Override
	protected void initData() {
		listModels = new ArrayList<BankNameModel>();
		// The adapter keeps this same listModels instance, so getBankName must refill it in place
		// rather than assign a new list.
		mAdapter = new CommonAdapter<BankNameModel>(this, listModels, R.layout.listcell_add_bankcard) {
			@Override
			public void convert(ViewHolder helper, BankNameModel item) {
				helper.setText(R.id.tv_bank_name, item.getBank_name());
			}
		};
		lv_list.setAdapter(mAdapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes listModels directly; hiding the dropdown and setting the close_
				// icon matches the closed state that onClick toggles to.
				tv_bank_name.setText(listModels.get(position).getBank_name());
				bank_id = listModels.get(position).getBank_id();
				ll_list_layout.setVisibility(View.GONE);
				iv_select.setImageResource(R.drawable.close_);
			}
		});

		getBankName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_select_bank:
				// Toggles the dropdown: close_ marks it closed, xuanzhong_ marks it open.
				if (ll_list_layout.getVisibility() == View.VISIBLE) {
					ll_list_layout.setVisibility(View.GONE);
					iv_select.setImageResource(R.drawable.close_);

				} else {
					ll_list_layout.setVisibility(View.VISIBLE);
					iv_select.setImageResource(R.drawable.xuanzhong_);
				}
				break;
			case R.id.tv_sure:
				addBank();
				break;
			case R.id.img_back:
				scrollToFinishActivity();
				break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: holder name, non-empty card
	 * number, RegexUtils card check, chosen bank, then opening branch.
	 */
	private void addBank() {
		if (TextUtils.isEmpty(tv_bank_kaihu.getText().toString())) {
			TipToast.show("请输入您的开户名称");
		} else {
			// For example "6222 0212 3456" becomes "622202123456".
			String card_num = et_bank_id.getText().toString().replaceAll(" ", "");
			if (TextUtils.isEmpty(card_num)) {
				TipToast.show("请输入您的卡号");
			} else if (!RegexUtils.checkBankCard(card_num)) {
				TipToast.show("请检查您的卡号");
			} else if (TextUtils.isEmpty(tv_bank_name.getText().toString())) {
				TipToast.show("请选择您的银行名称");
			} else if (TextUtils.isEmpty(et_bank_name.getText().toString())) {
				TipToast.show("请输入您的开户行");
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("bank_id", bank_id);
				params.put("name", tv_bank_name.getText().toString());
				params.put("opening_bank", et_bank_name.getText().toString());
				params.put("number", card_num);
				params.put("username", tv_bank_kaihu.getText().toString());
				// The loading indicator is ended in this class only by the success handlers below.
				LoadingTool.StartLoading(this);
				// A non-empty merchantId is added to the params and routes the request to
				// merchantBankAdd; otherwise the member endpoint addBank is used.
				if (!TextUtils.isEmpty(merchantId)) {
					params.put("merchantId", merchantId);
					Action.get().merchantBankAdd(this, params, new MyResponseHandler() {
						@Override
						public void onSuccess(String message, JSONObject response) {
							LoadingTool.EndLoading(AddBankCardActivity.this);
							TipToast.show(message);
							// Result code 200 is what BindBankCardActivity checks before it
							// reloads its card list.
							setResult(200);
							scrollToFinishActivity();
						}
					});
				} else {
					Action.get().addBank(this, params, new MyResponseHandler() {
						@Override
						public void onSuccess(String message, JSONObject response) {
							LoadingTool.EndLoading(AddBankCardActivity.this);
							TipToast.show(message);
							setResult(200);
							scrollToFinishActivity();
						}
					});
				}
			}
		}
	}

	private void getBankName() {
		Map<String, String> params = new HashMap<String, String>();
		Action.get().bankNameLists(this, params, new MyResponseHandler() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				JSONArray data = null;
				// A missing or non-array "data" leaves data null, so the current list is kept; the
				// adapter is notified either way.
				try {
					data = response.getJSONArray("data");
				} catch (JSONException E) {
				}

				if (data != null) {
					// This local list shadows the field, hence the qualified
					// AddBankCardActivity.this.listModels below.
					List<BankNameModel> listModels = GsonUtil.getObjectList(data.toString(), BankNameModel.class);
					AddBankCardActivity.this.listModels.clear();
					AddBankCardActivity.this.listModels.addAll(listModels);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}
}
