// Stand-in for Google Mobile Ads' MobileAds (not served by the registries here): initialize() completes on the
// main thread; getInitializationStatus() throws IllegalStateException until it has, as the real SDK does before init.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static volatile InitializationStatus status;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }
    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status == null) status = new InitializationStatus() {};
            if (listener != null) listener.onInitializationComplete(status);
        });
    }

    public static InitializationStatus getInitializationStatus() {
        InitializationStatus s = status;
        if (s == null) throw new IllegalStateException("MobileAds.initialize() must be called prior to getting initialization status.");
        return s;
    }

    // Test hook: back to the uninitialised state of a fresh process.
    public static void resetForTest() {
        status = null;
        requestConfiguration = new RequestConfiguration.Builder().build();
    }
}
