/*
 * Shows the member-benefit screen. Four tab rows (normal, share, enterprise, company) each place a
 * fragment in fl_bottom that shows that tier's benefit text. onCreate wires the views, and then
 * initData fetches all four sections in one request. Only when that request succeeds does fm get
 * set and the normal fragment get placed. The other fragments are built lazily on their first tab
 * tap from the stored sections. The user's level decides whether the upgrade button shows for the
 * chosen tab. That button then asks for identity verification, opens the enterprise application,
 * or requests the camera and opens the QR scanner.
 */
package android.pot.com.wukong.ui.mine.activity.benefit;

import android.Manifest;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MemberBenefitInfo;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.home.activity.CustomQRCordActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply.EnterPriseApplyActivity;
import android.pot.com.wukong.ui.mine.activity.identification.IdentificationCenterActivity;
import android.pot.com.wukong.util.DensityUtils;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.PermissionUtil;
import android.pot.com.wukong.widget.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MemberBenefitActivity extends SwipeBackActivity implements View.OnClickListener , EasyPermissions.PermissionCallbacks {
    public static final int REQUEST_CAMERA_PERM = 101;
    private FrameLayout fl_bottom;
    private TextView tv_update;
    private ImageView iv_normal_person;
    private ImageView iv_share_person;
    private ImageView iv_company_person;
    private ImageView iv_enterprise_person;
    private View iv_top_arrow_1;
    private View iv_top_arrow_2;
    private View iv_top_arrow_3;
    private View iv_top_arrow_4;
    private NormalPersonFragment normalPersonFragment;
    private CompanyPersonFragment companyPersonFragment;
    private SharePersonFragment sharePersonFragment;
    private EnterPrisePersonFragment enterPrisePersonFragment;
    /**
     * The fragment whose tab is highlighted. It stays null until the first tab tap, because
     * initData shows the normal fragment without recording it here.
     */
    private Fragment mCurrent;
    private FragmentManager fm;
    private FragmentTransaction fragmentTransaction;
    /**
     * Membership level read once in initView. It is compared with 1, 2 and 3 to decide the upgrade
     * button's visibility and the company-tab branch of that button.
     */
    private int level;
    private Animation scale_to_max_anim;
    private Animation scale_to_normal;
    /**
     * Benefit sections set in initData's success callback. Each is handed to its fragment when
     * that fragment is first created in onClick.
     */
    private MemberBenefitInfo.Member memberData;
    private MemberBenefitInfo.Share shareData;
    private MemberBenefitInfo.Enterprise enterpriseData;
    private MemberBenefitInfo.Company companyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_benefit);
        AppManager.getAppManager().addActivity(this);
        initView();
        addListener();
        initData();
        // Runs after initView has loaded the animation. It enlarges the normal icon to match the
        // normal tab that initData shows by default.
        iv_normal_person.startAnimation(scale_to_max_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("会员权益");
        tv_update= (TextView) findViewById(R.id.tv_update);
        // Hidden at start; onClick shows it only on tabs whose tier is above the user's level.
        tv_update.setVisibility(View.GONE);
        iv_normal_person= (ImageView) findViewById(R.id.iv_normal_person);
        iv_share_person= (ImageView) findViewById(R.id.iv_share_person);
        iv_company_person= (ImageView) findViewById(R.id.iv_company_person);
        iv_enterprise_person= (ImageView) findViewById(R.id.iv_enterprise_person);
        iv_top_arrow_1= (View) findViewById(R.id.iv_top_arrow_1);
        iv_top_arrow_2= (View) findViewById(R.id.iv_top_arrow_2);
        iv_top_arrow_3= (View) findViewById(R.id.iv_top_arrow_3);
        iv_top_arrow_4= (View) findViewById(R.id.iv_top_arrow_4);
        fl_bottom= (FrameLayout) findViewById(R.id.fl_bottom);
        level= MemberInfo.instance().getLevel();
        // Every level except 2 gets an 80dp bottom margin on fl_bottom; with level 2 the layout's
        // own margin stays.
        if(level!=2)
        {
            // 改变 margin
            int bottom= DensityUtils.dp2px(80,this);
            setMargins(fl_bottom, 0, 0, 0, bottom);
        }
        // These are loaded here so they already exist when onCreate starts the first animation and
        // when any tab is tapped.
        scale_to_max_anim = AnimationUtils.loadAnimation(this, R.anim.scale_to_max);
        scale_to_normal = AnimationUtils.loadAnimation(this, R.anim.scale_to_normal);
    }
    /**
     * Changes margins only when the view's layout params support them; with other params it does
     * nothing. requestLayout makes the new values apply on the next layout pass.
     */
    public void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.rl_normal).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_company).setOnClickListener(this);
        findViewById(R.id.rl_enterprise).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than "1" counts as unverified. The dialog's positive button
                // opens the identification center, and its negative handler does nothing further.
                if(!MemberInfo.instance().getAuthentication_status().equals("1"))
                {
                    AlertDialog dialgog=new AlertDialog(MemberBenefitActivity.this);
                    dialgog.builder().setTitle("请先实名认证").setPositiveButton("认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startAct(MemberBenefitActivity.this,IdentificationCenterActivity.class);
                        }
                    }).setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialgog.show();
                }
                else
                {
                    // On the company tab the button leads to the enterprise application, checked
                    // first by enterprise status and then by level. For example, status 0 with
                    // level 2 opens EnterPriseApplyActivity, while status 2 only shows the pending
                    // toast whatever the level.
                    if(mCurrent==companyPersonFragment)
                    {
                        if(MemberInfo.instance().getEnterprise_status()==1)
                        {
                            TipToast.show("您已经是企业会员了");
                        }
                        else if(MemberInfo.instance().getEnterprise_status()==2)
                        {
                            TipToast.show("企业会员待审核");
                        }
                        else
                        {
                            if(level==2)
                            {
                                startAct(MemberBenefitActivity.this, EnterPriseApplyActivity.class);
                            }
                            else if(level==3)
                            {
                                TipToast.show("你已经是企业合伙人");
                            }
                            else
                            {
                                TipToast.show("你还不是区域代理会员");
                            }
                        }

                    }
                    else
                    {
                        // Every tab other than company takes the camera path: it opens the QR
                        // scanner, or asks for the permission first.
                        cameraTask();
                    }
                }
            }
        });

    }
    @Override
    protected void initData() {
        Map<String, String> params=new HashMap<>();
        // All four tiers come from this single request, and the response is parsed as one
        // MemberBenefitInfo.
        params.put("type","4");
        LoadingTool.StartLoading(this);
        Action.get().explainItem(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                LoadingTool.EndLoading(MemberBenefitActivity.this);
                // A section the response leaves out stays null. The company and enterprise
                // fragments then fall back to empty objects.
                MemberBenefitInfo info= GsonUtil.getObject(response.toString(),MemberBenefitInfo.class);
                memberData=info.getMember();
                shareData=info.getShare();
                enterpriseData=info.getEnterprise();
                companyData=info.getCompany();
                // This is the first time fm is assigned; the tab handler ignores taps while fm is
                // null.
                normalPersonFragment=new NormalPersonFragment(memberData);
                fm= getSupportFragmentManager();
                fragmentTransaction = fm.beginTransaction();
                // replace clears anything already in fl_bottom. mCurrent is not set here, which is
                // why onClick treats a null mCurrent as the normal tab.
                fragmentTransaction.replace(R.id.fl_bottom, normalPersonFragment);
                fragmentTransaction.commit();
            }
        });
    }
    /**
     * The null checks skip tabs never visited, since fragments are created only on first
     * selection. hide keeps a fragment's view for a later show, so revisiting a tab does not
     * rebuild it.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (normalPersonFragment!=null) {
            ft.hide(normalPersonFragment);
        }
        if (companyPersonFragment!=null) {
            ft.hide(companyPersonFragment);
        }
        if (sharePersonFragment!=null) {
            ft.hide(sharePersonFragment);
        }
        if (enterPrisePersonFragment!=null) {
            ft.hide(enterPrisePersonFragment);
        }

    }


    @Override
    public void onClick(View v) {
        // Tabs do nothing until the benefit data has arrived.
        if(fm==null)
        {
            return;
        }
        // First undoes the previous tab's highlight: its arrow is hidden and its icon is scaled
        // back to normal.
        if(mCurrent!=null)
        {
            if(mCurrent==normalPersonFragment)
            {
                iv_top_arrow_1.setVisibility(View.GONE);
                iv_normal_person.startAnimation(scale_to_normal);
            }
            else if(mCurrent==sharePersonFragment)
            {
                iv_top_arrow_2.setVisibility(View.GONE);
                iv_share_person.startAnimation(scale_to_normal);
            }
            else if(mCurrent==enterPrisePersonFragment)
            {
                iv_top_arrow_3.setVisibility(View.GONE);
                iv_enterprise_person.startAnimation(scale_to_normal);
            }
            else if(mCurrent==companyPersonFragment)
            {
                iv_top_arrow_4.setVisibility(View.GONE);
                iv_company_person.startAnimation(scale_to_normal);
            }
        }
        else
        {
            // A null mCurrent means only the normal fragment from initData is showing, so only its
            // arrow is cleared.
            iv_top_arrow_1.setVisibility(View.GONE);
        }
        // One transaction hides every created fragment and then adds or shows the chosen one.
        // Because show comes after hide, only the chosen fragment stays visible.
        fragmentTransaction =fm.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (v.getId()) {
            case R.id.rl_normal:
                tv_update.setVisibility(View.GONE);
                iv_top_arrow_1.setVisibility(View.VISIBLE);
                iv_normal_person.startAnimation(scale_to_max_anim);
                if(normalPersonFragment==null)
                {
                    normalPersonFragment=new NormalPersonFragment(memberData);
                    fragmentTransaction.add(R.id.fl_bottom,normalPersonFragment);
                }
                else
                {
                    fragmentTransaction.show(normalPersonFragment);
                }
                mCurrent=normalPersonFragment;
                break;
            case R.id.rl_share:
                // The upgrade button appears when the level is below the tab's tier: share needs
                // 1, enterprise 2 and company 3. For example, level 1 hides it on share but shows
                // it on enterprise and company.
                if(level<1)
                {
                    tv_update.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_update.setVisibility(View.GONE);
                }
                iv_top_arrow_2.setVisibility(View.VISIBLE);
                iv_share_person.startAnimation(scale_to_max_anim);
                // Built on first selection from the section stored by initData, then reused
                // through show on later taps.
                if(sharePersonFragment==null)
                {
                    sharePersonFragment=new SharePersonFragment(shareData);
                    fragmentTransaction.add(R.id.fl_bottom,sharePersonFragment);
                }
                else
                {
                    fragmentTransaction.show(sharePersonFragment);
                }
                mCurrent=sharePersonFragment;
                break;
            case R.id.rl_enterprise:
                if(level<2)
                {
                    tv_update.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_update.setVisibility(View.GONE);
                }
                iv_top_arrow_3.setVisibility(View.VISIBLE);
                iv_enterprise_person.startAnimation(scale_to_max_anim);
                if(enterPrisePersonFragment==null)
                {
                    enterPrisePersonFragment=new EnterPrisePersonFragment(enterpriseData);
                    fragmentTransaction.add(R.id.fl_bottom,enterPrisePersonFragment);
                }
                else
                {
                    fragmentTransaction.show(enterPrisePersonFragment);
                }
                mCurrent=enterPrisePersonFragment;
                break;
            case R.id.rl_company:
                if(level<3)
                {
                    tv_update.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_update.setVisibility(View.GONE);
                }
                iv_top_arrow_4.setVisibility(View.VISIBLE);
                iv_company_person.startAnimation(scale_to_max_anim);
                if(companyPersonFragment==null)
                {
                    companyPersonFragment=new CompanyPersonFragment(companyData);
                    fragmentTransaction.add(R.id.fl_bottom,companyPersonFragment);
                }
                else
                {
                    fragmentTransaction.show(companyPersonFragment);
                }
                mCurrent=companyPersonFragment;
                break;
        }
        // The hide and the add or show are committed together, so the tab switch is applied as a
        // single change.
        fragmentTransaction.commit();
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog, since the system will not prompt
        // again. After an ordinary denial, the next tap on the upgrade button asks again through
        // cameraTask.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            PermissionUtil.openPermissionDialog(this,"悟空团需要申请camera权限,请打开设置页面去申请");
        }
    }
    /**
     * Without this forwarding, EasyPermissions would neither report a denial to
     * onPermissionsDenied nor rerun cameraTask after a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    /**
     * The annotation makes EasyPermissions call this again once the camera permission is granted
     * for request code 101, so the scanner opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Bundle bundle=new Bundle();
            bundle.putString("update","update");
            startAct(this,CustomQRCordActivity.class,bundle);
        } else {
            // EasyPermissions shows the message as a rationale when the system says one is needed
            // before asking.
            EasyPermissions.requestPermissions(this,
                    "需要请求相机权限", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }
}
