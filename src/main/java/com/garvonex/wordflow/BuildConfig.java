package com.garvonex.wordflow;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
