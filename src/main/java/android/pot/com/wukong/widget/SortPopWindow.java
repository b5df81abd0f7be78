/*
 * Shows a screen-wide single-choice list of HomeSearchModel names and marks the chosen one through
 * each model's selected flag. The caller's listdata serves as both the adapter data and the
 * selection state, so flags set here stay on those objects after the window closes. A tap
 * dismisses the window, clears every flag, sets the tapped one and reports its index.
 */
package android.pot.com.wukong.widget;

import android.app.Activity;
import android.content.Context;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.HomeSearchModel;
import android.pot.com.wukong.util.DensityUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public class SortPopWindow extends PopupWindow {
    private View conentView;

    public SortPopWindow(final Activity context, final List<HomeSearchModel> listdata) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popwindow_classscify_sort, null);
        ListView popListView=(ListView)conentView.findViewById(R.id.popup_listview);
        popListView.setAdapter(new CommonAdapter<HomeSearchModel>(context,listdata,R.layout.popcell_second) {

            @Override
            public void convert(ViewHolder helper, HomeSearchModel item) {
                // Selected rows are drawn in pink and the others in black, following the flags set
                // by the click handler.
                if(item.isSelected()) {
                    helper.setTextColor(R.id.second_textview,R.color.pink_f85e70);
                }else {
                    helper.setTextColor(R.id.second_textview,R.color.black);
                }
                helper.setText(R.id.second_textview, item.getName());
            }
        });
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(conentView);
        setWidth(w);
        // 270 dp is converted to pixels for this display and used only when there are more than 6
        // items, so seven or more rows scroll inside a fixed height while six or fewer size to
        // their content.
        final int maxHeight = DensityUtils.dp2px(270,context);
        if(listdata.size()>6) {
            setHeight(maxHeight);
        }else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        setAnimationStyle(R.style.popwindow_animator);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dismiss();
                // Clearing all flags before setting one leaves a single selected item in listdata.
                for(HomeSearchModel item:listdata){
                    item.setSelected(false);
                }
                listdata.get(i).setSelected(true);
                listener.itemClick(i);
            }
        });
    }

    private OnPopItemClickListener listener;
    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopItemClickListener{
        void itemClick(int position);
    }


    public void showPopupWindow(View parent) {
        // Toggles between showing and dismissing; the x offset is half the anchor's layout width
        // and the y offset is 0.
        if (!this.isShowing()) {
             this.showAsDropDown(parent,(int) parent.getLayoutParams().width/2, 0);
        } else {
            this.dismiss();
        }
    }
}
