/*
 * Wraps Universal Image Loader behind a single enum instance that also serves as the image picker
 * library's ImageLoader. The constructor prebuilds three display option sets (plain, rounded
 * corners and circle), all sharing one placeholder drawable. The load methods hand a URL and one
 * of these sets to the library's singleton, which init must configure before any display call. The
 * constructor reads MyApplication.getContext(), so that context must exist when INSTANCE is first
 * touched.
 */
package android.pot.com.wukong.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.pot.com.wukong.R;
import android.pot.com.wukong.application.MyApplication;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片加载工具类
 */
public enum ImageLoadUtils implements ImageLoader {
    INSTANCE;
    private int onLoadingImageResId = R.drawable.zhanweitu_banner;
    private int onEmptyImageResId = R.drawable.zhanweitu_banner;
    private int onFailedImageResId = R.drawable.zhanweitu_banner;
    private DisplayImageOptions normalOptions;
    private DisplayImageOptions roundedOptions;
    private BitmapDisplayer simpleBitmapDisplayer = new SimpleBitmapDisplayer();
    private BitmapDisplayer roundedBitmapDisplayer;
    private DisplayImageOptions circleOptions;
    private BitmapDisplayer circleBitmapDisplayer;
    ImageLoadUtils() {
        normalOptions = getOption(onLoadingImageResId,
                onEmptyImageResId,
                onFailedImageResId, simpleBitmapDisplayer);

        // The corner radius is 10 dp converted to pixels for the current screen density.
        roundedBitmapDisplayer = new RoundedBitmapDisplayer(dip2px(MyApplication.getContext(), 10));
        roundedOptions = getOption(onLoadingImageResId,
                onEmptyImageResId,
                onFailedImageResId, roundedBitmapDisplayer);
        // A fixed 360-pixel radius, not scaled by density, rounds the corners of any image under
        // 720 pixels across fully into a circle or oval.
        circleBitmapDisplayer = new RoundedBitmapDisplayer(360);
        circleOptions = getOption(onLoadingImageResId,onEmptyImageResId,onFailedImageResId,circleBitmapDisplayer);
    }

    /**
     * Shared recipe for every option set. The three placeholders cover loading, a null or empty
     * URL, and failure. Decoding downsamples by powers of two, and RGB_565 drops alpha to halve
     * memory per pixel compared with ARGB_8888. Results are cached in memory and on disk, and EXIF
     * orientation is applied.
     */
    private DisplayImageOptions getOption(int onLoadingImageResId,
                                          int onEmptyImageResId,
                                          int onFailedImageResId,
                                          BitmapDisplayer bitmapDisplayer) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(onLoadingImageResId).showImageForEmptyUri(onEmptyImageResId)
                .showImageOnFail(onFailedImageResId)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(bitmapDisplayer)
                .build();
        return options;
    }
    /**
     * Builds a new option set on every call, using one drawable for all three placeholder states;
     * getCircleOption does the same with the circle displayer.
     */
    private DisplayImageOptions getImgOption(int imgResId) {
        return getOption(imgResId, imgResId, imgResId, simpleBitmapDisplayer);
    }
    private DisplayImageOptions getCircleOption(int imgResId){
        return getOption(imgResId, imgResId, imgResId, circleBitmapDisplayer);
    }
    // 普通图片加载
    public void loadImageView(ImageView iv, String url) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv, normalOptions);
    }
    public void loadCircleImageView(ImageView iv,String url,int resId){
        DisplayImageOptions options = getCircleOption(resId);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv, options);
    }
    // 圆角图片加载
    public void loadRoundedImageView(ImageView iv, String url) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv, roundedOptions);
    }
    public void loadOptionImageView(ImageView iv, String url, int res) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv, getImgOption(res));
    }

    /**
     * Rounds to the nearest pixel for positive values. At density 3.0, 10 dp gives 10*3+0.5=30.5,
     * cast down to 30; at density 1.5 it gives 15.5, so 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Call once, before any load method. LIFO order loads the most recently requested images
     * first. Memory-cached bitmaps are limited to 480x800, with only one size kept per image.
     */
    public void init(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.memoryCacheExtraOptions(480, 800);
        config.diskCacheSize(80 * 1024 * 1024); // 磁盘缓存为80M。
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.build());
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://"+path,imageView,normalOptions);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageSize size = new ImageSize(width, height);
        // Goes through loadImageView, so previews also use normalOptions, and the requested width
        // and height do not affect loading.
        ImageLoadUtils.INSTANCE.loadImageView(imageView, "file://" + path);
    }

    @Override
    public void clearMemoryCache() {

    }



}
