/*
 * Lets the user pick a recharge period and one rule for that period, then opens
 * RechargeStartActivity with the rule type and the period. getRuleData parses the rule response
 * into myRuleModel, the full set of rules. ruleModels, the list behind the adapter, holds only the
 * rules whose period matches the month count chosen in the popup, and it is refilled in
 * getPeriodModelRefreshData. stage and ruleType start at -1, and submit is refused until both are
 * set. The activity is added to AppManager on create and finishActivity is called on destroy.
 */
package android.pot.com.wukong.ui.mine.activity.shopping;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.RuleModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargePreRecordActivity;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RechargeStartActivity;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.RulePopWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物积分充值规则
 */
public class ShoppingRechargeRuleActivity extends SwipeBackActivity implements View.OnClickListener {
    private ListView lv_forum;
    private CommonAdapter mAdapter;
    /**
     * This is the adapter's backing list, a subset of myRuleModel filtered by period; selection
     * flags live on the shared RuleModel objects.
     */
    private List<RuleModel> ruleModels = new ArrayList<>();
    /**
     * This holds every parsed rule; it is only read when filtering by period and is never shown
     * directly.
     */
    private List<RuleModel> myRuleModel = new ArrayList<>();
    private TextView tv_period;
    private View rl_canvers;
    private RulePopWindow rulePopWindow;
    /**
     * The chosen period in months, left at -1 until a period is picked with rule data loaded.
     */
    private int stage = -1;
    /**
     * The type of the selected rule, sent as "type" on submit.
     */
    private int ruleType = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_rule);
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        initData();
    }


    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("充值规则");
        lv_forum = (ListView) findViewById(R.id.lv_forum);
        tv_period = (TextView) findViewById(R.id.tv_period);
        rl_canvers = findViewById(R.id.rl_canvers);
    }


    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.rl_period).setOnClickListener(this);
        lv_forum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every flag in the shown list is cleared and then the tapped
                // row is marked; position indexes ruleModels because that list backs the adapter.
                for (RuleModel model : ruleModels) {
                    model.setRule_select(false);
                }
                ruleType = ruleModels.get(position).getType();
                ruleModels.get(position).setRule_select(true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter = new CommonAdapter<RuleModel>(this, ruleModels, R.layout.listcell_rule) {
            @Override
            public void convert(final ViewHolder helper, final RuleModel item) {
                // The row image only reflects the model's selection flag, which onItemClick and
                // getPeriodModelRefreshData set.
                if (item.isRule_select()) {
                    helper.setImageResource(R.id.iv_rule_1, R.drawable.guizean);
                } else {
                    helper.setImageResource(R.id.iv_rule_1, R.drawable.guizean_white);
                }
                helper.setText(R.id.tv_rule_title, TextCheckUtil.CheckString(item.getRule_title()));
                helper.addTextView(R.id.ll_layout, item.getRule_content());
            }
        };
        lv_forum.setAdapter(mAdapter);
        getRuleData();
    }

    private void getRuleData() {
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(ShoppingRechargeRuleActivity.this);
        Action.get().chargeRegular(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(ShoppingRechargeRuleActivity.this);
                // 每个键为规则类型，值为 [标题, 规则内容数组, 周期]
                ruleModels.clear();
                myRuleModel.clear();
                // Each key is one rule type, and myRuleModel takes the order in which the
                // JSONObject yields its keys.
                Iterator<String> iter = response.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    JSONArray array = null;
                    try {
                        array = response.getJSONArray(key);
                        // The casts require element 0 to be a string, element 1 an array and
                        // element 2 an integer.
                        String title = (String) array.get(0);
                        JSONArray content = (JSONArray) array.get(1);
                        int period = ((Integer) array.get(2));
                        RuleModel ruleModel = new RuleModel();
                        ruleModel.setRule_title(title);
                        final List<String> ruleList = new ArrayList<>();
                        String rule;
                        // When the server sends an empty content array, the rule content is left
                        // unset on the model.
                        if (content.length() > 0) {
                            for (int i = 0; i < content.length(); i++) {
                                rule = (String) content.get(i);
                                ruleList.add(rule);
                            }
                            ruleModel.setRule_content(ruleList);
                        }
                        ruleModel.setPeriod(period);
                        // Keys must be decimal integers; the parsed key becomes the type sent on
                        // submit.
                        ruleModel.setType(Integer.parseInt(key));
                        ruleModel.setRule_select(false);
                        // Rules go only into the full list; the shown list stays empty and the
                        // adapter is not refreshed until a period is chosen.
                        myRuleModel.add(ruleModel);
                    } catch (JSONException e) {
                        // 跳过格式不符的条目
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure://提交
                // Choosing a period that has at least one rule sets both values, because the first
                // matching rule is preselected.
                if (stage == -1 || ruleType == -1) {
                    TipToast.show("请选择周期和规则");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", ruleType);
                    bundle.putInt("stage", stage);
                    startAct(this, RechargeStartActivity.class, bundle);
                }
                break;
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.tv_right://充值记录
                startAct(this, RechargePreRecordActivity.class);
                break;
            case R.id.rl_period://获取周期
                // The popup is created once and reused; its listeners are set again on each open.
                if (null == rulePopWindow) {
                    rulePopWindow = new RulePopWindow(this);
                }
                // rl_canvers is shown as an overlay while the popup is open and hidden by the
                // dismiss listener.
                rl_canvers.setVisibility(View.VISIBLE);
                rulePopWindow.showPopupWindow(findViewById(R.id.rl_period));
                rulePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rl_canvers.setVisibility(View.GONE);
                    }
                });
                rulePopWindow.setOnPopItemClickListener(new RulePopWindow.OnPopItemClickListener() {
                    @Override
                    public void itemClick(int index) {
                        // The popup index is used directly as the month count: index 3 shows "3个月"
                        // and keeps the rules whose period is 3.
                        tv_period.setText(index + "个月");
                        getPeriodModelRefreshData(index);
                        lv_forum.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }

    //匹配月份和规则
    private void getPeriodModelRefreshData(int period) {
        // If the rule data has not arrived yet, nothing changes and stage stays -1, so submit is
        // still refused.
        if (myRuleModel.size() > 0) {
            stage = period;
            ruleModels.clear();
            for (RuleModel model : myRuleModel) {
                if (model.getPeriod() == period) {
                    ruleModels.add(model);
                }
            }
            // The first matching rule is preselected, so the user can submit without tapping a
            // row; for period 6 with two matching rules, ruleType becomes the first one's type.
            if (ruleModels.size() > 0) {
                ruleModels.get(0).setRule_select(true);
                ruleType = ruleModels.get(0).getType();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the counterpart to the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity();
    }

}
