/*
 * Collects three images (front, back and hand-held, kept in frontFile, backFile and handFile)
 * through a three-page ViewPager, then uploads them with the form fields the caller passed in. A
 * tap on a page calls imageClick, which shows a sample image and a camera/gallery sheet. The
 * chosen path checks permissions, launches an external activity, and onActivityResult stores the
 * file and preview for whichever page is current. Pressing next checks that all three files are
 * set, compresses them in getFiles, uploads them, then reloads member info and calls AppManager's
 * finishAllActivity.
 */
package android.pot.com.wukong.ui.mine.activity.identification;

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
import android.pot.com.wukong.action.Action;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.MyResponseHandler;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.config.MyConfig;
import android.pot.com.wukong.model.MemberInfo;
import android.pot.com.wukong.model.SerializableMap;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.GetImagePath;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageUtil;
import android.pot.com.wukong.util.PictureUtil;
import android.pot.com.wukong.widget.ActionSheetDialog;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myokhttp.MyOkHttp;
import myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class IdCardUploadActivity extends SwipeBackActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private RadioButton rb_1, rb_2, rb_3;
    /**
     * Request code for the camera capture intent started in takePhoto; no crop step appears in
     * this class.
     */
    private static final int CROP_PHOTO = 2;
    private Uri imageUri;
    /**
     * Empty file created before the camera launch; its Uri is given to the camera as the place to
     * write the full photo.
     */
    private File output;
    /**
     * These three stay null until a result arrives for their page, and savePic refuses to upload
     * while any is null.
     */
    private File frontFile;
    private File backFile;
    private File handFile;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;
    /**
     * Taken from the intent's "params" extra and sent as the upload's form fields; savePic adds
     * "ssid" to this same map.
     */
    private Map<String, String> params;
    /**
     * Sample image shown only while the action sheet from imageClick is open.
     */
    private ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_upload);
        AppManager.getAppManager().addActivity(this);
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // initView must come first because addListener and initData use the views it looks up.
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
        ((TextView) findViewById(R.id.tv_title)).setText("身份认证");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);

        iv_img = (ImageView) findViewById(R.id.iv_img);
    }

    @Override
    protected void addListener() {
        this.findViewById(R.id.img_back).setOnClickListener(this);
        this.findViewById(R.id.tv_next).setOnClickListener(this);
        this.findViewById(R.id.tv_left_arrow).setOnClickListener(this);
        this.findViewById(R.id.tv_right_arrow).setOnClickListener(this);
        viewPagerPagerChangeListener();
    }

    @Override
    protected void initData() {
        // Launching this activity without a SerializableMap under "params" fails here, since
        // getExtras() and the cast are not guarded.
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("params");
        params = serializableMap.getMap();

        // The list order fixes the page indices: 0 front, 1 back, 2 hand. onActivityResult casts
        // fragments.get(i) according to this order.
        fragments = new ArrayList<>();
        fragments.add(new FragmentIdcardFront());
        fragments.add(new FragmentIdcardBack());
        fragments.add(new FragmentIdcardHand());
        // A limit of 3 keeps all three page views created, so show() can reach any fragment's
        // ImageView once the pages have been built.
        viewPager.setOffscreenPageLimit(3);
        // getItem returns the same instances held in fragments, which lets onActivityResult call
        // show() directly on the fragment being displayed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    private void viewPagerPagerChangeListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                rb_1.setChecked(false);
                rb_2.setChecked(false);
                rb_3.setChecked(false);
                if (position == 0) {
                    rb_1.setChecked(true);
                } else if (position == 1) {
                    rb_2.setChecked(true);
                } else if (position == 2) {
                    rb_3.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Writes a compressed copy to MyConfig.TEMP_IMG_PATH + targetPath + "compressPic.jpg" and
     * returns it. For example, "front_image" gives TEMP_IMG_PATH + "front_imagecompressPic.jpg".
     * Each side uses a distinct name so the three copies do not overwrite each other. If no
     * compressed file exists afterwards, the original tempPic is returned instead.
     */
    private File uploadFile(String targetPath, File tempPic) {
        String pic_path = tempPic.getPath();
        String path = MyConfig.TEMP_IMG_PATH + targetPath + "compressPic.jpg";
        String compressImage = PictureUtil.compressImage(pic_path, path, 30); //压缩图片
        File cmpfile = new File(compressImage);
        if (!cmpfile.exists()) {
            cmpfile = tempPic;
        }
        return cmpfile;
    }

    /**
     * Map keys are the multipart field names for the upload. Every file must be non-null because
     * uploadFile calls getPath on it, and savePic checks this before calling.
     */
    public Map<String, File> getFiles() {
        Map<String, File> fileMap = new ArrayMap<>();
        File ffile = uploadFile("front_image", frontFile);
        File rfile = uploadFile("reverse_image", backFile);
        File hfile = uploadFile("image", handFile);
        fileMap.put("front_image", ffile);
        fileMap.put("reverse_image", rfile);
        fileMap.put("image", hfile);
        return fileMap;
    }

    /**
     * 保存照片
     */
    private void savePic() {
        // Checked in the order front, back, hand; only the first missing image is reported, and
        // nothing is uploaded.
        if (frontFile == null) {
            TipToast.show("请上传身份证正面照");
        } else if (backFile == null) {
            TipToast.show("请上传身份证反面照");
        } else if (handFile == null) {
            TipToast.show("请上传身份证手持照");
        } else {
            //压缩图片
            Map<String, File> fileMap = getFiles();
            // This writes into the caller-supplied map, so a second tap overwrites the same "ssid"
            // key rather than adding another.
            params.put("ssid", LoginTool.getSsid());

            // The loading indicator started here is ended in both the success and failure
            // callbacks.
            LoadingTool.StartLoading(IdCardUploadActivity.this);
            MyOkHttp.get().upload("https://api.example/index.php?s=wkclient/member_basics/memberAuthentication",
                    params, fileMap, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String error_msg, JSONObject response) {
                    LoadingTool.EndLoading(IdCardUploadActivity.this);
                    // On success the mine page is flagged for refresh and the server message is
                    // shown before member info is reloaded, and that reload closes the activities.
                    UserInfo.instance().setRefreshMine(true);
                    TipToast.show(error_msg);
                    initMemberInfo();
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    LoadingTool.EndLoading(IdCardUploadActivity.this);
                    TipToast.show(error_msg);
                }
            });
        }
    }

    /**
     * Fetches the member detail with an empty parameter map; the local params shadows the upload
     * field. Only onSuccess is handled here.
     */
    private void initMemberInfo() {
        Map<String, String> params = new HashMap<>();
        LoadingTool.StartLoading(IdCardUploadActivity.this);
        Action.get().memberBasicDetail(IdCardUploadActivity.this, params, new MyResponseHandler() {
            @Override
            public void onSuccess(String msg, JSONObject response) {
                LoadingTool.EndLoading(IdCardUploadActivity.this);
                MemberInfo object = GsonUtil.getObject(response.toString(), MemberInfo.class);
                // The authentication status is set to "0" on the parsed object before it is saved
                // through LoginTool, overriding whatever the server returned.
                object.setAuthentication_status("0");
                LoginTool.setMemberInfo(object);

                // The result code 3000 is set before finishAllActivity so a waiting caller
                // receives it.
                setResult(3000);
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                scrollToFinishActivity();
                break;
            case R.id.tv_next:
                savePic();
                break;
            case R.id.tv_left_arrow:
                // Moves back one page unless already on page 0, where it stays on 0.
                int position = viewPager.getCurrentItem();
                if (position > 0) {
                    position -= 1;
                }
                viewPager.setCurrentItem(position);

                break;
            case R.id.tv_right_arrow:
                // Moves forward while below fragments.size(). From the last page (2) this asks for
                // 3, and ViewPager clamps that to its last page.
                int positions = viewPager.getCurrentItem();
                if (positions < fragments.size()) {
                    positions += 1;
                }
                viewPager.setCurrentItem(positions);
                break;
        }
    }

    //拍照或者选择相册
    public void imageClick(int postion) {
        // The number comes from the tapping fragment: 1 front, 2 back, and any other value shows
        // the hand-held sample. It only picks the sample image; the page that receives the result
        // is decided later by the ViewPager's current item.
        if (postion == 1) {
            iv_img.setImageResource(R.drawable.zhengmian);
        } else if (postion == 2) {
            iv_img.setImageResource(R.drawable.beimian);
        } else {
            iv_img.setImageResource(R.drawable.pic_shouchi);
        }
        iv_img.setVisibility(View.VISIBLE);

        ActionSheetDialog builder = new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int po) {
                        takePhotos();
                    }
                })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        choosePhotos();
                    }
                });
        builder.show();
        // The dismiss listener is attached after show(), and it hides the sample image whichever
        // way the sheet closes.
        builder.setOnDismissListener(new ActionSheetDialog.OnDismissListener() {
            @Override
            public void dismiss() {
                iv_img.setVisibility(View.GONE);
            }
        });
    }

    public void takePhotos() {
        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing, both
        // are requested under code 6 and onRequestPermissionsResult resumes with takePhoto.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            takePhoto();
        }
    }

    public void choosePhotos() {
        // The gallery path needs only storage; a request under code 7 resumes in
        // onRequestPermissionsResult with choosePhoto.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            choosePhoto();
        }
    }

    void takePhoto() {
        // A directory under external storage holds the capture, named by the current time in
        // milliseconds. Errors while creating the file are printed and ignored, and the camera is
        // still launched.
        File file_root = new File(Environment.getExternalStorageDirectory(), "拍照");
        if (!file_root.exists()) {
            file_root.mkdir();
        }
        output = new File(file_root, System.currentTimeMillis() + ".jpg");
        try {
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to output and returns no bitmap
        // in the intent; onActivityResult reads it back through imageUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CROP_PHOTO);
    }

    void choosePhoto() {
        Intent choosePhotoIntent = new Intent(Intent.ACTION_PICK);
        choosePhotoIntent.setType("image/*");
        // On API 24 and above, the intent also carries the read-URI grant flag.
        if (Build.VERSION.SDK_INT >= 24) {
            choosePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(choosePhotoIntent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // The side that receives a result is chosen by viewPager.getCurrentItem() when the result
        // arrives, not by the number passed to imageClick.
        switch (req) {
            case CROP_PHOTO:
                if (res == RESULT_OK) {
                    // Any exception in this block is swallowed without logging, so the current
                    // page's file and preview may stay as they were.
                    try {
                        String filePath = ImageUtil.getImageAbsolutePath(IdCardUploadActivity.this, imageUri);
                        // The preview is decoded downsampled with 960 and 480, while the stored
                        // File points at the full image, which getFiles compresses only at upload
                        // time.
                        Bitmap bit = ImageUtil.decodeSampledBitmapFromFilePath(filePath, 960, 480);
                        if (viewPager.getCurrentItem() == 0) {
                            frontFile = new File(GetImagePath.getPath(this, imageUri));
                            FragmentIdcardFront front = (FragmentIdcardFront) fragments.get(0);
                            front.show(bit);
                        } else if (viewPager.getCurrentItem() == 1) {
                            backFile = new File(GetImagePath.getPath(this, imageUri));
                            FragmentIdcardBack front = (FragmentIdcardBack) fragments.get(1);
                            front.show(bit);
                        } else if (viewPager.getCurrentItem() == 2) {
                            handFile = new File(GetImagePath.getPath(this, imageUri));
                            FragmentIdcardHand front = (FragmentIdcardHand) fragments.get(2);
                            front.show(bit);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A cancelled or failed capture leaves the previously chosen file for that
                    // side unchanged.
                    Log.i("tag", "失败");
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                if (res == RESULT_OK) {
                    try {
                        // Here the image path comes from the returned intent's Uri, resolved by
                        // GetImagePath both for decoding the preview and for the stored File.
                        Uri uri = data.getData();
                        // Gallery images are downsampled for preview the same way as camera shots.
                        Bitmap bit = ImageUtil.decodeSampledBitmapFromFilePath(GetImagePath.getPath(this, uri), 960, 480);
                        if (viewPager.getCurrentItem() == 0) {
                            frontFile = new File(GetImagePath.getPath(this, uri));
                            FragmentIdcardFront front = (FragmentIdcardFront) fragments.get(0);
                            front.show(bit);
                        } else if (viewPager.getCurrentItem() == 1) {
                            backFile = new File(GetImagePath.getPath(this, uri));
                            FragmentIdcardBack front = (FragmentIdcardBack) fragments.get(1);
                            front.show(bit);
                        } else if (viewPager.getCurrentItem() == 2) {
                            handFile = new File(GetImagePath.getPath(this, uri));
                            FragmentIdcardHand front = (FragmentIdcardHand) fragments.get(2);
                            front.show(bit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", String.valueOf(e.getMessage()));
                    }
                } else {
                    // A cancelled pick keeps whatever file that page already had.
                    Log.i("liang", "失败");
                }
                break;
        }
    }

    /**
     * A non-matching request code goes to EasyPermissions in each branch, so codes other than 6
     * and 7 are forwarded twice. Camera requests need both CAMERA and storage granted; an empty
     * result, as from a cancelled request, grants nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
        // The superclass is called after this activity's own handling of codes 6 and 7.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
