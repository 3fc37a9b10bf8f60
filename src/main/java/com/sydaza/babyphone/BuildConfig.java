package com.sydaza.babyphone;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
