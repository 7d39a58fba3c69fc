// Stand-in for Google UMP's UserMessagingPlatform (not served by the registries here): hands out the shared
// ConsentInformation and loads a ConsentForm (delivered on the main thread).
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final ConsentInformation INFO = new ConsentInformation();

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return INFO; }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        // Never calls onFailure, unlike UMP, which reports load errors there.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onSuccess != null) onSuccess.onConsentFormLoadSuccess(new ConsentForm(INFO));
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
