/*
 * Each test signs a user in, or leaves one signed out, through the FirebaseAuth test hook, then
 * launches MainActivity and drives it as a user would. The helpers pair up: profileInMenu reads
 * the action bar's menu item 4, and openProfile taps that same item and waits until
 * ProfileFragment fills fragment_container and the loading view is GONE. Asserts then read the
 * profile's fields, the current FirebaseAuth user and, after saving, the snackbar text.
 */
package com.evvotor.nationallottosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evvotor.nationallottosa.Fragments.LottoFragment;
import com.evvotor.nationallottosa.Fragments.ProfileFragment;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

// The profile of a signed-in user: shown in the menu only then, name and e-mail, saving a new name, logging out.
public class ProfileTest extends AppTestBase {

    // the options menu as the action bar holds it (MainActivity's onCreateOptionsMenu does not reach the shadow's)
    private static boolean profileInMenu(MainActivity main) {
        // Runs idle() before reading so the menu reflects the current sign-in state rather than an
        // earlier one.
        idle();
        Menu menu = ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        // Item 4 is the profile entry; openProfile clicks the same id.
        return menu.findItem(4).isVisible();
    }

    private static View openProfile(MainActivity main) {
        shadowOf(main).clickMenuItem(4);
        // Both conditions are needed, because the fragment can be attached while its data is still
        // loading, and the fields would be read too early.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment
                && main.findViewById(R.id.loading).getVisibility() == View.GONE);
        return main.findViewById(R.id.profile_view);
    }

    @Test
    public void theProfileIsInTheMenuOnlyForASignedInUser() {
        MainActivity main = launch();
        assertFalse(profileInMenu(main));
        // Finishing the first activity makes the next launch a fresh one that builds its menu for
        // the signed-in user.
        main.finish();

        FirebaseAuth.getInstance().signInForTest("Thandi", "thandi@example.com");
        assertTrue(profileInMenu(launch()));
    }

    @Test
    public void theProfileShowsTheUserAndSavesANewName() {
        FirebaseAuth.getInstance().signInForTest("Thandi", "thandi@example.com");
        MainActivity main = launch();
        View profile = openProfile(main);
        assertEquals("Thandi", text(profile, R.id.regName));
        assertEquals("thandi@example.com", text(profile, R.id.regMail));

        ((TextView) profile.findViewById(R.id.regName)).setText("Thandi M");
        profile.findViewById(R.id.profile_action_update).performClick();
        idle();
        assertEquals("Thandi M", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
        // The snackbar is attached to the window's decor view, not to the profile view, so it is
        // looked up there.
        TextView snackbar = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Changes saved.", snackbar.getText().toString());
    }

    @Test
    public void loggingOutSignsTheUserOutAndReturnsToTheResults() {
        FirebaseAuth.getInstance().signInForTest("Thandi", "thandi@example.com");
        MainActivity main = launch();
        openProfile(main).findViewById(R.id.profile_action_logout).performClick();
        idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LottoFragment);
        assertEquals("Lotto", text(row(main, 0), R.id.title));
        assertFalse("Profile still in the menu after logging out", profileInMenu(main));
    }

    @Test
    public void updatingAProfileWhoseUserHasSignedOutDoesNotCrash() {
        FirebaseAuth.getInstance().signInForTest("Thandi", "thandi@example.com");
        MainActivity main = launch();
        // The menu was built while signed in, so item 4 can still be clicked here.
        FirebaseAuth.getInstance().signOut(); // the session ends while the menu still offers Profile
        shadowOf(main).clickMenuItem(4);
        idle();

        main.findViewById(R.id.profile_action_update).performClick();
        idle();
        // The test passes as long as clicking update neither throws nor signs anyone back in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
