/*
 * Same binding flow as its parent, but passes the row position on to convert. Subclasses implement
 * only the three-argument convert.
 */
package android.pot.com.wukong.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 与 CommonAdapter 相同，但 convert 同时拿到条目的位置。
 */
public abstract class CommonPosAdapter<T> extends CommonAdapter<T> {

    public CommonPosAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the parent's holder lookup, so view caching works the same way.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        // Gives the subclass the position as well, for example for index-dependent styling or
        // click handling.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /** 只用带位置的 convert。 */
    @Override
    public final void convert(ViewHolder helper, T item) {
    }

    public abstract void convert(ViewHolder helper, T item, int position);
}
