/*
 * Reads a whole asset into a byte buffer in 4 KB chunks, then decodes it once as UTF-8, so
 * multibyte characters split across chunk borders still decode correctly.
 */
package android.pot.com.wukong.ui.home.activity.citychoose;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文本文件（如城市列表 city.txt）。
 */
public class AssertUtil {

    /** 按 UTF-8 读出整个文件；读不到时返回空串。 */
    public static String readAssertResource(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
