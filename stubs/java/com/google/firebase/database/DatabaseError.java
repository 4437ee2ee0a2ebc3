/*
 * Stand-in for the Firebase Realtime Database SDK's error (a server): what went wrong, as a
 * message. The in-memory tree refuses nothing, so the only error is a transaction handler that
 * threw.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
