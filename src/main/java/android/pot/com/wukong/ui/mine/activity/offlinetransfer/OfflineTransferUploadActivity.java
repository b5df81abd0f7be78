/*
 * Second step of the offline recharge: the user attaches a photo of the transfer voucher and
 * submits the application. initData reads the TransferModel built by OfflineTransferActivity from
 * the Intent. Tapping the image offers camera or gallery; each path checks runtime permissions
 * first and, if any are missing, resumes from onRequestPermissionsResult. The camera writes into a
 * file whose Uri is kept in imageUri, and onActivityResult turns either kind of result into
 * handFile plus a preview. Pressing next either sends the user to set a payment password or asks
 * for it; savePic then compresses handFile and uploads it with the model fields.
 */
package android.pot.com.wukong.ui.mine.activity.offlinetransfer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.config.MyConfig;
import android.pot.com.wukong.fragment.PayPasswordTransferDialogView;
import android.pot.com.wukong.model.TransferModel;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.GetImagePath;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LogTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.pay.SetPayPsdActivity;
import android.pot.com.wukong.util.ImageUtil;
import android.pot.com.wukong.util.PictureUtil;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import myokhttp.MyOkHttp;
import myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 上传转账凭证
 */

public class OfflineTransferUploadActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Preview of the chosen voucher; it is also the tap target that opens the camera/gallery
     * sheet.
     */
    private ImageView imageView;
    /**
     * Set in initData; it must be non-null whenever savePic or the next button runs, since both
     * call its getters.
     */
    private TransferModel model;
    /**
     * Voucher image chosen by the user; it stays null until a camera or gallery result resolves,
     * and savePic refuses to upload while it is null.
     */
    private File handFile;
    //权限
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6;
    /**
     * Request codes 6 and 7 let onRequestPermissionsResult tell the camera request (camera plus
     * storage) apart from the gallery request (storage only).
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinetransfer_upload);
        AppManager.getAppManager().addActivity(this);
        if(Build.VERSION.SDK_INT>=24){//放宽VmPolicy，使file:// Uri可以交给相机
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // initView must run before addListener, which sets a click listener on imageView.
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
        ((TextView) findViewById(R.id.tv_title)).setText("上传凭证");
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        imageView.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Precondition: the activity is started with extras holding a TransferModel under
        // TRANSFER_MODEL, as OfflineTransferActivity.nextSetp does; with no extras, getExtras
        // returns null and this line throws.
        model = (TransferModel) getIntent().getExtras().getSerializable(OfflineTransferActivity.TRANSFER_MODEL);
    }
    /**
     * 压缩凭证图片，压缩失败时返回原文件
     */
    private File uploadFile(String targetPath, File destFile) {

        String orig_path = destFile.getPath();
        // With targetPath "image" this becomes MyConfig.TEMP_IMG_PATH + "imagecompressPic.jpg", so
        // every submit reuses the same temporary path.
        String target_path = MyConfig.TEMP_IMG_PATH + targetPath + "compressPic.jpg";

        String savePath = PictureUtil.compressImage(orig_path, target_path, 30);

        File pic_file = new File(savePath);
        if (!pic_file.exists()) {
            pic_file = destFile;
        }

        return pic_file;

    }
    /**
     * 获取要上传的文件
     */
    public Map<String, File> getFiles() {
        Map<String, File> fileMap = new ArrayMap<>();
        // Compression runs synchronously inside getFiles, once for each submit.
        File file = uploadFile("image", handFile);
        // "pic" is the name the voucher file is sent under in the multipart upload.
        fileMap.put("pic", file);
        return fileMap;
    }
    private void savePic(String pay_psd) {
        // Checked here, after the password dialog, because the next button opens the dialog
        // without looking at handFile.
        if (handFile==null){
            TipToast.show("请上传转账凭证");
            return;
        }
        Map<String, File> fileMap = getFiles();
        Map<String, String> params = new HashMap<>();
        // Model values go through TextCheckUtil.CheckString; pay_password and ssid are sent as
        // given.
        params.put("bank_id", TextCheckUtil.CheckString(model.getBank_id()));
        params.put("open_bank_name", TextCheckUtil.CheckString(model.getOpen_bank_name()));
        params.put("card", TextCheckUtil.CheckString(model.getCard()));
        params.put("money", TextCheckUtil.CheckString(model.getMoney()));
        params.put("user_name", TextCheckUtil.CheckString(model.getUserName()));
        params.put("pay_password", pay_psd);
        params.put("serial_number", TextCheckUtil.CheckString(model.getSerial_number()));
        params.put("ssid", LoginTool.getSsid());
        // 日志中不记录支付密码和会话标识
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("pay_password");
        logParams.remove("ssid");
        LogTool.print("post_params", logParams.toString());
        // The indicator is closed in both onSuccess and onFailure, so every finished request
        // clears it.
        LoadingTool.StartLoading(this);
        MyOkHttp.get().upload("https://pay-api.example/index.php?s=wkclient/member_basics/memberOfflineOransferApply",
                params, fileMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response_msg, JSONObject response_obj) {
                        LogTool.print("post_jsonObject", "url:https://pay-api.example/index.php?s=wkclient/member_basics/memberOfflineOransferApply  response:" + response_obj.toString());
                        LoadingTool.EndLoading(OfflineTransferUploadActivity.this);
                        // Only a successful upload sets the refresh flag and opens
                        // OfflineTransferEndActivitty; on failure the user stays here, sees the
                        // server's message and can retry.
                        UserInfo.instance().setRefreshMine(true);
                        startAct(OfflineTransferUploadActivity.this, OfflineTransferEndActivitty.class);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        LoadingTool.EndLoading(OfflineTransferUploadActivity.this);
                        TipToast.show(error_msg);
                    }


                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image://选择照片
                showDialog();
                break;
            case R.id.img_back://返回
                scrollToFinishActivity();
                break;
            case R.id.tv_next://下一步
                // A status of "0" sends the user to SetPayPsdActivity instead of submitting, and
                // any other value opens the password dialog; the status must be non-null because
                // equals is called on it.
                if (UserInfo.instance().getPay_password_status().equals("0")){
                    startAct(this, SetPayPsdActivity.class);
                }else {
                    PayPasswordTransferDialogView dialogView=new PayPasswordTransferDialogView(this,model.getMoney()+"","转账金额");
                    dialogView.show(getSupportFragmentManager(),"paydialog");
                    dialogView.setSureClickListener(new PayPasswordTransferDialogView.OnsureClickListener() {
                        @Override
                        public void sureClick(String PayPassWord) {
                            // savePic runs only after the user confirms a password, and the typed
                            // password goes straight into the request parameters.
                            savePic(PayPassWord);

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Both sheet items go through permission checks before opening the camera or gallery;
        // cancelling or tapping outside just closes the sheet.
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int po) {
                        takePhotos();
                    }
                })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int po) {
                        choosePhotos();

                    }
                });

        sheetDialog.show();
        sheetDialog.setOnDismissListener(new ActionSheetDialog.OnDismissListener() {
            @Override
            public void dismiss() {

            }
        });
    }
    public void takePhotos() {

        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE, because takePhoto creates
        // the output file on external storage itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            takePhoto();

        } else {
            // The outcome arrives in onRequestPermissionsResult under code 6, which calls
            // takePhoto only if both permissions were granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    public void choosePhotos() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The outcome arrives under code 7, and choosePhoto runs once storage access is
            // granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            choosePhoto();
        }
    }

    /**
     * Set by takePhoto and read when the camera returns; the camera's result Intent is not used,
     * because the picture goes straight to this Uri.
     */
    private Uri imageUri;
    private File output;

    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    private static final int CROP_PHOTO = 2;

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 3;


    void takePhoto() {


        // Photos are stored in a folder at the external storage root, which is created on first
        // use.
        File appDir = new File(Environment.getExternalStorageDirectory(), "拍照");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // A millisecond timestamp gives each capture a new file name.
        output = new File(appDir, System.currentTimeMillis() + ".jpg");
        try {
            if (output.exists()) {
                output.delete();
            }
            // An empty file is created up front; errors are only printed, and the camera is still
            // launched with the Uri.
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CROP_PHOTO);
    }

    void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if(Build.VERSION.SDK_INT>=24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The chosen image comes back as data.getData() under REQUEST_CODE_PICK_IMAGE.
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CROP_PHOTO:

                // On cancel only a log line is written, and handFile and the preview keep their
                // previous state.
                if (resultCode == RESULT_OK) {
                    try {
                        // Failures while resolving or decoding are swallowed; if one happens
                        // before handFile is assigned, handFile keeps its old value.
                        String selectedImagePath = ImageUtil.getImageAbsolutePath(this, imageUri);
                        Bitmap bit = ImageUtil.decodeSampledBitmapFromFilePath(selectedImagePath, 960, 480);
                        // handFile keeps the original image file; the 960 and 480 arguments shape
                        // only the preview bitmap.
                        handFile = new File(GetImagePath.getPath(this, imageUri));
                        imageView.setImageBitmap(bit);
                    } catch (Exception e) {
                    }
                } else {
                    Log.i("tag", "失败");
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();
                        // Gallery images are downsampled for the preview, as in IdCardUploadActivity.
                        Bitmap bit = ImageUtil.decodeSampledBitmapFromFilePath(GetImagePath.getPath(this, selectedImage), 960, 480);
                        // The Uri is resolved to a path twice, once for decoding and once for
                        // handFile; an exception before this assignment is logged and leaves the
                        // earlier choice in place.
                        handFile = new File(GetImagePath.getPath(this, selectedImage));
                        imageView.setImageBitmap(bit);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", String.valueOf(e.getMessage()));

                    }
                } else {
                    Log.i("liang", "失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults[0] is CAMERA, the first permission requested under code 6. Both entries
        // are checked before taking the photo.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
        // Code 7 requested storage alone, so a single granted entry is enough to open the gallery.
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
        // The superclass is still informed for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
