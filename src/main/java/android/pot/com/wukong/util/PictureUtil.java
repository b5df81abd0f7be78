/*
 * Shrinks an image file by power-of-two sampling and writes it as a JPEG at the given quality.
 */
package android.pot.com.wukong.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片。
 */
public class PictureUtil {

    /**
     * 把 srcPath 的图片缩到约 480x800 后以 quality 质量存成 JPEG 到 targetPath，返回 targetPath；
     * 失败时不生成文件（调用方据此改传原图）。
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        // Sampling keeps the bitmap at or above 480x800 when the source is larger; it is not
        // scaled to exact dimensions.
        Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFilePath(srcPath, 480, 800);
        if (bitmap == null) {
            return targetPath;
        }
        File target = new File(targetPath);
        // Creates missing parent folders so that FileOutputStream can create the target file.
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            // Deletes any partly written file. targetPath is returned either way, so callers check
            // whether the file exists.
            target.delete();
        }
        return targetPath;
    }
}
