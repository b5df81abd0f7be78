package android.pot.com.wukong.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonListner;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.fragment.QrCodeDialogView;
import android.pot.com.wukong.model.AgentInfo;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.MessageStatus;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.MineInfoActivity;
import android.pot.com.wukong.ui.mine.activity.agentcompany.AgentCompanyActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.MemberBenefitActivity;
import android.pot.com.wukong.ui.mine.activity.cardmanager.CardManageActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationCenterActivity;
import android.pot.com.wukong.ui.mine.activity.limiteAmount.LimiteAmountActivity;
import android.pot.com.wukong.ui.mine.activity.message.MessageActivity;
import android.pot.com.wukong.ui.mine.activity.offlineOrder.OrderDetailActivity;
import android.pot.com.wukong.ui.mine.activity.originalmember.OriginalMemberActivitty;
import android.pot.com.wukong.ui.mine.activity.redpoint.RedPointActivity;
import android.pot.com.wukong.ui.mine.activity.referee.RefereeManageActivity;
import android.pot.com.wukong.ui.mine.activity.shopmanager.ShopManagerActivity;
import android.pot.com.wukong.ui.mine.activity.shopping.ShoppingPointActivity;
import android.pot.com.wukong.ui.mine.activity.whitepoint.WhitePointActivity;
import android.pot.com.wukong.ui.order.OrderListActivity;
import android.pot.com.wukong.ui.order.OrderefundActivity;
import android.pot.com.wukong.util.DensityUtils;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.webview.CustomWebView;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Home for the member's "mine" page: profile, points, order-count badges and entry points to the
 * member sub-screens. It reloads everything on every resume.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds one shared fragment. Every call to instance() returns the same object, so view fields
     * always belong to the view from the latest onCreateView.
     */
    private static MineFragment instance;
    private TextView tv_name, tv_refer_name, tv_level, tv_amount_max,tv_red_score, tv_white_score, tv_shopping_score;
    private Button bt_wait_pay, bt_wait_fahuo, bt_wait_shouhuo, bt_wait_evaluate, bt_wait_shouhou;
    private RefreshLayout refreshLayout;
    private ImageView iv_icon, iv_wang, iv_message, iv_point, iv_enterprise_icon;
    private View ll_wait_pay, ll_wait_fahuo, ll_wait_shouhuo, ll_wait_evaluate, ll_wait_shouhou, rl_original_member;
    private View view;
    private Context context;
    private Badge wait_pay_badge, wait_fahuo_badge, wait_shouhuo_badge, wait_evaluate_badge, wait_shouhou_badge;
    //true显示Loading false隐藏Loading
    private boolean showLoading = true;

    /**
     * Creates the shared fragment on first call and returns it afterwards. This fragment has no
     * arguments, so nothing per call is passed in.
     */
    public static MineFragment instance() {
        if (instance == null) {
            instance = new MineFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the request callbacks, loading dialogs, badge views and activity launches
        // below. It is only set once the fragment is attached.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before any request, so the red dot first shows the unread count cached in UserInfo.
        // The new count from getMessageCount only affects later calls.
        hideMessage();
        // Without a session id, no request is sent and the logout listener takes over. Every
        // resume with a session id reloads all three data sets.
        if (TextUtils.isEmpty(LoginTool.getSsid())) {
            CommonListner.instance().getLoginOutListeners().ready();
        } else {
            initData();
        }
    }

    /**
     * 有未读消息时显示小红点
     */
    public void hideMessage() {
        // iv_point is null until onCreateView has run. The catch keeps an early call from
        // crashing.
        try {
            if (UserInfo.instance().getMessageCount() > 0) {
                iv_point.setVisibility(View.VISIBLE);
            } else {
                iv_point.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mines, container, false);
        initView(view);
        addListener();
        // Flags the avatar for reloading each time the view is rebuilt, the same way
        // pull-to-refresh does.
        UserInfo.instance().setRefreshPic(true);
        return view;
    }

    @Override
    protected void initView(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        tv_refer_name = (TextView) view.findViewById(R.id.tv_refer_name);
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        tv_amount_max = (TextView) view.findViewById(R.id.tv_amount_max);
        iv_enterprise_icon = (ImageView) view.findViewById(R.id.iv_enterprise_icon);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; there is no paging on this page.
        refreshLayout.setEnableLoadMore(false);
        iv_message = (ImageView) view.findViewById(R.id.iv_message);
        rl_original_member = view.findViewById(R.id.rl_original_member);
        tv_red_score = (TextView) view.findViewById(R.id.tv_red_score);
        tv_white_score = (TextView) view.findViewById(R.id.tv_white_score);
        tv_shopping_score = (TextView) view.findViewById(R.id.tv_shopping_score);
        iv_wang = (ImageView) view.findViewById(R.id.iv_wang);
        iv_point = (ImageView) view.findViewById(R.id.iv_point);

        //待支付
        bt_wait_pay = (Button) view.findViewById(R.id.bt_wait_pay);
        //待发货
        bt_wait_fahuo = (Button) view.findViewById(R.id.bt_wait_fahuo);
        //待收货
        bt_wait_shouhuo = (Button) view.findViewById(R.id.bt_wait_shouhuo);
        //待评价
        bt_wait_evaluate = (Button) view.findViewById(R.id.bt_wait_evaluate);
        //待售后
        bt_wait_shouhou = (Button) view.findViewById(R.id.bt_wait_shouhou);

        //待支付
        ll_wait_pay = view.findViewById(R.id.ll_wait_pay);
        //代发货
        ll_wait_fahuo = view.findViewById(R.id.ll_wait_fahuo);
        //待收货
        ll_wait_shouhuo = view.findViewById(R.id.ll_wait_shouhuo);
        //待评价
        ll_wait_evaluate = view.findViewById(R.id.ll_wait_evaluate);
        //待售后
        ll_wait_shouhou = view.findViewById(R.id.ll_wait_shouhou);

        //订单数量角标
        wait_pay_badge = new QBadgeView(context).bindTarget(ll_wait_pay).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 0, true).setExactMode(true);
        wait_fahuo_badge = new QBadgeView(context).bindTarget(ll_wait_fahuo).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 0, true).setExactMode(true);
        wait_shouhuo_badge = new QBadgeView(context).bindTarget(ll_wait_shouhuo).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 0, true).setExactMode(true);
        wait_evaluate_badge = new QBadgeView(context).bindTarget(ll_wait_evaluate).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 0, true).setExactMode(true);
        wait_shouhou_badge = new QBadgeView(context).bindTarget(ll_wait_shouhou).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 0, true).setExactMode(true);
    }

    @Override
    protected void addListener() {
        iv_icon.setOnClickListener(this);
        view.findViewById(R.id.rl_line_recharge).setOnClickListener(this);
        view.findViewById(R.id.ll_shopping).setOnClickListener(this);
        view.findViewById(R.id.ll_red_score).setOnClickListener(this);
        view.findViewById(R.id.ll_white_score).setOnClickListener(this);
        view.findViewById(R.id.rl_daili_company).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_info).setOnClickListener(this);
        view.findViewById(R.id.rl_order_detail).setOnClickListener(this);
        view.findViewById(R.id.rl_bank).setOnClickListener(this);
        view.findViewById(R.id.rl_card).setOnClickListener(this);
        view.findViewById(R.id.iv_setting).setOnClickListener(this);
        view.findViewById(R.id.iv_member_qrcord).setOnClickListener(this);
        view.findViewById(R.id.rl_benefit).setOnClickListener(this);
        view.findViewById(R.id.rl_shop_manager).setOnClickListener(this);
        view.findViewById(R.id.rl_limite_amout).setOnClickListener(this);
        view.findViewById(R.id.rl_qrcode).setOnClickListener(this);
        view.findViewById(R.id.ll_limite).setOnClickListener(this);
        iv_message.setOnClickListener(this);
        view.findViewById(R.id.rl_lucky_draw).setOnClickListener(this);
        view.findViewById(R.id.tv_identify).setOnClickListener(this);
        view.findViewById(R.id.rl_order).setOnClickListener(this);

        bt_wait_pay.setOnClickListener(this);
        bt_wait_fahuo.setOnClickListener(this);
        bt_wait_shouhuo.setOnClickListener(this);
        bt_wait_evaluate.setOnClickListener(this);
        bt_wait_shouhou.setOnClickListener(this);
        view.findViewById(R.id.rl_original_member).setOnClickListener(this);
        view.findViewById(R.id.bt_wait_shouhou).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Once the user has pulled to refresh, showLoading stays false for this instance.
                // Later loads from onResume then run without the loading dialog as well.
                showLoading = false;
                UserInfo.instance().setRefreshPic(true);
                initData();
            }
        });
    }

    /**
     * Stores the member info through LoginTool before drawing it. Text fields use CheckString
     * where the server value may be missing.
     */
    private void bindUi(MemberInfo info) {
        LoginTool.setMemberInfo(info);
        ImageLoadUtils.INSTANCE.loadCircleImageView(iv_icon, TextCheckUtil.CheckString(info.getPic()), R.drawable.zhanwei_001);
        tv_name.setText(info.getName());
        tv_refer_name.setText(getString(R.string.mine_referee) + TextCheckUtil.CheckString(info.getShare_member_name()));
        String levels = "";
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_wang.getLayoutParams();
        // Only levels 0, 1 and 2 are mapped. Any other level leaves the label empty and the badge
        // width as set by the layout. All three mapped levels use 60dp for iv_wang.
        if (info.getLevel() == 0) {
            levels = getString(R.string.level_normal);
            params.width = DensityUtils.dp2px(60, context);

        } else if (info.getLevel() == 1) {
            levels = getString(R.string.level_share);
            params.width = DensityUtils.dp2px(60, context);
        } else if (info.getLevel() == 2) {
            levels = "代理会员";
            params.width = DensityUtils.dp2px(60, context);
        }
        if (info.getIs_erprise() == 1) {
            iv_enterprise_icon.setVisibility(View.VISIBLE);
        } else {
            iv_enterprise_icon.setVisibility(View.GONE);
        }
        iv_wang.setLayoutParams(params);
        tv_level.setText(levels);
        tv_white_score.setText(TextCheckUtil.formateScore(info.getWhite_score()));
        tv_red_score.setText(TextCheckUtil.formateScore(info.getRed_score()));
        tv_shopping_score.setText(TextCheckUtil.formateScore(info.getShopping_score()));
        tv_amount_max.setText(TextCheckUtil.formatePointToCashs(info.getAmount_max()));
        // INVISIBLE instead of GONE keeps the row's space, so the layout does not shift for
        // non-creation members.
        if(info.getIs_creation()==1){
            rl_original_member.setVisibility(View.VISIBLE);
        }else{
            rl_original_member.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Three independent requests. Their responses can arrive in any order, and each callback
        // updates only its own views.
        initMemberInfo();
        initOrderCount();
        getMessageCount();
    }

    /**
     * 获取消息未读数量
     */
    private void getMessageCount() {
        // Skipped without a session id. Since onResume already checks this, the check matters
        // mainly for the pull-to-refresh path.
        if (!TextUtils.isEmpty(LoginTool.getSsid())) {
            Map<String, String> params = new HashMap<String, String>();
            Action.get().messageUnread(context, params, new MyResponseHandler() {
                @Override
                public void onSuccess(String message, JSONObject response) {
                    MessageStatus status = GsonUtil.getObject(response.toString(), MessageStatus.class);
                    // The count is stored on every reply, including zero, so hideMessage reads the
                    // latest value.
                    UserInfo.instance().setMessageCount(status.getMsg_count());
                    if (status.getMsg_count() > 0) {
                        iv_message.setImageResource(R.drawable.btn_news);
                    } else {
                        iv_message.setImageResource(R.drawable.btn_news_nor);
                    }
                }
            });
        }
    }

    private void initMemberInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // The same flag guards both StartLoading here and EndLoading in the callback, so the
        // dialog is opened and closed in pairs.
        if (showLoading) {
            LoadingTool.StartLoading(context);
        }
        Action.get().memberBasicDetail(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // The refresh spinner is finished on both success and failure, so a failed pull
                // does not leave it spinning.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (showLoading) {
                    LoadingTool.EndLoading(context);
                }
                MemberInfo info = GsonUtil.getObject(response.toString(), MemberInfo.class);
                bindUi(info);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * 获取各状态订单数量
     */
    private void initOrderCount() {
        Map<String, String> params = new HashMap<String, String>();
        Action.get().online_orderStatusCount(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                try {
                    // getInt throws if a key is missing or not a number. Badges set before that
                    // key keep their new counts, and the rest keep their previous ones.
                    wait_pay_badge.setBadgeNumber(response.getInt("pending_payment_count"));
                    wait_fahuo_badge.setBadgeNumber(response.getInt("wait_for_delivery_count"));
                    wait_shouhuo_badge.setBadgeNumber(response.getInt("wait_for_receipt_count"));
                    wait_evaluate_badge.setBadgeNumber(response.getInt("wait_for_evaluation_count"));
                    wait_shouhou_badge.setBadgeNumber(response.getInt("refund"));

                } catch (JSONException e) {
                }
            }
        });
    }

    private void getAgentInfo() {
        Map<String, String> params = new HashMap<String, String>();
        LoadingTool.StartLoading(context);
        Action.get().agentview(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(context);
                AgentInfo info = GsonUtil.getObject(response.toString(), AgentInfo.class);
                // An empty id in the reply means the member has no agent record. Only a non-empty
                // id opens the agent company page.
                if (!TextUtils.isEmpty(info.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", info);
                    startAct(context, AgentCompanyActivity.class, bundle);
                } else {
                    TipToast.show("您不是代理股东，无权查看");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tab indexes sent to OrderListActivity are: 0 for all orders, 1 for awaiting payment,
        // 2 for awaiting shipment, 3 for awaiting receipt and 4 for awaiting review. Refunds open
        // their own screen.
        switch (v.getId()) {
            case R.id.iv_icon:
            case R.id.iv_setting:
                startAct(context, MineInfoActivity.class);
                break;
            case R.id.rl_shop_manager:
                // merchant_id is only read for merchants. This relies on MemberInfo holding a
                // merchant object when is_merchant is 1.
                if (MemberInfo.instance().getIs_merchant() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("merchant_id", MemberInfo.instance().getMerchant().getMerchant_id());
                    startAct(context, ShopManagerActivity.class, bundle);
                } else {
                    TipToast.show(getString(R.string.merchant_permission));
                }
                break;
            case R.id.iv_message:
                startAct(context, MessageActivity.class);
                break;
            case R.id.iv_member_qrcord:
                QrCodeDialogView dialogfragment = new QrCodeDialogView(context, UserInfo.instance().getId(), UserInfo.instance().getName(), 1);
                // The cast requires the host activity to be a FragmentActivity. Any other host
                // throws ClassCastException here.
                dialogfragment.show(((FragmentActivity) context).getSupportFragmentManager(), "memberDialog");
                break;
            case R.id.tv_identify:
                startAct(context, IdentificationCenterActivity.class);
                break;
            case R.id.rl_order:
                Bundle bundle = new Bundle();
                bundle.putInt("pagerIndex", 0);
                startAct(context, OrderListActivity.class, bundle);
                break;
            case R.id.bt_wait_pay:
                Bundle bundles = new Bundle();
                bundles.putInt("pagerIndex", 1);
                startAct(context, OrderListActivity.class, bundles);
                break;
            case R.id.bt_wait_fahuo:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("pagerIndex", 2);
                startAct(context, OrderListActivity.class, bundle1);
                break;
            case R.id.bt_wait_shouhuo:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("pagerIndex", 3);
                startAct(context, OrderListActivity.class, bundle2);
                break;
            case R.id.bt_wait_evaluate:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("pagerIndex", 4);
                startAct(context, OrderListActivity.class, bundle3);
                break;
            case R.id.bt_wait_shouhou:
                startAct(context, OrderefundActivity.class);
                break;
            case R.id.ll_shopping:
                startAct(context, ShoppingPointActivity.class);
                break;
            case R.id.rl_mine_info:
                startAct(context, MineInfoActivity.class);
                break;
            case R.id.rl_benefit:
                startAct(context, MemberBenefitActivity.class);
                break;
            case R.id.rl_daili_company:
                // Agent status 0 shows a toast. Any other value fetches agent details, and the
                // server reply decides whether the page opens.
                if (MemberInfo.instance().getIs_agent() == 0) {
                    TipToast.show(getString(R.string.agent_permission));
                } else {
                    getAgentInfo();
                }
                break;
            case R.id.rl_line_recharge:
                TipToast.show("暂未开放");
                break;
            case R.id.rl_order_detail:
                startAct(context, OrderDetailActivity.class);
                break;
            case R.id.rl_bank:
                startAct(context, RefereeManageActivity.class);
                break;
            case R.id.rl_card:
                startAct(context, CardManageActivity.class);
                break;
            case R.id.ll_limite:
                startAct(context, LimiteAmountActivity.class);
                break;
            case R.id.ll_white_score:
                startAct(context, WhitePointActivity.class);
                break;
            case R.id.ll_red_score:
                startAct(context, RedPointActivity.class);
                break;
            case R.id.rl_limite_amout:
                startAct(context, LimiteAmountActivity.class);
                break;
            case R.id.rl_qrcode:
                Bundle bundle4 = new Bundle();
                // The session id travels as the id query parameter, and the web page identifies
                // the member by it. The same applies to the lottery page below.
                bundle4.putString("WEBVIEW", "https://app.example/mycode.html?id="+UserInfo.instance().getSsid());
                startAct(context, CustomWebView.class, bundle4);
                break;
            case R.id.rl_lucky_draw:
                Bundle bundless = new Bundle();
                bundless.putString("WEBVIEW", "https://app.example/Lottery/index.html?id="+UserInfo.instance().getSsid());
                startAct(context, CustomWebView.class, bundless);
                break;
            case R.id.rl_original_member:
                startAct(context,OriginalMemberActivitty.class);
                break;
        }
    }
}
