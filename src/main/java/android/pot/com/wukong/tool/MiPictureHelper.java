/*
 * Delegates to GetImagePath.getPath, so it returns the same path, or null, for the same Uri.
 */
package android.pot.com.wukong.tool;

import android.content.Context;
import android.net.Uri;

/**
 * 部分机型（如小米）图库返回的 Uri 查不出路径时，用它取图片路径。
 */
public class MiPictureHelper {

    public static String getPath(Context context, Uri uri) {
        return GetImagePath.getPath(context, uri);
    }
}
