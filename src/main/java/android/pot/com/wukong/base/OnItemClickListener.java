/*
 * Callback for taps and long presses on a list item, passing the container, the item view, the
 * bound data and the position.
 */
package android.pot.com.wukong.base;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
