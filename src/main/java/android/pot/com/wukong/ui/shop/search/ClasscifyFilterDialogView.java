/*
 * A DialogFragment that shows the attribute filter as a panel on the right, 7/8 of the screen
 * wide, holding an ExpandableListView driven by ClasscifyFilterAdapter. Before showing the dialog,
 * the caller passes the header list and option map to the constructor and registers a confirm
 * callback with setSureClickListener. Selections change those same model objects in place. The
 * reset button sets every group back to "全部" with no options selected. The confirm button hands
 * both collections to the callback and closes the dialog. Every group starts expanded, and taps on
 * a group header toggle it by hand.
 */
package android.pot.com.wukong.ui.shop.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.model.AttributeChildModel;
import android.pot.com.wukong.model.AttributeModel;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：分类筛选Dialog
 */
@SuppressLint("ValidFragment")
public class ClasscifyFilterDialogView extends DialogFragment implements View.OnClickListener {

    /**
     * Replaced in onAttach by the hosting Activity, so the adapter inflates views with the
     * Activity context.
     */
    private Context context;
    private ExpandableListView mExpandListView;
    private List<AttributeModel> listDataHeader;
    private HashMap<String, List<AttributeChildModel>> listDataChild;

    private ClasscifyFilterAdapter mAdapter;
    private OnDisMissListener disMissListenerlistener;
    private OnsureClickListener listener;

    /**
     * Set only by the confirm button and cleared each time the view is created.
     */
    private boolean clickSure;

    /**
     * Used when the system recreates the fragment; such an instance has no data, which is why
     * onCreateView dismisses it when state is restored.
     */
    public ClasscifyFilterDialogView() {
    }

    public ClasscifyFilterDialogView(Context context, List<AttributeModel> listDataHeader,
                                     HashMap<String, List<AttributeChildModel>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!clickSure) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system: the constructor's data and the caller's listener are gone, so
        // the dialog closes and is opened again from its screen.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // The no-title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        clickSure = false;
        View v = inflater.inflate(R.layout.dialog_classcify_filter, null);
        // Applies the left-right slide animation style to the dialog window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_left_right;
        // initBody must run before initData, because initData uses the mExpandListView that
        // initBody looks up.
        initBody(v);
        initData();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取分辨率
        getDialog().getWindow().setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision; a 1080 px wide screen gives a 945
        // px panel.
        params.width = (dm.widthPixels * 7) / 8;
        params.height = params.height;
        getDialog().getWindow().setAttributes(params);
        // A fully transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                clickSure = true;
                // The confirm listener must be set before this tap; it receives the same list and
                // map, now holding the user's choices.
                listener.sureClick(listDataHeader, listDataChild);
                dismiss();
                break;
            case R.id.btn_reset:
                // Resets every group's summary and every option flag in the shared models, then
                // redraws.
                clearListData();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initBody(View v) {
        v.findViewById(R.id.btn_reset).setOnClickListener(this);
        v.findViewById(R.id.btn_sure).setOnClickListener(this);

        mExpandListView = (ExpandableListView) v.findViewById(R.id.el_classcify_filter);
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click so the list's default handling does not toggle
                // the group a second time.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });
        mExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        mExpandListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Child clicks are consumed here because selection is handled by the grid's own
                // item listener inside the child row.
                return true;
            }
        });
    }

    private void clearListData() {
        // Every header name must have an entry in the map, because each group's options are
        // cleared through that lookup.
        for (int i = 0; i < listDataHeader.size(); i++) {
            listDataHeader.get(i).setSelectStr("全部");
            List<AttributeChildModel> models = listDataChild.get(listDataHeader.get(i).getSupName());
            for (int j = 0; j < models.size(); j++) {
                models.get(j).setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        mAdapter = new ClasscifyFilterAdapter(context, listDataHeader, listDataChild);
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setAdapter(mAdapter);
        // Expands every group, so all option grids are visible as soon as the dialog opens.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandListView.collapseGroup(i);
            mExpandListView.expandGroup(i);
        }
    }

    public interface OnDisMissListener {
        void disMiss();
    }

    public void disMissListener(OnDisMissListener disMissListenerlistener) {
        this.disMissListenerlistener = disMissListenerlistener;
    }

    /**
     * Called only from the confirm button, with the constructor's own collections after the user's
     * edits.
     */
    public interface OnsureClickListener {
        void sureClick(List<AttributeModel> listDataHeader,
                       HashMap<String, List<AttributeChildModel>> listDataChild);
    }

    public void setSureClickListener(OnsureClickListener listener) {
        this.listener = listener;
    }
}
