/*
 * Shows a three-column province, city and district picker in a bottom sheet. Each ListView has its
 * own AreaColumn, which holds the rows and also handles the area request for that column.
 * Provinces load when the view is built. Tapping a province clears the two lower columns and
 * requests its cities, and tapping a city clears the districts and requests them. Tapping a
 * district closes the dialog and passes the joined names and the three ids to the listener. The
 * three columns and their selected indexes are the only state, and a column can only be picked
 * from after the one above it has a selection.
 */
package android.pot.com.wukong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省、市、区三列选择：选省后取该省的市（province_id），选市后取该市的区（city_id），
 * 选区后关闭并回调 "省 市 区" 和三级编号。
 */
@SuppressLint("ValidFragment")
public class AddressPickerDialogView extends DialogFragment {
    /**
     * Starts as the constructor's Context and is replaced by the activity in onAttach. The
     * adapters and all three area requests use it.
     */
    private Context context;
    private OnsureClickListener listener;
    private AreaColumn province;
    private AreaColumn city;
    private AreaColumn district;

    /**
     * Used when the system recreates the fragment. In that case onCreateView sees saved state and
     * closes the dialog.
     */
    public AddressPickerDialogView() {
    }

    public AddressPickerDialogView(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the caller's listener is gone, so the dialog closes and is
        // opened again from its screen.
        if (savedInstanceState != null) {
            // Turning off dialog mode before dismissing keeps the fragment from building its
            // dialog around the null view returned below.
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // A window feature must be requested before the dialog gets its content, so this comes
        // before the layout is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_address_picker, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_up_down;
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // All three columns must exist before the click listeners below, because each listener
        // reads or clears the columns under it.
        province = new AreaColumn((ListView) v.findViewById(R.id.lv_province));
        city = new AreaColumn((ListView) v.findViewById(R.id.lv_city));
        district = new AreaColumn((ListView) v.findViewById(R.id.lv_district));
        province.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeping the index lets the district tap call selectedName and selectedId for the
                // province chosen here.
                province.selected = position;
                // Both lower columns are emptied before the new request, so no cities or districts
                // from the previous province stay tappable while the answer is pending.
                city.clear();
                district.clear();
                Map<String, String> params = new HashMap<>();
                params.put("province_id", province.ids.get(position));
                // The city column is itself the response handler, so its onSuccess refills the
                // list in place.
                Action.get().cityLists(context, params, city);
            }
        });
        city.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city.selected = position;
                district.clear();
                Map<String, String> params = new HashMap<>();
                params.put("city_id", city.ids.get(position));
                Action.get().districtLists(context, params, district);
            }
        });
        district.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The province and city come from their stored selections, and the district comes
                // from the tapped position. For example, 广东, 深圳 and 南山 give "广东 深圳 南山".
                listener.sureClick(province.selectedName() + " " + city.selectedName() + " " + district.names.get(position),
                        province.selectedId(), city.selectedId(), district.ids.get(position));
            }
        });
        // This is the only request sent without a tap. It uses empty params and fills the province
        // column.
        Action.get().provinceLists(context, new HashMap<String, String>(), province);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The sheet sits at the bottom, spans the full display width, and gets a fully transparent
        // background so only the layout's own drawing shows.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = dm.widthPixels;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Set this before the dialog is shown, because the district tap calls it directly.
     */
    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }

    public interface OnsureClickListener {
        void sureClick(String address, String provinceCode, String cityCode, String districtCode);
    }

    /**
     * 一列地区：收到接口的 data 数组（每项 id、name）后填进列表。
     */
    private class AreaColumn extends MyResponseHandler {
        final ListView listView;
        /**
         * ids and names are parallel lists: index i of each describes the same area and matches
         * row i of the list.
         */
        final List<String> ids = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final ArrayAdapter<String> adapter;
        /**
         * A value of -1 means no row is chosen. It is reset by clear and set only by the click
         * listeners.
         */
        int selected = -1;

        AreaColumn(ListView listView) {
            this.listView = listView;
            // The adapter wraps the names list itself, so edits to names appear once
            // notifyDataSetChanged runs.
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, names);
            listView.setAdapter(adapter);
        }

        void clear() {
            ids.clear();
            names.clear();
            selected = -1;
            // The highlighted row is cleared with the data, so a stale highlight does not stay on
            // an emptied or refilled column.
            listView.clearChoices();
            adapter.notifyDataSetChanged();
        }

        String selectedId() {
            // Call this only after a tap on this column, because looking up index -1 in the list
            // throws.
            return ids.get(selected);
        }

        String selectedName() {
            return names.get(selected);
        }

        @Override
        public void onSuccess(String message, JSONObject response) {
            // Each answer replaces the column's contents rather than adding to them.
            clear();
            try {
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject area = data.getJSONObject(i);
                    ids.add(area.getString("id"));
                    names.add(area.getString("name"));
                }
            } catch (JSONException e) {
                // When parsing fails, the rows read before the failure are still shown by the
                // notify below.
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
