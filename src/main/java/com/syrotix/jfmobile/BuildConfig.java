package com.syrotix.jfmobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
