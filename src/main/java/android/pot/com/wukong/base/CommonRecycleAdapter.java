/*
 * Binds a list to a RecyclerView. onCreateViewHolder inflates the row and attaches click and
 * long-click listeners once per holder. onBindViewHolder only calls convert with the item. The
 * listeners read the holder's current adapter position when a click happens, so recycled holders
 * report the item they show at that moment.
 */
package android.pot.com.wukong.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 的通用适配器：每项用同一个布局，子类在 convert 里填数据；条目的点击和长按交给
 * OnItemClickListener。
 */
public abstract class CommonRecycleAdapter<T> extends RecyclerView.Adapter<RecycleViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    /**
     * Optional; it is read at click time, so it can be set before or after the list is shown.
     */
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonRecycleAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final RecycleViewHolder holder = RecycleViewHolder.get(mContext, parent, mLayoutId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than at creation time, because the
                // holder is later bound to other items.
                int position = holder.getAdapterPosition();
                // Clicks are ignored when no listener is set or when the holder has no adapter
                // position, for example while its item is being removed.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The listener's return value decides whether the long click is consumed; the
                    // adapter returns false when the listener is not called.
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public abstract void convert(RecycleViewHolder holder, T t);
}
