/*
 * Shows the signed-in Firebase user's display name, email and photo, and lets the user change the
 * name or log out. Everything is wired in onCreateView: the current user is read once, the two
 * buttons get click handlers that capture that user and the activity, and the fields are filled
 * when a user exists. A profile save runs asynchronously, turning the activity's loading indicator
 * on before the request and off in the completion callback, followed by a snackbar reporting
 * success or failure.
 */
package com.evvotor.nationallottosa.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.evvotor.nationallottosa.MainActivity;
import com.evvotor.nationallottosa.R;

public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MainActivity activity = (MainActivity) getActivity();
        View rootView = inflater.inflate(R.layout.profile_view, container, false);

        ImageView profile_pic = rootView.findViewById(R.id.profile_pic);
        TextInputEditText profile_name = rootView.findViewById(R.id.regName);
        TextInputEditText profile_mail = rootView.findViewById(R.id.regMail);
        Button profile_action_update = rootView.findViewById(R.id.profile_action_update);
        Button profile_action_logout = rootView.findViewById(R.id.profile_action_logout);

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // The user is read once when the view is built; both click handlers use this captured
        // value rather than asking FirebaseAuth again.
        FirebaseUser user = mAuth.getCurrentUser();

        profile_action_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuth.signOut();
                // The snackbar is anchored on a view inside this fragment and is shown just before
                // onBackPressed leaves the screen.
                activity.show_snackbar("You've been logged out.", rootView.findViewById(R.id.profile_view));
                activity.onBackPressed();
            }
        });

        profile_action_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no signed-in user the click does nothing, and the loading indicator is
                // never turned on.
                if (user == null) return;
                activity.setLoading(true);
                // Only the display name is sent; the email field is displayed but nothing here
                // saves it.
                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                        .setDisplayName(profile_name.getText().toString())
                        .build();

                user.updateProfile(profileUpdates)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // Loading is cleared before the success check, so the indicator
                                // goes off whether the update succeeded or failed.
                                activity.setLoading(false);
                                if (task.isSuccessful()) {
                                    // User profile updated.
                                    activity.show_snackbar("Changes saved.", rootView.findViewById(R.id.profile_view));
                                }else{
                                    activity.show_snackbar("Update failed.", rootView.findViewById(R.id.profile_view));
                                }
                            }
                        });
            }
        });

        if (user != null) {
            // Name, email address, and profile photo Url
            String name = user.getDisplayName();
            String email = user.getEmail();
            if (user.getPhotoUrl() != null) {
                // The query parameter height=500 is appended to the photo URL string before Glide
                // loads it into the image view.
                String photo_url_string = user.getPhotoUrl().toString() + "?height=500";

                Glide.with(profile_pic.getContext()).load(photo_url_string).into(profile_pic);
            }

            profile_name.setText(name);
            profile_mail.setText(email);

            // The loading indicator is cleared only when a user exists; without one this method
            // leaves it as it was.
            activity.setLoading(false);
        }

        return rootView;
    }
}
