package com.dradaza.app;

/**
 * The build constants that the Android Gradle plugin generates for the app; written by hand for
 * the Maven build (release build of the prod flavor).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.coulombtech";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean ENABLE_BOTTOM_TABS_AND_NEW_BOTTOM_SHEETS = true;
}
