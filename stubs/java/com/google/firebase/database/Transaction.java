/*
 * Stand-in for the Firebase Realtime Database SDK's transactions (a server): the handler that
 * turns the current value into the new one, and the result that commits it.
 */
package com.google.firebase.database;

public class Transaction {

    private Transaction() {
    }

    /**
     * Commits the data's value as it is now.
     */
    public static Result success(MutableData mutableData) {
        return new Result(mutableData.getPlainValue());
    }

    public interface Handler {
        Result doTransaction(MutableData mutableData);

        void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot);
    }

    public static class Result {
        private final Object mValue;

        private Result(Object plainValue) {
            mValue = plainValue;
        }

        Object getValue() {
            return mValue;
        }
    }
}
