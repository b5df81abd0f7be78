package android.pot.com.wukong;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "android.pot.com.wukong";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "ali";
  public static final int VERSION_CODE = 60;
  public static final String VERSION_NAME = "1.1.0";
}
