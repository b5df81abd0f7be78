/*
 * Backs an expandable filter list in which each attribute group has one child row, and that row is
 * a grid of the group's options. Group rows come from the header list, and each group's options
 * are looked up in the map by the header's getSupName(). Tapping a grid cell toggles that option's
 * selected flag and rebuilds the group's summary text in the shared StringBuffer. The summary is
 * stored on the header through setSelectStr, and notifyDataSetChanged then makes getGroupView
 * redraw the summary and its color. The models are changed in place, so whoever passed in the list
 * and map sees every selection.
 */
package android.pot.com.wukong.ui.shop.search;

import android.content.Context;
import android.pot.com.wukong.R;
import android.pot.com.wukong.model.AttributeChildModel;
import android.pot.com.wukong.model.AttributeModel;
import android.pot.com.wukong.widget.MyGridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ClasscifyFilterAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<AttributeModel> mListDataHeader;
    /**
     * Keyed by each header's getSupName(); the value is the full option list shown in that
     * header's grid.
     */
    private HashMap<String, List<AttributeChildModel>> mListDataChild;
    private int curChoose = 100;
    /**
     * Scratch buffer shared by every child grid; each click clears it before rebuilding, so no
     * text carries over from another group.
     */
    private StringBuffer sb = new StringBuffer();

    public ClasscifyFilterAdapter(Context context, List<AttributeModel> listDataHeader,
                                  HashMap<String, List<AttributeChildModel>> listChildData) {
        this.context = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the whole option grid, not one row per option.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Ignores childPosition and returns the group's whole option list, since the single child
        // stands for all options.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition).getSupName());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder childHolder;
        // Recycled rows keep their ChildHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView != null) {
            childHolder = (ChildHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.expandlist_child_filter, null);
            childHolder = new ChildHolder();
            childHolder.mGridView = (MyGridView) convertView.findViewById(R.id.grid_classcify_filter);
            convertView.setTag(childHolder);
        }
        // A new FilterGridAdapter and click listener are attached on every bind, recycled or not,
        // so the grid always reflects the list for this groupPosition.
        final List<AttributeChildModel> list = mListDataChild.get(mListDataHeader.get(groupPosition).getSupName());
        final FilterGridAdapter mAdapter = new FilterGridAdapter(context, list);
        childHolder.mGridView.setAdapter(mAdapter);
        childHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Flips only the tapped option; other options in the group keep their state, so
                // several can be selected at once.
                list.get(position).setSelected(!list.get(position).isSelected());
                /**
                 * 更新所选项
                 */
                sb.setLength(0);
                // Joins the names of the selected options in list order, each followed by a comma;
                // for example, selecting A and C gives "A,C,".
                for (AttributeChildModel model : list) {
                    if (model.isSelected()) {
                        sb.append(model.getChildName());
                        sb.append(",");
                    }
                }
                // With nothing selected the summary becomes "全部"; otherwise the trailing comma is
                // removed, turning "A,C," into "A,C".
                if (sb.length() == 0) {
                    sb.append("全部");
                } else {
                    sb.delete(sb.length() - 1, sb.length());
                }
                mListDataHeader.get(groupPosition).setSelectStr(sb.toString());
                // Refreshing the outer adapter redraws the group header with the new summary and
                // also rebinds the grid, which repaints the toggled cell.
                ClasscifyFilterAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are simply the positions, which do not change because the header list is never
        // reordered here.
        return true;
    }

    // 父亲
    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mListDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        View view;
        GroupHolder groupholder;
        if (convertView != null) {
            view = convertView;
            groupholder = (GroupHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.expandlist_group_filter, null);
            groupholder = new GroupHolder();
            groupholder.mgroupimage = (ImageView) view.findViewById(R.id.iv_arrow);
            groupholder.tv_select = (TextView) view.findViewById(R.id.tv_select);
            groupholder.mSpaceText = (TextView) view.findViewById(R.id.tv_filter_name);
            view.setTag(groupholder);
        }
        // The arrow points down while collapsed and up while expanded.
        if (!isExpanded) {
            groupholder.mgroupimage.setImageResource(R.drawable.img_arrow_down);
        } else {
            groupholder.mgroupimage.setImageResource(R.drawable.img_arrow_up);
        }
        // Gray marks the "全部" summary and pink marks any real selection; getSelectStr() must not
        // be null before the first draw, or equals throws.
        if (mListDataHeader.get(groupPosition).getSelectStr().equals("全部")) {
            groupholder.tv_select.setTextColor(context.getResources().getColor(R.color.gray_5a5a5a));
        } else {
            groupholder.tv_select.setTextColor(context.getResources().getColor(R.color.pink_f85e70));
        }
        groupholder.tv_select.setText(mListDataHeader.get(groupPosition).getSelectStr());
        groupholder.mSpaceText.setText(mListDataHeader.get(groupPosition).getSupName());
        return view;
    }

    /**
     * Caches the three header views so recycled group rows skip findViewById.
     */
    static class GroupHolder {
        TextView tv_select;
        TextView mSpaceText;
        ImageView mgroupimage;
    }

    static class ChildHolder {
        MyGridView mGridView;
    }
}
