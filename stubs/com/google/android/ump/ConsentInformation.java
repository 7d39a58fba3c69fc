// Stand-in for Google UMP's ConsentInformation (not served by the registries here): one per process.
// An update reports success on the main thread; an UNKNOWN status becomes NOT_REQUIRED unless a test set it.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private volatile int consentStatus = ConsentStatus.UNKNOWN;
    private volatile boolean setByTest;

    ConsentInformation() {}

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (consentStatus == ConsentStatus.UNKNOWN && !setByTest) consentStatus = ConsentStatus.NOT_REQUIRED;
            if (onSuccess != null) onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() { return consentStatus; }

    // Back to UNKNOWN, as the real ConsentInformation.reset() does.
    public void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
        setByTest = false;
    }

    // Test hook: the status the next updates keep (one of ConsentStatus).
    public void setConsentStatusForTest(int status) {
        consentStatus = status;
        setByTest = true;
    }

    void markObtained() { consentStatus = ConsentStatus.OBTAINED; }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int REQUIRED = 1;
        public static final int NOT_REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {}
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
