/*
 * Shows one membership tier's condition, award, recommendation and limit texts in
 * fragment_normal_person. The tier comes in through the constructor. When it is null, initView
 * builds an empty Member so that every text still goes through TextCheckUtil.CheckString.
 * onCreateView inflates the layout, fills it and returns it.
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
 * Silences the lint warning about the extra constructor. Values passed through it are not restored
 * when the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class NormalPersonFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private Context context;
    /**
     * Non-null after initView: either the constructor argument or an empty Member.
     */
    private MemberBenefitInfo.Member member;

    /**
     * Used when the system recreates the fragment; member stays null and initView shows an empty member.
     */
    public NormalPersonFragment() {
    }

    public NormalPersonFragment(MemberBenefitInfo.Member mb) {
        member = mb;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_normal_person, container, false);
        initView(view);
        addListener();
        return view;
    }

    @Override
    protected void initView(View view) {
        TextView tv_condition = (TextView) view.findViewById(R.id.tv_condition);
        TextView tv_award = (TextView) view.findViewById(R.id.tv_award);
        TextView tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
        TextView tv_limit = (TextView) view.findViewById(R.id.tv_limit);

        if (member == null) {
            MemberBenefitInfo memberBenefitInfo = new MemberBenefitInfo();
            // Member is an inner class, so it needs an enclosing MemberBenefitInfo instance to be
            // created.
            member = memberBenefitInfo.new Member();

        }
        // Each getter result goes through CheckString before it is displayed, which covers the
        // empty Member built above.
        tv_condition.setText(TextCheckUtil.CheckString(member.getCondition()));
        tv_award.setText(TextCheckUtil.CheckString(member.getAward()));
        tv_recommend.setText(TextCheckUtil.CheckString(member.getRecommend()));
        tv_limit.setText(TextCheckUtil.CheckString(member.getLimit()));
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
