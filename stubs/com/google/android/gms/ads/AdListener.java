// Stand-in for Google Mobile Ads' AdListener (not served by the registries here): ad lifecycle callbacks, all no-ops by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdImpression() {}
    public void onAdOpened() {}
    public void onAdClosed() {}
    public void onAdClicked() {}
}
