/*
 * Shows one merchant's products as a two-column grid inside a tab. newInstance packs the title and
 * merchant id into the arguments, onCreate reads them back, and onCreateView inflates the layout,
 * builds the adapter over list, then requests the products. The callback parses the response's
 * "data" array into ShopChildProductModel items, appends them to list and notifies the adapter. An
 * empty-state view is shown whenever list holds nothing, and tapping a cell opens
 * ProductShopDetailActivity with that product's id.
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
public class ShopAllFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private View view;
    private RecyclerView mRecyclerView;
    private String mTitle = "Defaut Value";
    public static final String TITLE = "title";
    public static final String MERCHANTID = "merchantId";
    /**
     * Handed to the adapter in initView; the request callback appends here and then calls
     * notifyDataSetChanged so the grid redraws.
     */
    private List<ShopChildProductModel> list = new ArrayList<>();
    private CommonRecycleAdapter mAdapter;
    /**
     * Stays 0 when the fragment has no arguments, and is then sent to the server as "0".
     */
    private int merchantId;
    private View ll_empty_view;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the cell click handler and the network call, which use this context rather than
        // getActivity().
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance; without them the default title and merchantId 0
        // remain.
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE);
            merchantId = getArguments().getInt(MERCHANTID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail_shop, container, false);
        // Order matters: initView must create mAdapter and ll_empty_view before initData runs,
        // because the request callback uses both.
        initView(view);
        addListener();

        initData();
        return view;
    }


    @Override
    protected void initView(View view) {
        ll_empty_view =view.findViewById(R.id.ll_empty_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Two columns filled row by row, scrolling vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(14, 2));

        mAdapter = new CommonRecycleAdapter<ShopChildProductModel>(getActivity(), R.layout.gridcell_all_shop, list) {
            @Override
            public void convert(RecycleViewHolder holder, final ShopChildProductModel model) {

                holder.setText(R.id.tv_shop_name, TextCheckUtil.CheckString(model.getName()));
                holder.setText(R.id.tv_shop_cash, "¥" + TextCheckUtil.formate2Money(model.getPrice()));
                holder.setText(R.id.tv_shop_content, TextCheckUtil.CheckString(model.getDesc()));
                // The drawable is shown when the image URL is missing or fails to load.
                holder.setImageByUrlAndDefault(R.id.iv_shop_icon, model.getImage(),R.drawable.zhanwei_homelist);
                holder.setOnClickListener(R.id.outer_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The numeric id is sent as a string, e.g. id 42 becomes "42".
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
        final Map<String, String> params = new HashMap<>();
        // The server expects the id as text, so merchantId 7 is sent as "7".
        params.put("merchant_id", "" + merchantId);
        Action.get().productMerchant_products(context, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(context);
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    List<ShopChildProductModel> listmodel = GsonUtil.getObjectList(jsonArray.toString(), ShopChildProductModel.class);
                    // Appends to whatever list already holds rather than replacing it.
                    list.addAll(listmodel);
                    // The empty view is decided after the append, so it shows only when no
                    // products have been loaded at all.
                    if (list.size()>0){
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
     * Factory that sets the arguments onCreate reads; ShopDetailActivity calls it with the
     * merchant id from its own intent.
     */
    public static BaseFragment newInstance(String title, int merchantId) {
        ShopAllFragment tabFragment = new ShopAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putInt(MERCHANTID, merchantId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


}
