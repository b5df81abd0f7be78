/*
 * Callback for an image download: it gets the bitmap on success, or a status code and error text.
 */
package android.pot.com.wukong.base;

import android.graphics.Bitmap;

public interface OkManagerBitmapListner {

    public void onResponseBitmap(Bitmap bitmap);
    public void onResponseFailure(int statusCode, String error_msg);
}
