/*
 * Lists the member's bound bank cards, lets a long press delete one, and opens AddBankCardActivity
 * to add more. getBankList fetches the cards on creation, after each deletion, and after an add
 * that returns result 200 for request 1000. Each fetch refills the same list the adapter renders.
 * The add row is shown only while fewer than three cards come back, and tapping it first checks
 * the member's identity-authentication status. That check can block the add and offer the
 * identification screen instead.
 */
package android.pot.com.wukong.ui.mine.activity.bank;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.BankListModel;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindBankCardActivity extends SwipeBackActivity implements View.OnClickListener {

	private List<BankListModel>
	listModels;

	private CommonAdapter
	mAdapter;

	private ListView
	lv_list;

	/**
	 * Holds the id of the card confirmed for deletion; removeBankList sends it as "id".
	 */
	private String
	curBankId;

	private View
	rl_add_card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bankcard);
		initView();
		addListener();
		initData();
		getBankList();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("绑定银行卡");
		lv_list = (ListView) findViewById(R.id.lv_list);
		rl_add_card = findViewById(R.id.rl_add_card);
	}

	@Override
	protected void addListener() {
		findViewById(R.id.img_back).setOnClickListener(this);
		rl_add_card.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		listModels = new ArrayList<BankListModel>();
		mAdapter = new CommonAdapter<BankListModel>(this, listModels, R.layout.listcell_bindcard) {
			@Override
			public void convert(ViewHolder helper, BankListModel item) {
				helper.setText(R.id.tv_username, TextCheckUtil.CheckString(item.getUsername()));
				// For numbers of eight characters or fewer, this row's card-number text is not set
				// at all.
				if (item.getNumber().length() > 8) {
					// keep the first and last four digits, mask the middle with a fixed run of stars
					StringBuilder sb = new StringBuilder(item.getNumber());
					String xingxing = "";
					for (int i = 0; i < 12; i++) {
						xingxing += "*";
					}
					// Keeps the first and last four characters and puts 12 stars between them, so
					// every masked number is 20 characters. For example, "6222021234567890"
					// becomes "6222************7890".
					sb.replace(4, item.getNumber().length() - 4, xingxing);
					String str = "(.{4})";
					// Appends a tab after each group of four, giving
					// "6222\t****\t****\t****\t7890\t", trailing tab included.
					String card_num_new = sb.toString().replaceAll(str, "$1\t");
					helper.setText(R.id.tv_card_number, card_num_new);
				}
				helper.setText(R.id.tv_open, TextCheckUtil.CheckString(item.getOpening_bank()));
			}
		};
		lv_list.setAdapter(mAdapter);
		lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Deletion runs only when the sheet's confirm item is tapped; returning true stops
				// a normal item click from also firing.
				new ActionSheetDialog(BindBankCardActivity.this).builder().setTitle("确定删除银行卡吗？").setCancelable(true)
						.setCanceledOnTouchOutside(true).addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// The card id is read when the sheet item is tapped, using the position
						// captured at the long press.
						curBankId = listModels.get(position).getId();
						removeBankList();
					}
				}).show();
				return true;
			}
		});
	}

	private void removeBankList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", curBankId);
		LoadingTool.StartLoading(this);
		Action.get().deleteBank(this, params, new MyResponseHandler() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				LoadingTool.EndLoading(BindBankCardActivity.this);
				// The list is fetched again rather than edited locally, so the add row's
				// visibility is recomputed from the server count.
				getBankList();
			}
		});
	}

	private void getBankList() {
		Map<String, String> params = new HashMap<String, String>();
		LoadingTool.StartLoading(this);
		Action.get().bankList(this, params, new MyResponseHandler() {
			@Override
			public void onSuccess(String message, JSONObject response) {
				LoadingTool.EndLoading(BindBankCardActivity.this);
				JSONArray data = null;
				try {
					data = response.getJSONArray("data");
				} catch (JSONException E) {
				}

				if (data != null) {
					List<BankListModel> listModels = GsonUtil.getObjectList(data.toString(), BankListModel.class);
					// The limit is three cards: with two, the add row shows; with three or more,
					// it hides. If data is null, the visibility is left unchanged.
					if (listModels.size() < 3) {
						rl_add_card.setVisibility(View.VISIBLE);
					} else {
						rl_add_card.setVisibility(View.GONE);
					}
					BindBankCardActivity.this.listModels.clear();
					BindBankCardActivity.this.listModels.addAll(listModels);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				scrollToFinishActivity();
				break;
			case R.id.rl_add_card:
				// The add screen opens only when getBankStatus allows it; request code 1000 is
				// matched in onActivityResult.
				if (getBankStatus()) {
					Intent addBank = new Intent(this, AddBankCardActivity.class);
					startActivityForResult(addBank, 1000);
				}
				break;
		}
	}

	/**
	 * Empty status shows a dialog asking the user to authenticate; "0" (review pending) shows a
	 * toast; "2" (review failed) shows a dialog to re-authenticate. Any other non-empty status
	 * returns true and allows the add.
	 */
	private boolean getBankStatus() {
		boolean isShow = true;

		if (!TextUtils.isEmpty(MemberInfo.instance().getAuthentication_status())) {
			if (MemberInfo.instance().getAuthentication_status().equals("0")) {
				TipToast.show("身份认证审核中，不能【添加】");
				isShow = false;
			} else if (MemberInfo.instance().getAuthentication_status().equals("2")) {
				new AlertDialog(this).builder().setMsg("身份认证审核失败，请重新认证").setPositiveButton("认证", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startAct(BindBankCardActivity.this, IdentificationActivity.class);
					}
				}).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
				isShow = false;
			}

		} else {
			new AlertDialog(this).builder().setMsg("您未完成身份认证，请认证后再添加银行卡").setPositiveButton("认证", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startAct(BindBankCardActivity.this, IdentificationActivity.class);
				}
			}).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}).show();
			isShow = false;
		}
		return isShow;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the add screen reports success with 200; a back or swipe exit does not
		// refresh the list.
		if (requestCode == 1000 && resultCode == 200) {
			getBankList();
		}
	}
}
