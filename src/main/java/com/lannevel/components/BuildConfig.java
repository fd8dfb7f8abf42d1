package com.lannevel.components;

/**
 * The build constants that the Android Gradle plugin generates for this library module; written
 * by hand for the Maven build (release build).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lannevel.components";
  public static final String BUILD_TYPE = "release";
}
