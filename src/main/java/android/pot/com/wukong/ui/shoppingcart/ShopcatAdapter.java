/*
 * Drives the shopping-cart expandable list: groups are StoreInfo shops, and children are GoodsInfo
 * items looked up in childrens by the shop's id. The adapter renders rows and forwards events:
 * checkbox taps, quantity buttons, option editing, deletion, row taps and shop-header taps go to
 * callbacks registered through the setters. The only state it changes itself is a shop's editor
 * flag. Tapping the edit label toggles that flag, which shows or hides each item's edit controls,
 * and when leaving edit mode it calls doComplete for every item of that shop before redrawing.
 */
package android.pot.com.wukong.ui.shoppingcart;

import android.content.Context;
import android.pot.com.wukong.R;
import android.pot.com.wukong.model.ProductOptionsListModel;
import android.pot.com.wukong.ui.shoppingcart.bean.GoodsInfo;
import android.pot.com.wukong.ui.shoppingcart.bean.StoreInfo;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 购物车列表：组为商家，子项为商品（childrens 以商家 id 为键）。勾选、数量、规格、删除都交给
 * 回调处理；商家点"编辑"进入编辑，点"完成"时逐个商品回调 doComplete 提交。
 */
public class ShopcatAdapter extends BaseExpandableListAdapter {
    private final Context mcontext;
    private final List<StoreInfo> groups;
    /**
     * Keyed by StoreInfo id; each group needs an entry, since child counts and lookups dereference
     * the list.
     */
    private final Map<String, List<GoodsInfo>> childrens;
    /**
     * The callbacks stay null until their setters run, and the click handlers call them without
     * checks, so every setter must be called before rows are tapped.
     */
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private GroupEditorListener groupEditorListener;
    private OnGoShopClickListener mGoShopClickListener;
    private OnChildClickListener mChildClickListener;

    public ShopcatAdapter(List<StoreInfo> groups, Map<String, List<GoodsInfo>> childrens, Context mcontext) {
        this.groups = groups;
        this.childrens = childrens;
        this.mcontext = mcontext;
    }

    /**
     * Public wrapper that callers use to redraw the whole list after changing the lists or the
     * flags.
     */
    public void refresh() {
        notifyDataSetChanged();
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
        // Positions serve as ids and hasStableIds is false, so nothing ties a row to an item
        // across changes.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_shopcart_group, null);
        }
        final StoreInfo group = groups.get(groupPosition);
        final CheckBox cb_group = (CheckBox) convertView.findViewById(R.id.cb_group);
        TextView tv_store_edit = (TextView) convertView.findViewById(R.id.tv_store_edit);
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(TextCheckUtil.CheckString(group.getName()));
        // Set from the model on every bind, because a recycled view still carries the previous
        // row's check state.
        cb_group.setChecked(group.isChoose());
        tv_store_edit.setText(group.isEditor() ? "完成" : "编辑");
        cb_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state passed to the callback.
                checkInterface.checkGroup(groupPosition, cb_group.isChecked());
            }
        });
        convertView.findViewById(R.id.ll_go_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoShopClickListener.OnGoShopClick(groupPosition);
            }
        });
        tv_store_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the flag flips, so it sees the shop's old editor state.
                groupEditorListener.groupEditor(groupPosition);
                // True means the shop was in edit mode and "完成" was pressed: each item is reported
                // with a null count view and the shop's checked state.
                if (group.isEditor()) {
                    for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                        modifyCountInterface.doComplete(groupPosition, i, null, group.isChoose());
                    }
                }
                group.setEditor(!group.isEditor());
                // Redraws the header label and every child's ll_edit visibility, both of which
                // follow the flag just flipped.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_shopcart_product, null);
        }
        GoodsInfo child = (GoodsInfo) getChild(groupPosition, childPosition);
        final CheckBox cb_child = (CheckBox) convertView.findViewById(R.id.cb_child);
        final TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        // Rebound each time for the same reason as the group checkbox.
        cb_child.setChecked(child.isChoosed());
        tv_count.setText(String.valueOf(child.getCount()));
        // 规格文字与单价取自当前所选规格（最后一个规格值的价格），没有时用商品价
        StringBuilder option = new StringBuilder();
        String price = child.getPrice();
        // Each option adds "name: " and then its value names, and each value overwrites price.
        // E.g. Color with Red at 10, then Size with L at 12, gives "Color: Red  Size: L  " and
        // price 12. Off-shelf items show "已下架" instead of any price.
        for (ProductOptionsListModel model : GsonUtil.getObjectList(child.getOptionStr(), ProductOptionsListModel.class)) {
            option.append(model.getName()).append(": ");
            // An option with no values adds only its name label.
            if (model.getOption_values() != null) {
                for (ProductOptionsListModel.ProductOptionValue value : model.getOption_values()) {
                    option.append(TextCheckUtil.CheckString(value.getOption_value_name())).append("  ");
                    price = value.getPrice();
                }
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(TextCheckUtil.CheckString(child.getName()));
        ((TextView) convertView.findViewById(R.id.tv_goods_option)).setText(option);
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(child.isUnderCarriage()
                ? "已下架" : "¥ " + TextCheckUtil.formate2Money(price));
        ((TextView) convertView.findViewById(R.id.tv_goods_num)).setText("x" + child.getCount());
        ImageLoadUtils.INSTANCE.loadImageView((ImageView) convertView.findViewById(R.id.iv_goods),
                TextCheckUtil.CheckString(child.getGoodsImg()));
        // The edit controls follow the parent shop's editor flag, not anything on the item.
        convertView.findViewById(R.id.ll_edit).setVisibility(groups.get(groupPosition).isEditor() ? View.VISIBLE : View.GONE);

        // One listener serves the row and its five controls and dispatches on the clicked view's
        // id; the row itself falls to the default branch and goes to childClick.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cb_child:
                        checkInterface.checkChild(groupPosition, childPosition, cb_child.isChecked());
                        break;
                    case R.id.tv_add:
                        // Hands over the count view and the current check state; the adapter
                        // itself does not change the item's count.
                        modifyCountInterface.doIncrease(groupPosition, childPosition, tv_count, cb_child.isChecked());
                        break;
                    case R.id.tv_reduce:
                        modifyCountInterface.doDecrease(groupPosition, childPosition, tv_count, cb_child.isChecked());
                        break;
                    case R.id.tv_option_edit:
                        modifyCountInterface.doUpdate(groupPosition, childPosition, tv_count, cb_child.isChecked());
                        break;
                    case R.id.tv_delete:
                        modifyCountInterface.childDelete(groupPosition, childPosition);
                        break;
                    default:
                        mChildClickListener.childClick(groupPosition, childPosition);
                        break;
                }
            }
        };
        // Listeners are reattached on every bind, so a recycled view reports the positions of the
        // row it now shows, captured in the final parameters.
        convertView.setOnClickListener(listener);
        for (int id : new int[]{R.id.cb_child, R.id.tv_add, R.id.tv_reduce, R.id.tv_option_edit, R.id.tv_delete}) {
            convertView.findViewById(id).setOnClickListener(listener);
        }
        return convertView;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setGroupEditorListener(GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }

    public void setOnGoShopClickListener(OnGoShopClickListener mListener) {
        this.mGoShopClickListener = mListener;
    }

    public void setOnChildClickListener(OnChildClickListener mListener) {
        this.mChildClickListener = mListener;
    }

    /** 复选框接口 */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /** 数量增减、改规格、删除和编辑完成提交的回调 */
    public interface ModifyCountInterface {
        /**
         * Positions passed to every method are those captured at the row's last bind.
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);

        /**
         * Triggered by the tv_option_edit control of an item row.
         */
        void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * The adapter calls this only from the edit label, once per item of the shop, with a null
         * view.
         */
        void doComplete(int groupPosition, int childPosition, View showCountView, boolean isChecked);
    }

    /** 组编辑监听 */
    public interface GroupEditorListener {
        void groupEditor(int groupPosition);
    }

    public interface OnGoShopClickListener {
        /**
         * Called when the ll_go_shop area of a shop header is tapped.
         */
        void OnGoShopClick(int groupPosition);
    }

    public interface OnChildClickListener {
        /**
         * Called for taps on an item row outside its five controls.
         */
        void childClick(int groupPosition, int childPosition);
    }
}
