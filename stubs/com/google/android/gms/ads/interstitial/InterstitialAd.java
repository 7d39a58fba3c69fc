// Stand-in for Google Mobile Ads' InterstitialAd (not served by the registries here): load() delivers a blank ad and
// show() reports "showed" then "dismissed", each on the main thread; nothing is displayed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public String getAdUnitId() { return adUnitId; }
    public void setFullScreenContentCallback(FullScreenContentCallback cb) { callback = cb; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            FullScreenContentCallback cb = callback;
            if (cb == null) return;
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            main.post(cb::onAdDismissedFullScreenContent);
        });
    }
}
