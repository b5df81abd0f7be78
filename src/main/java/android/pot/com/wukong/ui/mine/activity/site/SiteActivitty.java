/*
 * Shows the member's saved addresses in a RecyclerView and lets the user set a default, delete,
 * edit or add one, each through a server call on Action.get(). Every change (set default, delete,
 * or a SITE_RESULT_CODE result from SiteAddActivitty) refetches the whole list with getSiteList,
 * which refills the shared list field in place and notifies the adapter. When started with the
 * boolean extra "select_site" set to true, the screen becomes a picker: tapping a row, or making
 * one the default, hands that SiteModel back under "default_site_key" with SITE_RESULT_CODE and
 * closes. initView must run before addListener, because the item listener is attached to the
 * adapter initView creates.
 */
package android.pot.com.wukong.ui.mine.activity.site;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.CommonRecycleAdapter;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.OnItemClickListener;
import android.pot.com.wukong.base.RecycleViewHolder;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.SiteModel;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址管理
 */
public class SiteActivitty extends SwipeBackActivity {
    /**
     * Backing list given to the adapter; getSiteList clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private List<SiteModel> list = new ArrayList<>();
    private CommonRecycleAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Filled from the "select_site" extra in addListener; it decides whether row taps and setting
     * a default return an address to the caller.
     */
    private boolean isSelect = false;//true 代表选择地址
    /**
     * Extra key for passing a SiteModel to SiteAddActivitty, which reads it with this same
     * constant to enter edit mode.
     */
    public static final String BUNDLE_KEY = "site_bundle";
    /**
     * Serves two roles: the result code sent back with a picked address, and the code
     * SiteAddActivitty returns after a save, which onActivityResult checks.
     */
    public static final int SITE_RESULT_CODE = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site);
        // Order matters: addListener calls mAdapter.setOnItemClickListener, so the adapter built
        // in initView must already exist.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的地址");
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // convert runs for each bound row, so the click listeners below are re-created every time
        // and always capture the row's current model.
        mAdapter = new CommonRecycleAdapter<SiteModel>(this, R.layout.listcell_site, list) {
            @Override
            public void convert(RecycleViewHolder holder, final SiteModel model) {
                holder.setText(R.id.tv_username, TextCheckUtil.CheckString(model.getName()));
                holder.setText(R.id.tv_phone, TextCheckUtil.CheckString(model.getMobile()));

                // Region line joins province, city, district and street address, separated by
                // spaces.
                holder.setText(R.id.tv_site_location, TextCheckUtil.CheckString(model.getProvince_name())
                        + " " + TextCheckUtil.CheckString(model.getCity_name() + " ") + TextCheckUtil.CheckString(model.getDistrict_name())

                        + " " + TextCheckUtil.CheckString(model.getAddress_1()));

                // An is_default of 0 shows the unselected icon; any other value counts as the
                // default.
                if (model.getIs_default() == 0) {
                    holder.setDrawableLeft(R.id.cb_setDefault, R.drawable.iv_site_unselect);
                } else {
                    holder.setDrawableLeft(R.id.cb_setDefault, R.drawable.iv_site_select);
                }
                //设为默认
                holder.setOnClickListener(R.id.cb_setDefault, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDefaultSite(model);
                    }
                });
                //删除
                holder.setOnClickListener(R.id.iv_site_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDeleteSite(model);
                    }
                });
                //编辑
                holder.setOnClickListener(R.id.iv_site_edite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Handing over the model makes SiteAddActivitty find non-null extras and
                        // open as "edit address".
                        bundle.putSerializable(BUNDLE_KEY, model);
                        startActForResult(SiteActivitty.this, SiteAddActivitty.class, bundle);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void addListener() {
        if (getIntent() != null) {
            // Falls back to false when the extra is absent, so the screen is a plain address list
            // by default.
            isSelect = getIntent().getBooleanExtra("select_site", false);
        }

        // Outside select mode no item listener is set, so tapping a row does nothing.
        if (isSelect) {
            mAdapter.setOnItemClickListener(new OnItemClickListener<SiteModel>() {
                @Override
                public void onItemClick(ViewGroup parent, View view, SiteModel o, int position) {
                    if (list.size() > 0) {
                        Intent intent = new Intent();
                        // The caller reads the picked address back from "default_site_key".
                        intent.putExtra("default_site_key", (Serializable) list.get(position));
                        setResult(SITE_RESULT_CODE, intent);
                        scrollToFinishActivity();
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, SiteModel o, int position) {
                    // Returning true consumes a long press without doing anything.
                    return true;
                }
            });

        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        findViewById(R.id.tv_addsite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bundle is passed, so SiteAddActivitty opens in add mode.
                startActForResult(SiteActivitty.this, SiteAddActivitty.class);
            }
        });
    }

    @Override
    protected void initData() {
        getSiteList();
    }

    private void getSiteList() {
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(this);
        // The request carries an empty parameter map.
        Action.get().memberAddressList(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                // Loading ends before parsing so the indicator is dismissed even if parsing
                // throws.
                LoadingTool.EndLoading(SiteActivitty.this);
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    List<SiteModel> listmodel = GsonUtil.getObjectList(jsonArray.toString(), SiteModel.class);
                    // The list is cleared only after getJSONArray and getObjectList succeed; if
                    // either throws, the old rows stay on screen.
                    list.clear();
                    list.addAll(listmodel);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }

        });
    }

    /**
     * 设置默认地址
     */
    private void setDefaultSite(final SiteModel model) {
        Map<String, String> params = new HashMap<>();
        // The map takes only strings, so the numeric id is turned into text by concatenation.
        params.put("id", model.getId() + "");
        Action.get().memberAddressDefault(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                //判断是否选择地址
                if (isSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("default_site_key", model);
                    setResult(SITE_RESULT_CODE, intent);
                    scrollToFinishActivity();
                } else {
                    getSiteList();
                }
            }
        });
    }

    /**
     * 删除地址
     */
    private void setDeleteSite(SiteModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("id", model.getId() + "");
        LoadingTool.StartLoading(this);
        Action.get().memberAddressDelete(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(SiteActivitty.this);
                TipToast.show(message);
                // Reload after deleting so the removed row disappears.
                getSiteList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored; only SITE_RESULT_CODE, which SiteAddActivitty sets only after a
        // successful save, causes a reload. Backing out leaves the list unchanged.
        if (resultCode == SITE_RESULT_CODE) {
            getSiteList();
        }
    }
}
