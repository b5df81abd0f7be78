package android.pot.com.wukong.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.MemberQrModel;
import android.pot.com.wukong.model.MerChatQrModel;
import android.pot.com.wukong.model.QrCardInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.login.LoginActivity;
import android.pot.com.wukong.ui.mine.activity.benefit.MemberLevelActivity;
import android.pot.com.wukong.ui.register.RegisterFristActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageUtil;
import android.pot.com.wukong.util.URLAnalysis;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;

import myokhttp.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomQRCordActivity extends SwipeBackActivity {
    private CaptureFragment captureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcord);
        captureFragment = new CaptureFragment();
        // The custom camera layout must be set in the fragment's arguments before the fragment is
        // attached below.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // The callback is registered before the commit, so every camera decode, success or
        // failure, goes through analyzeCallback.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        initView();
        addListener();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            handScanResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            TipToast.show("无法识别");
        }
    };

    private void handScanResult(String resultStr) {
        LogUtils.i("qrcode",resultStr);
        // The mode depends only on whether any extras bundle exists, not on its contents.
        if (getIntent().getExtras() != null) {
            // Without a session the scan result is dropped and the login screen opens, while this
            // scanner stays open.
            if (TextUtils.isEmpty(LoginTool.getSsid())) {
                startAct(this, LoginActivity.class);
            } else {
                cardInfo(resultStr);
            }
        } else {
            if (resultStr.startsWith("http://")) {
                URLAnalysis analysis = new URLAnalysis();
                analysis.analysis(resultStr);
                MemberQrModel model = new MemberQrModel();
                model.setYgb_type(analysis.getParam("ygb_type"));
                model.setMember_id(analysis.getParam("member_id"));
                model.setMember_name(analysis.getParam("member_name"));
                model.setMobile(analysis.getParam("mobile"));
                model.setPic(analysis.getParam("pic"));
                model.setCase(analysis.getParam("case"));
                model.setLevel(analysis.getParam("level"));
                // The URL's query parameters are copied into a MemberQrModel and serialized, so
                // URL codes and raw JSON codes reach the same ygb_type check; a URL with
                // ygb_type=2 takes the member branch.
                resultStr = GsonUtil.getJsonStr(model);
            }
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                // getString throws JSONException when ygb_type is absent, which lands in the catch
                // below and shows the toast.
                if (jsonObject.getString("ygb_type").equals("1")) {
                    MerChatQrModel merChatQrModel = GsonUtil.getObject(resultStr, MerChatQrModel.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MerChatQrModel", merChatQrModel);
                    // The merchant payload goes to the payment screen as a Serializable under
                    // "MerChatQrModel", and finish removes the scanner from the back stack.
                    startAct(CustomQRCordActivity.this, MerchantPayActivity.class, bundle);
                    finish();
                } else if (jsonObject.getString("ygb_type").equals("2")){
                    MemberQrModel memberQrModel = GsonUtil.getObject(resultStr, MemberQrModel.class);
                    // With no session, the scanned member's id, name and phone are handed to the
                    // first registration screen instead of being returned.
                    if (TextUtils.isEmpty(UserInfo.instance().getSsid())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("memberId", memberQrModel.getMember_id());
                        bundle1.putString("memberName", memberQrModel.getMember_name());
                        bundle1.putString("memberPhone", memberQrModel.getMobile());
                        startAct(CustomQRCordActivity.this, RegisterFristActivity.class, bundle1);
                        finish();
                    } else {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("qrdata", resultStr);
                        // With a session, the raw JSON string goes back to the starting activity
                        // under "qrdata" with result code 200.
                        setResult(200, resultIntent);
                        finish();
                    }
                }
                else{
                    // Any ygb_type other than "1" or "2" is rejected.
                    TipToast.show("无法识别");
                }
            } catch (JSONException e) {
                TipToast.show("无法识别");
            }
        }
    }

    /**
     * 打开别人二维码跳到会员激活
     */
    private void cardInfo(String cardno) {
        // The whole decoded text is sent as card_no, and the screen reacts only in onSuccess.
        Map<String, String> params = new HashMap<>();
        params.put("card_no", cardno);
        Action.get().cardView(this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String message, JSONObject response) {
                QrCardInfo qrCardInfo = GsonUtil.getObject(response.toString(), QrCardInfo.class);
                // An empty card_no in the reply means the card was not recognised.
                if (!TextUtils.isEmpty(qrCardInfo.getCard_no())) {
                    // The card applies only when its level is above the user's current one. For
                    // example, level 1 with a level 2 card proceeds, but an equal or lower card
                    // shows the already-a-member toast.
                    if (MemberInfo.instance().getLevel() < qrCardInfo.getMember_level()) {
                        // is_used 0 marks an unused card; any other value is treated as used.
                        if (qrCardInfo.getIs_used() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("qrCardInfo", qrCardInfo);
                            startAct(CustomQRCordActivity.this, MemberLevelActivity.class, bundle);
                            finish();
                        } else {
                            TipToast.show("升级卡已使用");
                        }
                    } else {
                        TipToast.show("您已经是商家会员");
                    }
                } else {
                    TipToast.show("请使用正确的升级卡");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // These views are final so the click listener below can update the label and icon.
        final TextView tv_light = (TextView) findViewById(R.id.tv_light_off);
        final ImageView iv_light = (ImageView) findViewById(R.id.iv_light_off);
        final View linear1 = findViewById(R.id.linear1);
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOpen is flipped together with the torch, so the next tap does the opposite
                // action.
                if (!isOpen) {
                    CodeUtils.isLightEnable(true);
                    tv_light.setText("关灯");
                    iv_light.setImageResource(R.drawable.deng_sel);
                    isOpen = true;
                } else {
                    CodeUtils.isLightEnable(false);
                    tv_light.setText("开灯");
                    iv_light.setImageResource(R.drawable.deng_kx);
                    isOpen = false;
                }
            }
        });
        View linear2 = findViewById(R.id.linear2);
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent innerIntent = new Intent();
                innerIntent.setAction(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                // The picked image returns in onActivityResult under REQUEST_IMAGE.
                startActivityForResult(innerIntent, REQUEST_IMAGE);
            }
        });
    }

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 112;

    @Override
    protected void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only gallery replies that carry data are handled.
        if (requestCode == REQUEST_IMAGE && data != null) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            try {
                // The content Uri is resolved to a file path because analyzeBitmap takes a path.
                // Exceptions from resolving or decoding are only printed, with no toast.
                String path = ImageUtil.getImageAbsolutePath(this, uri);
                CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        handScanResult(result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        TipToast.show("无法识别");
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFinishActivity();
            }
        });
    }

    /**
     * Being static, the torch flag keeps its value after this activity finishes, so a new scanner
     * starts with the last state.
     */
    public static boolean isOpen = false;
}
