/*
 * Stand-in for the Firebase Authentication SDK's signed-in user (a sign-in service): the account's
 * id, email and display name as FirebaseAuth keeps them in memory; updateProfile changes the
 * display name and answers with a real Play services Task.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String mUid;
    private final String mEmail;
    private String mDisplayName;

    FirebaseUser(String uid, String email) {
        mUid = uid;
        mEmail = email;
    }

    public String getUid() {
        return mUid;
    }

    public String getEmail() {
        return mEmail;
    }

    public synchronized String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Applies only what the request sets; a request built with nothing set changes nothing.
     */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request == null) {
            return Tasks.forException(new IllegalArgumentException("The profile change request must not be null."));
        }
        synchronized (this) {
            if (request.isDisplayNameSet()) {
                mDisplayName = request.getDisplayName();
            }
        }
        return Tasks.forResult(null);
    }
}
