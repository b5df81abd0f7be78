/*
 * Grid adapter that renders one group's options as text cells, shown pink on the selected
 * background when an option is selected and gray on the default background otherwise. It only
 * reads each option's selected flag; ClasscifyFilterAdapter's click listener does the toggling and
 * then triggers a redraw.
 */
package android.pot.com.wukong.ui.shop.search;

import android.content.Context;
import android.pot.com.wukong.R;
import android.pot.com.wukong.model.AttributeChildModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class FilterGridAdapter extends BaseAdapter {

    private Context context;
    private List<AttributeChildModel> mListDataChild;

    public FilterGridAdapter(Context context, List<AttributeChildModel> mListDataChild) {
        this.context = context;
        this.mListDataChild = mListDataChild;
    }

    @Override
    public int getCount() {
        // One cell per option in the group's list.
        return this.mListDataChild.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mListDataChild.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.mListDataChild.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Recycled cells are reused as they are, so every field below is set on each bind and
        // nothing carries over from the option the cell showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridcell_classcify_filter, null);
        }
        TextView checkBox = (TextView) convertView.findViewById(R.id.cb_filter_subname);
        // Sets the view's selected state as well as the explicit color and background below, so
        // state-based drawables in the cell layout match the option.
        checkBox.setSelected(mListDataChild.get(position).isSelected());
        if (mListDataChild.get(position).isSelected()) {
            checkBox.setTextColor(context.getResources().getColor(R.color.pink_f85e70));
            checkBox.setBackgroundResource(R.drawable.img_classcify_selected);
        } else {
            checkBox.setTextColor(context.getResources().getColor(R.color.gray_333333));
            checkBox.setBackgroundResource(R.drawable.img_classcify_default);
        }
        checkBox.setText(mListDataChild.get(position).getChildName());
        return convertView;
    }
}
