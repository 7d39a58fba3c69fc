// Stand-in for RateBottomSheet's RateBottomSheet (not served by the registries here): once enough launches are
// counted it asks "Do you like the app?" a single time, in an AlertDialog, and reports the answer to the listener.
// Called from Java as RateBottomSheet.Companion.showRateBottomSheetIfMeetsConditions(...), like the Kotlin original.
package com.mikhaellopez.ratebottomsheet;

import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class RateBottomSheet {
    public static final Companion Companion = new Companion();

    private RateBottomSheet() {}

    public static final class Companion {
        private Companion() {}

        public void showRateBottomSheetIfMeetsConditions(AppCompatActivity activity, AskRateBottomSheet.ActionListener listener) {
            SharedPreferences prefs = RateBottomSheetManager.prefs(activity);
            if (prefs.getBoolean(RateBottomSheetManager.KEY_ASKED, false)
                    || prefs.getInt(RateBottomSheetManager.KEY_LAUNCHES, 0) < RateBottomSheetManager.LAUNCHES_BEFORE_ASK
                    || !prefs.getBoolean(RateBottomSheetManager.KEY_SHOW_ASK, true)) {
                return;
            }
            prefs.edit().putBoolean(RateBottomSheetManager.KEY_ASKED, true).apply();
            new AlertDialog.Builder(activity)
                    .setMessage("Do you like the app?")
                    .setPositiveButton("Yes, rate it", (d, w) -> listener.onRateClickListener())
                    .setNegativeButton("No", (d, w) -> listener.onDislikeClickListener())
                    .setNeutralButton("Not now", (d, w) -> listener.onNoClickListener())
                    .show();
        }
    }
}
