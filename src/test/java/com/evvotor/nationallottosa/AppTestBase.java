/*
 * Each test starts a fresh ResultsServer on a temporary copy of the stub data and points
 * Config.web_url at it, so the app's requests go to that server. After each test it stops the
 * server and resets the outside libraries' process-wide state. launch drives SplashActivity into
 * MainActivity and waits for the first results. waitFor polls the main looper for work that
 * finishes on other threads. The remaining helpers read rows, texts and ball numbers from the
 * results list.
 */
package com.evvotor.nationallottosa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotor.nationallottosa.utils.Config;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import resultsserver.ResultsServer;

// Runs the app as its users do: the results-server replacement on 127.0.0.1 with a fresh copy of its data,
// SplashActivity from the launcher intent, followed into MainActivity.
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h4000dp")
public abstract class AppTestBase {
    protected Application app;
    protected ResultsServer server;
    /**
     * A temporary copy, so edits made through replace never touch the stub files and each test
     * starts from the same data.
     */
    protected Path data;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        data = Files.createTempDirectory("results");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/resultsserver/data"))) {
            for (Path file : files) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        server = ResultsServer.start(0, data);
        // The app builds its request URLs from Config.web_url, so this points every request at the
        // test server.
        Config.web_url = server.url();
        // the host's part: a merged manifest's content provider, created at start
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.evvotor.nationallottosa.FacebookInitProvider");
    }

    @After
    public void stopServer() {
        server.stop();
        // the outside libraries keep process-wide state: a new test is a new process
        MobileAds.resetForTest();
        OneSignal.resetForTest();
        UserMessagingPlatform.getConsentInformation(app).reset();
        FirebaseAuth.getInstance().signOut();
    }

    // edits a file of the results server's data
    protected void replace(String file, String from, String to) throws Exception {
        // replace swaps every occurrence of from, and the server reads the file, so edits must
        // come before the launch that should see them.
        Path path = data.resolve(file);
        Files.write(path, new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace(from, to)
                .getBytes(StandardCharsets.UTF_8));
    }

    protected MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the splash through create, start and resume, and idle runs its posted work
        // until it starts the next activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        // MainActivity is built from the intent the splash started, so it gets that intent's
        // extras and flags.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        // The loading view goes away only when loadContent's handler has run, so launch returns
        // after the first network answer is handled.
        waitFor(() -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until done holds (network answers arrive on other threads)
    protected static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds with 10 ms sleeps, about five seconds plus idle time, before the final
        // assertion fails with "timed out".
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    protected static View row(MainActivity activity, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out; the tall
        // w411dp-h4000dp screen set on the class gives room for many rows.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // the numbers of the balls shown in a row, read from their drawables (ball_yellow_N)
    protected List<Integer> balls(View view) {
        List<Integer> found = new ArrayList<>();
        // isShown skips hidden balls, and a ball drawn from ball_yellow_12 adds 12.
        if (view.getId() == R.id.ball && view.isShown()) {
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            found.add(Integer.parseInt(app.getResources().getResourceEntryName(res).replace("ball_yellow_", "")));
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(balls(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
