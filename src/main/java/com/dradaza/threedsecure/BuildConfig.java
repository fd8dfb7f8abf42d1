package com.dradaza.threedsecure;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dradaza.threedsecure";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final String threedsecure_sdk_license = "THREEDSECURE_SDK_LICENSE_PLACEHOLDER";
  public static final String google_recaptcha_key = "GOOGLE_RECAPTCHA_KEY_PLACEHOLDER";
  public static final String google_restricted_api_key = "GOOGLE_RESTRICTED_API_KEY_PLACEHOLDER";
  public static final String google_unrestricted_api_key = "default";
  public static final String branch_test_key = "BRANCH_TEST_KEY_PLACEHOLDER";
  public static final String branch_key = "BRANCH_KEY_PLACEHOLDER";
  public static final String data_dome_client_key = "DATA_DOME_CLIENT_KEY_PLACEHOLDER";
}
