/*
 * Provides two static helpers: a modal loading dialog, and a OneSignal handler that reopens the
 * app when the user opens a notification.
 */
package com.evvotor.nationallottosa.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.evvotor.nationallottosa.SplashActivity;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

public class CommonUtils {

    public static Dialog showLoading(Activity activity) {
        // The dialog contains only a ProgressBar and cannot be cancelled with back, so the caller
        // must keep the returned dialog and dismiss it.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    // opens the app when the user opens a notification
    public static class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        private final Context context;

        public NotificationOpenedHandler(Context context) {
            this.context = context;
        }

        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            Intent intent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required because startActivity is called from a context that may not be
            // an activity; REORDER_TO_FRONT brings an existing SplashActivity forward instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
