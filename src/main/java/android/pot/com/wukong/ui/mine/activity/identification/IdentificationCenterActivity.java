/*
 * Shows the account's verification state: the bound mobile number from UserInfo and, depending on
 * the member's authentication status, an icon, a title and either a masked ID number or a prompt.
 * All display work happens once in initView. Only an empty or unrecognized status gives the ID row
 * a click listener, which opens IdentificationActivity.
 */
package android.pot.com.wukong.ui.mine.activity.identification;

import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class IdentificationCenterActivity extends SwipeBackActivity implements View.OnClickListener{
    private View rl_id_card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_center);
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("认证中心");
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone_number);
        ImageView iv_check = (ImageView) findViewById(R.id.iv_check);
        TextView tv_check_title = (TextView) findViewById(R.id.tv_check_title);
        TextView tv_check_id = (TextView) findViewById(R.id.tv_check_id);
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        rl_id_card = findViewById(R.id.rl_id_card);
        tv_phone.setText("您已绑定手机号："+ UserInfo.instance().getMobile());
        // An empty status shows "not verified", "1" shows verified, "0" shows under review, and
        // any other value shows failed.
        if(!TextUtils.isEmpty(MemberInfo.instance().getAuthentication_status())){
            if(MemberInfo.instance().getAuthentication_status().equals("1")){
                iv_check.setImageResource(R.drawable.shenrfenrenzheng);
                tv_check_title.setText("身份证已认证");
                String idcard = MemberInfo.instance().getId_card();
                // 隐藏身份证号中间部分，只保留前4位和后6位
                String style=" ";
                for(int i=0;i<8;i++){
                    style+="*";
                }
                style+=" ";
                StringBuilder sb = new StringBuilder(idcard);
                sb.replace(4, sb.length() - 6, style);
                tv_check_id.setText("您已实名认证，身份证号："+sb.toString());
                iv_arrow.setVisibility(View.GONE);
            }else if(MemberInfo.instance().getAuthentication_status().equals("0")){
                iv_check.setImageResource(R.drawable.shenhezhong);
                tv_check_title.setText("身份证认证审核中");
                tv_check_id.setText("真实身份信息认证，保证您的资金安全");
                iv_arrow.setVisibility(View.GONE);
            }else{
                iv_check.setImageResource(R.drawable.weirenzheng);
                tv_check_title.setText("身份证认证审核失败");
                tv_check_id.setText("真实身份信息认证，保证您的资金安全");
                iv_arrow.setVisibility(View.VISIBLE);
                // The listener is registered only here and in the empty-status branch, so
                // onClick's rl_id_card case is reachable only for a failed or unverified status.
                rl_id_card.setOnClickListener(this);
            }
        }else{
            iv_check.setImageResource(R.drawable.weirenzheng);
            tv_check_title.setText("身份证未认证");
            tv_check_id.setText("真实身份信息认证，保证您的资金安全");
            iv_arrow.setVisibility(View.VISIBLE);
            rl_id_card.setOnClickListener(this);
        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
    private Boolean isChecked = false;

    @Override
    public void onClick(View v) {
        // img_back is registered in addListener for every status, and rl_id_card only as described
        // in initView.
        switch (v.getId()){
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.rl_id_card:
                startAct(this, IdentificationActivity.class);
                break;
        }
    }
}
