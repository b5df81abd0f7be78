/*
 * Binds a list of orders to an expandable list. Each group row is an order (StoreInfo), and its
 * children are the goods (GoodsInfo) stored in the childrens map under that order's id.
 * getGroupView fills in the order number, the date and a status label taken from a config map
 * loaded once in the constructor. getChildView fills in each good and repeats the order's item
 * count, carriage and total, showing them only in the footer of the last child. That footer holds
 * action buttons whose labels depend on the numeric order status. Button clicks go to listeners
 * set by the host, passing the positions, the shown total text and the button label, and rows are
 * recycled through holder objects kept as view tags.
 */
package android.pot.com.wukong.ui.order;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myokhttp.util.LogUtils;

public class OrderListsAdapter extends BaseExpandableListAdapter {

    private Context mcontext;

    private List<StoreInfo> groups;
    /**
     * Keyed by StoreInfo.getId(). Every group's id must have a non-null list here, because
     * getChildrenCount, getChild and getChildView call methods on the looked-up list without a
     * null check.
     */
    private Map<String, List<GoodsInfo>> childrens;
    private ModifyCountInterface modifyCountInterface;
    /**
     * 复选框接口
     */
    private CheckInterface checkInterface;
    /**
     * 组元素绑定器
     */
    private GroupEditorListener groupEditorListener;
    private OnLeftClickListener mLeftClickListener;
    private OnGoShopClickListener mGoShopClickListener;
    private OnRightClickListener mRightClickListener;
    private int count = 0;

    /*
      * 订单状态
      * */
    private Map<String, String> statusMap = new HashMap();


    public OrderListsAdapter(List<StoreInfo> groups,
                             Map<String, List<GoodsInfo>> childrens, Context mcontext) {

        this.groups = groups;
        this.childrens = childrens;
        this.mcontext = mcontext;
        // Replaces the empty map the field starts with. Lookups use the order status number turned
        // into a string, so status 4 is read as key "4". The key "99" serves as the fallback label
        // in getGroupView.
        statusMap = ConfigUtil.getConfigData(ConfigType.MERCHANT_ONLINE_RECORD);

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = groups.get(groupPosition).getId();
        // A group id with no entry in childrens throws a NullPointerException here, not a count of
        // zero.
        int size = childrens.get(key).size();
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<GoodsInfo> childs = childrens.get(groups.get(groupPosition).getId());
        return childs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids. Since hasStableIds returns false, the list view does not expect
        // these ids to follow an item when the data changes.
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
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved as
        // the tag is reused and every field must be overwritten below.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_order_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Positions outside the list skip binding, so a recycled view keeps whatever it showed
        // before.
        if (groupPosition <= groups.size() - 1) {
            StoreInfo group = (StoreInfo) getGroup(groupPosition);
            groupViewHolder.storeName.setText(TextCheckUtil.CheckString(group.getName()));
            groupViewHolder.tv_order_num.setText("订单号：" + TextCheckUtil.CheckString(group.getOrder_no()));
            groupViewHolder.tv_order_date.setText(TextCheckUtil.getTime(group.getDate_added()));
            String status = groups.get(groupPosition).getOrder_status() + "";
            // Unknown statuses fall back to the "99" label; for example, status 12 with no "12"
            // key shows statusMap.get("99"). A coupon order with status 11 shows the fixed text
            // "已完成" instead of the configured label, and other statuses show their own configured
            // label.
            if (TextUtils.isEmpty(statusMap.get(groups.get(groupPosition).getOrder_status() + ""))
                    ) {
                groupViewHolder.tv_order_status.setText(statusMap.get("99"));
            } else {
                if (group.isCoupon()) {
                    if (groups.get(groupPosition).getOrder_status() == 11) {
                        groupViewHolder.tv_order_status.setText("已完成");
                    } else {
                        groupViewHolder.tv_order_status.setText(statusMap.get(status));
                    }
                } else {
                    groupViewHolder.tv_order_status.setText(statusMap.get(status));

                }
            }

            // A new listener is set on each bind so that it captures the current groupPosition of
            // a recycled view. mGoShopClickListener must be set before the user taps, because it
            // is called without a null check.
            groupViewHolder.ll_go_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoShopClickListener.OnGoShopClick(groupPosition);
                }
            });
        }
        return convertView;
    }

    static class GroupViewHolder {

        TextView storeName;
        TextView tv_order_num;
        TextView tv_order_date;
        TextView tv_order_status;
        View ll_go_shop;


        public GroupViewHolder(View view) {
            storeName = (TextView) view.findViewById(R.id.store_name);
            tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
            tv_order_date = (TextView) view.findViewById(R.id.tv_order_date);
            tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
            ll_go_shop = view.findViewById(R.id.ll_go_shop);

        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_order_product, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        GoodsInfo child = (GoodsInfo) getChild(groupPosition, childPosition);

        if (child != null) {

            // The count adds up all goods of the order, not just this child, so each child row of
            // one order shows the same text; counts 2 and 3 give "共5件商品".
            List<GoodsInfo> childs = childrens.get(groups.get(groupPosition).getId());
            /*计算商品数量*/
            calulateData(childViewHolder, childs);

            // Carriage and total come from the order, so every child carries the same values; only
            // the last child's footer makes them visible.
            childViewHolder.tv_yunfei_detail.setText("(含运费¥ " + TextCheckUtil.formatePointToCash(groups.get(groupPosition).getTotal_carriage()) + ")");
            childViewHolder.tv_order_total.setText(TextCheckUtil.formatePointToCash(groups.get(groupPosition).getTotal()));
            /*footer*/
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                childViewHolder.ll_order_footer.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.ll_order_footer.setVisibility(View.GONE);
            }
            /*底部操作区域*/
            childViewHolder.rl_bottom_view.setVisibility(View.VISIBLE);
            // The label written in each branch is also what the click listeners pass back as
            // mBtnName. Statuses 2 and 3 give the right button a gray background and text colour,
            // and no branch puts back the default style, so a recycled row keeps it. Statuses with
            // no branch leave the buttons as the recycled row had them.
            if (groups.get(groupPosition).getOrder_status() == 1) {
                childViewHolder.tv_left_btn.setVisibility(View.VISIBLE);
                childViewHolder.tv_left_btn.setText("取消订单");
                childViewHolder.tv_right_btn.setText("去支付");
            } else if (groups.get(groupPosition).getOrder_status() == 2) {
                childViewHolder.tv_left_btn.setVisibility(View.GONE);
                childViewHolder.tv_right_btn.setText("申请退款");
                childViewHolder.tv_right_btn.setBackground(mcontext.getResources().getDrawable(R.drawable.corner_storke_gray81_bg));
                childViewHolder.tv_right_btn.setTextColor(mcontext.getResources().getColor(R.color.gray_818181));
            } else if (groups.get(groupPosition).getOrder_status() == 3) {
                childViewHolder.tv_left_btn.setVisibility(View.GONE);
                childViewHolder.tv_right_btn.setText("申请退款");
                childViewHolder.tv_right_btn.setBackground(mcontext.getResources().getDrawable(R.drawable.corner_storke_gray81_bg));
                childViewHolder.tv_right_btn.setTextColor(mcontext.getResources().getColor(R.color.gray_818181));
            } else if (groups.get(groupPosition).getOrder_status() == 4) {
                childViewHolder.tv_left_btn.setVisibility(View.GONE);

                childViewHolder.tv_right_btn.setText("查看物流");
            } else if (groups.get(groupPosition).getOrder_status() == 5) {
                childViewHolder.rl_bottom_view.setVisibility(View.GONE);
            } else if (groups.get(groupPosition).getOrder_status() == 6) {
                childViewHolder.rl_bottom_view.setVisibility(View.GONE);
            } else if (groups.get(groupPosition).getOrder_status() == 7) {
                // A child whose id is "1" is treated specially. For statuses 7 and 11 it gets only
                // a "删除" button, and its price line shows the order total.
                if (child.getId().equals("1")) {
                    childViewHolder.tv_left_btn.setVisibility(View.GONE);
                    childViewHolder.tv_right_btn.setText("删除");
                } else {
                    // When there is no return-expiry date, the left button is hidden and only its
                    // label is set.
                    if (TextUtils.isEmpty(groups.get(groupPosition).getDate_return_expired())) {//没有售后时间
                        childViewHolder.tv_left_btn.setVisibility(View.GONE);
                        childViewHolder.tv_left_btn.setText("申请退款");
                    } else {
                        Date dNow = new Date();
                        // The expiry string must match "yyyy-MM-dd HH:mm". Whether it lies after
                        // now or fails to parse, the left button stays hidden; the outcomes differ
                        // only in the label and, on failure, a log line.
                        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        try {
                            Date dOrder = ft.parse(groups.get(groupPosition).getDate_return_expired());
                            if (dOrder.after(dNow)) {//在售后期内
                                childViewHolder.tv_left_btn.setVisibility(View.GONE);
                                childViewHolder.tv_left_btn.setText("申请退款");
                            } else {
                                childViewHolder.tv_left_btn.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            LogUtils.i("timeparse_error", e.toString());
                            childViewHolder.tv_left_btn.setVisibility(View.GONE);
                            childViewHolder.tv_left_btn.setText("申请退款");
                        }

                    }
                    // Set after the expiry check, so every non-"1" child of a status-7 order shows
                    // "评价" on the right.
                    childViewHolder.tv_right_btn.setText("评价");
                }

            } else if (groups.get(groupPosition).getOrder_status() == 8) {
                childViewHolder.tv_left_btn.setVisibility(View.GONE);
                childViewHolder.tv_left_btn.setText("申请退款");
                childViewHolder.tv_right_btn.setText("评价");
            } else if (groups.get(groupPosition).getOrder_status() == 9) {
                childViewHolder.tv_left_btn.setVisibility(View.GONE);
                childViewHolder.tv_right_btn.setText("删除");
            } else if (groups.get(groupPosition).getOrder_status() == 10) {
                childViewHolder.tv_left_btn.setVisibility(View.VISIBLE);
                childViewHolder.tv_left_btn.setText("查看物流");
                childViewHolder.tv_right_btn.setText("确认收货");
            } else if (groups.get(groupPosition).getOrder_status() == 11) {
                if (child.getId().equals("1")) {
                    childViewHolder.tv_left_btn.setVisibility(View.GONE);
                    childViewHolder.tv_right_btn.setText("删除");
                } else {
                    childViewHolder.tv_left_btn.setVisibility(View.GONE);
                    childViewHolder.tv_right_btn.setText("删除");
                }
            }
            // Option text is rebuilt from the child's option data through TextCheckUtil.getOption.
            childViewHolder.tv_option.setText(TextCheckUtil.getOption(child.getOption()).toString());

            // The total and the label are read when the button is clicked, not when the row is
            // bound, so they reflect the row's latest bind. mLeftClickListener must be set before
            // a tap, since it is called without a null check.
            childViewHolder.tv_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mTotalScore = childViewHolder.tv_order_total.getText().toString();
                    mLeftClickListener.OnLeftClick(groupPosition, childPosition, mTotalScore, childViewHolder.tv_left_btn.getText().toString());
                }
            });

            // Same as the left button, but it reports to mRightClickListener with the right
            // button's label; this listener must also be set before use.
            childViewHolder.tv_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mTotalScore = childViewHolder.tv_order_total.getText().toString();
                    mRightClickListener.OnRightClick(groupPosition, childPosition, mTotalScore, childViewHolder.tv_right_btn.getText().toString());
                }
            });

            //商品信息
            childViewHolder.goodsName.setText(TextCheckUtil.CheckString(child.getName()));
            // For the id "1" child the price shown is the order total formatted by
            // formatePointToCash; other goods use the child's own price through formate2Money.
            if (child.getId().equals("1")) {
                childViewHolder.goodsPrice.setText("¥ " + TextCheckUtil.formatePointToCash(groups.get(groupPosition).getTotal()));
            } else {
                childViewHolder.goodsPrice.setText("¥ " + TextCheckUtil.formate2Money(child.getPrice()));
            }
            // Goods named "消费券" show a bundled drawable instead of loading getGoodsImg. getName()
            // must be non-null here, although the name label above goes through CheckString.
            if (child.getName().equals("消费券")) {
                childViewHolder.goodsImage.setImageResource(R.drawable.img_coupon);
            } else {
                ImageLoadUtils.INSTANCE.loadImageView(childViewHolder.goodsImage,
                        TextCheckUtil.CheckString(child.getGoodsImg()));
            }

            // Shows the quantity as "x" followed by the count, for example "x3".
            childViewHolder.goodsBuyNum.setText("x" + child.getCount());

        }

        return convertView;

    }

    /**
     * Holds the child row's views, looked up once when the row is inflated and then reused through
     * the view tag.
     */
    static class ChildViewHolder {

        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsBuyNum;
        View ll_order_footer;
        TextView tv_left_btn;
        TextView tv_right_btn;
        TextView tv_option;
        TextView tv_order_count;
        TextView tv_yunfei_detail;
        TextView tv_order_total;
        View rl_bottom_view;

        public ChildViewHolder(View view) {
            goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            goodsBuyNum = (TextView) view.findViewById(R.id.goods_buyNum);
            ll_order_footer = view.findViewById(R.id.ll_order_footer);
            tv_left_btn = (TextView) view.findViewById(R.id.tv_left_btn);
            tv_right_btn = (TextView) view.findViewById(R.id.tv_right_btn);
            tv_option = (TextView) view.findViewById(R.id.tv_option);
            tv_order_count = (TextView) view.findViewById(R.id.tv_order_count);
            tv_yunfei_detail = (TextView) view.findViewById(R.id.tv_yunfei_detail);
            tv_order_total = (TextView) view.findViewById(R.id.tv_order_total);
            rl_bottom_view = view.findViewById(R.id.rl_bottom_view);
        }

    }

    /**
     * Sums getCount() over the whole list and writes the total to the holder. An empty list gives
     * "共0件商品", and this method does not check goodList for null.
     */
    private void calulateData(ChildViewHolder viewHolder, List<GoodsInfo> goodList) {
        int orderCount = 0;
        for (int j = 0; j < goodList.size(); j++) {
            GoodsInfo good = goodList.get(j);
            orderCount += good.getCount();
        }
        viewHolder.tv_order_count.setText("共" + orderCount + "件商品");
    }

    /**
     * 子类是否可选中，如果需要设置子类的点击事件，需要返回true
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the host's child click listener on the expandable list receive taps
        // on goods rows.
        return true;
    }

    /**
     * 组编辑监听
     */
    public interface GroupEditorListener {
        void groupEditor(int groupPosition);
    }

    public GroupEditorListener getGroupEditorListener() {
        return groupEditorListener;
    }

    public void setGroupEditorListener(GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }

    /**
     * Click handler that switches a group's editor flag; it reacts only when the clicked view has
     * the same id as the editor view it was built with.
     */
    private class GroupViewClick implements View.OnClickListener {
        private int groupPosition;
        private StoreInfo group;
        private TextView editor;

        public GroupViewClick(StoreInfo group, int groupPosition,
                              TextView editor) {
            super();
            this.group = group;
            this.groupPosition = groupPosition;
            this.editor = editor;
        }

        @Override
        public void onClick(View v) {
            if (editor.getId() == v.getId()) {
                // groupEditorListener is notified before the flag flips, so it sees the old
                // isEditor() value, and it must be set or this call throws.
                groupEditorListener.groupEditor(groupPosition);
                if (group.isEditor()) {
                    group.setEditor(false);
                } else {
                    group.setEditor(true);
                }

                // Rebinds every visible row so that the changed editor flag is drawn.
                OrderListsAdapter.this.notifyDataSetChanged();

            }
        }

    }

    public CheckInterface getCheckInterface() {
        return checkInterface;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Callbacks for checking a whole order or a single good, with the new checked state.
     */
    public interface CheckInterface {
        public void checkGroup(int groupPosition, boolean isChecked);

        public void checkChild(int groupPosition, int childPosition,
                               boolean isChecked);
    }

    /**
     * 左边按钮点击事件回调
     */
    public void setOnLeftClickListener(OnLeftClickListener mListener) {
        this.mLeftClickListener = mListener;
    }

    /**
     * 进店按钮点击事件回调
     */
    public void setOnGoShopClickListener(OnGoShopClickListener mListener) {
        this.mGoShopClickListener = mListener;
    }

    /**
     * 右边按钮点击事件回调
     */
    public void setOnRightClickListener(OnRightClickListener mListener) {
        this.mRightClickListener = mListener;
    }

    /*回调*/
    public interface OnLeftClickListener {
        /**
         * mTotalScore is the text shown in the order total view, and mBtnName is the button's
         * current label, for example "去支付" or "删除".
         */
        public void OnLeftClick(int groupPosition, int childPosition, String mTotalScore, String mBtnName);
    }

    public interface OnRightClickListener {
        public void OnRightClick(int groupPosition, int childPosition, String mTotalScore, String mBtnName);
    }

    public interface OnGoShopClickListener {
        /**
         * Receives the position of the order whose shop area was tapped.
         */
        public void OnGoShopClick(int groupPosition);
    }

    public ModifyCountInterface getModifyCountInterface() {
        return modifyCountInterface;
    }

    public void setModifyCountInterface(
            ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * 增加，减少按钮的回调接口
     */
    public interface ModifyCountInterface {
        /**
         * Callbacks for changing or deleting a good. showCountView is the view that shows the
         * count, and isChecked is the item's checked state.
         */
        public void doIncrease(int groupPosition, int childPosition,
                               View showCountView, boolean isChecked);

        public void doDecrease(int groupPosition, int childPosition,
                               View showCountView, boolean isChecked);

        public void childDelete(int groupPosition, int childPosition);

        public void doUpdate(int groupPosition, int childPosition,
                             View showCountView, boolean isChecked);
    }
}
