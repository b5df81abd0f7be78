/*
 * RecyclerView holder that looks up child views by id once and caches them, so binding does not
 * search the item view again. get inflates the item layout using the parent only for layout
 * parameters. Each setter returns this so calls can be chained.
 */
package android.pot.com.wukong.base;

import android.content.Context;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * RecyclerView 的通用 ViewHolder：按 id 缓存条目里的 View。
 */
public class RecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();

    public RecycleViewHolder(View itemView) {
        super(itemView);
    }

    public static RecycleViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // Passing false stops the inflated row from being attached to parent; RecyclerView
        // attaches it itself.
        return new RecycleViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /** 点击时条目在适配器中的位置。 */
    public int getMPostion() {
        // Returns the position at call time, which is RecyclerView.NO_POSITION (-1) while the
        // holder is not bound.
        return getAdapterPosition();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cache miss falls back to findViewById on the item view, and the result is stored under
        // the id.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

    public RecycleViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecycleViewHolder setSpannableText(int viewId, SpannableString text) {
        // A SpannableString is a CharSequence, so its spans reach the TextView unchanged.
        return setText(viewId, text);
    }

    public RecycleViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecycleViewHolder setDrawableLeft(int viewId, int drawableId) {
        TextView view = getView(viewId);
        // Sets the left drawable and clears the top, right and bottom drawables by passing 0.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        return this;
    }

    public RecycleViewHolder setImageByUrl(int viewId, String url) {
        // Loading is delegated to the shared image loader, which places the result into the view.
        ImageLoadUtils.INSTANCE.loadImageView((ImageView) getView(viewId), url);
        return this;
    }

    public RecycleViewHolder setImageByUrlAndDefault(int viewId, String url, int defaultRes) {
        // Same as setImageByUrl, but defaultRes is passed to the loader as the fallback image.
        ImageLoadUtils.INSTANCE.loadOptionImageView((ImageView) getView(viewId), url, defaultRes);
        return this;
    }

    public RecycleViewHolder setCricleImageByUrl(int viewId, String url, int defaultRes) {
        ImageLoadUtils.INSTANCE.loadCircleImageView((ImageView) getView(viewId), url, defaultRes);
        return this;
    }

    public RecycleViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public RecycleViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
