// Stand-in for the OneSignal 4.x SDK (not served by the registries here): keeps the app id, the privacy consent
// flags and the tags in memory; like the real SDK, sendTag/getTags do nothing while consent is required and not given.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OneSignal {
    private static final String TAG = "OneSignal";
    private static final Map<String, String> tags = new LinkedHashMap<>();
    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;
    private static boolean unsubscribeWhenDisabled;
    private static boolean requiresConsent;
    private static boolean consentProvided;

    private OneSignal() {}

    public static synchronized void initWithContext(Context context) {}
    public static synchronized void setAppId(String id) { appId = id; }
    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) { openedHandler = handler; }
    public static synchronized void unsubscribeWhenNotificationsAreDisabled(boolean set) { unsubscribeWhenDisabled = set; }
    public static synchronized void setRequiresUserPrivacyConsent(boolean required) { requiresConsent = required; }
    public static synchronized void provideUserConsent(boolean consent) { consentProvided = consent; }
    public static synchronized boolean userProvidedPrivacyConsent() { return consentProvided; }

    private static boolean blocked(String method) {
        if (requiresConsent && !consentProvided) {
            Log.w(TAG, method + "() skipped: user privacy consent required but not provided");
            return true;
        }
        return false;
    }

    public static synchronized void sendTag(String key, String value) {
        if (blocked("sendTag") || key == null) return;
        if (value == null || value.isEmpty()) tags.remove(key);
        else tags.put(key, value);
    }

    public static void getTags(OSGetTagsHandler handler) {
        JSONObject answer;
        synchronized (OneSignal.class) {
            if (blocked("getTags") || handler == null) return;
            answer = new JSONObject(tags);
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.tagsAvailable(answer));
    }

    // Test hook: the handler the app registered, to simulate opening a notification.
    public static synchronized OSNotificationOpenedHandler getNotificationOpenedHandlerForTest() { return openedHandler; }

    // Test hook: the app id the app registered.
    public static synchronized String getAppIdForTest() { return appId; }

    // Test hook: back to the state of a fresh process.
    public static synchronized void resetForTest() {
        tags.clear();
        appId = null;
        openedHandler = null;
        unsubscribeWhenDisabled = false;
        requiresConsent = false;
        consentProvided = false;
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSGetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }
}
