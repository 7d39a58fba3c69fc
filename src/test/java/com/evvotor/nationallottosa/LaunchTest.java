/*
 * Covers what happens around launch. The splash shows a dialog and hands over to MainActivity. EU
 * consent and OneSignal privacy consent are checked across launches, and opening a notification
 * must reopen the app. A negative rating answer leads to a feedback form, and the server's install
 * check decides which install event is logged. Several tests depend on earlier launches in the
 * same test, because consent, tracking and the trial change with each launch.
 */
package com.evvotor.nationallottosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.evvotor.nationallottosa.utils.Config;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import zendesk.support.request.RequestActivity;

// Launch and EU consent, push notifications, the rating prompt, the install conversion.
public class LaunchTest extends AppTestBase {

    // the splash from the launcher intent, run until it hands over
    private ActivityController<SplashActivity> splash() {
        // The launcher intent, as when the user taps the app icon.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // While the splash is working its loading dialog is showing; idle then lets it finish,
        // start MainActivity and finish itself.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        return splash;
    }

    private boolean euConsent() {
        // False when the preference was never written.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("eu_consent", false);
    }

    private static boolean logged(String tag, String message) {
        // True on any match, where AdsTest counts matches.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    private String askServer() throws Exception {
        // Asks the test server about this device's ANDROID_ID, the same id the app's install check
        // sends.
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/store/uid/" + id).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void firstLaunchChecksConsentAndTheNextLaunchEnablesTracking() {
        // With consent not required, the first launch records eu_consent but gives OneSignal no
        // privacy consent; only the second launch grants it.
        splash();
        assertTrue(euConsent());
        assertFalse(OneSignal.userProvidedPrivacyConsent());

        launch();
        assertTrue(OneSignal.userProvidedPrivacyConsent());
    }

    @Test
    public void theSplashsLoadingDialogGoesWithTheFinishedSplash() {
        // Running the finished splash through pause, stop and destroy must also close its dialog.
        splash().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withConsentRequiredTrackingStaysOffAndMainStillOpens() {
        UserMessagingPlatform.getConsentInformation(app).setConsentStatusForTest(ConsentInformation.ConsentStatus.REQUIRED);
        // splash itself asserts that MainActivity starts, so both runs prove the app still opens
        // while eu_consent stays false.
        splash();
        splash();
        assertFalse(euConsent());
        assertTrue(logged("config", "EU consent required."));
        assertFalse(OneSignal.userProvidedPrivacyConsent());
    }

    @Test
    public void openingANotificationOpensTheApp() {
        assertEquals(Config.onesignal_app_id, OneSignal.getAppIdForTest());
        // No launch has granted privacy consent in this test, so OneSignal skips the tag.
        OneSignal.sendTag("lotto", "1");
        assertTrue(logged("OneSignal", "sendTag() skipped: user privacy consent required but not provided"));

        // Calling the registered handler must start SplashActivity in a new task, as from a
        // notification tapped outside the app.
        OneSignal.getNotificationOpenedHandlerForTest().notificationOpened(new OSNotificationOpenedResult());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dislikingTheAppOffersFeedbackThatOpensTheRequestForm() {
        // With consent required, tracking stays off, so the install that starts the trial is never
        // logged and the third launch asks for a rating.
        UserMessagingPlatform.getConsentInformation(app).setConsentStatusForTest(ConsentInformation.ConsentStatus.REQUIRED);
        launch();
        launch();
        MainActivity main = launch();

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Do you like the app?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative answer leads to a snackbar whose Feedback action opens RequestActivity with
        // a fixed subject.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        View decor = main.getWindow().getDecorView();
        assertEquals("How can we improve?",
                ((TextView) decor.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        TextView feedback = decor.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Feedback", feedback.getText().toString());
        feedback.performClick();

        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("User app feedback", form.getStringExtra(RequestActivity.EXTRA_SUBJECT));
    }

    @Test
    public void noRatingPromptDuringTheTrial() {
        // The second launch is tracked and logs the install, which starts the trial, so the third
        // launch shows no AlertDialog.
        launch();
        launch();
        launch();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void theFirstTrackedLaunchLogsAUniqueInstall() throws Exception {
        launch();
        launch();
        // The event is logged after the install check answers on another thread, so the test waits
        // for it.
        waitFor(() -> logged("FirebaseAnalytics", "event unique_install null"));
        assertEquals("false", askServer());
    }

    @Test
    public void anIdTheServerKnowsIsAReturningInstall() throws Exception {
        launch();
        assertEquals("true", askServer()); // the launch without tracking did not ask
        // The test's own request reached the server before the app's check, so this tracked launch
        // logs returning_install.
        launch();
        waitFor(() -> logged("FirebaseAnalytics", "event returning_install null"));
        assertFalse(logged("FirebaseAnalytics", "event unique_install null"));
    }
}
