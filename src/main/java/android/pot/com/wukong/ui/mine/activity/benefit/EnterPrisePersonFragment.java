/*
 * Shows one tier's benefit terms in a fragment. The Enterprise handed to the constructor supplies
 * condition, award, recommend, limit and special-award text, and initView copies these into five
 * TextViews of the enterprise layout. MemberBenefitActivity creates it lazily the first time the
 * enterprise tab is tapped, then switches it with hide and show.
 */
package android.pot.com.wukong.ui.mine.activity.benefit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.BaseFragment;
import android.pot.com.wukong.model.MemberBenefitInfo;
import android.pot.com.wukong.util.TextCheckUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lint is silenced because the fragment keeps a constructor with arguments besides the required
 * no-arg one.
 */
@SuppressLint("ValidFragment")
public class EnterPrisePersonFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private Context context;
    /**
     * Stays null when the no-arg constructor is used, as on framework re-creation; initView then
     * substitutes an empty Enterprise.
     */
    private MemberBenefitInfo.Enterprise enterprise=null;

    public EnterPrisePersonFragment() {
    }

    public EnterPrisePersonFragment(MemberBenefitInfo.Enterprise enterprise) {
        this.enterprise=enterprise;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_enterprise_person, container, false);
        // initView runs straight after inflation, so all text comes from the Enterprise passed in
        // before the fragment was added.
        initView(view);
        addListener();
        return view;
    }

    @Override
    protected void initView(View view) {
        // Enterprise is an inner class, so the fallback is built through a new MemberBenefitInfo.
        // It lets the five getters below run even when no data was passed.
        if(enterprise==null)
        {
            enterprise=new MemberBenefitInfo().new Enterprise();
        }
        TextView tv_condition= (TextView) view.findViewById(R.id.tv_condition);
        TextView tv_award= (TextView) view.findViewById(R.id.tv_award);
        TextView tv_recommend= (TextView) view.findViewById(R.id.tv_recommend);
        TextView tv_limit= (TextView) view.findViewById(R.id.tv_limit);
        TextView tv_special_award= (TextView) view.findViewById(R.id.tv_special_award);
        tv_condition.setText(TextCheckUtil.CheckString(enterprise.getCondition()));
        tv_award.setText(TextCheckUtil.CheckString(enterprise.getAward()));
        tv_recommend.setText(TextCheckUtil.CheckString(enterprise.getRecommend()));
        tv_limit.setText(TextCheckUtil.CheckString(enterprise.getLimit()));
        tv_special_award.setText(TextCheckUtil.CheckString(enterprise.getSpecial_award()));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onClick(View v) {

    }

}
