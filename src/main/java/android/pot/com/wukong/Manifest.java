package android.pot.com.wukong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Custom permission string declared by the app manifest for JPush messages.
     */
    public static final String JPUSH_MESSAGE="android.pot.com.wukong.permission.JPUSH_MESSAGE";
  }
}
