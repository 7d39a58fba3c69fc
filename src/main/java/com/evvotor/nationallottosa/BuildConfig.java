package com.evvotor.nationallottosa;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.evvotor.nationallottosa";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 302;
    public static final String VERSION_NAME = "3.0.2";
}
