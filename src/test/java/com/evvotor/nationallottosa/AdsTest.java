package com.evvotor.nationallottosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

// Banner and native ad in the results list, the interstitial cool-down, the consent and trial gates,
// the ad settings read from remote config.
public class AdsTest extends AppTestBase {

    /**
     * View type 0 is a draw row; any other type is an ad (1 native, 2 banner).
     */
    private static boolean hasAds(MainActivity main) {
        for (int i = 0; i < list(main).getAdapter().getItemCount(); i++) {
            if (list(main).getAdapter().getItemViewType(i) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A count rather than a flag, so a tap is judged by comparing counts before and after.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    // taps a home card (its button or the row), checks that game's results open, goes back home;
    // answers whether an interstitial was shown
    private static boolean tap(MainActivity main, int position, int game, boolean button) {
        long shown = logged("config-ads", "The Interstitial was shown.");
        (button ? row(main, position).findViewById(R.id.prize_breakdown) : row(main, position)).performClick();
        waitFor(() -> main.getGameId() == game);
        main.onBackPressed();
        idle();
        return logged("config-ads", "The Interstitial was shown.") > shown;
    }

    @Test
    public void theSecondLaunchShowsTheBannerAndTheNativeAdFromRemoteConfigSettings() {
        // The first launch only settles consent; ads start with the second.
        launch();                       // consent not required: granted
        MainActivity main = launch();   // tracking enabled, ads initialised

        // Banner at 0, the first draw at 1, the native ad after it, then the rest of the draws.
        assertEquals(2, list(main).getAdapter().getItemViewType(0));
        AdView banner = (AdView) ((ViewGroup) row(main, 0).findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals("Lotto", text(row(main, 1), R.id.title));
        assertEquals(1, list(main).getAdapter().getItemViewType(2));
        TemplateView template = row(main, 2).findViewById(R.id.my_template);
        assertSame(main.getNativeAdsList().get(0), template.getNativeAd());
        assertEquals("Lotto Plus 1", text(row(main, 3), R.id.title));

        // the settings are remote config's defaults (R.xml.remote_config_default)
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getAdUnitId());
        assertEquals(50, banner.getAdSize().getHeight());
        assertEquals(1, main.getAdSize());
    }

    @Test
    public void theInterstitialShowsOnTheTapAfterEveryThreeActionsAndTheTappedGameStillOpens() {
        launch();
        MainActivity main = launch();

        // the first tap on the list with its ads (Lotto at 1), then on the home list without them
        assertFalse(tap(main, 1, 1, true));
        assertFalse(tap(main, 3, 4, false));
        assertFalse(tap(main, 5, 6, true));
        assertTrue(tap(main, 1, 2, false));
        assertEquals(1, logged("config-ads", "Showing interstitial ad"));
        // after it showed the count starts again
        assertFalse(tap(main, 0, 1, true));
        // The fifth tap leaves the same count as the first, which shows the count restarted.
        assertEquals(2, logged("config-ads", "Interstitial ad cooling down. Actions left:1")); // as after the 1st tap
        assertFalse(tap(main, 2, 3, false));
        assertFalse(tap(main, 4, 5, true));
        assertTrue(tap(main, 0, 1, false));
    }

    @Test
    public void withoutConsentNoAdLoadsNorInterstitialShowsInLaterLaunches() {
        // Set before any launch, so no launch ever gets consent.
        UserMessagingPlatform.getConsentInformation(app).setConsentStatusForTest(ConsentInformation.ConsentStatus.REQUIRED);
        launch();
        MainActivity main = launch();

        assertEquals(1, logged("config", "EU consent required."));
        assertEquals(0, logged("config", "Enabling tracking."));
        assertFalse(hasAds(main));
        for (int i = 0; i < 4; i++) {
            assertFalse(tap(main, i, i + 1, true));
        }
    }

    @Test
    public void inANewProcessDuringTheAdFreeTrialNoAdsLoad() {
        launch();
        assertTrue(hasAds(launch()));   // ads initialised; the install is logged, which starts the trial

        // Clears MobileAds' process-wide state. The trial started by the logged install still
        // applies to the third launch.
        MobileAds.resetForTest();       // a new process
        MainActivity main = launch();
        // Tracking is enabled on both later launches, yet no ad loads.
        assertEquals(2, logged("config", "Enabling tracking."));
        assertFalse(hasAds(main));
        for (int i = 0; i < 4; i++) {
            assertFalse(tap(main, i, i + 1, false));
        }
    }
}
