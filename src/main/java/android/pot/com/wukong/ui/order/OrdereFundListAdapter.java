/*
 * Backs an expandable list of refund records: each group is a StoreInfo, and its children are the
 * GoodsInfo list stored under that group's id in the childrens map. Status labels come from a
 * config map keyed by the status number as a string, loaded once in the constructor. Rows are
 * display only, with no click handling attached. Both view methods reuse convertView and overwrite
 * every shown field on each bind.
 */
package android.pot.com.wukong.ui.order;

import android.content.Context;
import android.pot.com.wukong.R;
import android.pot.com.wukong.model.ConfigType;
import android.pot.com.wukong.ui.shoppingcart.bean.GoodsInfo;
import android.pot.com.wukong.ui.shoppingcart.bean.StoreInfo;
import android.pot.com.wukong.util.ConfigUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 退款/售后列表：组为退款单（商家、单号、状态），子项为退款的商品，只作展示。
 */
public class OrdereFundListAdapter extends BaseExpandableListAdapter {
    private final Context mcontext;
    private final List<StoreInfo> groups;
    /**
     * Keyed by StoreInfo id; every group id needs an entry, because getChildrenCount and getChild
     * dereference the looked-up list.
     */
    private final Map<String, List<GoodsInfo>> childrens;
    /**
     * Maps status codes, as strings, to labels; the "99" entry serves as the fallback label.
     */
    private final Map<String, String> statusMap;

    public OrdereFundListAdapter(List<StoreInfo> groups, Map<String, List<GoodsInfo>> childrens, Context mcontext, String kind) {
        this.groups = groups;
        this.childrens = childrens;
        this.mcontext = mcontext;
        // Fetched once here, so this adapter does not see config changes made after it is built.
        statusMap = ConfigUtil.getConfigData(ConfigType.MERCHANT_ONLINE_RECORD);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrens.get(groups.get(groupPosition).getId()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrens.get(groups.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids and hasStableIds is false, so the list does not tie a row to a
        // record across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_order_group, null);
        }
        StoreInfo group = groups.get(groupPosition);
        // Appending "" turns the status number into a map key, e.g. status 3 looks up "3". An
        // absent or empty label falls back to the "99" entry below.
        String status = statusMap.get(group.getOrder_status() + "");
        ((TextView) convertView.findViewById(R.id.store_name)).setText(TextCheckUtil.CheckString(group.getName()));
        ((TextView) convertView.findViewById(R.id.tv_order_num)).setText("订单号：" + TextCheckUtil.CheckString(group.getOrder_no()));
        ((TextView) convertView.findViewById(R.id.tv_order_date)).setText(TextCheckUtil.getTime(group.getDate_added()));
        ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(TextUtils.isEmpty(status) ? statusMap.get("99") : status);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_order_product, null);
            // The footer is hidden once, when the row is first inflated; recycled child views come
            // back from this method, so they already have it hidden.
            convertView.findViewById(R.id.ll_order_footer).setVisibility(View.GONE);
        }
        // getChild resolves the group id through childrens, so the same per-group entry is
        // required here.
        GoodsInfo child = (GoodsInfo) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(TextCheckUtil.CheckString(child.getName()));
        ((TextView) convertView.findViewById(R.id.tv_option)).setText(TextCheckUtil.getOption(child.getOption()));
        ((TextView) convertView.findViewById(R.id.goods_price)).setText("¥ " + TextCheckUtil.formate2Money(child.getPrice()));
        ((TextView) convertView.findViewById(R.id.goods_buyNum)).setText("x" + child.getCount());
        ImageLoadUtils.INSTANCE.loadImageView((ImageView) convertView.findViewById(R.id.goods_image),
                TextCheckUtil.CheckString(child.getGoodsImg()));
        return convertView;
    }
}
