/*
 * Startup screen that shows a loading dialog while it picks a consent path, then launches the main
 * screen through the shared ad helper. onCreate opens the dialog, onStart hands the activity to
 * the helper and branches on stored consent, and onDestroy closes the dialog.
 */
package com.evvotor.nationallottosa;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evvotor.nationallottosa.utils.AdHelper;
import com.evvotor.nationallottosa.utils.CommonUtils;

public class SplashActivity extends AppCompatActivity {
    private Dialog loading;

    @Override
    protected void onStart() {
        super.onStart();
        // The worker thread only posts back, so every helper call below still runs on the main
        // thread, after onStart returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdHelper helper = App.get_helper();
                        // The activity is handed over first, before the consent checks and the
                        // launch that follow.
                        helper.set_activity(SplashActivity.this);
                        boolean consent_granted = helper.get_eu_consent();
                        if (consent_granted) {
                            Log.d("config", "EU consent granted.");
                            helper.enableTracking();
                            helper.start_main_activity();
                            return;
                        }
                        // Boxed result: null means the need for consent is unknown, so a check
                        // runs first. Any non-null value goes straight to launch.
                        Boolean consent_needed = helper.get_eu_consent_needed();
                        if (consent_needed == null) {
                            Log.d("config", "EU consent checking.");
                            helper.checkAdsConsent();
                            helper.start_main_activity();
                            return;
                        }
                        Log.d("config", "EU consent required.");
                        helper.start_main_activity();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("config", "splash activity");
        loading = CommonUtils.showLoading(this);
    }

    @Override
    protected void onDestroy() {
        loading.dismiss();
        super.onDestroy();
    }
}
