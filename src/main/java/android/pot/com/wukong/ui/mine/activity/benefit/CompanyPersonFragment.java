/*
 * Shows one tier's benefit terms in a fragment. The Company handed to the constructor supplies
 * condition, award, recommend, limit and special-award text, and initView writes these into five
 * TextViews of the inflated layout. MemberBenefitActivity builds it the first time the company tab
 * is selected, then toggles it with hide and show.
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
 * The lint check is suppressed because the class has a constructor with arguments alongside the
 * no-arg one the framework needs.
 */
@SuppressLint("ValidFragment")
public class CompanyPersonFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private Context context;
    /**
     * Null when the no-arg constructor was used, which is also the constructor the framework calls
     * when it re-creates the fragment.
     */
    private MemberBenefitInfo.Company company=null;

    public CompanyPersonFragment() {
    }

    public CompanyPersonFragment(MemberBenefitInfo.Company company) {
        this.company=company;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_career_person, container, false);
        // The view is filled as soon as it is inflated, so the Company must already be set by the
        // constructor at this point.
        initView(view);
        addListener();
        return view;
    }
    @Override
    protected void initView(View view) {
        // Company is an inner class, so an empty fallback needs an enclosing MemberBenefitInfo
        // instance. The fallback keeps the getter calls below from running on a null reference.
        if(company==null)
        {
            company=new MemberBenefitInfo().new Company();
        }
        TextView tv_condition= (TextView) view.findViewById(R.id.tv_condition);
        TextView tv_award= (TextView) view.findViewById(R.id.tv_award);
        TextView tv_recommend= (TextView) view.findViewById(R.id.tv_recommend);
        TextView tv_limit= (TextView) view.findViewById(R.id.tv_limit);
        TextView tv_special_award= (TextView) view.findViewById(R.id.tv_special_award);
        tv_condition.setText(TextCheckUtil.CheckString(company.getCondition()));
        tv_award.setText(TextCheckUtil.CheckString(company.getAward()));
        tv_recommend.setText(TextCheckUtil.CheckString(company.getRecommend()));
        tv_limit.setText(TextCheckUtil.CheckString(company.getLimit()));
        tv_special_award.setText(TextCheckUtil.CheckString(company.getSpecial_award()));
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
