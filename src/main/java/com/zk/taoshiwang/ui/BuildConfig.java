package com.zk.taoshiwang.ui;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
