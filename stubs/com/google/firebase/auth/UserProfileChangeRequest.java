// Stand-in for Firebase Auth's UserProfileChangeRequest (not served by the registries here).
package com.google.firebase.auth;

/**
 * Only display name here; the real builder also sets photo URI.
 */
public class UserProfileChangeRequest {
    private final String displayName;

    private UserProfileChangeRequest(String displayName) { this.displayName = displayName; }

    public String getDisplayName() { return displayName; }

    public static class Builder {
        private String displayName;

        public Builder setDisplayName(String name) {
            displayName = name;
            return this;
        }

        public UserProfileChangeRequest build() { return new UserProfileChangeRequest(displayName); }
    }
}
