package com.taldavik.apps.abc.tracing.games;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.taldavik.apps.abc.tracing.games";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.0.6";
  public static final int VERSION_CODE = 2121006;
}
