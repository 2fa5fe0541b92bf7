package com.melvarix.zkungfu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
