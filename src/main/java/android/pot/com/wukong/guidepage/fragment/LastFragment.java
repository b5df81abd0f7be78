/*
 * Last guide screen: inflates fragment_guide_last, binds its enter_in view to NextStepListener,
 * and on a tap calls StartupUtils.setFirstStartUp, starts StartupPageActivity and finishes the
 * host activity.
 */
package android.pot.com.wukong.guidepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.ui.StartupPageActivity;
import android.pot.com.wukong.util.StartupUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LastFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_guide_last, container, false);
        initView(v);
        return v;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void initView(View view) {

        // The parameter is reused to hold the enter_in child; if the layout has no such id,
        // findViewById returns null and the next line throws.
        view = view.findViewById(R.id.enter_in);
        view.setOnClickListener(new NextStepListener());
    }

    @Override
    protected void addListener() {

    }

    /**
     * 下一步按钮实现类
     *
     */
    public class NextStepListener  implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            StartupUtils.setFirstStartUp(LastFragment.this.getActivity());
            Intent intent = new Intent(LastFragment.this.getActivity(), StartupPageActivity.class);
            LastFragment.this.startActivity(intent);
            // Finishing the host drops the guide activity from the back stack, so pressing back in
            // StartupPageActivity does not return here.
            LastFragment.this.getActivity().finish();
        }
    }
}
