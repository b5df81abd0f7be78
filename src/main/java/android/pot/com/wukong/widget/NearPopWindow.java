/*
 * Shows a full-width two-column area picker: a left list of first-level entries and a right list
 * of second-level entries looked up in second_map by the first-level entry's area name. The
 * constructor keeps the caller's lists and map and inflates the layout. It then binds both
 * adapters in initView and wires clicks in addListener, which relies on the list views initView
 * found. Tapping a left row moves the selection flag and refills the right list. Tapping a right
 * row clears every flag in the map, marks that row, reports both positions through the listener
 * and dismisses.
 */
package android.pot.com.wukong.widget;

import android.app.Activity;
import android.content.Context;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.CommonAdapter;
import android.pot.com.wukong.base.ViewHolder;
import android.pot.com.wukong.model.ShopAreaModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearPopWindow extends PopupWindow {
    private Context context;
    private View conentView;
    private ListView select_first_level_listview;
    private ListView select_second_level_listview;
    /**
     * Rows of the left list; their area names are the keys into second_map.
     */
    private List<ShopAreaModel> first_level_list =new ArrayList<>();
    private Map<String,List<ShopAreaModel>> second_map =new HashMap<>();
    /**
     * Backing list of the right column; after a left-row click it holds the same item objects as
     * the matching map entry, because addAll copies references.
     */
    private List<ShopAreaModel> second_level_list =new ArrayList<>();
    private CommonAdapter first_adapter;
    private CommonAdapter second_adapter;
    /**
     * Position of the left row whose children fill the right list, reported as the first argument
     * of itemClick; it stays 0 until a left row is clicked.
     */
    private int index=0;

    public NearPopWindow(final Activity context,List<ShopAreaModel> first_level_list,List<ShopAreaModel> second_level_list,Map<String,List<ShopAreaModel>> second_map) {
        this.context=context;
        this.first_level_list=first_level_list;
        this.second_level_list=second_level_list;
        this.second_map=second_map;
        conentView = LayoutInflater.from(context).inflate(R.layout.popwindow_two_list, null);
        initView();
        addListener();
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(conentView);
        // The width is the display width read from the default display, so the window spans the
        // screen.
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        setAnimationStyle(R.style.popwindow_animator);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    private void initView(){
        select_first_level_listview =(ListView)conentView.findViewById(R.id.select_first_level_listview);
        select_second_level_listview=(ListView)conentView.findViewById(R.id.select_second_level_listview);
        first_adapter =new CommonAdapter<ShopAreaModel>(context,first_level_list,R.layout.popcell_first) {

            @Override
            public void convert(ViewHolder helper, ShopAreaModel item) {
                // The selected left row gets one background color and the others another, so the
                // current first-level choice stands out.
                if(item.isSelected()) {
                    helper.setBackGroudColor(R.id.ll_bg,R.color.white_faf9f9);
                }else {
                    helper.setBackGroudColor(R.id.ll_bg,R.color.gray_e6e6e6);
                }
                helper.setText(R.id.first_textview, item.getAreaName());
            }
        };
        second_adapter =new CommonAdapter<ShopAreaModel>(context,second_level_list,R.layout.popcell_second) {

            @Override
            public void convert(ViewHolder helper, ShopAreaModel item) {
                if(item.isSelected()) {
                    helper.setTextColor(R.id.second_textview,R.color.pink_f85e70);
                }else {
                    helper.setTextColor(R.id.second_textview,R.color.black);
                }
                helper.setText(R.id.second_textview, item.getAreaName());
            }
        };
        select_first_level_listview.setAdapter(first_adapter);
        select_second_level_listview.setAdapter(second_adapter);

    }

    private void addListener(){

        select_second_level_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title= second_map.get(first_level_list.get(index).getAreaName()).get(position).getAreaName();
                // When the left list and the map have the same size, every list in the map has its
                // flags cleared, so a row picked under one first-level entry does not stay marked
                // after another is chosen; the outer loop repeats this clearing second_map.size()
                // times.
                for(int i=0;i<second_map.size();i++){
                    for (int z=0;z<first_level_list.size();z++){
                        if(first_level_list.size()==second_map.size()){
                            List<ShopAreaModel> list =second_map.get(first_level_list.get(z).getAreaName());
                            for(int j=0;j<list.size();j++){
                                list.get(j).setSelected(false);
                            }
                        }
                    }

                }

               // Flags are also cleared in second_level_list itself, which covers a right list
               // supplied by the caller whose items are not in the map.
               for(int i=0;i<second_level_list.size();i++){
                   second_level_list.get(i).setSelected(false);
               }
                second_level_list.get(position).setSelected(true);


                // Example: left [A, B], map {A: [a1, a2], B: [b1]}; tapping B sets index to 1 and
                // the right list to [b1], then tapping b1 calls itemClick(1, 0).
                listener.itemClick(index,position);
                NearPopWindow.this.dismiss();
            }
        });

        select_first_level_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for(int i=0;i<first_level_list.size();i++){
                    first_level_list.get(i).setSelected(false);
                }
                first_level_list.get(position).setSelected(true);
                first_adapter.notifyDataSetChanged();
                // The right list is refilled and index updated only when the left list and the map
                // have the same number of entries; otherwise only the left highlight changes.
                if(first_level_list.size()==second_map.size()){
                    second_level_list.clear();
                    // The list object is kept, cleared and refilled rather than replaced, and then
                    // second_adapter is notified to redraw.
                    second_level_list.addAll(second_map.get(first_level_list.get(position).getAreaName()));;
                    second_adapter.notifyDataSetChanged();
                    index=position;
                }

            }
        });


    }



    private OnPopItemClickListener listener;

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopItemClickListener{
        void itemClick(int postion1,int postion2);
    }


    /**
     * Toggles: a second call while showing dismisses. The x offset is half the anchor's layout
     * width; with WRAP_CONTENT (-2) the integer division gives -1, and with MATCH_PARENT (-1) it
     * gives 0.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent,(int) parent.getLayoutParams().width/2, 0);
        } else {
            this.dismiss();
        }
    }

}
