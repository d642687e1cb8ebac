package com.galvevan.vinesaver.vinedownload;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
