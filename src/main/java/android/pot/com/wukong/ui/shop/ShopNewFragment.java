/*
 * Shows up to ten products of one merchant in a two-column grid, and each product opens the
 * product detail screen when tapped. newInstance stores the title and merchant id as arguments,
 * and onCreate reads them back. onCreateView inflates the layout, builds the grid and adapter,
 * then sends the products request, whose callback fills the shared list and toggles the empty
 * view. The Context saved in onAttach is used for the request, the loading dialog and navigation.
 */
package android.pot.com.wukong.ui.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.base.CommonRecycleAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.RecycleViewHolder;
import android.pot.com.wukong.base.SpaceItemDecoration;
import android.pot.com.wukong.model.ShopChildProductModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ShopNewFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private RecyclerView mRecyclerView;
    private CommonRecycleAdapter mAdapter;
    private List<ShopChildProductModel> list = new ArrayList<>();
    public static final String TITLE = "title";
    private String mTitle = "Defaut Value";
    /**
     * Set in onAttach and used later by the response callback and the item click handler.
     */
    private Context context;
    /**
     * Stays 0 when the fragment has no arguments, and 0 is then sent as the merchant id.
     */
    private int merchantId;
    public static final String MERCHANTID = "merchantId";
    private View ll_empty_view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE);
            merchantId = getArguments().getInt(MERCHANTID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail_shop, container, false);
        // The views and adapter must exist before initData, since the response callback writes to
        // list, ll_empty_view and mAdapter.
        initView(view);
        addListener();
        initData();
        return view;
    }

    @Override
    protected void initView(View view) {
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Two columns, scrolling vertically and not reversed.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(14, 2));
        mAdapter = new CommonRecycleAdapter<ShopChildProductModel>(getActivity(), R.layout.gridcell_all_shop, list) {
            @Override
            public void convert(RecycleViewHolder holder, ShopChildProductModel model) {
                holder.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(model.getName()));
                holder.setText(R.id.tv_shop_cash, "¥" + TextCheckUtil.formate2Money(model.getPrice()));
                holder.setText(R.id.tv_shop_content, TextCheckUtil.CheckString(model.getDesc()));
                holder.setImageByUrlAndDefault(R.id.iv_shop_icon, model.getImage(), R.drawable.zhanwei_homelist);
                // The listener is rebound for each item it binds and captures that row's model, so
                // a recycled row opens the product it currently shows.
                holder.setOnClickListener(R.id.outer_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail screen gets the product id as a string under the key "id",
                        // the same key ShopRecommandActivity uses.
                        bundle.putString("id", "" + model.getId());
                        startAct(context, ProductShopDetailActivity.class, bundle);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("merchant_id", "" + merchantId);
        Action.get().productMerchant_products(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(context);
                try {
                    // Expects the products in a "data" array; a missing key or parse error throws,
                    // and the empty catch leaves the list, empty view and adapter as they were.
                    JSONArray jsonArray = response.getJSONArray("data");
                    List<ShopChildProductModel> listmodel = GsonUtil.getObjectList(jsonArray.toString(), ShopChildProductModel.class);
                    // Caps the display at the first ten products; for example, 14 returned items
                    // show items 0 to 9, while 6 show all six.
                    if (listmodel.size() > 10) {
                        list.addAll(listmodel.subList(0, 10));
                    } else {
                        list.addAll(listmodel);
                    }
                    if (list.size() > 0) {
                        ll_empty_view.setVisibility(View.GONE);
                    } else {
                        ll_empty_view.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Arguments are kept by the framework when the fragment is re-created, and onCreate reads them
     * back with the same TITLE and MERCHANTID keys.
     */
    public static BaseFragment newInstance(String title, int merchantId) {
        ShopNewFragment tabFragment = new ShopNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putInt(MERCHANTID, merchantId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}
