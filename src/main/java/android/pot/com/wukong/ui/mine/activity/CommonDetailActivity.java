/*
 * Shows one paginated history of point, cash, recharge or withdrawal records, and a subclass picks
 * the record kind through setPointType. onCreate binds the views, builds a row adapter for that
 * kind over one of several model lists, wires the listeners, then asks for page 1. Every filter
 * change (the quick range buttons, a custom start or end date, the status popup) and every
 * pull-to-refresh clears all the model lists, sets curPage back to 1 and calls getRecord again,
 * while load-more only raises curPage. getRecord builds the query from status, from month_type or
 * from the shown dates, and sends the request for the current kind. It then appends the parsed
 * page to that kind's list and uses the server's total count to mark the last row and turn
 * load-more off.
 */
package android.pot.com.wukong.ui.mine.activity;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.AgentRecordModel;
import android.pot.com.wukong.model.CashRecordModel;
import android.pot.com.wukong.model.ConfigType;
import android.pot.com.wukong.model.DailiRecordModel;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.OfflineRechargeModel;
import android.pot.com.wukong.model.PointType;
import android.pot.com.wukong.model.PreOrderRecordModel;
import android.pot.com.wukong.model.ReturnRecordModel;
import android.pot.com.wukong.model.ShopManagerRecordModel;
import android.pot.com.wukong.model.ShopWithDrawRecordModel;
import android.pot.com.wukong.model.ShoppingManagerRecordModel;
import android.pot.com.wukong.model.ShoppingRecordModel;
import android.pot.com.wukong.model.SpendRecordModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.prerecharge.RestoreRecordActivity;
import android.pot.com.wukong.util.ConfigUtil;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.RecordPopWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply only the record kind and the title; all querying, paging and row binding is
 * done here. The kind is read again on every getRecord call as well as once in initListView, so it
 * is expected to return the same value for the activity's whole lifetime, otherwise the adapter
 * and the list being filled would belong to different kinds.
 */
public abstract class CommonDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Arrow that opens the status filter popup; initView makes it visible and initListView hides
     * it again for the contribution, both pre-recharge, shop order, shop manager and offline
     * recharge kinds.
     */
    private ImageView iv_right_arrow;

    /**
     * Both initListView and getRecord switch over this value, so adding a new kind means adding a
     * case to each switch: one to build its adapter and list, one to send its request and parse
     * its response.
     */
    protected abstract PointType setPointType();

    /**
     * Text that initView puts into the title bar.
     */
    protected abstract String setPointTitle();

    private ListView lv_common;
    /**
     * Extra view made visible right after the adapter is set; only the PRE_RECHARGE case assigns
     * it (to layout_recharge), so for every other kind it stays null and the visibility step is
     * skipped.
     */
    private View curFloatingView;
    private View layout_recharge;
    private TextView tv_start_time;
    private TextView tv_end_time, tv_3_day, tv_3_month, tv_1_year;
    private View layout_gc, layout_gs, layout_gx;
    /**
     * Dimming cover shown while the status popup is open; it is hidden both when the popup is
     * dismissed and when an item in it is picked.
     */
    private View rl_canvers;
    /**
     * Title for the date picker; initTimePicker assigns it before the builder chain reads it
     * through setTitleText, so the order of those two steps matters.
     */
    private String pickerTitle;
    /**
     * Last accepted start date; the end-date picker rejects any date earlier than it, and the
     * start picker opens with it preselected. initView overwrites the construction-time value
     * through initTime.
     */
    private Date curStartDate = new Date(); //需要显示的开始时间的时间类型，便于对比
    /**
     * Last accepted end date; the start-date picker rejects any date later than it, and the end
     * picker opens with it preselected.
     */
    private Date curEndDate = new Date(); //需要显示的结束时间的时间类型，便于对比

    /**
     * Status filter picked in the popup and sent as the "status" parameter; -1 means no filter is
     * chosen and the parameter is left out of the request.
     */
    private int status = -1;
    /**
     * One-based page number sent as "page"; set back to 1 on every reset, raised by load-more, and
     * stepped back by a failed request so the same page can be asked for again.
     */
    private int curPage = 1;
    /**
     * Total number of records the server reports for the current query; each success handler
     * compares it with the accumulated list size to decide whether another page exists.
     */
    private int pageCount;

    /**
     * Placeholder shown when the list for the current kind is still empty after a response
     * arrives.
     */
    private View ll_empty_view;

    private RefreshLayout refreshLayout;
    /**
     * Whether the next request starts and later ends the blocking loading indicator;
     * pull-to-refresh and load-more set it to false, while filter and date changes set it to true.
     */
    private boolean showLoading = true;

    /**
     * Adapter that initListView builds for the current kind; every success handler calls
     * notifyDataSetChanged on it after appending a page.
     */
    private BaseAdapter adapter;

    private int top;
    /**
     * Map from a kind code, written as a decimal string, to a display label, loaded from
     * ConfigUtil only for the kinds whose rows are labelled that way; the entry under key "99"
     * supplies the label when a code has no entry or an empty one.
     */
    private Map<String, String> typeList;

    /**
     * Holds 1, 2 or 3 while a quick range button is active, and that value is sent as "type"; -1
     * means the range comes from the two date fields, which are then sent as starttime and
     * endtime.
     */
    private int month_type = -1;

    /**
     * Per-kind record lists. Only the list that matches setPointType is ever filled, but every
     * reset clears all of them, so the reset code never needs to know the kind. spendModels is
     * shared by the member, shop, agent and original red kinds, the contribution kind, the agent
     * shopping kind and the agent white kind; shoppingManagerModels is shared by the shop shopping
     * kind and the shop, member and original white kinds; preOrderModels is shared by both
     * pre-recharge kinds.
     */
    private List<ReturnRecordModel.ReturnRecordData> returnModels = new ArrayList<>();
    private List<SpendRecordModel.SpendRecordData> spendModels = new ArrayList<>();
    private List<CashRecordModel.CaseRecordData> listModels = new ArrayList<>();
    private List<ShoppingRecordModel.ShoppingRecordData> shopModels = new ArrayList<>();
    private List<ShoppingManagerRecordModel.ShoppingManagerRecordData> shoppingManagerModels = new ArrayList<>();
    private List<DailiRecordModel.DailiRecordData> dailiModels = new ArrayList<>();
    private List<PreOrderRecordModel.PreOrderRecordData> preOrderModels = new ArrayList<>();
    private List<AgentRecordModel.AgentRecordData> agentModels = new ArrayList<>(); //经销商结算记录
    private List<ShopManagerRecordModel.ShopManagerRecordData> shopManagerModels = new ArrayList<>();//商户结算
    private List<ShopWithDrawRecordModel.ShopWithDrawRecordData> shopWithDrawModels = new ArrayList<>();//商户提现
    private List<OfflineRechargeModel> offlineRechargeModels = new ArrayList<>();

    private GoogleApiClient client;

    /**
     * The order of these calls matters. initView looks up the views that initListView (list,
     * arrow, recharge layout) and addListener (refresh layout) use, and it also fills in the date
     * range. initData's first getRecord reads that range, so the first request always carries
     * starttime and endtime rather than a type code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_detail);
        initView();
        initListView();
        addListener();
        initData();
    }

    /**
     * Looks up the views, shows the title from setPointTitle and sets the starting date range; it
     * must run before every other setup step because they all use the fields it assigns.
     */
    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(setPointTitle());
        iv_right_arrow = findViewById(R.id.iv_right_arrow);
        // The arrow starts out visible, and initListView may hide it again depending on the kind.
        iv_right_arrow.setVisibility(View.VISIBLE);
        lv_common = findViewById(R.id.lv_common);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_3_day = findViewById(R.id.tv_3_day);
        tv_3_month = findViewById(R.id.tv_3_month);
        tv_1_year = findViewById(R.id.tv_1_year);

        layout_gc = findViewById(R.id.layout_gc);
        layout_gs = findViewById(R.id.layout_gs);
        layout_gx = findViewById(R.id.layout_gx);
        rl_canvers = findViewById(R.id.rl_canvers);
        layout_recharge = findViewById(R.id.layout_recharge);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        // The -1 type highlights the three-day button and makes initTime show the range from three
        // days ago to now, but leaves month_type at -1. The first query therefore sends explicit
        // dates even though the button looks selected.
        setPickerTime(tv_3_day, -1);
    }

    /**
     * Builds the row adapter for the current kind over that kind's list and row layout, loads the
     * kind-to-label map for the kinds that use it, and hides the status arrow for some kinds.
     * PRE_RECHARGE also sets an item-click handler and the floating recharge view.
     */
    private void initListView() {
        switch (setPointType()) {
            case RED_POINT:
                // Member red-point rows. The label is looked up by kind and falls back to the "99"
                // entry. For example, kind 7 with no mapping makes get("7") return null,
                // TextUtils.isEmpty(null) is true, so the "99" label is shown instead.
                typeList = ConfigUtil.getConfigData(ConfigType.MEMBER_RED);
                adapter = new CommonAdapter<SpendRecordModel.SpendRecordData>(this, spendModels, R.layout.listcell_spend_point) {
                    @Override
                    public void convert(ViewHolder helper, SpendRecordModel.SpendRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }
                        // The name row is hidden when the member name is null or empty, so rows
                        // that have no counterparty take less height.
                        if (!TextUtils.isEmpty(item.getMember_name())) {
                            helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                            helper.setVisibility(R.id.ll_name, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.ll_name, View.GONE);
                        }
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        // A status of 1 is shown as an outgoing transfer and gets a minus sign
                        // before the formatted amount; every other status value counts as incoming
                        // and gets a plus sign.
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        // isEnd is set only on the last item, and only once every record has been
                        // loaded, so tv_bottom appears as an end-of-list footer under that one
                        // row.
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Shop red-point rows bind exactly like the member red rows, but their labels come
            // from the SHOP_RED config map.
            case SHOP_RED_POINT:
                typeList = ConfigUtil.getConfigData(ConfigType.SHOP_RED);
                adapter = new CommonAdapter<SpendRecordModel.SpendRecordData>(this, spendModels, R.layout.listcell_spend_point) {
                    @Override
                    public void convert(ViewHolder helper, SpendRecordModel.SpendRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }
                        if (!TextUtils.isEmpty(item.getMember_name())) {
                            helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                            helper.setVisibility(R.id.ll_name, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.ll_name, View.GONE);
                        }

                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Agent red-point rows take their labels from AGENT_RED. They set the member name
            // without checking it and never touch ll_name, so the name row keeps whatever
            // visibility the row view already has.
            case AGENT_RED_POINT:
                typeList = ConfigUtil.getConfigData(ConfigType.AGENT_RED);
                adapter = new CommonAdapter<SpendRecordModel.SpendRecordData>(this, spendModels, R.layout.listcell_spend_point) {
                    @Override
                    public void convert(ViewHolder helper, SpendRecordModel.SpendRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }
                        helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Original red-point rows use no map: the label is the server's kind_str and the
            // number is the score field rather than amount; the sign still follows status 1.
            case ORIGINAL_RED_POINT:
                adapter = new CommonAdapter<SpendRecordModel.SpendRecordData>(this, spendModels, R.layout.listcell_spend_point) {
                    @Override
                    public void convert(ViewHolder helper, SpendRecordModel.SpendRecordData item) {
                        helper.setText(R.id.tv_spend_kind, TextCheckUtil.CheckString(item.getKind_str()));
                        if (!TextUtils.isEmpty(item.getMember_name())) {
                            helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                            helper.setVisibility(R.id.ll_name, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.ll_name, View.GONE);
                        }
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getScore()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getScore()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Contribution rows use their own layout. The label is type_str, the name row shows
            // source_id_str when present, and the number always gets a plus sign because status is
            // not read here.
            case CONTRIBUTION_POINT:
                iv_right_arrow.setVisibility(View.GONE);
                adapter = new CommonAdapter<SpendRecordModel.SpendRecordData>(this, spendModels, R.layout.listcell_contribution_point) {
                    @Override
                    public void convert(ViewHolder helper, SpendRecordModel.SpendRecordData item) {
                        helper.setText(R.id.tv_spend_kind, TextCheckUtil.CheckString(item.getType_str()));
                        if (!TextUtils.isEmpty(item.getSource_id_str())) {
                            helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getSource_id_str()));
                            helper.setVisibility(R.id.ll_name, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.ll_name, View.GONE);
                        }
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getScore()));
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }

                    }
                };
                break;
            // Agent shopping rows take their labels from AGENT_SHOPPING and, like the agent red
            // rows, set the member name without checking it and leave ll_name's visibility
            // unchanged.
            case AGENT_SHOPPING_POINT:
                typeList = ConfigUtil.getConfigData(ConfigType.AGENT_SHOPPING);
                adapter = new CommonAdapter<SpendRecordModel.SpendRecordData>(this, spendModels, R.layout.listcell_spend_point) {
                    @Override
                    public void convert(ViewHolder helper, SpendRecordModel.SpendRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }

                        helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;

            // Member shopping rows are bound from ShoppingRecordModel items in shopModels with the
            // listcell_shopping layout; the label lookup and sign rules are the same as for the
            // red kinds.
            case SHOPPING_POINT:
                typeList = ConfigUtil.getConfigData(ConfigType.MEMBER_SHOPPING);
                adapter = new CommonAdapter<ShoppingRecordModel.ShoppingRecordData>(this, shopModels, R.layout.listcell_shopping) {
                    @Override
                    public void convert(ViewHolder helper, ShoppingRecordModel.ShoppingRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }
                        if (!TextUtils.isEmpty(item.getMember_name())) {
                            helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                            helper.setVisibility(R.id.ll_name, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.ll_name, View.GONE);
                        }

                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Shop shopping rows use shoppingManagerModels. When an item has no member name, the
            // merchant name of the signed-in member from MemberInfo is shown, so every row names
            // someone.
            case SHOP_SHOPPING_POINT:
                typeList = ConfigUtil.getConfigData(ConfigType.SHOP_SHOPPING);
                adapter = new CommonAdapter<ShoppingManagerRecordModel.ShoppingManagerRecordData>(this, shoppingManagerModels, R.layout.listcell_spend_point) {
                    @Override
                    public void convert(ViewHolder helper, ShoppingManagerRecordModel.ShoppingManagerRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }
                        // MemberInfo.instance().getMerchant() is dereferenced here, so this kind
                        // relies on the signed-in member having merchant data loaded.
                        if (TextUtils.isEmpty(item.getMember_name())) {
                            helper.setText(R.id.tv_member_name, MemberInfo.instance().getMerchant().getMerchant_name());
                        } else {
                            helper.setText(R.id.tv_member_name, TextCheckUtil.CheckString(item.getMember_name()));
                        }
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Agent white rows use the white layout, which has no name row; they take labels from
            // AGENT_WHITE and read items from spendModels.
            case AGENT_WHITE_POINT:
                typeList = ConfigUtil.getConfigData(ConfigType.AGENT_WHITE);
                adapter = new CommonAdapter<SpendRecordModel.SpendRecordData>(this, spendModels, R.layout.listcell_shop_white) {
                    @Override
                    public void convert(ViewHolder helper, SpendRecordModel.SpendRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Shop white rows are the same as agent white rows, but their items come from
            // shoppingManagerModels and their labels from SHOP_WHITE.
            case SHOP_WHITE_POINT:
                typeList = ConfigUtil.getConfigData(ConfigType.SHOP_WHITE);
                adapter = new CommonAdapter<ShoppingManagerRecordModel.ShoppingManagerRecordData>(this, shoppingManagerModels, R.layout.listcell_shop_white) {
                    @Override
                    public void convert(ViewHolder helper, ShoppingManagerRecordModel.ShoppingManagerRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Member white rows use the MEMBER_WHITE labels over shoppingManagerModels.
            case WHITE_POINT:
                typeList = ConfigUtil.getConfigData(ConfigType.MEMBER_WHITE);
                adapter = new CommonAdapter<ShoppingManagerRecordModel.ShoppingManagerRecordData>(this, shoppingManagerModels, R.layout.listcell_shop_white) {
                    @Override
                    public void convert(ViewHolder helper, ShoppingManagerRecordModel.ShoppingManagerRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_spend_kind, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_spend_kind, typeList.get("" + item.getKind()));
                        }
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getAmount()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getAmount()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;
            // Original white rows use no map: the label is kind_str and the number is score, as in
            // the original red rows.
            case ORIGINAL_WHITE_POINT:
                adapter = new CommonAdapter<ShoppingManagerRecordModel.ShoppingManagerRecordData>(this, shoppingManagerModels, R.layout.listcell_shop_white) {
                    @Override
                    public void convert(ViewHolder helper, ShoppingManagerRecordModel.ShoppingManagerRecordData item) {
                        helper.setText(R.id.tv_spend_kind, TextCheckUtil.CheckString(item.getKind_str()));
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_spend_num, "-" + TextCheckUtil.formateScore(item.getScore()));
                        } else {
                            helper.setText(R.id.tv_spend_num, "+" + TextCheckUtil.formateScore(item.getScore()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;

            // Pre-recharge rows show the plan name, a rule text derived from type, the period as
            // type_month followed by the months unit, the amount after a yuan sign, and the added
            // time. This kind also hides the arrow and brings up layout_recharge.
            case PRE_RECHARGE:
                iv_right_arrow.setVisibility(View.GONE);
                curFloatingView = layout_recharge;
                adapter = new CommonAdapter<PreOrderRecordModel.PreOrderRecordData>(this, preOrderModels, R.layout.listcell_recharge) {
                    @Override
                    public void convert(ViewHolder helper, PreOrderRecordModel.PreOrderRecordData item) {
                        helper.setText(R.id.tv_recharge_name, TextCheckUtil.CheckString(item.getName()));
                        helper.setText(R.id.tv_recharge_rule, TextCheckUtil.getRule(item.getType()));
                        helper.setText(R.id.tv_recharge_period, TextCheckUtil.CheckString(item.getType_month()) + "个月");
                        helper.setText(R.id.tv_recharge_num, "¥ " + TextCheckUtil.formatePointToCash(item.getAmount()));
                        helper.setText(R.id.tv_recharge_time, TextCheckUtil.getTime(item.getDate_added()));
                        //三项返还都结束才显示返还结束
                        if (TextCheckUtil.CheckString(item.getShare_return_status()).equals("返还结束")
                                && TextCheckUtil.CheckString(item.getShopping_return_status()).equals("返还结束")
                                && TextCheckUtil.CheckString(item.getAmount_return_status()).equals("返还结束")
                                ) {
                            helper.setText(R.id.tv_recharge_status, "返还结束");
                        } else {
                            helper.setText(R.id.tv_recharge_status, "返还中");
                        }
                    }
                };
                // Tapping a row opens RestoreRecordActivity for that recharge, passing its id as
                // recharge_id and its type_month as total_rank; position is used directly as an
                // index into preOrderModels.
                lv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putString("recharge_id", preOrderModels.get(position).getId());
                        bundle.putString("total_rank", preOrderModels.get(position).getType_month());
                        startAct(CommonDetailActivity.this, RestoreRecordActivity.class, bundle);
                    }
                });

                break;
            // Cash rows take their label from TextCheckUtil.getKind and show the amount through
            // formatePointToCashStr; the sign and footer follow the same status and isEnd rules,
            // written as ternaries.
            case CASH:
                adapter = new CommonAdapter<CashRecordModel.CaseRecordData>(this, listModels, R.layout.listcell_shop_white) {
                    @Override
                    public void convert(ViewHolder helper, CashRecordModel.CaseRecordData item) {
                        helper.setText(R.id.tv_spend_kind, TextCheckUtil.getKind(item.getKind()));
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        helper.setText(R.id.tv_spend_num, (item.getStatus() == 1 ? "-" : "+") + TextCheckUtil.formatePointToCashStr(item.getAmount()));
                        helper.setVisibility(R.id.tv_bottom, item.isEnd() ? View.VISIBLE : View.GONE);
                    }
                };
                break;
            // Daili rows take their label from TextCheckUtil.getDailiKind and show the amount
            // through formateScore.
            case DAILI:
                adapter = new CommonAdapter<DailiRecordModel.DailiRecordData>(this, dailiModels, R.layout.listcell_shop_white) {
                    @Override
                    public void convert(ViewHolder helper, DailiRecordModel.DailiRecordData item) {
                        helper.setText(R.id.tv_spend_kind, TextCheckUtil.getDailiKind(item.getKind()));
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getCreated()));
                        helper.setText(R.id.tv_spend_status, item.getStatus() == 1 ? "转出" : "转入");
                        helper.setText(R.id.tv_spend_num, (item.getStatus() == 1 ? "-" : "+") + TextCheckUtil.formateScore(item.getAmount()));
                        helper.setVisibility(R.id.tv_bottom, item.isEnd() ? View.VISIBLE : View.GONE);
                    }
                };
                break;
            // Incoming pre-recharge rows always show the incoming status and a "+¥ " prefix,
            // whatever the item's status; the label comes from getRechargeInKind and the time from
            // date_added.
            case PRE_RECHARGE_IN:
                iv_right_arrow.setVisibility(View.GONE);
                adapter = new CommonAdapter<PreOrderRecordModel.PreOrderRecordData>(this, preOrderModels, R.layout.listcell_shop_white) {
                    @Override
                    public void convert(ViewHolder helper, PreOrderRecordModel.PreOrderRecordData item) {
                        helper.setText(R.id.tv_spend_kind, TextCheckUtil.getRechargeInKind(item.getKind()));
                        helper.setText(R.id.tv_spend_time, TextCheckUtil.getTime(item.getDate_added()));
                        helper.setText(R.id.tv_spend_status, "转入");
                        helper.setText(R.id.tv_spend_num, "+¥ " + TextCheckUtil.formatePointToCash(item.getAmount()));
                        helper.setVisibility(R.id.tv_bottom, item.isEnd() ? View.VISIBLE : View.GONE);
                    }
                };
                break;
            // Shop withdrawal rows always show a fixed merchant-withdrawal label and a negative
            // amount; the status text comes from getShopWithDrawStatus, and this row binding never
            // reads isEnd.
            case SHOP_ORDER_LIST:
                iv_right_arrow.setVisibility(View.GONE);
                adapter = new CommonAdapter<ShopWithDrawRecordModel.ShopWithDrawRecordData>(this, shopWithDrawModels, R.layout.listcell_shop_withdraw) {
                    @Override
                    public void convert(ViewHolder helper, ShopWithDrawRecordModel.ShopWithDrawRecordData item) {
                        helper.setText(R.id.tv_recharge_kind, "商户提现");
                        helper.setText(R.id.tv_recharge_num, "-" + TextCheckUtil.formatePointToCashStr(item.getTotal()));
                        helper.setText(R.id.tv_recharge_time, TextCheckUtil.getTime(item.getDate_added()));
                        helper.setText(R.id.tv_recharge_status, TextCheckUtil.getShopWithDrawStatus(item.getStatus()));
                    }
                };
                break;
            // Agent company rows use the AGENT_RED map only to check whether the kind is known. An
            // unknown kind shows the "99" label, while a known kind is labelled by
            // TextCheckUtil.getAgentKind rather than by the map value.
            case AGENT_COMPANY:
                typeList = ConfigUtil.getConfigData(ConfigType.AGENT_RED);
                adapter = new CommonAdapter<AgentRecordModel.AgentRecordData>(this, agentModels, R.layout.listcell_agent_company) {
                    @Override
                    public void convert(ViewHolder helper, AgentRecordModel.AgentRecordData item) {
                        if (TextUtils.isEmpty(typeList.get("" + item.getKind()))) {
                            helper.setText(R.id.tv_agent_type, typeList.get("99"));
                        } else {
                            helper.setText(R.id.tv_agent_type, TextCheckUtil.getAgentKind(item.getKind()));
                        }
                        helper.setText(R.id.tv_name, TextCheckUtil.CheckString(item.getMerchant_name()));
                        helper.setText(R.id.tv_agent_time, TextCheckUtil.getTime(item.getDate_added()));
                        // Here the sign is applied to agent_score, not to an amount field, with
                        // status 1 again meaning outgoing.
                        helper.setText(R.id.tv_agent_status, item.getStatus() == 1 ? "转出" : "转入");
                        if (item.getStatus() == 1) {
                            helper.setText(R.id.tv_agent_num, "-" + TextCheckUtil.formateScore(item.getAgent_score()));
                        } else {
                            helper.setText(R.id.tv_agent_num, "+" + TextCheckUtil.formateScore(item.getAgent_score()));
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                    }
                };
                break;

            // Shop manager rows show only the total, the added time and a status text from
            // TextCheckUtil.getStatus; no sign and no end footer are applied.
            case SHOP_MANAGER:
                iv_right_arrow.setVisibility(View.GONE);
                adapter = new CommonAdapter<ShopManagerRecordModel.ShopManagerRecordData>(this, shopManagerModels, R.layout.listcell_shop_manager) {
                    @Override
                    public void convert(ViewHolder helper, ShopManagerRecordModel.ShopManagerRecordData item) {
                        helper.setText(R.id.tv_daili_num, TextCheckUtil.formateScore(item.getTotal()));
                        helper.setText(R.id.tv_daili_time, TextCheckUtil.getTime(item.getDate_added()));
                        helper.setText(R.id.tv_daili_status, TextCheckUtil.getStatus(item.getStatus()));
                    }
                };
                break;
            // Offline recharge rows map status 0 to pending review, 1 to approved and 2 to
            // rejected; any other value leaves the status text empty. The created time is shown
            // exactly as it arrives, without getTime.
            case OFFLINE_RECHARGE:
                iv_right_arrow.setVisibility(View.GONE);
                adapter = new CommonAdapter<OfflineRechargeModel>(this, offlineRechargeModels, R.layout.listcell_offline_recharge) {
                    @Override
                    public void convert(ViewHolder helper, OfflineRechargeModel item) {
                        String statusStr = "";
                        if (item.getStatus() == 0) {
                            statusStr = "待审核";
                        } else if (item.getStatus() == 1) {
                            statusStr = "通过";
                        } else if (item.getStatus() == 2) {
                            statusStr = "拒绝";
                        }
                        if (item.isEnd()) {
                            helper.setVisibility(R.id.tv_bottom, View.VISIBLE);
                        } else {
                            helper.setVisibility(R.id.tv_bottom, View.GONE);
                        }
                        helper.setText(R.id.tv_recharge_status, statusStr);
                        helper.setText(R.id.tv_recharge_money, "¥" + TextCheckUtil.formate2Money(item.getMoney()));
                        helper.setText(R.id.tv_recharge_time, TextCheckUtil.CheckString(item.getCreated()));
                        helper.setText(R.id.tv_recharge_no, TextCheckUtil.CheckString(item.getSerial_number()));
                    }
                };
                break;
        }

        // The adapter is attached only after the switch, so each case only has to build it. The
        // floating view is shown afterwards because only PRE_RECHARGE has assigned it by this
        // point.
        lv_common.setAdapter(adapter);
        if (curFloatingView != null) {
            curFloatingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Wires the quick range buttons, the date fields, the back button and the arrow to onClick,
     * and attaches the refresh and load-more handlers to the refresh layout.
     */
    @Override
    protected void addListener() {
        tv_3_day.setOnClickListener(this);
        tv_3_month.setOnClickListener(this);
        tv_1_year.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        iv_right_arrow.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh clears every list and starts again from page 1 without the
                // blocking loader; the current status and date filters are kept.
                returnModels.clear();
                spendModels.clear();
                listModels.clear();
                shopModels.clear();
                dailiModels.clear();
                preOrderModels.clear();
                agentModels.clear();
                shopManagerModels.clear();
                shoppingManagerModels.clear();
                offlineRechargeModels.clear();
                shopWithDrawModels.clear();
                curPage = 1;
                showLoading = false;
                getRecord();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the existing rows and only asks for the next page, so the
                // success handler appends to what is already shown. If the request fails,
                // onFailure steps curPage back.
                curPage++;
                showLoading = false;
                getRecord();
            }
        });
    }

    /**
     * Loads the first page, using the date range and the "no status" state that initView and the
     * field defaults set up.
     */
    @Override
    protected void initData() {
        getRecord();
    }

    /**
     * Handles every click that addListener wires up. Each branch that changes the query resets the
     * same state: it clears all the lists, sets curPage to 1, turns the loader on and calls
     * getRecord.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Closes the screen through the swipe-back base class's finishing path.
                scrollToFinishActivity();
                break;
            case R.id.iv_right_arrow:
                // The cover is shown before the popup opens; both the dismiss listener and the
                // item listener hide it again.
                rl_canvers.setVisibility(View.VISIBLE);
                RecordPopWindow popWindow = new RecordPopWindow(this);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rl_canvers.setVisibility(View.GONE);
                    }
                });
                popWindow.showPopupWindow(findViewById(R.id.iv_right_arrow));
                popWindow.setOnPopItemClickListener(new RecordPopWindow.OnTypeClickListener() {
                    @Override
                    public void typeClick(int type) {
                        rl_canvers.setVisibility(View.GONE);
                        // The picked type goes straight into the "status" request parameter; the
                        // lists are then cleared and page 1 is loaded with the loader shown.
                        status = type;
                        returnModels.clear();
                        spendModels.clear();
                        listModels.clear();
                        shopModels.clear();
                        dailiModels.clear();
                        shoppingManagerModels.clear();
                        preOrderModels.clear();
                        agentModels.clear();
                        shopManagerModels.clear();
                        offlineRechargeModels.clear();
                        shopWithDrawModels.clear();
                        curPage = 1;
                        showLoading = true;
                        getRecord();
                    }
                });

                break;
            case R.id.tv_3_day:
                // A quick range button sets month_type through setPickerTime, so the request below
                // sends "type" as 1 and not the date fields, even though those fields are updated
                // for display.
                setPickerTime(tv_3_day, 1);
                returnModels.clear();
                spendModels.clear();
                listModels.clear();
                shopModels.clear();
                dailiModels.clear();
                preOrderModels.clear();
                agentModels.clear();
                shopManagerModels.clear();
                shoppingManagerModels.clear();
                offlineRechargeModels.clear();
                shopWithDrawModels.clear();
                curPage = 1;
                showLoading = true;
                getRecord();
                break;

            case R.id.tv_3_month:
                // Type 2 makes initTime go back seven days for the shown dates, and "type" is sent
                // as 2.
                setPickerTime(tv_3_month, 2);
                returnModels.clear();
                spendModels.clear();
                listModels.clear();
                shopModels.clear();
                dailiModels.clear();
                shoppingManagerModels.clear();
                preOrderModels.clear();
                agentModels.clear();
                shopManagerModels.clear();
                offlineRechargeModels.clear();
                shopWithDrawModels.clear();
                curPage = 1;
                showLoading = true;
                getRecord();
                break;


            case R.id.tv_1_year:
                // Type 3 makes initTime go back 365 days for the shown dates, and "type" is sent
                // as 3.
                setPickerTime(tv_1_year, 3);
                returnModels.clear();
                spendModels.clear();
                listModels.clear();
                shopModels.clear();
                dailiModels.clear();
                shoppingManagerModels.clear();
                preOrderModels.clear();
                agentModels.clear();
                shopManagerModels.clear();
                offlineRechargeModels.clear();
                shopWithDrawModels.clear();
                curPage = 1;
                showLoading = true;
                getRecord();
                break;

            case R.id.tv_end_time:
                // Tapping the end field pulses it, takes the highlight off all three quick buttons
                // and turns this field pink until the picker closes. month_type is not changed
                // until a date is confirmed, so cancelling keeps the previous query.
                scaleAnim(tv_end_time);
                clearColor();
                tv_end_time.setTextColor(getResources().getColor(R.color.pink_f85e70));
                initTimePicker(tv_end_time, 1);
                break;

            case R.id.tv_start_time:
                // The start field gets the same treatment and opens the picker in start mode (type
                // 0).
                scaleAnim(tv_start_time);
                clearColor();
                tv_start_time.setTextColor(getResources().getColor(R.color.pink_f85e70));
                initTimePicker(tv_start_time, 0);
                break;
        }
    }

    /**
     * Squeezes the view horizontally from full width to 70% around its center over 300 ms while
     * the height stays the same; no fill-after is set, so the view springs back to its normal size
     * when the animation ends.
     */
    private void scaleAnim(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.7f, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);
        view.startAnimation(animationSet);
    }

    //重置选中项txt颜色和时间
    private void setPickerTime(TextView tv, int type) {
        // Highlights the given quick button and then recomputes the range; initTime also records
        // type as month_type, so this one call decides both what is shown and what is sent.
        initColor(tv);
        initTime(type);
    }

    /**
     * Resets all three quick buttons to the lighter gray first, so exactly one of them ends up
     * darker.
     */
    private void initColor(TextView tv) {
        clearColor();
        tv.setTextColor(getResources().getColor(R.color.gray_333333));
    }

    /**
     * Only the three quick buttons are reset here; the start and end date fields keep whatever
     * color they have.
     */
    private void clearColor() {
        tv_3_day.setTextColor(getResources().getColor(R.color.gray_666666));
        tv_3_month.setTextColor(getResources().getColor(R.color.gray_666666));
        tv_1_year.setTextColor(getResources().getColor(R.color.gray_666666));
    }

    //type: 1:三天 2：三月 3 一年
    private void initTime(int type) {
        // The range always ends now. Type 1 goes back 3 days, type 2 goes back 7 days, type 3 goes
        // back 365 days, and any other value, such as the -1 from initView, goes back 3 days.
        // month_type keeps the raw value, so -1 still means explicit dates are sent. The fields
        // and curStartDate/curEndDate are updated together, so later picker checks compare against
        // the same range that is shown.
        month_type = type;
        Date dNow = new Date();   //当前时间
        Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        if (type == 1) {
            calendar.add(calendar.DATE, -3); //设置为前3天
        } else if (type == 2) {
            calendar.add(calendar.DATE, -7); //设置为前一周
        } else if (type == 3) {
            calendar.add(calendar.DATE, -365); //设置为前一年
        } else {
            calendar.add(calendar.DATE, -3); //设置为前3天
        }
        // For example, with type 1 the calendar has moved back three days, so the start field
        // shows the day three days before today and the end field shows today.
        dBefore = calendar.getTime();   //得到开始时间
        tv_start_time.setText(getTime(dBefore));
        tv_end_time.setText(getTime(dNow));
        curEndDate = dNow;
        curStartDate = dBefore;
    }

    // type 0:开始时间 1：结束时间
    private void initTimePicker(final TextView tv, final int type) {
        // Builds and shows a picker for the start date (type 0) or the end date (type 1), limited
        // to the span from a fixed earliest day up to now and opening on the current start or end
        // value. A confirmed date that would put the start after the end is refused with a toast;
        // an accepted date switches the query to explicit dates and reloads from page 1.
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 selects the second month of the
        // given year as the earliest day that can be picked.
        startDate.set(2017, 1, 1);
        Calendar endDate = Calendar.getInstance();
        Date dNow = new Date();
        endDate.setTime(dNow);
        if (type == 0) {
            // pickerTitle is assigned here, before the builder chain below reads it, so the title
            // matches the field that was tapped.
            pickerTitle = "设置开始时间";
            calendar.setTime(curStartDate);
        } else {
            pickerTitle = "设置结束时间";
            calendar.setTime(curEndDate);
        }

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 0) {
                    // The check compares millisecond timestamps, so any time-of-day part held in
                    // the two Date objects is part of the comparison; equal values pass.
                    if (curEndDate.getTime() >= date.getTime()) {
                        // Setting month_type to -1 makes getRecord send both shown date fields;
                        // the end field keeps the value it was last given by initTime or by this
                        // picker.
                        month_type = -1;
                        curStartDate = date;
                        tv.setText(getTime(date));
                        returnModels.clear();
                        spendModels.clear();
                        listModels.clear();
                        shopModels.clear();
                        dailiModels.clear();
                        preOrderModels.clear();
                        agentModels.clear();
                        shopManagerModels.clear();
                        shoppingManagerModels.clear();
                        offlineRechargeModels.clear();
                        shopWithDrawModels.clear();
                        curPage = 1;
                        showLoading = true;
                        getRecord();
                    } else {
                        TipToast.show("开始时间大于结束时间");
                    }
                } else {
                    // The end date is accepted when it is not earlier than curStartDate; an
                    // accepted end date goes through the same reset and reload as a start date.
                    if (date.getTime() >= curStartDate.getTime()) {
                        month_type = -1;
                        curEndDate = date;
                        tv.setText(getTime(date));
                        returnModels.clear();
                        spendModels.clear();
                        listModels.clear();
                        shopModels.clear();
                        dailiModels.clear();
                        preOrderModels.clear();
                        agentModels.clear();
                        shopManagerModels.clear();
                        shoppingManagerModels.clear();
                        offlineRechargeModels.clear();
                        shopWithDrawModels.clear();
                        curPage = 1;
                        showLoading = true;
                        getRecord();
                    } else {
                        TipToast.show("结束时间小于开始时间");
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText(pickerTitle)
                .setRangDate(startDate, endDate)
                .setCancelColor(getResources().getColor(R.color.black))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.black))//确定按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.gray_e4e4e4))
                .build();
        // Preselects the current start or end value in the wheels, using the calendar that was set
        // above for this type.
        pvTime.setDate(calendar);
        pvTime.show();
        // When the picker closes, the tapped field's text turns back to black, ending the pink
        // highlight that onClick set.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }


    /**
     * Formats a date as a zero-padded year-month-day string in the default locale and time zone;
     * the same string is shown in the date fields and later sent as starttime or endtime.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds the request parameters from the current filters and sends the request for the current
     * kind. Each success handler appends the parsed page to that kind's list, and each failure
     * handler undoes the page step. Every response, success or failure, ends the refresh and
     * load-more animations.
     */
    private void getRecord() {
        Map<String, String> params = new HashMap<>();
        // The status filter is only sent once the popup has set it; its -1 default means the
        // parameter is left out.
        if (status != -1) {
            params.put("status", status + "");
        }
        // Exactly one kind of range goes out: a type code while a quick button is active, or the
        // two date strings read back from the text fields otherwise.
        if (month_type != -1) {
            params.put("type", month_type + "");
        } else {
            params.put("starttime", tv_start_time.getText().toString());
            params.put("endtime", tv_end_time.getText().toString());
        }
        params.put("page", curPage + "");
        // The page size is fixed at 10, so page n covers records 10(n-1)+1 to 10n of the total.
        params.put("pageSize", "10");
        // The loader is started only for filter-driven loads; success handlers end it under the
        // same flag, so a refresh or load-more never closes a dialog it did not open.
        if (showLoading) {
            LoadingTool.StartLoading(this);
        }
        switch (setPointType()) {
            case RED_POINT:
                // Member red records are parsed as SpendRecordModel and appended to spendModels.
                Action.get().redPointList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        // response.toString() is turned back into a model by GsonUtil, and count
                        // becomes the new pageCount; a null list adds nothing but still updates
                        // the empty view and the paging state.
                        SpendRecordModel model = GsonUtil.getObject(response.toString(), SpendRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            spendModels.addAll(model.getList());
                        }
                        // The placeholder depends on the whole accumulated list, so a later page
                        // that comes back empty does not bring it back while earlier rows are
                        // shown.
                        if (spendModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        // Both finish calls are made, so whichever gesture started this request is
                        // stopped, whether it was a refresh or a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // For example, with a count of 23 the list grows to 10, then 20, then 23.
                        // After the third page 23 is not below 23, so the last item is marked as
                        // the end, its footer shows, and load-more is turned off.
                        if (spendModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (spendModels.size() > 0) {
                                spendModels.get(spendModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Stepping back only when above 1 undoes the raise made by load-more. For
                        // example, a failed request for page 3 leaves curPage at 2, so the next
                        // load-more asks for page 3 again; a failed first page stays at 1.
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case SHOP_RED_POINT:
                // Shop red records use merchant_detail and the same SpendRecordModel parsing and
                // paging as the member red kind.
                Action.get().merchant_detail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        SpendRecordModel model = GsonUtil.getObject(response.toString(), SpendRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            spendModels.addAll(model.getList());
                        }
                        if (spendModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (spendModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (spendModels.size() > 0) {
                                spendModels.get(spendModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case AGENT_RED_POINT:
                // Agent red records use redintegralAgent_detail and fill spendModels in the same
                // way.
                Action.get().redintegralAgent_detail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        SpendRecordModel model = GsonUtil.getObject(response.toString(), SpendRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            spendModels.addAll(model.getList());
                        }
                        if (spendModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (spendModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (spendModels.size() > 0) {
                                spendModels.get(spendModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case ORIGINAL_RED_POINT:
                // The original red request also carries the signed-in member's id as memberId,
                // taken from MemberInfo when the request is built.
                params.put("memberId", MemberInfo.instance().getId());
                Action.get().creationRedDetail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        SpendRecordModel model = GsonUtil.getObject(response.toString(), SpendRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            spendModels.addAll(model.getList());
                        }
                        if (spendModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (spendModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (spendModels.size() > 0) {
                                spendModels.get(spendModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case CONTRIBUTION_POINT:
                // Contribution records also send memberId and are parsed into spendModels, whose
                // rows always show a positive score.
                params.put("memberId", MemberInfo.instance().getId());
                Action.get().creationContributionDetail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        SpendRecordModel model = GsonUtil.getObject(response.toString(), SpendRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            spendModels.addAll(model.getList());
                        }
                        if (spendModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (spendModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (spendModels.size() > 0) {
                                spendModels.get(spendModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case AGENT_SHOPPING_POINT:
                // Agent shopping records use shopping_integral_agent_detail and the shared
                // spendModels list.
                Action.get().shopping_integral_agent_detail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        SpendRecordModel model = GsonUtil.getObject(response.toString(), SpendRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            spendModels.addAll(model.getList());
                        }
                        if (spendModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (spendModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (spendModels.size() > 0) {
                                spendModels.get(spendModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case SHOPPING_POINT:
                // Member shopping records are parsed as ShoppingRecordModel into shopModels; the
                // paging rules are the same as for the other kinds.
                Action.get().shoppingList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }

                        ShoppingRecordModel model = GsonUtil.getObject(response.toString(), ShoppingRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            shopModels.addAll(model.getList());
                        }
                        if (shopModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (shopModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (shopModels.size() > 0) {
                                shopModels.get(shopModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case SHOP_SHOPPING_POINT:
                // Shop shopping records use merchant_Detail and are parsed as
                // ShoppingManagerRecordModel into shoppingManagerModels.
                Action.get().merchant_Detail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        ShoppingManagerRecordModel model = GsonUtil.getObject(response.toString(), ShoppingManagerRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            shoppingManagerModels.addAll(model.getList());
                        }
                        if (shoppingManagerModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (shoppingManagerModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (shoppingManagerModels.size() > 0) {
                                shoppingManagerModels.get(shoppingManagerModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;

            case AGENT_WHITE_POINT:
                // Agent white records use white_detail_agent_detail but are parsed as
                // SpendRecordModel into spendModels, matching the adapter built for this kind.
                Action.get().white_detail_agent_detail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }

                        SpendRecordModel model = GsonUtil.getObject(response.toString(), SpendRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            spendModels.addAll(model.getList());
                        }
                        if (spendModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (spendModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (spendModels.size() > 0) {
                                spendModels.get(spendModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;

            case SHOP_WHITE_POINT:
                // Shop white records use white_detail_merchant_detail and go into
                // shoppingManagerModels.
                Action.get().white_detail_merchant_detail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        ShoppingManagerRecordModel model = GsonUtil.getObject(response.toString(), ShoppingManagerRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            shoppingManagerModels.addAll(model.getList());
                        }
                        if (shoppingManagerModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (shoppingManagerModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (shoppingManagerModels.size() > 0) {
                                shoppingManagerModels.get(shoppingManagerModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case WHITE_POINT:
                // Member white records use whitePointList and are parsed as
                // ShoppingManagerRecordModel.
                Action.get().whitePointList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        ShoppingManagerRecordModel model = GsonUtil.getObject(response.toString(), ShoppingManagerRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            shoppingManagerModels.addAll(model.getList());
                        }
                        if (shoppingManagerModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (shoppingManagerModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (shoppingManagerModels.size() > 0) {
                                shoppingManagerModels.get(shoppingManagerModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case ORIGINAL_WHITE_POINT:
                // Original white records send memberId as well and use creationWhiteDetail; their
                // rows show score and kind_str.
                params.put("memberId", MemberInfo.instance().getId());
                Action.get().creationWhiteDetail(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        ShoppingManagerRecordModel model = GsonUtil.getObject(response.toString(), ShoppingManagerRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            shoppingManagerModels.addAll(model.getList());
                        }
                        if (shoppingManagerModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (shoppingManagerModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (shoppingManagerModels.size() > 0) {
                                shoppingManagerModels.get(shoppingManagerModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case PRE_RECHARGE:
                // kind is fixed to 1 and status to 1 for this list. HashMap.put replaces any
                // status the popup may have stored, although the arrow that opens the popup is
                // hidden for this kind.
                params.put("kind", "1");
                params.put("status", "1");
                Action.get().preList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        PreOrderRecordModel model = GsonUtil.getObject(response.toString(), PreOrderRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            preOrderModels.addAll(model.getList());
                        }
                        if (preOrderModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (preOrderModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (preOrderModels.size() > 0) {
                                preOrderModels.get(preOrderModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case SHOP_ORDER_LIST:
                // Withdrawal records are limited to the signed-in member's merchant id, read from
                // MemberInfo each time a page is requested.
                params.put("merchantId", MemberInfo.instance().getMerchant().getMerchant_id());
                Action.get().merchantWithdrawCashList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        ShopWithDrawRecordModel model = GsonUtil.getObject(response.toString(), ShopWithDrawRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            shopWithDrawModels.addAll(model.getList());
                        }
                        if (shopWithDrawModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (shopWithDrawModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (shopWithDrawModels.size() > 0) {
                                shopWithDrawModels.get(shopWithDrawModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case AGENT_COMPANY:
                // The agent id comes from the launching intent; getStringExtra returns null when
                // the extra is absent, and that null goes into params unchanged.
                String agent_id = getIntent().getStringExtra("agent_id");
                params.put("agent_id", agent_id);
                Action.get().agentBonusList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        AgentRecordModel model = GsonUtil.getObject(response.toString(), AgentRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            agentModels.addAll(model.getList());
                        }
                        if (agentModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (agentModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (agentModels.size() > 0) {
                                agentModels.get(agentModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case SHOP_MANAGER:
                // The merchant id is also read from the launching intent on every page request and
                // sent as merchant_id.
                String merchant_id = getIntent().getStringExtra("merchant_id");
                params.put("merchant_id", merchant_id);
                Action.get().merchantScoreList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        ShopManagerRecordModel model = GsonUtil.getObject(response.toString(), ShopManagerRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            shopManagerModels.addAll(model.getList());
                        }
                        if (shopManagerModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (shopManagerModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (shopManagerModels.size() > 0) {
                                shopManagerModels.get(shopManagerModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case OFFLINE_RECHARGE:
                Action.get().emberOfflineTransferApplylists(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        // This response is read field by field: "list" is turned into
                        // OfflineRechargeModel objects and "count" becomes pageCount. If either
                        // lookup or the parsing throws, the catch leaves the list and pageCount as
                        // they were, and the view and paging steps below still run.
                        try {
                            List<OfflineRechargeModel> model = GsonUtil.getObjectList(response.getJSONArray("list").toString(), OfflineRechargeModel.class);
                            pageCount = response.getInt("count");
                            offlineRechargeModels.addAll(model);
                        } catch (Exception e) {

                        }
                        if (offlineRechargeModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (offlineRechargeModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (offlineRechargeModels.size() > 0) {
                                offlineRechargeModels.get(offlineRechargeModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case RETURN_POINT:
                // Return records call whitePointList but parse the response as ReturnRecordModel
                // and append it to returnModels.
                Action.get().whitePointList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        ReturnRecordModel model = GsonUtil.getObject(response.toString(), ReturnRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            returnModels.addAll(model.getList());
                        }
                        if (returnModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (returnModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (returnModels.size() > 0) {
                                returnModels.get(returnModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case PRE_RECHARGE_IN:
                // Incoming pre-recharge records use the same preList call with status forced to 2,
                // replacing any popup status; no kind parameter is added here.
                params.put("status", "" + 2);
                Action.get().preList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        PreOrderRecordModel model = GsonUtil.getObject(response.toString(), PreOrderRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            preOrderModels.addAll(model.getList());
                        }
                        if (preOrderModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (preOrderModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (preOrderModels.size() > 0) {
                                preOrderModels.get(preOrderModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });


                break;
            case DAILI:
                // Daili records come from agentList and are parsed as DailiRecordModel into
                // dailiModels.
                Action.get().agentList(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        DailiRecordModel model = GsonUtil.getObject(response.toString(), DailiRecordModel.class);
                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            dailiModels.addAll(model.getList());
                        }
                        if (dailiModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (dailiModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (dailiModels.size() > 0) {
                                dailiModels.get(dailiModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
            case CASH:
                // Cash records come from cashRecord and are parsed as CashRecordModel into
                // listModels, whose rows format amounts as cash.
                Action.get().cashRecord(this, params, new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        if (showLoading) {
                            LoadingTool.EndLoading(CommonDetailActivity.this);
                        }
                        CashRecordModel model = GsonUtil.getObject(response.toString(), CashRecordModel.class);

                        pageCount = model.getCount();
                        if (model.getList() != null) {
                            listModels.addAll(model.getList());
                        }
                        if (listModels.size() > 0) {
                            ll_empty_view.setVisibility(View.GONE);
                        } else {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (listModels.size() < pageCount) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (listModels.size() > 0) {
                                listModels.get(listModels.size() - 1).setEnd(true);
                            }
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (curPage > 1) {
                            curPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
                break;
        }
    }
}
