// Stand-in for Google Mobile Ads' InitializationStatus (not served by the registries here): the result of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
