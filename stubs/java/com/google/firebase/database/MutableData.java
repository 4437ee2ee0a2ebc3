/*
 * Stand-in for the Firebase Realtime Database SDK's transaction data (a server): the value at the
 * transaction's path, which the handler reads and replaces.
 */
package com.google.firebase.database;

public class MutableData {

    private Object mValue;

    MutableData(Object plainValue) {
        mValue = plainValue;
    }

    /**
     * Null when there is no value here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.fromPlain(mValue, valueType);
    }

    /**
     * Beans are taken through their properties at once; server values are stamped on commit.
     */
    public void setValue(Object value) {
        mValue = ValueMapper.toPlain(value);
    }

    Object getPlainValue() {
        return mValue;
    }
}
