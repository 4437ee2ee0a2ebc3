/*
 * Stand-in for the Firebase Realtime Database SDK's value listener (a server): told the value at
 * its path, or that reading it was cancelled.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
