/*
 * Static constants shared across the app: a debug switch, numeric result codes, a version string,
 * base and page addresses, cache keys and a temporary image folder. None of them change at run
 * time.
 */
package android.pot.com.wukong.config;

import android.os.Environment;

import java.io.File;

public class MyConfig {

    public final static boolean IS_DEBUG = false;


    /**
     * Result codes are 0 for success and 1 for a generic error, with 1001 to 1003 marking token,
     * network and timeout errors.
     */
    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int ERROR = 1;
        public static final int TOKEN_ERROR = 1001;
        public static final int NET_ERROR = 1002;
        public static final int TIMEOUT_ERROR = 1003;
    }

    public final static String VERSION = "1.1.0";

    public final static String Url = "https://api.shop.example/index.php?s=";
    public final static String registerUrl = "http://web.shop.example/api/user_protocol/index.html";
    public final static String tempUrl = "http://web.shop.example/api/article/?type=news&id=";

    public static final String LUCKY_URL = "http://wx.shop.example/Lottery/index.html?id=";
    public static final String SHARE_URL = "http://wx.shop.example/mycode.html?id=";

    public final static String CONFIG_KEY = "config_key";
    public final static String USERINFO_KEY = "userInfo_key";
    public final static String SHOPSCORE_ACACHE_KEY = "shopScore_acache_key";
    public final static String FOURM_ACACHE_KEY = "fourm_acache_key";
    public final static String LOGINTIME = "login_time";

    /**
     * This path is built once, when the class loads, from the external storage root; the trailing
     * separator lets a file name be appended directly.
     */
    public static final String TEMP_IMG_PATH =
            Environment.getExternalStorageDirectory().getPath() + File.separator
                    + "pot/temp/";

}
