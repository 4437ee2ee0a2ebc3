/*
 * Stand-in for the Firebase Authentication SDK (a sign-in service): email/password accounts kept
 * in memory for the whole process. Creating an account fails for an email that is already used
 * and otherwise signs the new account in; signing in fails for an unknown email or a wrong
 * password. Results come back as real Play services Tasks, whose listeners run on the main
 * looper.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {

    private static final String UID_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int UID_LENGTH = 28;

    private static FirebaseAuth sInstance;

    /**
     * Accounts by normalised email (trimmed, lower case): emails match whatever their case.
     */
    private final Map<String, Account> mAccounts = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (isEmpty(email) || isEmpty(password)) {
            return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
        }
        // Any non-empty email and password pass here; Firebase refuses a malformed email or a
        // password under six characters.
        String key = normalise(email);
        if (mAccounts.containsKey(key)) {
            // A plain Exception here; Firebase fails with FirebaseAuthUserCollisionException.
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email.trim());
        mAccounts.put(key, new Account(user, password));
        mCurrentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (isEmpty(email) || isEmpty(password)) {
            return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
        }
        Account account = mAccounts.get(normalise(email));
        // Plain Exceptions here and below; Firebase uses FirebaseAuthInvalidUserException and
        // FirebaseAuthInvalidCredentialsException.
        if (account == null) {
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!account.mPassword.equals(password)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        mCurrentUser = account.mUser;
        return Tasks.forResult(new AuthResult());
    }

    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }

    private String newUid() {
        StringBuilder uid;
        do {
            uid = new StringBuilder(UID_LENGTH);
            for (int i = 0; i < UID_LENGTH; i++) {
                uid.append(UID_ALPHABET.charAt(mRandom.nextInt(UID_ALPHABET.length())));
            }
        } while (isUidTaken(uid.toString()));
        return uid.toString();
    }

    private boolean isUidTaken(String uid) {
        for (Account account : mAccounts.values()) {
            if (account.mUser.getUid().equals(uid)) return true;
        }
        return false;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String normalise(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static final class Account {
        private final FirebaseUser mUser;
        private final String mPassword;

        private Account(FirebaseUser user, String password) {
            mUser = user;
            mPassword = password;
        }
    }
}
