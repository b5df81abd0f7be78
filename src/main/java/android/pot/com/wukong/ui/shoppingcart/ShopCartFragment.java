/*
 * Shows the shopping cart as an expandable list, with one group per merchant and that merchant's
 * cart items as children. It also keeps the footer's select-all box, total price and submit button
 * in step with the list. cartListData fetches the cart, clears and refills the shared groups and
 * childs collections, refreshes the adapter and then calls calulate to recompute the totals.
 * Selection changes and deletions are sent to the server first and then followed by a full reload.
 * Quantity changes stay local until doComplete sends them. The text of tv_edit sets the mode: in
 * the edit label the submit button opens checkout, and in the done label it clears the cart.
 */
package android.pot.com.wukong.ui.shoppingcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.pot.com.wukong.MainActivity;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.model.CartsModel;
import android.pot.com.wukong.model.ProductListModel;
import android.pot.com.wukong.model.ProductOptionsListModel;
import android.pot.com.wukong.model.ShopRecommondModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.ui.shop.ProductShopDetailActivity;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.pot.com.wukong.ui.shoppingcart.bean.GoodsInfo;
import android.pot.com.wukong.ui.shoppingcart.bean.StoreInfo;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ShopCartFragment extends BaseFragment implements View.OnClickListener,
        ShopcatAdapter.CheckInterface, ShopcatAdapter.ModifyCountInterface,ShopcatAdapter.GroupEditorListener {
    private TextView tvShopCartSubmit;
    ExpandableListView listView;
    private CheckBox allCheckBox;
    private TextView tvShopCartTotalPrice, tv_edit;
    /**
     * Running totals that calulate resets to zero and rebuilds from the chosen items on every
     * call.
     */
    private double mtotalPrice = 0.00;
    private int mtotalCount = 0;
    private int mProductCount = 0;
    private int mDeleteCount = 0;
    /**
     * Merchant groups in the same order as cartLists, so a group position also indexes cartLists
     * in doUpdate.
     */
    private List<StoreInfo> groups;
    /**
     * Item lists keyed by merchant id. Reloads clear and refill this same map rather than
     * replacing it, and the adapter was built with it.
     */
    private Map<String, List<GoodsInfo>> childs;
    private ShopcatAdapter adapter;
    /**
     * The parsed server response kept as is, so doUpdate can reach a product's full option list by
     * group and child position.
     */
    private List<CartsModel> cartLists;
    private List<ProductOptionsListModel> listModel; //父数组
    /**
     * A serialized copy of listModel that is handed to the options dialog, so edits made there do
     * not touch the lists held in cartLists.
     */
    private List<ProductOptionsListModel> templistModel; //父数组
    private Context context;
    private View view;
    /**
     * A single shared instance, created lazily by instance().
     */
    private static ShopCartFragment instance;
    private View ll_empty;
    private RefreshLayout refreshLayout;
    private View rl_bottom_view;
    /**
     * Controls whether cartListData shows the loading indicator. A pull-to-refresh sets it to
     * false and only clearCart sets it back to true.
     */
    private boolean showLoading = true;

    /**
     * Returns the shared fragment, creating it on the first call and returning the same object
     * afterwards.
     */
    public static ShopCartFragment instance() {
        if (instance == null)
            instance = new ShopCartFragment();
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every request and dialog in this class uses this context, so it must be set before
        // onCreateView runs.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopcart, container, false);
        initView(view);
        addListener();
        initData();
        return view;
    }

    /**
     * Reloads only when the UserInfo flag is set, and clears the flag first so that one request to
     * refresh causes one reload.
     */
    public void RefreshData() {
        try {
            if (UserInfo.instance().isRefreshCart()) {
                UserInfo.instance().setRefreshCart(false);
                initData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null adapter means onCreateView has not run yet, so there is nothing to reload. The edit
     * label is also reset so the submit button returns to checkout the next time calulate runs.
     */
    public void Refresh() {
        if (adapter != null)
            initData();
        if (tv_edit != null)
            tv_edit.setText("编辑");
    }

    @Override
    protected void initView(View view) {
        allCheckBox = (CheckBox) view.findViewById(R.id.all_checkBox);
        tvShopCartTotalPrice = (TextView) view.findViewById(R.id.tv_shopcart_totalprice);
        tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        mEmtryView = (View) view.findViewById(R.id.emtryview);
        mEmtryView.setVisibility(View.GONE);
        rl_bottom_view = (RelativeLayout) view.findViewById(R.id.rl_bottom_view);
        // Replaces the bottom bar's layout parameters so that it spans the full width and stays
        // pinned to the bottom of its parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rl_bottom_view.setLayoutParams(lp);
        tvShopCartSubmit = (TextView) view.findViewById(R.id.tv_shopcart_submit);
        listView = (ExpandableListView) view.findViewById(R.id.listView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        ll_empty = (View) view.findViewById(R.id.ll_empty);
        // The adapter keeps references to these two collections, so later code must clear and
        // refill them rather than assign new ones.
        groups = new ArrayList<>();
        childs = new HashMap<>();
        //初始化适配器
        adapter = new ShopcatAdapter(groups, childs, context);
    }

    @Override
    protected void initData() {
        // Wires this fragment as the adapter's callback target before the adapter is set and the
        // first fetch starts.
        adapter.setCheckInterface(this);//关键步骤1,设置复选框的接口
        adapter.setModifyCountInterface(this); //关键步骤2,设置增删减的接口
        adapter.setGroupEditorListener(this);
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        cartListData();
    }

    @Override
    protected void addListener() {
        tvShopCartSubmit.setOnClickListener(this);
        allCheckBox.setOnClickListener(this);
        view.findViewById(R.id.tv_goshop).setOnClickListener(this);
        // Pull-to-refresh reloads without the loading indicator. calulate runs at once on the data
        // already held, and the response handler runs it again after the rebuild.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showLoading = false;
                cartListData();
                calulate();
            }
        });

        adapter.setOnGoShopClickListener(new ShopcatAdapter.OnGoShopClickListener() {
            @Override
            public void OnGoShopClick(int groupPosition) {
                Bundle bundle = new Bundle();
                // The store detail screen takes the merchant id as an int, so the string id is
                // parsed here.
                bundle.putInt("id", Integer.parseInt(groups.get(groupPosition).getId()));
                startAct(context, ShopDetailActivity.class, bundle);
            }
        });

        adapter.setOnChildClickListener(new ShopcatAdapter.OnChildClickListener() {
            @Override
            public void childClick(int groupPosition, int childPostion) {

                // Opens product detail only for items that are still on sale. Off-sale items
                // ignore the tap.
                if (!childs.get(groups.get(groupPosition).getId()).get(childPostion).isUnderCarriage()) {
                    String product_id = childs.get(groups.get(groupPosition).getId()).get(childPostion).getProduct_id();

                    Bundle bundle = new Bundle();
                    bundle.putString("id", product_id);
                    startAct(context, ProductShopDetailActivity.class, bundle);
                }
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Switches between checkout mode and delete mode. The button label shows the last
                // quantity total that calulate computed.
                if (tv_edit.getText().toString().equals("编辑")) {
                    tv_edit.setText("完成");
                    tvShopCartSubmit.setText("删除");

                } else {
                    tv_edit.setText("编辑");
                    tvShopCartSubmit.setText("去结算(" + mtotalCount + ")");
                }
            }
        });
    }

    /**
     * Fetches only the first page of up to 20 merchants and rebuilds the whole list from the
     * response.
     */
    private void cartListData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("pageSize", "20");
        if (showLoading)
            LoadingTool.StartLoading(context);
        Action.get().cartList(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                if (showLoading)
                    LoadingTool.EndLoading(context);
                try {
                    // The old data is cleared and the adapter refreshed before parsing, so a parse
                    // error leaves the list empty rather than half old and half new.
                    groups.clear();
                    childs.clear();
                    adapter.refresh();
                    JSONArray jsonArray = response.getJSONArray("data");
                    cartLists = GsonUtil.getObjectList(jsonArray.toString(), CartsModel.class);
                    for (int i = 0; i < cartLists.size(); i++) {
                        CartsModel shopModel = cartLists.get(i);

                        // A store counts as chosen whenever the server's is_cart_selected value is
                        // not zero.
                        groups.add(new StoreInfo(shopModel.getMerchant_id(), shopModel.getMerchant_name(), shopModel.getIs_cart_selected() != 0));
                        List<GoodsInfo> goods = new ArrayList<GoodsInfo>();

                        product_lists = shopModel.getProduct_lists();
                        for (ProductListModel model : product_lists) {

                            String option = model.getOption();
                            List<ProductOptionsListModel> list2 = GsonUtil.getObjectList(option, ProductOptionsListModel.class);

                            // Each item is built from the cart row and its product. A product
                            // status of 0 marks the item as off sale, and the store's own
                            // selection flag is copied onto every one of its items.
                            goods.add(new GoodsInfo(cartLists.get(i).getMerchant_id(),
                                    model.getProduct_id(), model.getId() + "",
                                    model.getProduct().getName(), model.getProduct().getDescription(), model.getProduct().getPrice(),
                                    model.getProduct().getLogistics_price(), model.getProduct().getCarriage(), model.getOption(),
                                    model.getProduct().getImage(),
                                    model.getCart_quantity(), model.getIs_selected() != 0, list2, model.getProduct().getCarriage_type(),
                                    shopModel.getIs_cart_selected() != 0, model.getProduct().getStatus() == 0));
                        }

                        // Position i in groups matches position i in cartLists because both are
                        // filled in the same loop after the clear.
                        childs.put(groups.get(i).getId(), goods);
                    }
                    adapter.refresh();
                    refreshLayout.finishRefresh();
                    // Collapsing and then expanding each group leaves every merchant open after a
                    // reload.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.collapseGroup(i);
                        listView.expandGroup(i);
                    }

                    // Recomputes totals, the empty view and the footer state from the freshly
                    // loaded data.
                    calulate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure only the pull-to-refresh animation is stopped, and the current list
                // stays on screen.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands navigation to the host activity, which must be a MainActivity for this cast to
            // work.
            case R.id.tv_goshop:
                ((MainActivity) getActivity()).changePage(1);
                break;
            case R.id.all_checkBox:
                doCheckAll();
                break;
            case R.id.tv_shopcart_submit:
                // Nothing happens unless at least one store has a chosen item that is on sale.
                Map<String, List<GoodsInfo>> childsList = getChildList();
                if (childsList.size() != 0) {
                    // In delete mode the dialog title shows mDeleteCount, which counts chosen
                    // items including off-sale ones. Confirming calls clearCart.
                    if (tv_edit.getText().toString().equals("完成")) {
                        new AlertDialog(context).builder()
                                .setTitle("确认要删除这" + mDeleteCount + "件宝贝吗?" )
                                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        // The cancel button's handler is empty, so cancelling only
                                        // closes the dialog.
                                        clearCart();

                                    }
                                }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

                        // Returns here so that delete mode never falls through to the checkout
                        // branch.
                        return;
                    }
                    if (tv_edit.getText().toString().equals("编辑")) {

                        Bundle bundle = new Bundle();
                        // Checkout receives every group but only the item lists of stores that
                        // have a chosen on-sale item. Both collections must be Serializable to fit
                        // in the Bundle.
                        bundle.putSerializable("group_key", (Serializable) groups);
                        bundle.putSerializable("child_key", (Serializable) childsList);
                        startAct(context, ShopCartPayActivitty.class, bundle);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Side effect: when the select-all box is checked, every store's choose flag is set too. A
     * store is included with its whole item list, unchosen items too, once at least one of its
     * items is chosen and on sale. Re-putting the same key in the inner loop is harmless.
     */
    private Map<String, List<GoodsInfo>> getChildList() {
        Map<String, List<GoodsInfo>> childsList = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            StoreInfo group = groups.get(i);
            //全选时商家也全选；否则保留商家自己的选择状态
            if (allCheckBox.isChecked()) {
                group.setChoose(true);
            }
            List<GoodsInfo> child = childs.get(group.getId());
            //遍历商家下面的商品
            for (int j = 0; j < child.size(); j++) {
                if (child.get(j).isChoosed() && !child.get(j).isUnderCarriage()) {
                    // 有被勾选的在售商品时收录该商家的商品列表
                    childsList.put(group.getId(), child);
                }
            }
        }
        return childsList;
    }

    private View mEmtryView;
    private ArrayList<ProductListModel> product_lists;

    /**
     * Sends cartClear with no parameters, then returns to edit mode and reloads with the loading
     * indicator switched back on.
     */
    private void clearCart() {

        Map<String, String> params = new HashMap<String, String>();
        Action.get().cartClear(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {

                tv_edit.setText("编辑");
                // Turns the loading indicator back on, which also covers later reloads that a
                // pull-to-refresh had switched off.
                showLoading = true;
                cartListData();
                calulate();
            }
        });
    }


    /**
     * Opens the options dialog for one cart item, seeded with the product's quantity, price and
     * image.
     */
    private void show(
            final List<ProductOptionsListModel> list,
            final ProductListModel.CartProductChildModel model,
            final int groupPosition, final int childPosition) {
        ShopRecommondModel shopModel = new ShopRecommondModel();
        shopModel.setQuantity(model.getQuantity());
        shopModel.setPrice(model.getPrice());
        shopModel.setImage(model.getImage());

        // The dialog is shown through the support fragment manager, so the context must be a
        // FragmentActivity.
        final ShopCartDialogView dialogfragment = new ShopCartDialogView(context, list, shopModel, true);
        dialogfragment.show(((FragmentActivity) context).getSupportFragmentManager(), "shopcartDialog");
        dialogfragment.setSureClickListener(new ShopCartDialogView.OnsureClickListener() {
            @Override
            public void sureClick(String json
                    , List<ProductOptionsListModel> mlist, int curNum, String option) {

                // Confirming stores the chosen options JSON on the local item and recomputes the
                // totals. The server is updated only when doComplete runs.
                GoodsInfo good = (GoodsInfo) adapter.getChild(groupPosition, childPosition);
                good.setOptionStr(json);
                adapter.notifyDataSetChanged();//刷新界面
                calulate();
            }
        });
    }



    /**
     * 全选和反选
     */
    private void doCheckAll() {
        // Reads the stored groups rather than the checkbox state: it sends "0" when every store is
        // already chosen and "1" otherwise, so each tap toggles. The reload then sets the box
        // again.
        Map<String, String> params = new HashMap<String, String>();
        params.put("is_selected", isCheckAll() ? "0" : "1");
        Action.get().cart_all_selected(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                cartListData();
            }
        });
    }

    //商家选择
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // The change goes to the server, and the reload replaces whatever check state the adapter
        // showed locally.
        StoreInfo group = groups.get(groupPosition);
        Map<String, String> params = new HashMap<String, String>();
        params.put("merchant_id", group.getId());
        params.put("is_selected", isChecked ? "1" : "0");
        Action.get().merchant_selected(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                cartListData();
            }
        });
    }

    /*
     * 判断是否全选
     */
    private boolean isCheckAll() {
        // Returns true when there are no groups at all, since no store is unchosen.
        for (StoreInfo group : groups) {
            if (!group.isChoose())
                return false;
        }
        return true;
    }

    //商品选择
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // Sends the cart row id with the new selection and then reloads, so the server decides the
        // final checked state.
        StoreInfo group = groups.get(groupPosition);
        List<GoodsInfo> child = childs.get(group.getId());

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", child.get(childPosition).getId());
        params.put("is_selected", isChecked ? "1" : "0");
        Action.get().product_selected(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                cartListData();
            }
        });
    }

    //商品数量增加
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        // A local change only: for example, a count of 3 becomes 4 on the item and in its count
        // view, and the totals are recomputed. Nothing is sent until doComplete runs.
        GoodsInfo good = (GoodsInfo) adapter.getChild(groupPosition, childPosition);
        int count = good.getCount();
        count++;
        good.setCount(count);
        ((TextView) showCountView).setText(String.valueOf(count));
        calulate();
        adapter.notifyDataSetChanged();//刷新界面
    }

    //商品数量减少
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        GoodsInfo good = (GoodsInfo) adapter.getChild(groupPosition, childPosition);
        int count = good.getCount();
        // The quantity never goes below 1, so a decrease at 1 leaves the count view and the totals
        // unchanged.
        if (count == 1) {
            //当前数量为1不能再减少
            return;
        }
        count--;
        good.setCount(count);
        ((TextView) showCountView).setText(count + "");
        adapter.notifyDataSetChanged();//刷新界面
        calulate();
    }

    //子商品删除
    @Override
    public void childDelete(int groupPosition, int childPosition) {
        // Deletes by cart row id, not product id, and then reloads the whole list.
        StoreInfo group = groups.get(groupPosition);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", childs.get(group.getId()).get(childPosition).getId());
        Action.get().cartDelete(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                cartListData();
            }
        });
    }

    @Override
    public void doUpdate(final int groupPosition, final int childPosition, View showCountView, boolean isChecked) {
        // Uses the server response rather than the GoodsInfo, and relies on cartLists positions
        // matching the adapter's positions.
        listModel = cartLists.get(groupPosition).getProduct_lists().get(childPosition).getProduct().getProduct_option_list();
        final ProductListModel.CartProductChildModel model = cartLists.get(groupPosition).getProduct_lists().get(childPosition).getProduct();
        try {
            // If the copy throws, templistModel keeps whatever value it held before, and that
            // value is passed to show.
            templistModel = deepCopy(listModel);
        } catch (Exception e) {
        }
        show(templistModel, model, groupPosition, childPosition);
    }

    /**
     * Copies the list by writing it through Java serialization and reading it back, so the list
     * and every element in it must be Serializable.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    @Override
    public void doComplete(final int groupPosition, final int childPosition, View showCountView, boolean isChecked) {
        // 编辑后提交
        StoreInfo group = groups.get(groupPosition);
        // Reads the item's local state, including any count or option changed since the last
        // reload, and sends all of it in one edit request.
        List<GoodsInfo> childList = childs.get(group.getId());
        GoodsInfo goodsInfo = childList.get(childPosition);

        Map<String, String> params = new HashMap<>();
        //购物车中id
        params.put("id", goodsInfo.getId());
        //商家id与物品id
        params.put("merchant_id", goodsInfo.getMerchant_id());
        params.put("product_id", goodsInfo.getProduct_id());
        //物品option
        params.put("option", goodsInfo.getOptionStr());
        params.put("quantity", goodsInfo.getCount() + "");

        Action.get().cart_edit(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // The reload replaces the local item with the server's saved version.
                cartListData();
            }
        });
    }

    @Override
    public void groupEditor(int groupPosition) {
    }

    /**
     * Returns the price of the last option value found across all options. For example, if option
     * A has values priced "5" then "8" and option B has no values, the result is "8".
     */
    private String getPrice(List<ProductOptionsListModel> list) {
        String curPrice = "";
        // Options whose option_values is null are skipped, so they never change the result.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOption_values() != null)
                for (int j = 0; j < list.get(i).getOption_values().size(); j++)
                    curPrice = list.get(i).getOption_values().get(j).getPrice();
        }
        return curPrice;
    }


    /*
     * 统计操作
     * 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作
     * 3.给底部的textView进行数据填充
     */
    private void calulate() {

        // With no stores, the empty view is shown and the bottom bar hidden. The select-all box is
        // set only when stores exist.
        if (groups.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            rl_bottom_view.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            rl_bottom_view.setVisibility(View.VISIBLE);
            allCheckBox.setChecked(isCheckAll());
        }

        // Counters are reset here so that repeated calls never add to the previous results.
        mtotalPrice = 0.00;
        mtotalCount = 0;
        mProductCount = 0;
        mDeleteCount = 0;

        for (int i = 0; i < groups.size(); i++) {
            StoreInfo group = groups.get(i);
            List<GoodsInfo> child = childs.get(group.getId());
            for (int j = 0; j < child.size(); j++) {
                GoodsInfo good = child.get(j);
                // Every chosen item counts toward the delete count, but only chosen items that are
                // on sale add to the product count, the quantity and the price.
                if (good.isChoosed()) {
                    mDeleteCount++;
                    if (!good.isUnderCarriage()) {
                        mProductCount++;
                        mtotalCount += good.getCount();//累加购买的总数量
                        List<ProductOptionsListModel> list = GsonUtil.getObjectList(good.getOptionStr(), ProductOptionsListModel.class);
                        // The line price is the item's option price times its quantity. For
                        // example, a price of "12.5" with a count of 2 adds 25.0.
                        mtotalPrice += Double.parseDouble(getPrice(list)) * good.getCount();
                    }
                }
            }
        }

        // The submit button is enabled only when some store has a chosen on-sale item. Calling
        // getChildList here also marks every store chosen when select-all is checked.
        Map<String, List<GoodsInfo>> childsList = getChildList();
        if (childsList.size() != 0) {
            tvShopCartSubmit.setBackgroundColor(Color.parseColor("#1d1d1d"));
            tvShopCartSubmit.setClickable(true);
        } else {
            tvShopCartSubmit.setBackgroundColor(Color.parseColor("#a4a4a4"));
            tvShopCartSubmit.setClickable(false);
        }

        // In delete mode the button shows the delete label and the total price text is left as it
        // was.
        if (tv_edit.getText().toString().equals("完成")) {
            tvShopCartSubmit.setText("删除");
        } else {
            tvShopCartSubmit.setText("去结算(" + mtotalCount + ")");
            tvShopCartTotalPrice.setText("合计：¥" + TextCheckUtil.formate2Money(mtotalPrice + ""));
        }
    }
}
