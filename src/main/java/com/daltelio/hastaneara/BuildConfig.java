package com.daltelio.hastaneara;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
