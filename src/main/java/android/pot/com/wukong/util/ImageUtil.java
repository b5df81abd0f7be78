/*
 * Resolves a content Uri to a file path and decodes an image file downsampled to roughly a
 * requested size.
 */
package android.pot.com.wukong.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.pot.com.wukong.tool.GetImagePath;

/**
 * 图片路径与按尺寸采样解码。
 */
public class ImageUtil {

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return GetImagePath.getPath(context, uri);
    }

    /** 按 2 的幂缩小采样，使图片不小于 reqWidth x reqHeight 的前提下尽量小。 */
    public static Bitmap decodeSampledBitmapFromFilePath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        // Bounds-only mode must be switched off, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int size = 1;
        // The sample keeps doubling while the halved image still meets both targets. For 4000x3000
        // with target 480x800: 2 passes (2000>=480, 1500>=800), then 4 fails (750<800), so 2 is
        // used and the bitmap is 2000x1500.
        while (options.outWidth / (size * 2) >= reqWidth && options.outHeight / (size * 2) >= reqHeight) {
            size *= 2;
        }
        return size;
    }
}
