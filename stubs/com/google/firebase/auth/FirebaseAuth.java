// Stand-in for Firebase Auth's FirebaseAuth (not served by the registries here): no one is signed in at start;
// tests sign a user in with signInForTest.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Unlike Firebase, never persisted across process restarts.
     */
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return currentUser; }

    public void signOut() { currentUser = null; }

    // Test hook: makes this user the signed-in one.
    public FirebaseUser signInForTest(String displayName, String email) {
        currentUser = new FirebaseUser(displayName, email);
        return currentUser;
    }
}
