package android.pot.com.wukong;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.BaseFragmentActivity;
import android.pot.com.wukong.base.CommonListner;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.TabItem;
import android.pot.com.wukong.model.MessageStatus;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.model.VersionModel;
import android.pot.com.wukong.tool.ACache;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.StatusBarUtil;
import android.pot.com.wukong.ui.forum.ForumFragment;
import android.pot.com.wukong.ui.home.HomeFragment;
import android.pot.com.wukong.ui.home.activity.CustomQRCordActivity;
import android.pot.com.wukong.ui.home.activity.MemberInfoActivity;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.mine.MineFragment;
import android.pot.com.wukong.ui.register.RegisterFristActivity;
import android.pot.com.wukong.ui.shop.ShopFragment;
import android.pot.com.wukong.ui.shoppingcart.ShopCartFragment;
import android.pot.com.wukong.util.ConfigUtil;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.PermissionUtil;
import android.pot.com.wukong.util.UpdateManagers;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
        /**
         * The tab table is static, so the fragment instances outlive any one MainActivity. Index
         * order 0..4 must match the page numbers used in changePage and curItem.
         */
        private static TabItem[] m_homeFragmentList = new TabItem[]{
                new TabItem(R.id.rb_home_tab_main, R.string.home_tab_main, HomeFragment.instance()),
                new TabItem(R.id.rb_home_tab_area, R.string.home_tab_area, ShopFragment.instance()),
                new TabItem(R.id.rb_home_tab_cart, R.string.home_tab_cart, ShopCartFragment.instance()),
                new TabItem(R.id.rb_home_tab_forum, R.string.home_tab_forum, ForumFragment.instance()),
                new TabItem(R.id.rb_home_tab_mine, R.string.home_tab_mine, MineFragment.instance()),
        };
        private Animation scale_to_normal;
        private TextView tv_home, tv_area, tv_cart, tv_forum, tv_mine;
        private ImageView img_home, img_area, img_cart, img_forum, img_mine, iv_point;
        private UpdateManagers updateM;
        public static final int REQUEST_CAMERA_PERM = 101;         //Camera权限请求码
        private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;     //存储权限
        private int curItem = 0;
        private long firstTime = 0;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);
                // A light status bar (dark icons) is only available from API 23. On older versions
                // this block is skipped and only setImgTransparent applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        StatusBarUtil.setStatusBarColor(MainActivity.this, R.color.black);
                }
                // Runs after the API 23 flags and replaces them with its own visibility flags on
                // API 21+. This drops SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and the transparent colour
                // overrides the black set just above.
                setImgTransparent(this);
                scale_to_normal = AnimationUtils.loadAnimation(MainActivity.this, R.anim.scale_to_normal_x_scale);
                // initView must run before initData. Callbacks started by initData use iv_point
                // and other views found here.
                initView();
                addListener();
                initData();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public static void setImgTransparent(Activity activity) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Window window = activity.getWindow();
                        //清除虚拟按键和透明消息通知栏
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                        //需要设置这个window.getDecorView()才能拿到状态栏
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);


                        // setStatusBarColor only takes effect when the window draws the system bar
                        // backgrounds, so this flag must be added first.
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                }
        }

        @Override
        protected void onResume() {
                super.onResume();
                // The red dot is only hidden here when the cached count is exactly 0.
                // getMessageCount only stores counts above 0, so this check never resets a
                // non-zero count.
                if (UserInfo.instance().getMessageCount() == 0) {
                        iv_point.setVisibility(View.GONE);
                        MineFragment.instance().hideMessage();
                }
                // Index 2 is the cart tab. Its data is reloaded on every resume while it is the
                // current tab.
                if (curItem == 2) {
                        ShopCartFragment.instance().RefreshData();
                }
        }

        @Override
        protected void initView() {
                findViewById(R.id.rb_home_tab_main).setOnClickListener(this);
                findViewById(R.id.rb_home_tab_area).setOnClickListener(this);
                findViewById(R.id.rb_home_tab_cart).setOnClickListener(this);
                findViewById(R.id.rb_home_tab_forum).setOnClickListener(this);
                findViewById(R.id.rb_home_tab_mine).setOnClickListener(this);
                tv_home = (TextView) findViewById(R.id.tv_home);
                tv_area = (TextView) findViewById(R.id.tv_area);
                tv_cart = (TextView) findViewById(R.id.tv_cart);
                tv_forum = (TextView) findViewById(R.id.tv_forum);
                tv_mine = (TextView) findViewById(R.id.tv_mine);
                img_home = (ImageView) findViewById(R.id.img_home);
                img_area = (ImageView) findViewById(R.id.img_area);
                img_cart = (ImageView) findViewById(R.id.img_cart);
                img_forum = (ImageView) findViewById(R.id.img_forum);
                img_mine = (ImageView) findViewById(R.id.img_mine);
                iv_point = (ImageView) findViewById(R.id.iv_point);
                setDefaultChose();
                getLoginStatus();
        }

        private void getLoginStatus() {
                // A missing or empty cached login_time is treated as a logged-out state and forces
                // a logout.
                String loginTime = ACache.get(MainActivity.this).getAsString("login_time");
                if (TextUtils.isEmpty(loginTime)) {
                        LoginTool.setLoginOut(MainActivity.this);
                }
        }

        private void getVersion() {
                Map<String, String> params = new HashMap<>();
                Action.get().memberVersion(this, params, new MyResponseHandler() {
                        @Override
                        public void onSuccess(String message, JSONObject result) {
                                // result is assumed non-null, and GsonUtil is assumed to return a
                                // usable model. A null status throws inside the try below and is
                                // dropped the same way.
                                VersionModel status = GsonUtil.getObject(result.toString(), VersionModel.class);
                                try {
                                        // Any exception from VersionUpdate, such as a parse
                                        // failure or a null updateM, is discarded here, so a
                                        // failed version check leaves no trace.
                                        VersionUpdate(status.getVersion_android(), status.getUrl(), status
                                                .getAndroid_status());

                                } catch (Exception e) {

                                }

                        }
                });
        }

        private void getMessageCount() {
                // No session id means there are no unread messages to fetch, so nothing happens.
                if (TextUtils.isEmpty(LoginTool.getSsid())) {
                } else {
                        Map<String, String> params = new HashMap<>();
                        Action.get().messageUnread(this, params, new MyResponseHandler() {
                                @Override
                                public void onSuccess(String message, JSONObject result) {
                                        MessageStatus status = GsonUtil.getObject(result.toString(), MessageStatus.class);
                                        if (status.getMsg_count() > 0) {
                                                UserInfo.instance().setMessageCount(status.getMsg_count());
                                                iv_point.setVisibility(View.VISIBLE);
                                        }
                                }
                        });
                }
        }


        @Override
        protected void initData() {
                getVersion();
                getMessageCount();
                getIntentData();
                getDefaultConfig();
        }

        @Override
        protected void onRestart() {
                super.onRestart();
                Log.i("qrcode", "onRestart");
                // The activity reuses the same launching Intent on restart. Every return from
                // another screen therefore re-opens RegisterFristActivity while that Intent's
                // action is still VIEW.
                getIntentData();
        }

        private void getIntentData() {

                //获取第三方浏览器内传图悟空的数据
                Intent intent = getIntent();
                if (intent != null) {
                        String intentAction = intent.getAction();
                        if (Intent.ACTION_VIEW.equals(intentAction)) {
                                //获取网友传递的会员信息
                                Uri intentData = intent.getData();
                                // getData() may be null for a VIEW intent without a URI, and that
                                // would throw here. Missing query parameters become null values in
                                // the bundle.
                                String member_id = intentData.getQueryParameter("member_id");
                                String member_name = intentData.getQueryParameter("member_name");
                                String mobile = intentData.getQueryParameter("mobile");
                                Log.i("qrcode", "member_id:" + member_id + "  member_name:" + member_name + "  mobile:" + mobile);
                                Bundle bundle = new Bundle();
                                bundle.putString("memberId", member_id);
                                bundle.putString("memberName", member_name);
                                bundle.putString("memberPhone", mobile);
                                startAct(this, RegisterFristActivity.class, bundle);
                        }
                }

        }

        @Override
        protected void addListener() {
                CommonListner.instance().setLoginInListeners(new CommonListner.LoginInListener() {
                        @Override
                        public void ready() {
                                //登陆后刷新
                                changePage(curItem);
                        }
                });
                CommonListner.instance().setLoginOutListeners(new CommonListner.LoginOutListener() {
                        @Override
                        public void ready() {
                                //登出后刷新
                                changePage(0);
                        }
                });
        }

        public void changePage(int page) {
                // The table is assigned at class initialisation and never set to null in this
                // class, so this branch only matters if other code clears it. It rebuilds the
                // table in the same order.
                if (m_homeFragmentList == null) {
                        m_homeFragmentList = new TabItem[]{
                                new TabItem(R.id.rb_home_tab_main, R.string.home_tab_main, HomeFragment.instance()),
                                new TabItem(R.id.rb_home_tab_area, R.string.home_tab_area, ShopFragment.instance()),
                                new TabItem(R.id.rb_home_tab_cart, R.string.home_tab_cart, ShopCartFragment
                                        .instance()),
                                new TabItem(R.id.rb_home_tab_forum, R.string.home_tab_forum, ForumFragment
                                        .instance()),
                                new TabItem(R.id.rb_home_tab_mine, R.string.home_tab_mine, MineFragment.instance()),
                        };
                }
                // page must be 0..4, or the array index throws. Any other value would skip the
                // switch but would already have failed on this line.
                showOrHideFragmentById(m_homeFragmentList[page].getFragId(), m_homeFragmentList, R.id.home_fragments);
                switch (page) {
                        case 0:
                                mainChange();
                                break;
                        case 1:
                                areaChange();
                                break;
                        case 2:
                                cartChange();
                                ShopCartFragment.instance().Refresh();
                                break;
                        case 3:
                                forumChange();
                                break;
                        case 4:
                                mineChange();
                                break;
                }
        }

        @Override
        public void onClick(View v) {
                // The mine and cart tabs need a session id. Without one the login screen opens and
                // the tab is not switched, but curItem is still updated. After login, the login
                // listener's changePage(curItem) then opens the requested tab.
                if (v.getId() == R.id.rb_home_tab_mine) {
                        curItem = 4;
                        if (TextUtils.isEmpty(LoginTool.getSsid())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "mine");
                                startAct(MainActivity.this, LoginActivity.class, bundle);
                                return;
                        }
                }
                if (v.getId() == R.id.rb_home_tab_cart) {
                        curItem = 2;
                        if (TextUtils.isEmpty(LoginTool.getSsid())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "cart");
                                startAct(MainActivity.this, LoginActivity.class, bundle);
                                return;
                        }
                }
                switch (v.getId()) {
                        case R.id.rb_home_tab_main:
                                curItem = 0;
                                mainChange();
                                break;
                        case R.id.rb_home_tab_area:
                                curItem = 1;
                                areaChange();
                                break;
                        case R.id.rb_home_tab_cart:
                                curItem = 2;
                                ShopCartFragment.instance().Refresh();
                                cartChange();
                                break;
                        case R.id.rb_home_tab_forum:
                                curItem = 3;
                                forumChange();
                                break;
                        case R.id.rb_home_tab_mine:
                                curItem = 4;
                                mineChange();
                                break;

                }
                // The fragment switch runs after the switch statement, using the clicked view id.
                // This works because each tab button id doubles as the TabItem fragment id.
                showOrHideFragmentById(v.getId(), m_homeFragmentList, R.id.home_fragments);
        }

        private void getDefaultConfig() {
                Map<String, String> params = new HashMap<>();
                Action.get().areaTypeConfig(this, params, new MyResponseHandler() {
                        @Override
                        public void onSuccess(String message, JSONObject result) {
                                ConfigUtil.setConfigData(result);
                        }
                });
        }

        private void mainChange() {
                img_home.startAnimation(scale_to_normal);
                tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                tv_area.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_cart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_forum.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                img_home.setImageResource(R.drawable.shangquan_sel);
                img_area.setImageResource(R.drawable.shangcheng);
                img_cart.setImageResource(R.drawable.gouwuche);
                img_forum.setImageResource(R.drawable.zixun);
                img_mine.setImageResource(R.drawable.wo);
        }

        private void cartChange() {
                img_cart.startAnimation(scale_to_normal);
                tv_cart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_area.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_forum.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                img_cart.setImageResource(R.drawable.gouwuche_sel);
                img_home.setImageResource(R.drawable.shangquan);
                img_area.setImageResource(R.drawable.shangcheng);
                img_forum.setImageResource(R.drawable.zixun);
                img_mine.setImageResource(R.drawable.wo);
        }

        private void forumChange() {
                img_forum.startAnimation(scale_to_normal);
                tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_area.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_cart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_forum.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                tv_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                img_home.setImageResource(R.drawable.shangquan);
                img_area.setImageResource(R.drawable.shangcheng);
                img_cart.setImageResource(R.drawable.gouwuche);
                img_forum.setImageResource(R.drawable.zixun_sel);
                img_mine.setImageResource(R.drawable.wo);
        }

        private void areaChange() {
                img_area.startAnimation(scale_to_normal);
                tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_forum.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_cart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_area.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                tv_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                img_home.setImageResource(R.drawable.shangquan);
                img_forum.setImageResource(R.drawable.zixun);
                img_cart.setImageResource(R.drawable.gouwuche);
                img_area.setImageResource(R.drawable.shangcheng_sel);
                img_mine.setImageResource(R.drawable.wo);

        }

        private void mineChange() {
                img_mine.startAnimation(scale_to_normal);
                tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_forum.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_cart.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_area.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.gray_999999));
                tv_mine.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                img_home.setImageResource(R.drawable.shangquan);
                img_forum.setImageResource(R.drawable.zixun);
                img_area.setImageResource(R.drawable.shangcheng);
                img_cart.setImageResource(R.drawable.gouwuche);
                img_mine.setImageResource(R.drawable.wo_sel);
        }

        //默认加载主页
        private void setDefaultChose() {
                showOrHideFragmentById(R.id.rb_home_tab_main, m_homeFragmentList, R.id.home_fragments);
                tv_home.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
                img_home.setImageResource(R.drawable.shangquan_sel);
        }

        /**
         * 根据fragmentId 显示或者隐藏Fragment
         *
         * @param checkedId          被选中的fragment所属的Id
         * @param list               显示的fragement集合
         * @param fragmentLayoutId   FrameLayout布图层Id
         */
        private void showOrHideFragmentById(int checkedId, TabItem[] list, int fragmentLayoutId) {
                for (int i = 0; i < list.length; i++) {
                        Fragment fragment = list[i].getFragment();
                        int fragId = list[i].getFragId();
                        // The return value is not used.
                        list[i].getFragName();
                        if (fragId == checkedId) {
                                // The fragment id as a string serves as the tag, so each tab has
                                // one tag that stays the same between switches.
                                showFragmentById(fragment, fragmentLayoutId, fragId + "");
                        } else {
                                hideFragment(fragment);
                        }
                }
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                switch (requestCode) {
                        case REQUEST_CAMERA_PERM:

                                break;
                        // Request code 2000 matches the startActivityForResult call in cameraTask.
                        // Result code 200 is the scanner's success value, and data is assumed
                        // non-null when it is returned.
                        case 2000:
                                if (resultCode == 200) {
                                        // 取到二维码信息，接下来跳入会员信息界面，并传值过去
                                        Bundle bundle = new Bundle();
                                        String jsonData = data.getStringExtra("qrdata");
                                        bundle.putString("qrdata", jsonData);
                                        startAct(MainActivity.this, MemberInfoActivity.class, bundle);
                                }
                                break;
                }
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {

        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
                // The settings dialog is shown only for a permanently denied camera permission.
                // Other denials are ignored.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                        if (requestCode == REQUEST_CAMERA_PERM) {
                                PermissionUtil.openPermissionDialog(this, "悟空团需要申请camera权限,请打开设置页面去申请");
                        }
                }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                //存储权限可更新apk
                if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {

                } else {
                        // Only non-storage request codes are forwarded to EasyPermissions. This
                        // delivery is what triggers the @AfterPermissionGranted retry of
                        // cameraTask.
                        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                }
        }

        /**
         * 申请相机权限的任务
         */
        @AfterPermissionGranted(REQUEST_CAMERA_PERM)
        public void cameraTask() {
                //已经申请过权限，做想做的事
                if (EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(this, CustomQRCordActivity.class);
                        startActivityForResult(intent, 2000);
                    // 无权限，申请权限
                } else {
                        // Once the camera permission is granted, EasyPermissions calls cameraTask
                        // again through the annotation, and the scanner then opens.
                        EasyPermissions.requestPermissions(this, "需要请求相机权限", REQUEST_CAMERA_PERM, android.Manifest.permission.CAMERA);
                }
        }
        private void VersionUpdate(String serversion, String url, int type) {

                // Version strings are compared as integers after the dots are stripped, e.g.
                // "1.1.0" becomes 110 and "1.2.0" becomes 120, so 120 > 110 triggers an update.
                // The scheme assumes every part has one digit: "1.10.0" gives 1100, which outranks
                // "2.0.0" at 200. A null or non-numeric server version throws here, and the
                // exception is swallowed by the try block in getVersion.
                int netVersionNum = Integer.parseInt(serversion.replace(".", ""));
                int curVersionNum = Integer.parseInt(BuildConfig.VERSION_NAME.replace(".", ""));
                if (netVersionNum > curVersionNum) {
                        switch (type) {
                                case 0:
                                        //不更新，不创建 new UpdateManagers

                                        break;
                                case 1:
                                        //可更新
                                        updateM = new UpdateManagers(MainActivity.this, url, "有新版本啦", false);
                                        break;
                                case 2:
                                        //强制更新
                                        updateM = new UpdateManagers(MainActivity.this, url, "有新版本啦", true);
                                        break;
                        }
                        // The storage permission is only requested here, and the result is ignored
                        // in onRequestPermissionsResult. Granting or denying it does not
                        // re-trigger the update check.
                        int checkPermission = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest
                                .permission.WRITE_EXTERNAL_STORAGE);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest
                                        .permission
                                        .WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                        }
                        // Runs even when the storage permission request above is still pending,
                        // because that request does not block. If type is 0 or any value other
                        // than 1 or 2, updateM stays null on first use and this call throws. That
                        // exception is caught silently in getVersion.
                        updateM.checkUpdate();
                }
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
                switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                                long secondTime = System.currentTimeMillis();
                                // The first press, and any press more than 2000 ms after the last
                                // toast, only shows the hint. A second press within 2 s ends the
                                // process. firstTime starts at 0, so the first press always shows
                                // the toast.
                                if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                                        Toast.makeText(MainActivity.this, "再按一次可以退出悟空团", Toast
                                                .LENGTH_SHORT)
                                                .show();
                                        firstTime = secondTime;//更新firstTime
                                        return true;
                                } else {//两次按键小于2秒时，退出应用
                                        // Ends the whole process immediately instead of finishing
                                        // the activity.
                                        System.exit(0);
                                }
                                break;
                }
                return super.onKeyUp(keyCode, event);
        }
}
