// Stand-in for Firebase Crashlytics (not served by the registries here): logs what it is given with android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) { Log.i(TAG, message); }

    /**
     * Logged only; Crashlytics reports a non-fatal.
     */
    public void recordException(Throwable throwable) { Log.e(TAG, "recorded exception", throwable); }
}
