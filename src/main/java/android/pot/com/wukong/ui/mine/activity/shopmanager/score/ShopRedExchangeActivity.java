/*
 * Lets a merchant convert red points into shopping points. The current balance arrives in the
 * "score" extra and is shown beside an amount field. Tapping confirm asks the user to accept a 10%
 * fee. It then asks for the pay password and posts the amount and password to the server. On
 * success it finishes with result code 3000, which ShopRedPointActivity uses as its signal to
 * reload the balance.
 */
package android.pot.com.wukong.ui.mine.activity.shopmanager.score;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.fragment.PayPasswordDialogView;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.util.EditTextUtils;
import android.pot.com.wukong.util.KeyBoardUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopRedExchangeActivity extends SwipeBackActivity {

	private TextView tv_sure,tv_right;
	private EditText et_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spend_exchange);
		initView();
		addListener();
		initData();
	}

	@Override
	protected void initView() {
	TextView	tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("商户红积分兑换");


		tv_sure = (TextView) findViewById(R.id.tv_sure);
		et_input = (EditText) findViewById(R.id.et_input);
		KeyBoardUtil.showKeyboard(et_input);
		View view = findViewById(R.id.root_view);
		KeyBoardUtil.controlKeyboardLayout(view, tv_sure);

		// The launching intent must carry an extras Bundle with a "score" string.
		// ShopRedPointActivity supplies its displayed, already formatted balance; without any
		// extras, getExtras() returns null and this line throws.
		String score = getIntent().getExtras().getString("score");
		TextView tv_score = (TextView) findViewById(R.id.tv_amount);
		tv_score.setText(score);
		EditTextUtils editTextUtils = new EditTextUtils();
		// The balance is handed over as the text of tv_score, so EditTextUtils sees the same
		// formatted value the user sees. It also gets the input field and the confirm button.
		editTextUtils.afterDotFourSetBg(et_input, tv_sure, tv_score.getText().toString());
	}

	@Override
	protected void addListener() {
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToFinishActivity();
			}
		});

		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//红积分兑换购物积分
				promote();
			}
		});

	}

	private void promote() {
		// Only emptiness is tested here; any other check on the typed amount is left to
		// formateScore and the server.
		if(TextUtils.isEmpty(et_input.getText().toString())){
			TipToast.show("请输入兑换金额");
			return;
		}
		// The amount is formatted once, before the dialog opens. That same string is shown in the
		// password dialog and sent as "integral", so the two always match.
		final String score = TextCheckUtil.formateScore(et_input.getText().toString());
		new AlertDialog(this).builder().setTitle("温馨提示").setMsg("本次兑换将收取您10%手续费，是否确认兑换？")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A status of "0" sends the user to set a pay password and drops this
						// exchange. After setting one, the user has to tap confirm again.
						if (UserInfo.instance().getPay_password_status().equals("0")) {
							startAct(ShopRedExchangeActivity.this, SetPayPsdActivity.class);
							return;
						}

						String avatar = MemberInfo.instance().getPic();
						final PayPasswordDialogView paysubmitdialog = new PayPasswordDialogView(ShopRedExchangeActivity.this, score,
								avatar, "兑换购物积分");
						paysubmitdialog.show(getSupportFragmentManager(), "paydialog");
						paysubmitdialog.setSureClickListener(new PayPasswordDialogView.OnsureClickListener() {
							@Override
							public void sureClick(String psd) {
								Map<String, String> params = new HashMap<>();
								params.put("integral",score );
								params.put("pay_password", psd);
								// The loading indicator is closed only inside onSuccess.
								LoadingTool.StartLoading(ShopRedExchangeActivity.this);
								Action.get().redintegral_shopping_transfer_member_shopping(ShopRedExchangeActivity.this, params, new MyResponseHandler() {
									@Override
									public void onSuccess(String message, JSONObject obj) {
										LoadingTool.EndLoading(ShopRedExchangeActivity.this);
										TipToast.show(message);
										// 3000 is the exact code that
										// ShopRedPointActivity.onActivityResult checks before it
										// reloads the red balance.
										setResult(3000);
										UserInfo.instance().setRefreshMine(true);
										scrollToFinishActivity();
									}
								});
							}
						});
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	/**
	 * Nothing to load here, because the balance comes from the intent in initView.
	 */
	@Override
	protected void initData() {


	}

}
