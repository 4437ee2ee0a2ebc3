/*
 * Stand-in for the Firebase Realtime Database SDK's server values (a server): TIMESTAMP is the
 * placeholder that the database replaces with its current time in milliseconds when written.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
