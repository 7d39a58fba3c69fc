/*
 * Wires an Android app's analytics, push, remote config, consent and ad mediation SDKs into one
 * helper object that activities create, hand their AppCompatActivity to, and call in sequence.
 * Consent results are kept in default SharedPreferences, and almost every ad path checks the
 * stored consent flag, the first-day ad-free window and the Mobile Ads initialization state before
 * doing anything. Banner, interstitial and native ads are each configured first and then loaded,
 * and results reach the caller through AdHelperCallback. enableTracking builds the Firebase
 * objects, and analytics events logged before it runs are dropped.
 */
package com.evvotor.nationallottosa.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mikhaellopez.ratebottomsheet.AskRateBottomSheet;
import com.mikhaellopez.ratebottomsheet.RateBottomSheet;
import com.mikhaellopez.ratebottomsheet.RateBottomSheetManager;
import com.onesignal.OneSignal;
import com.evvotor.nationallottosa.BuildConfig;
import com.evvotor.nationallottosa.MainActivity;
import com.evvotor.nationallottosa.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.Support;
import zendesk.support.request.RequestActivity;

/**
 * One instance holds per-screen state (activity, loaded ads, action counter), so a new instance
 * starts with empty ad lists and a reset counter.
 */
public class AdHelper {

    // firebase object
    FirebaseAnalytics Analytics;
    FirebaseRemoteConfig RemoteConfig;
    /**
     * Crashlytics, Auth and Analytics stay null until enableTracking runs, so getCrashlytics and
     * getAuth can return null before then.
     */
    FirebaseCrashlytics Crashlytics;
    FirebaseAuth Auth;

    // general app objects
    private Context context;
    AppCompatActivity activity;
    /**
     * Holds the consent flags and the first-run timestamp that is also read by ad_free_trial and
     * is_first_run.
     */
    SharedPreferences preferences;

    // eu consent
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private boolean consentGrantedOrNotNeeded;

    // global ads variables
    private AdHelperCallback mCallback;
    /**
     * Together with interstitialAdShowEvery this sets the interstitial cooldown: with both at
     * their start value of 1, one userActionCountIncrease call (counter 2) is needed before
     * loadInterstitialAd will request an ad.
     */
    private Integer user_actions_counter = 1;
    private Long interstitialAdShowEvery = 1L;
    /**
     * Stays true for the lifetime of this instance once is_first_run has written the first-run
     * timestamp.
     */
    private boolean isfirstrun = false;


    // ads items
    private String interstitialAdId = "";
    private String bannerAdId = "";

    /**
     * Built by setNativeAds; loadNativeAds does nothing while it is null.
     */
    private AdLoader adLoader;

    private final String nativeAdId = "";

    /**
     * The banner listener adds only when the list is empty, so it holds at most one loaded banner.
     */
    private final List<AdView> mAdViews = new ArrayList<>();

    /**
     * Cleared before each add in the native ad callback, so it holds only the most recent native
     * ad.
     */
    private final List<NativeAd> mNativeAds = new ArrayList<>();

    private long numberOfAds = 1;
    // loading rules
    private boolean loadBanner = false;
    private boolean loadInterstitial = false;
    private boolean loadNative = false;
    /**
     * A value of 1 requests a full native ad in loadNativeAds; any other value requests a native
     * banner.
     */
    private long nativeAdSize = 0;

    // store ad items for later
    private InterstitialAd interstitialAd = null;
    /**
     * Configured by setBannerAd but not loaded; loadBannerAd or showBannerAd issues the actual
     * request.
     */
    private AdView adView = null;
    private boolean showBannerAdOnLoad = false;

    // constructor
    public AdHelper(Context context) {
        this.context = context;
        // Only the context is set here; set_activity must be called before banner setup,
        // interstitial display, consent checks or rating prompts, which all need an activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // getters and setters
    public FirebaseRemoteConfig getRemoteConfig() {
        // Creates the instance and starts a fetch on first access, so the first caller may get
        // values that are still defaults.
        if (RemoteConfig == null) {
            get_remote_config();
        }
        return RemoteConfig;
    }

    public FirebaseCrashlytics getCrashlytics() {
        return Crashlytics;
    }

    public FirebaseAuth getAuth() {
        return Auth;
    }

    public void set_activity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setInterstitialAdShowEvery(Long showEvery) {
        this.interstitialAdShowEvery = showEvery;
    }

    /**
     * Each call moves one step closer to ending the interstitial cooldown;
     * onAdShowedFullScreenContent resets the count to 1.
     */
    public void userActionCountIncrease() {
        this.user_actions_counter += 1;
    }

    public void setCallback(AdHelperCallback callback) {
        mCallback = callback;
    }

    public void setLoadBanner(boolean value) {
        loadBanner = value;
    }

    public void setLoadInterstitial(boolean value) {
        loadInterstitial = value;
    }


    public void setLoadNative(boolean value) {
        loadNative = value;
    }

    // remote config codes
    // please note to add required configurations to the firebase remote config xml resource.
    // also note you need to create the xml default file in resources  and include it in @fetchRemoteConfig

    public void get_remote_config() {
        // The returned singleton is stored here, while fetchRemoteConfig looks up the same
        // instance again to apply settings and defaults.
        RemoteConfig = FirebaseRemoteConfig.getInstance();
        fetchRemoteConfig();
    }


    // start main initializers section
    public void disableTracking() {
        // Only the OneSignal consent is revoked; Firebase and Facebook collection set by
        // enableTracking keep their state.
        OneSignal.provideUserConsent(false);
    }

    /**
     * Order matters: the Firebase objects must exist before initializeAds and the install/session
     * logging, because firebase_log_event only sends when Analytics is non-null.
     */
    public void enableTracking() {
        Log.d("config", "Enabling tracking.");

        //Firebase
        Crashlytics = FirebaseCrashlytics.getInstance();
        Auth = FirebaseAuth.getInstance();
        Analytics = FirebaseAnalytics.getInstance(context);

        // facebook app event logger
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.fullyInitialize();

        Analytics.setAnalyticsCollectionEnabled(true);
        Analytics.setUserProperty("app_version", String.valueOf(BuildConfig.VERSION_CODE));

        initializeOneSignal();

        // Called only after Analytics is set, so later ad events can be logged.
        initializeAds();
        log_install_conversions();
        log_session_type();
    }

    public void fetchRemoteConfig() {
        // Default settings are applied, with in-app defaults from the remote_config_default XML
        // resource so that keys resolve before any fetch completes.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder().build();

        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default);


        // Runs asynchronously and nothing waits for it, so values read straight after this call
        // may still be the defaults.
        remoteConfig.fetchAndActivate();
    }


    /**
     * Acts as a gate and starter only: with the trial active or consent missing it stops, and if
     * the SDK is not yet initialized it starts initialization, whose completion callback calls
     * this method again.
     */
    public void loadAds() {
        if (ad_free_trial()) {
            Log.d("config-ads", "Ads will not load because of ad free trial");
            return;
        }
        if (!get_eu_consent()) {
            Log.d("config-ads", "No EU consent");
            return;
        }

        // When initialization is already done, the method returns without requesting any ad;
        // individual ad types load through their own load methods.
        if (adsNotInitialized()) {
            initializeAds();
            Log.d("config-ads", "Ads will not load because ads not initialized");
        }
    }

    public void setContext(Context c) {
        context = c;
    }

    private void initializeOneSignal() {
        OneSignal.provideUserConsent(true);
    }

    /**
     * Skipped during the first-day ad-free window, so no SDK initialization happens then.
     */
    private void initializeAds() {
        if (ad_free_trial()) {
            return;
        }

        // Who is test device
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("13204F3BEC87A606B0AD31FF31BE83DB");

        // The request configuration is applied before initialize so the listed devices receive
        // test ads from the start.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Completion re-enters loadAds; on that second pass adsNotInitialized is false, so no
        // further initialization loop occurs.
        MobileAds.initialize(
                context,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Log.d("config-ads", "ads initialization complete");
                        loadAds();
                    }
                });
    }

    /**
     * Treats any exception thrown by the status query as not initialized and a normal return as
     * initialized.
     */
    private boolean adsNotInitialized() {
        try {
            MobileAds.getInitializationStatus();
            return false;
        } catch (Exception e) {
            Log.d("config-ads", "Ads initialization: " + e.getMessage());
        }
        return true;
    }

    /**
     * If the SDK is not ready or setBannerAd has not created the view, it only sets
     * showBannerAdOnLoad and returns; otherwise it requests the ad without the checks that
     * loadBannerAd performs.
     */
    public void showBannerAd() {
        if (adsNotInitialized()) {
            Log.e("config-ads", "Banner ad will show on app start");
            showBannerAdOnLoad = true;
            return;
        }

        if (adView == null) {
            Log.e("config-ads", "Banner ad will not show on app start");
            showBannerAdOnLoad = true;
            return;
        }
        adView.loadAd(adRequest());
    }

    /**
     * Every early exit reports false to the callback so the caller can continue its flow; the
     * success or failure of a shown ad is reported later by the full-screen callback attached in
     * loadInterstitialAd.
     */
    public void showInterstitialAd() {
        if (interstitialAd == null) {
            Log.d("config-ads", "Interstitial ad is null");
            mCallback.onInterstitialAdComplete(false);
            return;
        }
        if (!get_eu_consent()) {
            Log.d("config-ads", "No EU consent");
            mCallback.onInterstitialAdComplete(false);
            return;
        }
        if (adsNotInitialized()) {
            Log.d("config-ads", "Interstitial - Ads not initialized");
            mCallback.onInterstitialAdComplete(false);
            return;
        }

        if (activity == null) {
            Log.d("config-ads", "Activity is null");
            mCallback.onInterstitialAdComplete(false);
            return;
        }

        Log.d("config-ads", "Showing interstitial ad");

        // After this, the reference is cleared in onAdShowedFullScreenContent, so the same ad is
        // never shown twice.
        interstitialAd.show(activity);
    }


    /**
     * Initializes the support SDK from Config values with an anonymous identity on each call, then
     * opens a request screen; failures are recorded to Crashlytics only when tracking has been
     * enabled.
     */
    private void show_contact_form() {
        try {
            Zendesk.INSTANCE.init(context, Config.zendesk_url,
                    Config.zendesk_application_id,
                    Config.zendesk_client_id
            );
            AnonymousIdentity identity = new AnonymousIdentity();
            Zendesk.INSTANCE.setIdentity(identity);
            Support.INSTANCE.init(Zendesk.INSTANCE);
            RequestActivity.builder()
                    .withRequestSubject("User app feedback")
                    .show(context);
        } catch (Exception e) {
            if (Crashlytics != null) {
                Crashlytics.log("Error when using Zendesk support activity");
                Crashlytics.recordException(e);
            }
        }
    }

    /**
     * Suppressed during the first-day ad-free window; all exceptions from the rating library are
     * swallowed so the prompt can never break the screen.
     */
    public void askForRating() {
        if (ad_free_trial()) {
            return;
        }
        if (activity == null) {
            Log.d("config-ads", "Activity is null");
            return;
        }

        try {
            // Monitor records this launch so the library can decide whether its display conditions
            // are met before the sheet is shown.
            new RateBottomSheetManager(context)
                    .setShowAskBottomSheet(true)
                    .monitor();

            RateBottomSheet.Companion.showRateBottomSheetIfMeetsConditions(activity, new AskRateBottomSheet.ActionListener() {
                        @Override
                        public void onDislikeClickListener() {
                            // Needs a view with id relative_layout in the current activity; the
                            // snackbar stays for 10000 ms and its Feedback action opens the
                            // contact form.
                            Snackbar snackbar = Snackbar.make(
                                    activity.findViewById(R.id.relative_layout),
                                    "How can we improve?", 10000);
                            snackbar.setAction("Feedback",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            show_contact_form();
                                        }
                                    });
                            try {
                                snackbar.show();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onNoClickListener() {
                        }

                        @Override
                        public void onRateClickListener() {
                        }
                    }
            );
        } catch (Exception e) {
        }

    }


    // interstitial ads
    public void setBannerId(String adId) {
        bannerAdId = adId;
    }

    public void setInterstitialAdId(String adId) {
        interstitialAdId = adId;
    }


    /**
     * Requests a new interstitial only when enabled, consented, configured with an ID,
     * initialized, not already holding one and past the cooldown; each check logs and returns so
     * repeated calls are harmless.
     */
    public void loadInterstitialAd() {
        if (!loadInterstitial) {
            Log.d("config-ads", "Interstitial ads disabled");
            return;
        }
        if (!get_eu_consent()) {
            Log.d("config-ads", "No EU consent");
            return;
        }
        if (interstitialAdId.equals("")) {
            Log.d("config-ads", "Interstitial ad ID missing");
            return;
        }

        if (adsNotInitialized()) {
            Log.d("config-ads", "Interstitial- Ads not initialized");
            return;
        }

        // ad already exists
        if (interstitialAd != null) {
            Log.d("config-ads", "Interstitial ad is not null");
            return;
        }
        // Loads only once the counter exceeds the threshold: with showEvery 3, counters 1 to 3
        // return (showing 2, 1, 0 actions left) and counter 4 proceeds.
        if (interstitialAdShowEvery >= user_actions_counter) {
            Log.d("config-ads", "Interstitial ad cooling down. Actions left:"
                    + (interstitialAdShowEvery.intValue() - user_actions_counter.intValue()));
            return;
        }
        // The loaded ad is stored asynchronously; a showInterstitialAd call before onAdLoaded
        // still sees null and reports false.
        InterstitialAd.load(context, interstitialAdId, adRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.d("config-ads", "Interstitial ad loaded.");
                        firebase_log_event("interstitial_ad", "load", "success");
                        // The callback is attached at load time so that shows started from
                        // showInterstitialAd report through mCallback.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mCallback.onInterstitialAdComplete(true);
                                firebase_log_event("interstitial_ad", "show", "true");
                                Log.d("config-ads", "The Interstitial was dismissed after beeing shown.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                mCallback.onInterstitialAdComplete(false);
                                firebase_log_event("interstitial_ad", "show", adError.getMessage());
                                Log.d("config-ads", "The Interstitial failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                firebase_log_event("interstitial_ad", "show", "closed");
                                // Clearing the ad and resetting the counter to 1 restarts the
                                // cooldown and lets the next loadInterstitialAd fetch a fresh ad.
                                interstitialAd = null;
                                user_actions_counter = 1;
                                Log.d("config-ads", "The Interstitial was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                        // The error code is logged so load failures can be grouped in analytics;
                        // the ad stays null and a later call may retry.
                        firebase_log_event("interstitial_ad", "load", "error-" + loadAdError.getCode());
                        Log.d("config-ads", "The Interstitial failed to load.");
                    }
                });
    }


    private AdRequest adRequest() {
        return new AdRequest.Builder().build();
    }

    private URL getAppsPrivacyPolicy() {
        URL url = null;
        try {
            url = new URL("https://www.iubenda.com/privacy-policy/PRIVACY_POLICY_ID/full-legal");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }


    /**
     * Converts the screen width to dp and takes 8 dp off for the width; for example 1080 px at
     * density 2.625 gives 411 dp, so the width is 403. The height argument is passed to AdSize
     * unchanged. This needs the activity to be set.
     */
    private AdSize getAdSize(Context context, Long heightInPixels) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return new AdSize(adWidth - 8, heightInPixels.intValue());
    }

    // eu consent manager
    public Boolean get_eu_consent_needed() {
        // Three-state result: null when the consent check has never stored a value, otherwise the
        // stored boolean.
        if (preferences.contains("eu_consent_needed")) {
            return preferences.getBoolean("eu_consent_needed", false);
        }
        return null;
    }

    public void set_eu_consent_needed(Boolean result) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("eu_consent_needed", result);
        editor.apply();
    }

    public Boolean get_eu_consent() {
        // Defaults to false, so every ad path stays blocked until checkAdsConsent or the consent
        // form stores true.
        return preferences.getBoolean("eu_consent", false);
    }

    public void set_eu_consent(Boolean result) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("eu_consent", result);
        editor.apply();
    }

    // other custom code (ad free window, first run checker)
    public boolean is_first_run() {
        // The first call on a fresh install stores the current time and returns true; later calls
        // on the same instance also return true, while a new instance after restart returns false
        // because the timestamp is already stored.
        long current_time = System.currentTimeMillis();
        if (preferences.getLong("pref_first_run_long", 0) == 0) {
            // this is fired only once
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("pref_first_run_long", current_time);
            editor.apply();

            isfirstrun = true;
            return true;
        }
        return isfirstrun;
    }

    /**
     * Ads are suppressed during the first day after the first-run timestamp was stored; with no
     * timestamp stored (0), the elapsed value is huge and the trial counts as over.
     */
    public boolean ad_free_trial() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long current_time = System.currentTimeMillis();
        long first_run = preferences.getLong("pref_first_run_long", 0);
        // The value is elapsed seconds and is compared with 86400 (24 * 60 * 60): a first run
        // 3600000 ms ago gives 3600, so the trial is still active.
        long minutes = (current_time - first_run) / 1000;

        return minutes < 24 * 60 * 60;
    }

    /**
     * Events are dropped silently until enableTracking creates Analytics.
     */
    public void firebase_log_event(String event) {
        if (Analytics != null) {
            Analytics.logEvent(event, null);
        }
    }

    /**
     * Wraps a single string parameter in a Bundle; the ad code uses it as event, stage and
     * outcome.
     */
    public void firebase_log_event(String event, String paramName, String paramValue) {
        if (Analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(paramName, paramValue);
            Analytics.logEvent(event, bundle);
        }
    }

    /**
     * Returning sessions are counted only after the first day, since the trial check returns early
     * before then.
     */
    public void log_session_type() {
        if (ad_free_trial()) {
            return;
        }
        firebase_log_event("returning_session");
    }

    /**
     * Runs only on a first run, then sends the device's ANDROID_ID to the app's web endpoint under
     * /store/uid/.
     */
    public void log_install_conversions() {
        if (!is_first_run()) {
            return;
        }
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Config.web_url + "/store/uid/" + android_id;


        // Request a string response from the provided URL.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The server's literal "true" marks a unique install; any other response body
                    // counts as a returning install, and network errors log nothing.
                    if (response.equals("true")) {
                        firebase_log_event("unique_install");
                    } else {
                        firebase_log_event("returning_install");
                    }

                }, error -> {
        });

        // Add the request to the RequestQueue.
        queue.add(request);
    }

    /**
     * Destroying only the first entry is enough because the list never holds more than one ad.
     */
    private void clearNativeAdsList() {
        if (mNativeAds.size() > 0) {
            NativeAd nativeAd = mNativeAds.get(0);
            nativeAd.destroy();
        }
        mNativeAds.clear();
    }

    private void clearBannerAdsList() {
        mAdViews.clear();
    }

    /**
     * Returns early on an empty ID or missing consent, which leaves adLoader null and makes
     * loadNativeAds do nothing; adSize selects the request format used later.
     */
    public void setNativeAds(long numAds, String nativeAdId, long adSize) {
        if (nativeAdId.equals("")) {
            return;
        }
        if (!get_eu_consent()) {
            Log.d("config-ads", "No EU consent");
            return;
        }
        nativeAdSize = adSize;
        numberOfAds = numAds;
        // Builds the loader only; no request is made until loadNativeAds calls loadAd.
        adLoader = new AdLoader.Builder(context, nativeAdId)
                .forNativeAd(nativeAd -> {


                    // The previous ad is destroyed before the new one is stored, so the list
                    // passed to the callback holds one ad.
                    clearNativeAdsList();
                    // A native ad loaded successfully, check if the ad loader has finished loading
                    // and if so, insert the ads into the list.
                    mNativeAds.add(nativeAd);
                    // The callbacks fire only once the loader has finished; the list overload
                    // delivers the ads, then the boolean overload signals completion.
                    if (!adLoader.isLoading()) {
                        mCallback.onNativeAdsLoaded(mNativeAds);
                        mCallback.onNativeAdsLoaded(true);
                    }
                    Log.d("config-ads", "native ads loaded");
                    firebase_log_event("native_ad", "load", "true");
                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                firebase_log_event("native_ad", "show", "true");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                clearNativeAdsList();
                                Log.d("config-ads", "native ads failed:" + loadAdError.getCode());
                                firebase_log_event("native_ad", "load", loadAdError.getMessage());
                                // Completion is reported as true even on failure, so the caller
                                // stops waiting; the list is already empty at this point.
                                mCallback.onNativeAdsLoaded(true);
                            }
                        })
                .build();
    }

    /**
     * Creates and configures the banner view but does not request an ad; needs a non-empty ID, an
     * activity for sizing and stored consent.
     */
    public void setBannerAd(String adId, long adHeight) {
        if (adId.equals("")) {
            Log.d("config-ads", "Banner ID missing");
            return;
        }
        if (activity == null) {
            Log.d("config-ads", "Activity is null");
            return;
        }

        if (!get_eu_consent()) {
            Log.d("config-ads", "No EU consent");
            return;
        }
        // Create banner
        AdView ad = new AdView(context);
        ad.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // A second load on the same view is ignored, so the callbacks fire only
                        // for the first successful banner.
                        if (mAdViews.size() > 0) {
                            return;
                        }
                        mAdViews.add(ad);
                        mCallback.onBannerAdsLoaded(mAdViews);
                        mCallback.onBannerAdsLoaded(true);
                        Log.e("config-ads", "Banner ad loaded.");
                        firebase_log_event("banner_ad", "load", "true");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        firebase_log_event("banner_ad", "show", "true");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("config-ads", "Banner ad failed to load: " + loadAdError);
                        firebase_log_event("banner_ad", "load", loadAdError.getMessage());
                        // Emptying the list lets a later loadBannerAd retry, and the callback
                        // still gets true so the caller can move on.
                        clearBannerAdsList();
                        mCallback.onBannerAdsLoaded(true);
                    }
                });
        ad.setAdUnitId(adId);
        // The size comes from the activity's current display width, so it is fixed at the moment
        // setBannerAd is called.
        ad.setAdSize(getAdSize(context, adHeight));
        adView = ad;
    }

    /**
     * Requires setBannerAd to have run; once a banner has loaded into mAdViews, further calls
     * return without a new request.
     */
    public void loadBannerAd() {
        if (!loadBanner) {
            Log.e("config-ads", "Banner ad is disabled");
            return;
        }
        if (adView == null) {
            Log.e("config-ads", "Banner ad is null");
            return;
        }
        if (!get_eu_consent()) {
            Log.d("config-ads", "No EU consent");
            return;
        }
        if (adsNotInitialized()) {
            Log.e("config-ads", "Banner - Ads not initialized");
            return;
        }
        if (mAdViews.size() > 0) {
            Log.e("config-ads", "Banner is not null");
            return;
        }
        Log.d("config-ads", "Ad banner load request.");
        adView.loadAd(adRequest());
    }

    /**
     * Skipped while a previous request is still loading, so overlapping requests are never made on
     * the same loader.
     */
    public void loadNativeAds() {
        if (!loadNative) {
            Log.d("config-ads", "native ads are disabled");
            return;
        }
        if (!get_eu_consent()) {
            Log.d("config-ads", "No EU consent");
            return;
        }
        if (adLoader == null) {
            Log.d("config-ads", "nativeAds adLoader is null");
            return;
        }
        if (adLoader.isLoading()) {
            Log.d("config-ads", "native ads is loading");
            return;
        }
        if (adsNotInitialized()) {
            Log.e("config-ads", "Native - Ads not initialized");
            return;
        }
        // Example: a size of 1 sends a plain request; 0 or any other value adds the Facebook
        // native banner extras to the request.
        if (nativeAdSize == 1) {
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // native banner
            Bundle extras = new FacebookExtras()
                    // Use the `setNativeBanner` method of `FacebookExtras` to enable the
                    // native banner format.
                    .setNativeBanner(true)
                    .build();
            adLoader.loadAd(
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                            .build());
        }
    }

    // consent helper
    public void checkAdsConsent() {
        // Refreshes consent information and stores the outcome: REQUIRED or UNKNOWN store
        // needed=true and consent=false and call onConsentNeeded; any other status stores
        // consent=true.
        Log.v("ads", "Checking ads consent");


        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED ||
                            consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN
                    ) {
                        // consent needed
                        set_eu_consent_needed(true);
                        set_eu_consent(false);
                        if (mCallback != null) {
                            mCallback.onConsentNeeded();
                        }
                        firebase_log_event("eu_consent", "needed", "true");
                        firebase_log_event("eu_consent", "granted", "false");
                    } else {
                        // consent not needed
                        set_eu_consent_needed(false);
                        set_eu_consent(true);
                        firebase_log_event("eu_consent", "granted", "true");
                        firebase_log_event("eu_consent", "needed", "false");
                    }
                },
                formError -> {
                    // Consent gathering failed.

                    if (mCallback != null) {
                        // On a request error the stored flags are left as they were, but the
                        // caller is still told consent is needed so it can show the form.
                        mCallback.onConsentNeeded();
                    }
                    Log.v("ads", "Form error " + formError.getMessage());
                });
    }


    /**
     * Finishing the current activity keeps it off the back stack once MainActivity starts.
     */
    public void start_main_activity() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Refreshes consent information, then loads and shows the consent form on the given activity;
     * the stored flag changes only when the form closes with status OBTAINED.
     */
    public void displayConsentForm() {
        // Create a ConsentRequestParameters object.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    UserMessagingPlatform.loadConsentForm(
                            activity,
                            consentForm -> {
                                this.consentForm = consentForm;
                                this.consentForm.show(
                                        activity,
                                        formError -> {
                                            // Store the consent once the user has given it.
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                // Any other status on dismissal leaves the stored
                                                // consent unchanged, so ads stay blocked if it was
                                                // false.
                                                set_eu_consent(true);
                                            }
                                        });
                            },
                            formError -> Log.e("config", "form error: " + formError.getMessage()));
                },
                formError -> {
                    Log.v("config", "Form error " + formError.getMessage());
                });
    }

    /**
     * The boolean overloads mean loading has finished, and for banners and native ads they receive
     * true whether the load worked or failed; the list overloads carry the loaded ads.
     */
    public interface AdHelperCallback {
        void onInterstitialAdComplete(boolean completed);
        void onNativeAdsLoaded(boolean value);
        void onBannerAdsLoaded(boolean value);
        void onNativeAdsLoaded(List<NativeAd> myNativeAds);
        void onBannerAdsLoaded(List<AdView> myBannerAds);
        void onConsentNeeded();
    }
}
