/*
 * Feeds a RecyclerView with one fixed header view at adapter position 0, followed by one grid cell
 * for each AreaShopModel in the list. Adapter positions are one ahead of list indexes.
 * getItemViewType and getItemCount count the header, and onBindViewHolder subtracts one before
 * reading the list. Tapping a cell opens AreaDetailActivity with that model passed as the
 * serializable extra "shopDetail". Cell images are decoded from raw resources each time a cell is
 * bound.
 */
package android.pot.com.wukong.ui.area;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.model.AreaShopModel;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

/**
 * 带表头的商品列表适配器
 */
public class AreaCellAdapter extends RecyclerView.Adapter<AreaCellAdapter.MyViewHolder> {

    /**
     * View type returned for position 0. Every other position uses ITEM_VIEW_TYPE_ITEM.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * Caller-supplied header that backs the single header holder. The constructor rejects null, so
     * onCreateViewHolder can always wrap it.
     */
    private final View header;

    /**
     * Kept by reference, so changes the caller makes to this list show up here after the adapter
     * is notified.
     */
    private List<AreaShopModel> list;
    private Context context;

    public AreaCellAdapter(Context context, View headerLayout, List<AreaShopModel> lists) {
        if (headerLayout == null)
            throw new IllegalArgumentException("header may not be null");
        list = lists;
        header = headerLayout;
        this.context = context;
    }

    /**
     * Only position 0 is the header, whatever the list holds. An empty list still yields one row,
     * the header alone.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        // The header type wraps the existing view instead of inflating, so the header keeps
        // whatever content the caller gave it.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            holder = new MyViewHolder(header);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridcell_area, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {
        // The header is never bound here; only cells receive model data.
        if (!isHeader(pos)) {
            // For example, adapter position 3 reads list index 2.
            final int position = pos - 1;// 对应的真实位置
            final AreaShopModel item = list.get(position);
            //设置页面数据
            Bitmap bitmap = readBitMap(item.getImage());
            holder.iv_shop_icon.setImageBitmap(bitmap);
            holder.tv_shop_name.setText(item.getProductName());
            holder.tv_shop_cash.setText("¥ " + item.getMoney());
            holder.tv_shop_content.setText(item.getShopName());
            // The click handler looks up list.get(position) again at tap time, using the index
            // captured at bind time.
            holder.outer_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shopDetail", list.get(position));
                    Intent intent = new Intent(context, AreaDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; a list of 5 models gives 6 rows.
        return list.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_shop_icon;
        public TextView tv_shop_name;
        public TextView tv_shop_cash;
        public TextView tv_shop_content;
        public View outer_layout;

        /**
         * For the header holder these lookups search the header view, and any id it lacks leaves
         * its field null. Those fields are only used for non-header positions.
         */
        public MyViewHolder(final View itemView) {
            super(itemView);
            iv_shop_icon = (ImageView) itemView.findViewById(R.id.iv_shop_icon);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_shop_cash = (TextView) itemView.findViewById(R.id.tv_shop_cash);
            tv_shop_content = (TextView) itemView.findViewById(R.id.tv_shop_content);
            outer_layout = itemView.findViewById(R.id.outer_layout);
        }
    }

    /**
     * 读入图片
     */
    private Bitmap readBitMap(int id) {
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888. This halves the
        // memory of each decoded cell image, at the cost of the alpha channel.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(id);
        return BitmapFactory.decodeStream(is, null, opt);
    }
}
