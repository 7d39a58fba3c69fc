// Stand-in for the Meta Audience Network mediation FacebookExtras (not served by the registries here):
// builds the network extras Bundle.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookExtras {
    public static final String NATIVE_BANNER = "native_banner";
    private boolean nativeBanner;

    public FacebookExtras setNativeBanner(boolean value) {
        nativeBanner = value;
        return this;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NATIVE_BANNER, nativeBanner);
        return bundle;
    }
}
