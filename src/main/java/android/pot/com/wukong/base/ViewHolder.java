/*
 * Holder for ListView or GridView rows. It is created once per inflated row and stored as that
 * view's tag. get either builds a new holder or takes the one tagged on a reused view and updates
 * its position. getView caches child views by id, and the setters look views up through it and
 * return this for chaining.
 */
package android.pot.com.wukong.base;

import android.content.Context;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

/**
 * 列表项的 ViewHolder：缓存条目布局里按 id 找到的 View，随 convertView 复用。
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final Context mContext;
    private final View mConvertView;
    /**
     * Not final, because a reused holder is rebound to a different row.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        // Passing false keeps the row detached; the list attaches the returned view itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the view's tag is what lets get find it again when the view is
        // reused.
        mConvertView.setTag(this);
    }

    /** 复用 convertView 上的 ViewHolder，没有则新建。 */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Assumes convertView was created by this class; a view with another tag fails the cast.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A miss searches the row view once, and later calls for the same id come from the cache.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setSpannableText(int viewId, SpannableString text) {
        return setText(viewId, text);
    }

    /** colorRes 是颜色资源 id。 */
    public ViewHolder setTextColor(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // colorRes is resolved through the context into the actual color before it is applied.
        view.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setBackGroudColor(int viewId, int colorRes) {
        // Like setTextColor, takes a color resource id and resolves it through the context.
        getView(viewId).setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setsVisibility(int viewId, int visibility) {
        // Identical to setVisibility.
        return setVisibility(viewId, visibility);
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageLoadUtils.INSTANCE.loadImageView((ImageView) getView(viewId), url);
        return this;
    }

    public ViewHolder setImageByUrlAndDefault(int viewId, String url, int defaultRes) {
        // defaultRes is passed to the loader as the fallback image.
        ImageLoadUtils.INSTANCE.loadOptionImageView((ImageView) getView(viewId), url, defaultRes);
        return this;
    }

    public ViewHolder setCricleImageByUrl(int viewId, String url, int defaultRes) {
        // Same as setImageByUrlAndDefault, but uses the loader's circular image path.
        ImageLoadUtils.INSTANCE.loadCircleImageView((ImageView) getView(viewId), url, defaultRes);
        return this;
    }

    /** 商家列表的图片，以列表占位图为默认图。 */
    public ViewHolder setMerChatListImageByUrl(int viewId, String url) {
        return setImageByUrlAndDefault(viewId, url, android.pot.com.wukong.R.drawable.zhanwei_homelist);
    }

    public ViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** 把每行文字作为一个 TextView 放进 LinearLayout，先清掉复用时留下的行。 */
    public ViewHolder addTextView(int viewId, List<String> lines) {
        LinearLayout layout = getView(viewId);
        // A reused row still holds the previous row's TextViews; without clearing, the lines would
        // pile up.
        layout.removeAllViews();
        // A null list leaves the layout empty.
        if (lines != null) {
            for (String line : lines) {
                TextView tv = new TextView(mContext);
                tv.setText(line);
                layout.addView(tv);
            }
        }
        return this;
    }
}
