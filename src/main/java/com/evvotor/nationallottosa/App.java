/*
 * Application subclass that builds one shared ad helper and configures push notifications when the
 * process starts. Other code reaches the helper through the static getter.
 */
package com.evvotor.nationallottosa;

import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;
import com.evvotor.nationallottosa.utils.AdHelper;
import com.evvotor.nationallottosa.utils.CommonUtils;
import com.evvotor.nationallottosa.utils.Config;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    static AdHelper helper;

    @Override
    public void onCreate() {
        super.onCreate();
        helper = new AdHelper(this);
        OneSignal.initWithContext(getApplicationContext());
        OneSignal.setAppId(Config.onesignal_app_id);
        OneSignal.setNotificationOpenedHandler(new CommonUtils.NotificationOpenedHandler(getApplicationContext()));
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        OneSignal.setRequiresUserPrivacyConsent(true);
    }

    public static AdHelper get_helper() {
        return helper;
    }
}
