package com.dorviria.dorviria_ble_sdk_fota;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
