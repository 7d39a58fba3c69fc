// Stand-in for RateBottomSheet's RateBottomSheetManager (not served by the registries here): counts app launches
// in SharedPreferences; RateBottomSheet asks once the count reaches LAUNCHES_BEFORE_ASK.
package com.mikhaellopez.ratebottomsheet;

import android.content.Context;
import android.content.SharedPreferences;

public class RateBottomSheetManager {
    public static final String PREFS_NAME = "rate_bottom_sheet";
    public static final int LAUNCHES_BEFORE_ASK = 3;
    static final String KEY_LAUNCHES = "launch_count";
    static final String KEY_SHOW_ASK = "show_ask";
    static final String KEY_ASKED = "asked";

    private final SharedPreferences prefs;

    public RateBottomSheetManager(Context context) {
        prefs = prefs(context);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public RateBottomSheetManager setShowAskBottomSheet(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_ASK, show).apply();
        return this;
    }

    public void monitor() {
        prefs.edit().putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }
}
