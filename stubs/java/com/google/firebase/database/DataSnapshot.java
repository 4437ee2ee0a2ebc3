/*
 * Stand-in for the Firebase Realtime Database SDK's snapshot (a server): the value at a path at
 * one moment, mapped into a class on request.
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object mValue;

    DataSnapshot(Object plainValue) {
        mValue = plainValue;
    }

    /**
     * Null when there is no value here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.fromPlain(mValue, valueType);
    }
}
