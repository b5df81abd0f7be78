/*
 * Shows and edits the signed-in member's profile. It loads the profile once on create and fills
 * the labels, sends single-field edits for sex and birthday, and routes rows to the password, bank
 * card and referrer screens. The avatar change runs as a chain: checkPermission or
 * onRequestPermissionsResult opens the gallery with code ALBUM, the picked image goes to the
 * system crop with code 3, and the crop result is shown and uploaded by savePic. cutImageUriLOGO
 * carries the crop output path from startPhotoZoom to the crop result and to getFiles, so the crop
 * must start before the upload reads it. onResume works out again from UserInfo which pay-password
 * rows show each time the screen returns.
 */
package android.pot.com.wukong.ui.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.pot.com.wukong.R;
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.config.MyConfig;
import android.pot.com.wukong.fragment.UpdateReferNameDialogView;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.receiver.TagAliasOperatorHelper;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.MiPictureHelper;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.bank.BindBankCardActivity;
import android.pot.com.wukong.ui.mine.activity.pay.FogetPayPsdActivity;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.ui.mine.activity.pay.UpdatePayPsdActivity;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.util.Utils;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.pot.com.wukong.widget.AlertDialog;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import myokhttp.MyOkHttp;
import myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 个人信息页面
 */
public class MineInfoActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView iv_headimg;
    private TextView tv_birth;
    private TextView tv_sex;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_refer_name;
    /**
     * Built once in initView by initBrithPicker. It is shown from the birthday row click, and its
     * selection goes to updateBrithDay.
     */
    private TimePickerView brithPicker;
    /**
     * Only one of this row and ll_already_set_pay_pwd is made visible in onResume, chosen by the
     * pay password status.
     */
    private View rl_set_pay_pwd;
    private View ll_already_set_pay_pwd;
    private View rl_update_pay_pwd;
    private View rl_find_pay_pwd;

    /**
     * Also acts as a flag: visible means the referrer may still be edited. onClick checks its
     * visibility before opening the dialog, and initData or a confirmed edit can hide it.
     */
    private ImageView iv_refer_right_arrow;


    /**
     * Order matters: initView must bind the view fields before addListener and initData use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        initView();
        addListener();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both rows are hidden first and then one is shown, so a status change made on a
        // pay-password screen shows up on return. A status of "0" shows the set row; any other
        // value shows the already-set group.
        rl_set_pay_pwd.setVisibility(View.GONE);
        ll_already_set_pay_pwd.setVisibility(View.GONE);
        if (UserInfo.instance().getPay_password_status().equals("0")) {
            rl_set_pay_pwd.setVisibility(View.VISIBLE);
        } else {
            ll_already_set_pay_pwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        iv_headimg = (ImageView) findViewById(R.id.iv_headimg);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        tv_refer_name = (TextView) findViewById(R.id.tv_refer_name);

        rl_set_pay_pwd = findViewById(R.id.rl_set_pay_pwd);
        ll_already_set_pay_pwd = findViewById(R.id.ll_already_set_pay_pwd);
        rl_update_pay_pwd = findViewById(R.id.rl_update_pay_pwd);
        rl_find_pay_pwd = findViewById(R.id.rl_find_pay_pwd);
        iv_refer_right_arrow = (ImageView) findViewById(R.id.iv_refer_right_arrow);
        ((TextView) findViewById(R.id.tv_vision)).setText("1.1.0");
        // Built here, after the views are bound, so the picker exists before any birthday click
        // reaches onClick.
        initBrithPicker();

    }

    @Override
    protected void addListener() {
        // Every registered row routes to this activity's onClick, which switches on the view id.
        findViewById(R.id.rl_headimg).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_brith).setOnClickListener(this);
        findViewById(R.id.rl_login_pwd).setOnClickListener(this);
        findViewById(R.id.rl_update_pay_pwd).setOnClickListener(this);
        findViewById(R.id.rl_find_pay_pwd).setOnClickListener(this);
        findViewById(R.id.rl_bind_bankcard).setOnClickListener(this);
        rl_set_pay_pwd.setOnClickListener(this);
        rl_find_pay_pwd.setOnClickListener(this);
        rl_update_pay_pwd.setOnClickListener(this);
        findViewById(R.id.rl_call).setOnClickListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_login_out).setOnClickListener(this);
        findViewById(R.id.rl_refer_name).setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The request sends no parameters of its own; the empty map goes straight to
        // memberBasicDetail.
        Map<String, String> params = new HashMap<>();
        // Started before the request and ended inside the success callback below.
        LoadingTool.StartLoading(this);
        Action.get().memberBasicDetail(this, params
                , new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        LoadingTool.EndLoading(MineInfoActivity.this);
                        // The whole response JSON is mapped onto MemberInfo; a null result leaves
                        // every label as laid out.
                        MemberInfo info = GsonUtil.getObject(response.toString(), MemberInfo.class);
                        if (info != null) {
                            ImageLoadUtils.INSTANCE.loadCircleImageView(iv_headimg, TextCheckUtil.CheckString(info.getPic())
                                    , R.drawable.zhanwei_001);// 头像
                            tv_name.setText(TextCheckUtil.CheckString(info.getName())); // 昵称
                            if (TextUtils.isEmpty(info.getSex())) { // 性别
                                tv_sex.setText("请选择");
                            } else {
                                // Sex code "1" shows 男 and any other non-empty code shows 女;
                                // updateSex sends "1" or "2" for the same choices.
                                tv_sex.setText(info.getSex().equals("1") ? "男" : "女");
                            }

                            if (TextUtils.isEmpty(info.getBirthday())) { // 生日
                                tv_birth.setText("请选择");
                            } else {
                                tv_birth.setText(info.getBirthday());
                            }
                            // An is_edit_sharemember value of 2 hides the arrow, which also keeps
                            // onClick from opening the referrer dialog; any other value shows it.
                            if (info.getIs_edit_sharemember() == 2) {
                                iv_refer_right_arrow.setVisibility(View.GONE);
                            } else {
                                iv_refer_right_arrow.setVisibility(View.VISIBLE);
                            }
                            tv_phone.setText(TextCheckUtil.CheckString(info.getMobile())); // 手机号
                            tv_refer_name.setText(TextCheckUtil.CheckString(info.getShare_member_name())); // 推荐人
                        }
                    }
                });

    }


    /**
     * Offers two items and passes the chosen label text on to updateSex, which maps it to the
     * server code.
     */
    private void showSexPicker() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setTitle("您的性别")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        updateSex("男");
                    }
                })
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        updateSex("女");
                    }
                });
        dialog.show();
    }

    /**
     * The type array turns on year, month and day and turns off hour, minute and second, so the
     * picked Date only carries a meaningful date part for getTime.
     */
    private void initBrithPicker() {
        brithPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                updateBrithDay(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")
                .setSubmitText("确定")

                .setCancelColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.black))

                .setTitleBgColor(getResources().getColor(R.color.gray_e4e4e4))
                .build();
        // Preselects the current date each time the activity is created.
        brithPicker.setDate(Calendar.getInstance());
    }

    /**
     * Sends only the birthday field, formatted as yyyy-MM-dd. For example, a selection of 5 March
     * 1990 is sent as "1990-03-05". The label changes only after the server reports success, and
     * it uses the same formatted string.
     */
    private void updateBrithDay(final Date date) {

        Map<String, String> map = new HashMap<>();
        map.put("birthday", getTime(date));
        LoadingTool.StartLoading(MineInfoActivity.this);
        Action.get().memberBasiceEdit(this, map,
                new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        LoadingTool.EndLoading(MineInfoActivity.this);
                        tv_birth.setText(getTime(date));
                    }
                });
    }

    /**
     * Maps the label chosen in showSexPicker to the server code: "男" becomes "1" and anything else
     * becomes "2". On success the label, not the code, is written to tv_sex.
     */
    private void updateSex(final String sex) {
        String ss = sex;
        if (sex.equals("男")) {
            ss = "1";
        } else {
            ss = "2";
        }

        Map<String, String> map = new HashMap<>();
        map.put("sex", ss);
        LoadingTool.StartLoading(MineInfoActivity.this);
        Action.get().memberBasiceEdit(this, map,
                new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        LoadingTool.EndLoading(MineInfoActivity.this);
                        tv_sex.setText(sex);
                    }
                });

    }


    /**
     * Opens the dialer with the number filled in rather than placing the call, so the user still
     * confirms the call in the dialer.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches each registered row by id. The pay-password rows only launch their screens;
        // the status those screens change is picked up by onResume.
        switch (v.getId()) {
            case R.id.rl_update_pay_pwd:
                startAct(this, UpdatePayPsdActivity.class);
                break;
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.rl_headimg:
                checkPermission();
                break;
            case R.id.rl_sex:
                showSexPicker(); // 性别选择
                break;
            case R.id.rl_login_pwd:
                startAct(this, UpdateLoginPsdActivity.class);
                break;
            case R.id.rl_brith:
                brithPicker.show(); // 生日选择
                break;
            case R.id.rl_refer_name:
                // The arrow's visibility is the only gate for editing the referrer. Once a name is
                // confirmed the arrow is hidden, so the dialog cannot be opened again on this
                // screen.
                if (iv_refer_right_arrow.getVisibility() == View.VISIBLE) {
                    final UpdateReferNameDialogView dialogfragment = new UpdateReferNameDialogView(MineInfoActivity.this);
                    dialogfragment.show(getSupportFragmentManager(), "updateDialog");
                    dialogfragment.setCancelable(false);
                    dialogfragment.setSureClickListener(new UpdateReferNameDialogView.OnsureClickListener() {
                        @Override
                        public void sureClick(String str) {
                            // Updates the label and hides the arrow from the string the dialog
                            // hands back; no request is made here.
                            tv_refer_name.setText(str);
                            iv_refer_right_arrow.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.rl_set_pay_pwd:
                startAct(this, SetPayPsdActivity.class);
                break;
            case R.id.rl_find_pay_pwd:
                startAct(this, FogetPayPsdActivity.class);
                break;
            case R.id.rl_bind_bankcard:
                startAct(this, BindBankCardActivity.class);
                break;
            case R.id.rl_call:
                // The title shows the formatted hotline, and the positive button dials the same
                // digits without dashes.
                new AlertDialog(MineInfoActivity.this).builder().setTitle("400-0000-000")
                        .setPositiveButton("呼叫", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                call("4000000000");
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                break;
            case R.id.tv_login_out:
                // Logout needs a second confirmation. The sheet has only a confirm item, and it is
                // dismissed by cancelling or by tapping outside.
                new ActionSheetDialog(this).builder()
                        .setTitle("确定退出当前帐号？")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                loginOut();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Calls the server logout first. Only on success are the push alias removed, the local login
     * state cleared through LoginTool and the screen closed.
     */
    private void loginOut() {
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(this);
        Action.get().memberLogout(this, params
                , new MyResponseHandler() {
                    @Override
                    public void onSuccess(String message, JSONObject response) {
                        //销毁登录别名
                        TagAliasOperatorHelper.getInstance().deleteJpushAlias(MineInfoActivity.this);
                        LoadingTool.EndLoading(MineInfoActivity.this);
                        LoginTool.setLoginOut(MineInfoActivity.this);
                        scrollToFinishActivity();
                    }
                });
    }

    /**
     * Builds a new formatter on each call, giving a yyyy-MM-dd string in the device's default time
     * zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        return time;
    }


    /**
     * Request code used by both permission requests in checkPermission and matched in
     * onRequestPermissionsResult.
     */
    private int REQUEST_PERMISSION = 100;

    /**
     * When storage write is already granted, it also asks AppOpsManager about the phone-state op
     * and opens the album only if that op is allowed. If the op is not allowed, or the write
     * permission is missing, it requests read and write storage permissions, and the answer
     * arrives in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    private void checkPermission() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            final int checkOp = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_PHONE_STATE, Process.myUid(),
                    getPackageName());
            if (checkOp != AppOpsManager.MODE_ALLOWED) {
                this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION);
            } else {
                openAlbum();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first entry, the read-storage result, is checked. An empty array, as
            // delivered when the request is interrupted, opens nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private final int REQUEST_CODE_PICK_IMAGE = 200;

    private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;

    /**
     * 打开系统相册
     */
    private final int ALBUM = 0x65;

    /**
     * Without mounted external storage it only shows a toast. Otherwise it starts a gallery pick
     * limited to images, whose result comes back to onActivityResult under ALBUM.
     */
    public void openAlbum() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Utils.showToast(this, "无存储卡");
            return;
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(intent, ALBUM);
        }
    }

    /**
     * Holds the last picked gallery image, which is handed to the crop step.
     */
    private Uri imageUriLOGO;

    /**
     * Path of the crop output file. It is empty until startPhotoZoom assigns it, and it is read by
     * the crop result branch and by getFiles.
     */
    private String cutImageUriLOGO = "";
    Map<String, File> files = null;

    /**
     * Wraps the crop output path in a single-entry map under the form field name "image", and
     * keeps the same map in files.
     */
    public Map<String, File> getFiles() {
        Map<String, File> fileMap = new ArrayMap<>();
        if (cutImageUriLOGO != null) {
            File logo = new File(cutImageUriLOGO);
            fileMap.put("image", logo);
        }
        files = fileMap;
        return fileMap;
    }

    /**
     * Asks the system crop activity for a 1:1 square scaled to 300 by 300 pixels and written as
     * JPEG. Because return-data is false, the image arrives only in the output file, not in the
     * result intent.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);

        // Each crop gets a fresh name made of the temp folder, the current epoch milliseconds and
        // ".jpg", so an earlier file is not overwritten. The same path is read back in
        // onActivityResult.
        cutImageUriLOGO = MyConfig.TEMP_IMG_PATH + new Date().getTime()
                + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.parse("file://" + cutImageUriLOGO));// 传入目标文件
        intent.putExtra("return-data", false);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Request code 3 marks the crop step, which onActivityResult answers by showing and
        // uploading the file.
        startActivityForResult(intent, 3);
    }

    /***
     * 保存图片
     */
    private void savePic() {
        // Uploads the cropped file with the session id from LoginTool as the only form field. On
        // success it shows the server message and sets the UserInfo refresh flags for the picture
        // and the mine page; on failure it shows the error message.
        Map<String, File> fileMap = getFiles();
        Map<String, String> params = new HashMap<>();
        params.put("ssid", LoginTool.getSsid());
        LoadingTool.StartLoading(this);
        String url = "https://api.shop.example/index.php?s=wkclient/member_basics/uploadPic";
        MyOkHttp.get().upload(url, params, fileMap,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int code, String message, JSONObject response) {
                        LoadingTool.EndLoading(MineInfoActivity.this);
                        TipToast.show(message);
                        UserInfo.instance().setRefreshPic(true);
                        UserInfo.instance().setRefreshMine(true);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        LoadingTool.EndLoading(MineInfoActivity.this);
                        TipToast.show(error_msg);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code first, so a cancelled pick or crop is ignored. Under
        // RESULT_OK the request code selects the step.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                    if (resultCode == RESULT_OK && null != data) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        if (c == null) {
                            MiPictureHelper.getPath(MineInfoActivity.this, selectedImage);
                        } else {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            String picturePath = c.getString(columnIndex);
                            c.close();
                        }
                    }
                } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                    }
                } else if (requestCode == ALBUM) {
                    // A pick without a data URI shows an error toast and stops the chain before
                    // cropping.
                    if (data.getData() == null) {
                        Utils.showToast(this, "图片读取错误");
                        return;
                    }
                    imageUriLOGO = data.getData();
                    startPhotoZoom(imageUriLOGO);
                } else if (requestCode == 3) {  //处理结果
                    if (data != null) {
                        ImageLoadUtils.INSTANCE.loadCircleImageView(iv_headimg, "file://" + cutImageUriLOGO
                                , R.drawable.zhanwei_001);
                        savePic();
                    }
                }
                break;
        }
    }
}
