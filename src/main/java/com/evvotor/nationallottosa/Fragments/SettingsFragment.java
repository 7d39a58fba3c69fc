/*
 * Builds the settings screen from the notifications and consent preference XML, and ties each
 * switch either to a OneSignal tag or to the app's tracking consent. One notification switch per
 * draw is keyed by that draw's ball color from Config.default_data, and toggling it sends that tag
 * as "true" or "false". Those switches start disabled and are enabled, then checked from the
 * stored tags, only after OneSignal returns the tags, which is requested only when privacy consent
 * was given. The consent switch and form go through AdHelper, and the privacy policy opens via an
 * ACTION_VIEW intent.
 */
package com.evvotor.nationallottosa.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;
import com.evvotor.nationallottosa.App;
import com.evvotor.nationallottosa.Draw;
import com.evvotor.nationallottosa.MainActivity;
import com.evvotor.nationallottosa.R;
import com.evvotor.nationallottosa.utils.AdHelper;
import com.evvotor.nationallottosa.utils.Config;

import java.util.ArrayList;

import org.json.JSONException;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Tag values are the strings "true" and "false", which the getTags callback later reads back
     * with getBoolean.
     */
    private static void unsubscribe(String preferenceKey) {
        if (preferenceKey == null) return;
        OneSignal.sendTag(preferenceKey, "false");

    }

    private static void subscribe(String preferenceKey) {
        if (preferenceKey == null) return;
        OneSignal.sendTag(preferenceKey, "true");
    }

    /**
     * Both setters look the key up and silently do nothing when the loaded XML has no switch with
     * that key.
     */
    private void setSettingsStatus(boolean status, String preferenceKey){
        SwitchPreferenceCompat switchPreference = findPreference(preferenceKey);
        if (switchPreference != null){
            switchPreference.setEnabled(status);
        }
    }

    private void setSettingsChecked(boolean checked, String preferenceKey){
        SwitchPreferenceCompat switchPreference = findPreference(preferenceKey);
        if (switchPreference != null){
            switchPreference.setChecked(checked);
        }
    }

    /**
     * newValue is compared with Boolean false; any other value subscribes. Returning true lets the
     * switch store the new state.
     */
    private void setSettingsListener(String preferenceKey){

        SwitchPreferenceCompat switchPreference = findPreference(preferenceKey);

        if (switchPreference != null) {
            switchPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue.equals(false))
                    unsubscribe(preferenceKey);
                else
                    subscribe(preferenceKey);
                return true;
            });
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        AdHelper helper = App.get_helper();
        MainActivity activity = (MainActivity) getActivity();

        setPreferencesFromResource(R.xml.notifications, rootKey);
        addPreferencesFromResource(R.xml.consent);

        Draw[] draws;
        ArrayList<String> colors = new ArrayList<>();

        Gson gson = new GsonBuilder().create();
        // Ball colors come from the bundled default data, not from live results, so each color
        // must match a switch key in the notifications XML to get a listener.
        draws = gson.fromJson(Config.default_data, Draw[].class);

        for (Draw draw : draws){
            colors.add(draw.getBallColor());
        }

        // Setting up listeners
        for (String color : colors){
            setSettingsListener(color);
        }

        // Disable all
        for (String color : colors){
            // Switches stay disabled until the tags arrive, so a toggle cannot send a tag before
            // the current state is known.
            setSettingsStatus(false, color);
        }

        // The consent switch mirrors AdHelper's stored consent; changing it enables or disables
        // tracking and logs a Firebase event with the new value.
        setSettingsChecked(helper.get_eu_consent(), "eu_consent");

        findPreference("eu_consent").setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue.equals(true)){
                helper.enableTracking();
                helper.firebase_log_event("eu_consent", "granted", "true");
            }else{
                helper.disableTracking();
                helper.firebase_log_event("eu_consent", "granted", "false");
            }
            return true;
        });

        findPreference("eu_consent_form").setOnPreferenceClickListener(preference -> {
            helper.displayConsentForm();
            return true;
        });

        findPreference("eu_consent_privacy_policy").setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.privacy_policy_url)));
            return true;
        });

        // Check for privacy consent
        if (OneSignal.userProvidedPrivacyConsent()) {

            // Get current subscription status
            OneSignal.getTags(tags -> {
                // The guard skips all UI work when the fragment has lost its activity; otherwise
                // each update is posted with runOnUiThread on the activity captured earlier.
                if (getActivity() == null)
                    return;

                // Switches are enabled and loading is cleared even when tags is null, so the
                // screen becomes usable without any stored tags.
                activity.runOnUiThread(() -> {
                    for (String color : colors) {
                        setSettingsStatus(true, color);
                    }
                    activity.setLoading(false);
                });

                if (tags == null) return;

                activity.runOnUiThread(() -> {
                    for (String color : colors) {
                        try {
                            // A color with no stored tag makes getBoolean throw JSONException;
                            // that switch keeps its current checked state and the loop goes on
                            // with the next color.
                            boolean isSubbed = tags.getBoolean(color);
                            setSettingsChecked(isSubbed, color);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            });
        } else {
            // Without privacy consent no tags are fetched, so the notification switches stay
            // disabled and only loading is cleared.
            activity.setLoading(false);
        }
    }
}
