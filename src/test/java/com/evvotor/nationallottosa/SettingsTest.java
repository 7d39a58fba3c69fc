/*
 * The settings screen is opened through menu item 3, and openSettings waits until SettingsFragment
 * is in place and the loading view is GONE. tap() clicks a preference's row in the RecyclerView,
 * so the preference's own click handling runs. Switch states are then checked against OneSignal
 * tags, which tags() reads back, and against consent flags, which are set up beforehand through
 * the UMP test hook.
 */
package com.evvotor.nationallottosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.SwitchPreferenceCompat;

import com.evvotor.nationallottosa.Fragments.SettingsFragment;
import com.evvotor.nationallottosa.utils.Config;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;

// The settings screen: a notification switch per game (push tags), EU consent switch, consent form, privacy policy.
public class SettingsTest extends AppTestBase {

    /**
     * The game switches' preference keys, which are also the OneSignal tag keys they send.
     */
    private static final String[] GAMES = {"lotto", "lottoplus1", "lottoplus2", "powerball", "powerballplus", "dailylotto"};

    private PreferenceFragmentCompat openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(3);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment
                && main.findViewById(R.id.loading).getVisibility() == View.GONE);
        return (PreferenceFragmentCompat) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // taps the preference's row in the settings list, as a user does
    private static void tap(PreferenceFragmentCompat settings, String key) {
        // idle() comes first so the list is laid out; findViewHolderForAdapterPosition gives null
        // for a row not laid out yet.
        idle();
        int position = ((PreferenceGroupAdapter) settings.getListView().getAdapter())
                .getPreferenceAdapterPosition(settings.findPreference(key));
        settings.getListView().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static JSONObject tags() {
        // The one-element array carries the callback's result out of the lambda; it stays null if
        // the callback has not run by the time idle() returns.
        JSONObject[] answer = new JSONObject[1];
        OneSignal.getTags(tags -> answer[0] = tags);
        idle();
        return answer[0];
    }

    @Test
    public void eachGameHasASwitchThatSendsItsPushTag() throws Exception {
        launch().finish();
        MainActivity main = launch();
        // A tag already sent before settings open must show as that switch checked, with all
        // others unchecked.
        OneSignal.sendTag("powerball", "true");
        PreferenceFragmentCompat settings = openSettings(main);

        // The first preference on the screen is the notifications group, with one switch per game.
        PreferenceGroup notifications = (PreferenceGroup) settings.getPreferenceScreen().getPreference(0);
        assertEquals(GAMES.length, notifications.getPreferenceCount());
        for (String game : GAMES) {
            SwitchPreferenceCompat sw = settings.findPreference(game);
            assertTrue(game, sw.isEnabled());
            assertEquals(game, game.equals("powerball"), sw.isChecked());
        }

        tap(settings, "lotto");
        assertTrue(((SwitchPreferenceCompat) settings.findPreference("lotto")).isChecked());
        // Each tap flips the switch and sends the tag as the string "true" or "false".
        assertEquals("true", tags().getString("lotto"));
        tap(settings, "powerball");
        assertEquals("false", tags().getString("powerball"));
        tap(settings, "lotto");
        assertEquals("false", tags().getString("lotto"));
    }

    @Test
    public void withoutConsentTheGameSwitchesStayDisabledAndTheConsentSwitchTurnsTrackingOnAndOff() {
        // Consent is set to REQUIRED before launch, so the app starts without consent.
        UserMessagingPlatform.getConsentInformation(app).setConsentStatusForTest(ConsentInformation.ConsentStatus.REQUIRED);
        MainActivity main = launch();
        PreferenceFragmentCompat settings = openSettings(main);
        for (String game : GAMES) {
            assertFalse(game, settings.findPreference(game).isEnabled());
        }
        // Tapping a disabled switch leaves it unchecked.
        tap(settings, "lotto");
        assertFalse(((SwitchPreferenceCompat) settings.findPreference("lotto")).isChecked());

        SwitchPreferenceCompat consent = settings.findPreference("eu_consent");
        assertFalse(consent.isChecked());
        // The consent switch sets OneSignal's privacy consent and the helper's stored flag
        // together; the second tap clears both.
        tap(settings, "eu_consent");
        assertTrue(OneSignal.userProvidedPrivacyConsent());
        assertTrue(App.get_helper().get_eu_consent());
        tap(settings, "eu_consent");
        assertFalse(OneSignal.userProvidedPrivacyConsent());
        assertFalse(App.get_helper().get_eu_consent());
    }

    @Test
    public void theConsentFormStoresConsentAndThePrivacyLinkOpensThePolicy() {
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(app);
        info.setConsentStatusForTest(ConsentInformation.ConsentStatus.REQUIRED);
        MainActivity main = launch();
        PreferenceFragmentCompat settings = openSettings(main);
        assertFalse(App.get_helper().get_eu_consent());

        tap(settings, "eu_consent_form");
        // The consent form completes asynchronously, so the test waits for the stored flag before
        // checking the UMP status.
        waitFor(() -> App.get_helper().get_eu_consent());
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, info.getConsentStatus());

        tap(settings, "eu_consent_privacy_policy");
        // getNextStartedActivity reads the intent from the shadow, so nothing opens.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Config.privacy_policy_url, intent.getDataString());
    }
}
