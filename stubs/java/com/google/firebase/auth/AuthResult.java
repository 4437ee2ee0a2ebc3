/*
 * Stand-in for the Firebase Authentication SDK's sign-in result (a sign-in service): the app only
 * checks whether the Task succeeded and then reads FirebaseAuth.getCurrentUser(), so the result
 * carries nothing.
 */
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
