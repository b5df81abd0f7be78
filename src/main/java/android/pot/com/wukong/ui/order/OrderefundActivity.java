/*
 * Lists the user's refund and after-sales records in an expandable list, with one group per record
 * and that record's single product as its only child. getFundData requests the records with an
 * empty parameter map. It turns each record into a StoreInfo group and a one-item GoodsInfo list
 * stored in childs under the record id as text. It then expands every group, shows or hides the
 * empty view and refreshes the adapter. Tapping a group opens the merchant's shop page, and
 * tapping a child opens the product page.
 */
package android.pot.com.wukong.ui.order;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.OrderFundModel;
import android.pot.com.wukong.ui.shop.ProductShopDetailActivity;
import android.pot.com.wukong.ui.shop.ShopDetailActivity;
import android.pot.com.wukong.ui.shoppingcart.bean.GoodsInfo;
import android.pot.com.wukong.ui.shoppingcart.bean.StoreInfo;
import android.pot.com.wukong.util.GsonUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderefundActivity extends SwipeBackActivity {
    ExpandableListView listView;

    private OrdereFundListAdapter adapter;

    /**
     * Filled by getFundData after they are handed to the adapter in initView, and refreshed with
     * notifyDataSetChanged.
     */
    private List<StoreInfo> groups;
    /**
     * Keyed by the record id as text, the same string given as the group's first StoreInfo
     * argument.
     */
    private Map<String, List<GoodsInfo>> childs;
    private View ll_empty_view;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("退款/售后");
        listView = (ExpandableListView) findViewById(R.id.listView);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        groups = new ArrayList<>();
        childs = new HashMap<>();
        adapter = new OrdereFundListAdapter(groups, childs, this, "");
        // Passing null removes the default expand/collapse arrow.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        // Returning true marks the click as handled, so the group opens the shop page instead of
        // collapsing.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", groups.get(groupPosition).getMerchant_id());
                startAct(OrderefundActivity.this, ShopDetailActivity.class, bundle);
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Bundle bundle = new Bundle();
                // Looks up the child list by the group's id string, then takes the clicked
                // product's id.
                bundle.putString("id", childs.get(groups.get(groupPosition).getId()).get(childPosition).getId());
                startAct(OrderefundActivity.this, ProductShopDetailActivity.class, bundle);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        getFundData();
    }

    private void getFundData() {
        Map<String, String> params = new HashMap<>();
        Action.get().online_returnLists(OrderefundActivity.this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                try {
                    // A response without a "data" array, or items that fail to convert, throws and
                    // lands in the catch below.
                    List<OrderFundModel> list = GsonUtil.getObjectList(response.getJSONArray("data").toString(), OrderFundModel.class);
                    for (OrderFundModel storeModel : list) {
                        groups.add(new StoreInfo("" + storeModel.getId(), storeModel.getMerchant_id(), storeModel.getMerchant_name(), storeModel.getMember_name(), storeModel.getMobile()
                                , storeModel.getOrder_no(), storeModel.getDate_added(), storeModel.getComment(), storeModel.getOrder_status()));
                        List<GoodsInfo> goodsList = new ArrayList<>();
                        goodsList.add(new GoodsInfo("" + storeModel.getProduct_id(), storeModel.getProduct_name(), storeModel.getComment(), storeModel.getPrice()
                                , "", storeModel.getOption(), storeModel.getProduct_image(), storeModel.getQuantity()));
                        // Two records with the same id add two groups, but the later record's list
                        // replaces the earlier one under that key.
                        childs.put("" + storeModel.getId(), goodsList);
                    }
                    // Collapsing and then expanding each group leaves every group open, including
                    // groups added just now.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.collapseGroup(i);
                        listView.expandGroup(i);
                    }
                    if (groups.size() > 0) {
                        ll_empty_view.setVisibility(View.GONE);
                    } else {
                        ll_empty_view.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
            }
        });
    }
}
