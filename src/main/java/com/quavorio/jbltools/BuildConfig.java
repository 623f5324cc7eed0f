package com.quavorio.jbltools;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
