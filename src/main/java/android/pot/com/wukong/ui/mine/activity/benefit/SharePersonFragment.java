/*
 * Shows the sharing-member tier's condition, award, recommendation, limit and special award in
 * fragment_share_person. The Share data comes in through the constructor. If it is null, initView
 * creates an empty Share from a new MemberBenefitInfo before filling the five text views through
 * TextCheckUtil.CheckString.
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
 * The lint check is silenced because of the extra constructor, and its argument is lost if the
 * system recreates the fragment through the no-arg one.
 */
@SuppressLint("ValidFragment")
public class SharePersonFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private Context context;
    /**
     * Replaced by an empty Share in initView when null, so the reads that follow always have an
     * object.
     */
    private MemberBenefitInfo.Share share;

    public SharePersonFragment(MemberBenefitInfo.Share share) {
        this.share = share;
    }

    public SharePersonFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_person, container, false);
        initView(view);
        addListener();
        return view;
    }

    @Override
    protected void initView(View view) {
        if (share == null) {
            MemberBenefitInfo memberBenefitInfo = new MemberBenefitInfo();
            // Share is an inner class of MemberBenefitInfo, so an outer instance is created first.
            share = memberBenefitInfo.new Share();

        }
        TextView tv_condition = (TextView) view.findViewById(R.id.tv_condition);
        TextView tv_award = (TextView) view.findViewById(R.id.tv_award);
        TextView tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
        TextView tv_limit = (TextView) view.findViewById(R.id.tv_limit);
        TextView tv_special_award = (TextView) view.findViewById(R.id.tv_special_award);

        tv_condition.setText(TextCheckUtil.CheckString(share.getCondition()));
        tv_award.setText(TextCheckUtil.CheckString(share.getAward()));
        tv_recommend.setText(TextCheckUtil.CheckString(share.getRecommend()));
        tv_limit.setText(TextCheckUtil.CheckString(share.getLimit()));
        // The special award is the field this layout has and the normal-member one does not.
        tv_special_award.setText(TextCheckUtil.CheckString(share.getSpecial_award()));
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
