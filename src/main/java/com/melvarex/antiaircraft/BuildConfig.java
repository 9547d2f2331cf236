package com.melvarex.antiaircraft;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
