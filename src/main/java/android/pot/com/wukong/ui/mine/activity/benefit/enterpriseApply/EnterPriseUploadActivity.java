/*
 * Collects three photos (an ID card front, an ID card back and a business licence) for an
 * enterprise application, then uploads them with form fields handed in by the previous screen. A
 * ViewPager holds one fragment per photo. The page shown when a picture comes back from the camera
 * or gallery decides which File field and which fragment receive it. A fragment tap calls
 * imageClick, which shows a sample and an action sheet; the chosen option checks runtime
 * permissions and launches the camera or picker, and onActivityResult stores the file and previews
 * the bitmap. The next button checks that all three files are set, compresses each and posts them
 * with the params map.
 */
package android.pot.com.wukong.ui.mine.activity.benefit.enterpriseApply;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.pot.com.wukong.R;
import android.pot.com.wukong.base.AppManager;
import android.pot.com.wukong.base.swipe.SwipeBackActivity;
import android.pot.com.wukong.config.MyConfig;
import android.pot.com.wukong.model.SerializableMap;
import android.pot.com.wukong.model.UserInfo;
import android.pot.com.wukong.tool.GetImagePath;
import android.pot.com.wukong.tool.LoadingTool;
import android.pot.com.wukong.tool.LogTool;
import android.pot.com.wukong.tool.LoginTool;
import android.pot.com.wukong.tool.TipToast;
import android.pot.com.wukong.ui.mine.activity.identification.FragmentIdcardBack;
import android.pot.com.wukong.ui.mine.activity.identification.FragmentIdcardFront;
import android.pot.com.wukong.ui.mine.activity.identification.FragmentIdcardHand;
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
import java.util.List;
import java.util.Map;

import myokhttp.MyOkHttp;
import myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class EnterPriseUploadActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller must put a SerializableMap. initData reads and
     * unwraps it on creation without a null check, so the extra has to be present whenever this
     * screen starts.
     */
    public static final String ENTERPRISE_KEY = "EnterPriseData";
    /**
     * Form fields taken from the caller's SerializableMap. savePic adds the session id and sends
     * these as the text part of the multipart upload.
     */
    private Map<String, String> params;


    private ViewPager viewPager;
    private RadioButton rb_1, rb_2, rb_3;
    private List<Fragment> fragments;
    private ImageView iv_img;
    /**
     * Request code for the combined CAMERA plus WRITE_EXTERNAL_STORAGE request made in takePhotos;
     * onRequestPermissionsResult matches on it.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;
    /**
     * Request code for the camera capture intent started in takePhoto; onActivityResult reads the
     * photo back through imageUri rather than the result Intent.
     */
    private static final int CROP_PHOTO = 2;
    //选择图片的标志

    private static final int REQUEST_CODE_PICK_IMAGE = 3;

    /**
     * Set only in onActivityResult while page 0 is shown and null until then, which makes savePic
     * refuse to upload.
     */
    private File frontFile;//正面

    private File backFile;//反面


    /**
     * Filled from page 2 and uploaded under the licenseImage field.
     */
    private File handFile;//营业执照照片

    /**
     * Camera target file and its file Uri, kept as fields so onActivityResult can find the
     * captured image after the camera app returns.
     */
    private File output;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_upload);
        AppManager.getAppManager().addActivity(this);
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Order matters: addListener uses the viewPager and radio buttons found by initView, and
        // initData needs the viewPager to attach its adapter.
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
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("企业认证");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rb_3 = (RadioButton) findViewById(R.id.rb_3);
        iv_img = (ImageView) findViewById(R.id.iv_img);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_left_arrow).setOnClickListener(this);
        findViewById(R.id.tv_right_arrow).setOnClickListener(this);
        viewPagerPagerChangeListener();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        SerializableMap serializableMap = (SerializableMap) intent.getExtras().get(ENTERPRISE_KEY);
        params = serializableMap.getMap();

        fragments = new ArrayList<>();
        // Page order fixes the index mapping used elsewhere: 0 is the ID front, 1 the back, 2 the
        // licence. onActivityResult casts fragments.get(i) by that index, and onPageSelected ticks
        // rb_1 to rb_3 the same way.
        fragments.add(new FragmentIdcardFront());
        fragments.add(new FragmentIdcardBack());
        fragments.add(new FragmentEnterpriseId());
        // A limit of 3 with only three pages keeps every fragment's view alive, so show can be
        // called on any page from onActivityResult even when that page is off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances, so the fragments this activity later casts and
                // calls show on are the same objects the adapter displays.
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
                // All three are cleared before the one for the new page is ticked, so exactly one
                // indicator is checked for positions 0 to 2.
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
     * Compresses tempPic into TEMP_IMG_PATH plus targetPath plus compressPic.jpg, e.g. frontImage
     * gives a name ending frontImagecompressPic.jpg, passing 30 to PictureUtil.compressImage. If
     * no file exists at the returned path, the uncompressed original is returned instead, so a
     * part is still sent. No network call happens here.
     */
    private File uploadFile(String targetPath, File tempPic) {
        String pic_path = tempPic.getPath();
        String path = MyConfig.TEMP_IMG_PATH + targetPath + "compressPic.jpg";
        String compressImage = PictureUtil.compressImage(pic_path, path, 30);
        File compressedPic = new File(compressImage);
        if (!compressedPic.exists()) {
            compressedPic = tempPic;
        }
        return compressedPic;

    }

    /**
     * Builds the multipart file map keyed by the server field names frontImage, reverseImage and
     * licenseImage. All three files must be non-null beforehand, as savePic ensures, because
     * uploadFile reads each one's path.
     */
    public Map<String, File> getFiles() {
        Map<String, File> fileMap = new ArrayMap<>();

        File ffile = uploadFile("frontImage", frontFile);
        File rfile = uploadFile("reverseImage", backFile);
        File hfile = uploadFile("licenseImage", handFile);

        fileMap.put("frontImage", ffile);
        fileMap.put("reverseImage", rfile);
        fileMap.put("licenseImage", hfile);

        return fileMap;

    }

    /**
     * Checks the files in page order and toasts only the first missing one, so no request is made
     * until all three are chosen.
     */
    private void savePic() {
        if (frontFile == null) {
            TipToast.show("请上传身份证正面照");
        } else if (backFile == null) {
            TipToast.show("请上传身份证反面照");
        } else if (handFile == null) {
            TipToast.show("请上传营业执照照片");
        } else {
            Map<String, File> fileMap = getFiles();
            // The session id is written into the shared params map on every attempt, replacing any
            // earlier ssid value.
            params.put("ssid", LoginTool.getSsid());
            // The loading indicator is ended in both onSuccess and onFailure, so each outcome
            // clears it.
            LoadingTool.StartLoading(EnterPriseUploadActivity.this);
            MyOkHttp.get().upload("https://api.example/index.php?s=wkclient/member/applyenterprise", params, fileMap, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String message, JSONObject response) {
                    LogTool.print("post_jsonObject", "url:https://api.example/index.php?s=wkclient/member_basics/memberAuthentication  response:" + response.toString());
                    // Statuses other than 0 show the message and leave the screen open.
                    LoadingTool.EndLoading(EnterPriseUploadActivity.this);
                    // On status 0 the Mine screen is flagged to refresh, the server message is
                    // shown and AppManager.finishAllActivity is called to close the tracked
                    // screens.
                    if (statusCode == 0) {
                        UserInfo.instance().setRefreshMine(true);
                        TipToast.show(message);
                        AppManager.getAppManager().finishAllActivity();
                    } else {
                        TipToast.show(message);
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    LoadingTool.EndLoading(EnterPriseUploadActivity.this);
                    TipToast.show(error_msg);

                }
            });
        }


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
                // The left arrow stops at page 0; calling setCurrentItem with the unchanged index
                // is harmless.
                int position = viewPager.getCurrentItem();
                if (position > 0) {
                    position--;
                }
                viewPager.setCurrentItem(position);
                break;

            case R.id.tv_right_arrow:
                int positions = viewPager.getCurrentItem();
                // This increments while the index is below fragments.size(), so from page 2 it
                // asks for page 3. ViewPager clamps an out-of-range index to the last page.
                if (positions < fragments.size())
                    positions++;
                viewPager.setCurrentItem(positions);
                break;

            default:
                break;
        }

    }

    /**
     * Called by the page fragments with 1, 2 or 3. Values 1 and 2 pick the ID front and back
     * samples, and any other value picks the third sample. Which file a chosen photo fills is
     * decided later by the current page, not by postion. The sample stays visible while the sheet
     * is open.
     */
    public void imageClick(int postion) {
        if (postion == 1) {
            iv_img.setImageResource(R.drawable.zhengmian);
        } else if (postion == 2) {
            iv_img.setImageResource(R.drawable.beimian);
        } else {
            iv_img.setImageResource(R.drawable.pic_shouchi);
        }
        iv_img.setVisibility(View.VISIBLE);

        ActionSheetDialog dialog = new ActionSheetDialog(EnterPriseUploadActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int po) {
                                takePhotos();
                            }
                        }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int po) {
                                choosePhotos();
                            }
                        });
        dialog.show();
        // The listener is attached after show and hides the sample when the sheet reports that it
        // was dismissed.
        dialog.setOnDismissListener(new ActionSheetDialog.OnDismissListener() {
            @Override
            public void dismiss() {
                iv_img.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests CAMERA and storage together if either is missing; in that case takePhoto runs from
     * onRequestPermissionsResult once both are granted, otherwise it runs straight away.
     */
    public void takePhotos() {
        if (ContextCompat.checkSelfPermission(EnterPriseUploadActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(EnterPriseUploadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    EnterPriseUploadActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CAMERA);

        } else {
            //已经获取权限
            takePhoto();
        }
    }

    /**
     * Only storage is needed for the gallery. If it is missing, choosePhoto runs from
     * onRequestPermissionsResult after a grant.
     */
    public void choosePhotos() {
        if (ContextCompat.checkSelfPermission(EnterPriseUploadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    EnterPriseUploadActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);

        } else {
            //已经获取权限
            choosePhoto();
        }
    }

    void takePhoto() {
        // Creates the folder on first use. Naming each photo from currentTimeMillis keeps
        // successive shots in separate files.
        File tempFile = new File(Environment.getExternalStorageDirectory(), "拍照");
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        output = new File(tempFile, System.currentTimeMillis() + ".jpg");
        try {
            // A file that already exists under that name is replaced by an empty one for the
            // camera to write into.
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(output);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CROP_PHOTO);

    }

    //选择图片
    void choosePhoto() {
        // ACTION_PICK limited to images; the chosen content Uri comes back in onActivityResult
        // under REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);


    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // Both branches fill the slot of the page shown when the result arrives, so swiping pages
        // while the camera or gallery is open changes which photo is replaced.
        switch (req) {
            case CROP_PHOTO:
                if (res == RESULT_OK) {
                    try {
                        String imgPath = ImageUtil.getImageAbsolutePath(this, imageUri);
                        // Sampled with the 960 and 480 bounds for the preview only. The upload
                        // later uses the file at the original path and compresses it in
                        // uploadFile.
                        Bitmap bit = ImageUtil.decodeSampledBitmapFromFilePath(imgPath, 960, 480);
                        if (viewPager.getCurrentItem() == 0) {
                            // GetImagePath turns the Uri into a filesystem path so the uploader
                            // can read the file directly.
                            frontFile = new File(GetImagePath.getPath(EnterPriseUploadActivity.this, imageUri));
                            FragmentIdcardFront front = (FragmentIdcardFront) fragments.get(0);
                            front.show(bit);

                        } else if (viewPager.getCurrentItem() == 1) {
                            backFile = new File(GetImagePath.getPath(EnterPriseUploadActivity.this, imageUri));
                            FragmentIdcardBack front = (FragmentIdcardBack) fragments.get(1);
                            front.show(bit);
                        } else if (viewPager.getCurrentItem() == 2) {
                            handFile = new File(GetImagePath.getPath(EnterPriseUploadActivity.this, imageUri));
                            FragmentEnterpriseId front = (FragmentEnterpriseId) fragments.get(2);
                            front.show(bit);
                        }
                    } catch (Exception e) {

                    }

                } else {
                    Log.i("tag", "失败");
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                if (res == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        // Gallery images are decoded at full size from the content resolver,
                        // unlike the sampled camera branch.
                        Bitmap bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                        if (viewPager.getCurrentItem() == 0) {
                            frontFile = new File(GetImagePath.getPath(EnterPriseUploadActivity.this, uri));
                            FragmentIdcardFront front = (FragmentIdcardFront) fragments.get(0);
                            front.show(bit);
                        } else if (viewPager.getCurrentItem() == 1) {
                            backFile = new File(GetImagePath.getPath(EnterPriseUploadActivity.this, uri));
                            FragmentIdcardBack front = (FragmentIdcardBack) fragments.get(1);
                            front.show(bit);
                        } else if (viewPager.getCurrentItem() == 2) {
                            handFile = new File(GetImagePath.getPath(EnterPriseUploadActivity.this, uri));
                            FragmentEnterpriseId front = (FragmentEnterpriseId) fragments.get(2);
                            front.show(bit);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", e.getMessage());
                    }
                } else {
                    Log.i("tester", "失败");
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The camera request needs both CAMERA and storage granted before takePhoto runs; an empty
        // result, as from a cancelled request, grants nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {

            // Indexes follow the order of the array requested in takePhotos: CAMERA first, storage
            // second.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        } else {
            // The two requestCode checks run independently, so any result that does not match one
            // branch, including a camera or storage result, is also passed to EasyPermissions
            // through that branch's else.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, EnterPriseUploadActivity.this);
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {
            // The storage request asks for a single permission, so only index 0 is checked; an
            // empty array grants nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, EnterPriseUploadActivity.this);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
