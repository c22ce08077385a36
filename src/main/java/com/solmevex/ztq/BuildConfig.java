package com.solmevex.ztq;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
