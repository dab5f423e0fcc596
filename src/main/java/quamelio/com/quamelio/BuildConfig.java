package quamelio.com.quamelio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "quamelio.com.quamelio.npsagara";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "npsagara";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "14.1";
}
