/*
 * Stand-in for the Firebase Authentication SDK's profile change request (a sign-in service): a
 * display name to apply through FirebaseUser.updateProfile, built with its Builder.
 */
package com.google.firebase.auth;

public class UserProfileChangeRequest {

    private final String mDisplayName;
    private final boolean mDisplayNameSet;

    private UserProfileChangeRequest(String displayName, boolean displayNameSet) {
        mDisplayName = displayName;
        mDisplayNameSet = displayNameSet;
    }

    String getDisplayName() {
        return mDisplayName;
    }

    boolean isDisplayNameSet() {
        return mDisplayNameSet;
    }

    public static class Builder {
        private String mDisplayName;
        private boolean mDisplayNameSet;

        public Builder setDisplayName(String displayName) {
            mDisplayName = displayName;
            mDisplayNameSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(mDisplayName, mDisplayNameSet);
        }
    }
}
