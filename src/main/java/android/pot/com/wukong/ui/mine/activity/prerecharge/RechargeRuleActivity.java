/*
 * Shows the recharge rules fetched from the server and lets the user pick a period and then one
 * rule before moving on to the recharge screen. getRuleData parses every rule into the full list
 * myRuleModel, and picking a period in the popup copies the rules for that period into ruleModels,
 * the list the adapter shows. Tapping a row moves the single selection and records its type. The
 * stage and ruleType fields both start at -1, and the confirm button passes them on only once both
 * have been set.
 */
package android.pot.com.wukong.ui.mine.activity.prerecharge;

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

public class RechargeRuleActivity extends SwipeBackActivity implements
        View.OnClickListener {

    private ListView lv_forum;
    /**
     * Backing list of the adapter, holding only the rules of the chosen period; it is cleared and
     * refilled in place so the adapter keeps the same list object.
     */
    private List<RuleModel> ruleModels = new ArrayList<RuleModel>();
    /**
     * Every rule parsed from the last response, whatever its period; the source that the period
     * filter draws from.
     */
    private List<RuleModel> myRuleModel = new ArrayList<RuleModel>();
    private TextView tv_period;
    private CommonAdapter<RuleModel> mAdapter;
    private RulePopWindow rulePopWindow;
    private View rl_canvers;
    /**
     * Chosen period in months, -1 until a period is picked while rules are loaded.
     */
    private int stage = -1;
    /**
     * Type key of the selected rule, -1 until one is selected.
     */
    private int ruleType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_rule);
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("充值规则");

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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clears every flag first, so the tapped row ends up as the only selected rule in
                // the shown period.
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

        mAdapter = new CommonAdapter<RuleModel>(this, ruleModels
                , R.layout.listcell_rule) {
            @Override
            public void convert(ViewHolder helper, RuleModel item) {

                // Picks the filled or white icon from the model's own flag, so the look follows
                // whatever the click and filter code last set.
                if (item.isRule_select())
                    helper.setImageResource(R.id.iv_rule_1, R.drawable.guizean);
                else
                    helper.setImageResource(R.id.iv_rule_1, R.drawable.guizean_white);

                helper.setText(R.id.tv_rule_title, TextCheckUtil.CheckString(item.getRule_title()));//标题
                helper.addTextView(R.id.ll_layout, item.getRule_content());//内容
            }
        };

        lv_forum.setAdapter(mAdapter);

        // The request runs only after the adapter is attached, since the callback fills the lists
        // the adapter reads.
        getRuleData();
    }

    private void getRuleData() {
        Map<String, String> params = new HashMap<String, String>();
        LoadingTool.StartLoading(RechargeRuleActivity.this);
        Action.get().chargeRegular(RechargeRuleActivity.this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(RechargeRuleActivity.this);


                // Both lists are emptied before parsing, so a repeated request does not keep rules
                // from an earlier response.
                ruleModels.clear();
                myRuleModel.clear();

                // Each top-level key is a rule type in decimal text, and its value is an array of
                // title, list of content lines and period, in that order.
                Iterator<String> iter = response.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        JSONArray mJSONarray = response.getJSONArray(key);
                        String rule_title = (String) mJSONarray.get(0);
                        JSONArray rule_content = (JSONArray) mJSONarray.get(1);
                        int period = (int) mJSONarray.get(2);

                        RuleModel ruleModel = new RuleModel();
                        ruleModel.setRule_title(rule_title);

                        List<String> ruleList = new ArrayList<String>();
                        // An empty content array leaves the model's content unset instead of
                        // setting an empty list.
                        if (rule_content.length() > 0) {
                            for (int i = 0; i < rule_content.length(); i++) {
                                String value = (String) rule_content.get(i);
                                ruleList.add(value);
                            }
                            ruleModel.setRule_content(ruleList);
                        }
                        ruleModel.setPeriod(period);
                        ruleModel.setType(Integer.parseInt(key));
                        ruleModel.setRule_select(false);
                        myRuleModel.add(ruleModel);
                    } catch (JSONException e) {

                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;

            case R.id.tv_right:
                startAct(RechargeRuleActivity.this, RechargePreRecordActivity.class);
                break;

            case R.id.tv_sure:
                // Both values must have moved off -1, meaning a period was chosen while rules
                // existed, and then a rule.
                if (stage != -1 && ruleType != -1) {
                    Bundle bundle = new Bundle();
                    // These keys are read back by RechargeStartActivity.initData.
                    bundle.putInt("type", ruleType);
                    bundle.putInt("stage", stage);
                    startAct(RechargeRuleActivity.this, RechargeStartActivity.class, bundle);
                } else {
                    TipToast.show("请选择周期和规则");
                }

                break;

            case R.id.rl_period:
                // The popup is built on first use and reused after that; its listeners are set
                // again each time it opens.
                if (rulePopWindow == null) {
                    rulePopWindow = new RulePopWindow(RechargeRuleActivity.this);
                }

                // The cover view is shown while the popup is open and hidden again by the dismiss
                // listener.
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
                    public void itemClick(int position) {
                        // The chosen position is also used as the number of months, so position 3
                        // shows "3个月" and filters for period 3.
                        tv_period.setText(position + "个月");
                        //也要根据选中的期数去做相应的刷新
                        getPeriodModelRefreshData(position);

                        lv_forum.setVisibility(View.VISIBLE);

                    }
                });
                break;
        }
    }

    /**
     * 获取到位置后，刷新数据
     *
     * @param position
     */
    private void getPeriodModelRefreshData(int position) {
        // With no rules loaded yet, nothing changes and stage stays -1, so the confirm button
        // still refuses.
        if (myRuleModel.size() > 0) {
            stage = position;
            ruleModels.clear();
            for (RuleModel model : myRuleModel) {
                // For example, with loaded periods 3, 6 and 3 and position 3, the first and third
                // rules are kept, the first is selected, and its type becomes ruleType.
                if (model.getPeriod() == position) {
                    ruleModels.add(model);
                }
            }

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
        AppManager.getAppManager().finishActivity();
    }

}
