// Stand-in for Google Mobile Ads' NativeAd (not served by the registries here): a blank native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
