/*
 * Boots the app in Robolectric against a local results server and reports the screen it settles
 * on. start() first points Config.web_url at the server, then creates the Facebook init provider
 * and launches the package's launcher activity. It follows each activity started in turn, and the
 * last one launched is read as the home screen. For each row currently attached to its
 * recycler_view it prints the title, draw date and visible balls. launch() drives one activity to
 * rest and ballsOf() collects ball views.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotor.nationallottosa.R;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import resultsserver.ResultsServer;

// The start: runs the app in Robolectric as a phone's launcher would, against the results-server replacement.
// Not a test: it checks nothing; it prints the home screen and writes target/home.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ResultsServer server = ResultsServer.start(0, Paths.get("stubs/resultsserver/data"));
        // Must come before any activity is launched: web_url is read at run time, so an activity
        // created earlier would already have used the default address.
        com.evvotor.nationallottosa.utils.Config.web_url = server.url();
        System.out.println("Results server at " + server.url());

        // the host's part: create the manifest's content provider, then launch the launcher activity
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.evvotor.nationallottosa.FacebookInitProvider");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // getNextStartedActivity pops each started intent once and gives null when none is queued,
        // so the loop stops on the first activity that starts no other.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = launch(intent);
        }

        System.out.println("Home screen of " + activity.getClass().getSimpleName() + ":");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // getChildCount counts only the rows laid out on screen, not every adapter item, so rows
        // scrolled out of view are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            TextView date = row.findViewById(R.id.drawDate);
            if (title == null) {
                System.out.println("  (ad)");
                continue;
            }
            StringBuilder balls = new StringBuilder();
            for (ImageView ball : ballsOf(row, new java.util.ArrayList<>())) {
                int res = shadowOf(ball.getDrawable()).getCreatedFromResId();
                // The ball's drawable resource name is printed without its prefix; a resource
                // named ball_yellow_17 appends " 17", and any name without the prefix is printed
                // whole.
                balls.append(' ').append(app.getResources().getResourceEntryName(res).replace("ball_yellow_", ""));
            }
            System.out.println("  " + title.getText() + " | " + date.getText() + " |" + balls);
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        server.stop();
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // run the main looper until the screen settles (network answers arrive on other threads)
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    private static java.util.List<ImageView> ballsOf(View view, java.util.List<ImageView> found) {
        // isShown() is false if the view or any ancestor is not VISIBLE, so hidden balls are
        // skipped; the views are collected depth-first in layout order.
        if (view.getId() == R.id.ball && view.isShown()) {
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ballsOf(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
