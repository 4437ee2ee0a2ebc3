/*
 * Stand-in for the Firebase Realtime Database SDK (a server): one in-memory tree for the whole
 * process, holding plain values (String, Long, Double, Boolean and maps of children; an empty map
 * or null removes a node). Writes apply at once and stamp ServerValue.TIMESTAMP with the current
 * time; value listeners hear of each change of the value at their path; every callback is posted
 * to the main looper.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final String TAG = "FirebaseDatabase";

    private static FirebaseDatabase sInstance;

    private final Object mLock = new Object();
    private final List<Registration> mRegistrations = new ArrayList<>();
    /**
     * The root node. Maps in the tree are never changed once they are in it: a write builds new
     * maps along its path, so a snapshot can keep the value it was given.
     */
    private Object mRoot;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /**
     * Replaces the value at the path with the given plain value, its server values resolved.
     */
    void write(List<String> path, Object plainValue) {
        synchronized (mLock) {
            Object resolved = ValueMapper.resolveServerValues(plainValue, System.currentTimeMillis());
            Object oldRoot = mRoot;
            mRoot = withValue(oldRoot, path, 0, resolved);
            for (Registration registration : mRegistrations) {
                Object oldValue = valueAt(oldRoot, registration.mPath);
                Object newValue = valueAt(mRoot, registration.mPath);
                if (!Objects.equals(oldValue, newValue)) {
                    postDataChange(registration.mListener, newValue);
                }
            }
        }
    }

    /**
     * Stays registered: hears the current value now and the new value after each change.
     */
    void addValueEventListener(List<String> path, ValueEventListener listener) {
        synchronized (mLock) {
            mRegistrations.add(new Registration(path, listener));
            postDataChange(listener, valueAt(mRoot, path));
        }
    }

    void addListenerForSingleValueEvent(List<String> path, ValueEventListener listener) {
        synchronized (mLock) {
            postDataChange(listener, valueAt(mRoot, path));
        }
    }

    /**
     * Runs the handler on the main looper against the current value and writes its result in one
     * step, so no other write can come between; onComplete follows the change events it raised.
     */
    void runTransaction(final List<String> path, final Transaction.Handler handler) {
        post(new Runnable() {
            @Override
            public void run() {
                DatabaseError error = null;
                boolean committed = false;
                Object value;
                synchronized (mLock) {
                    try {
                        Transaction.Result result = handler.doTransaction(new MutableData(valueAt(mRoot, path)));
                        if (result != null) {
                            write(path, result.getValue());
                            committed = true;
                        }
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Transaction handler threw an exception", e);
                        error = new DatabaseError("User code called from the Firebase Database runloop threw an exception:\n" + e);
                    }
                    value = valueAt(mRoot, path);
                }
                final DatabaseError finalError = error;
                final boolean finalCommitted = committed;
                final DataSnapshot snapshot = error == null ? new DataSnapshot(value) : null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onComplete(finalError, finalCommitted, snapshot);
                    }
                });
            }
        });
    }

    private static void postDataChange(final ValueEventListener listener, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /**
     * Returns a copy of the node with the value put at path[index..]; a node left without
     * children becomes null, as an empty node does not exist.
     */
    private static Object withValue(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        Map<String, Object> children = new LinkedHashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(index);
        Object child = withValue(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    private static final class Registration {
        private final List<String> mPath;
        private final ValueEventListener mListener;

        private Registration(List<String> path, ValueEventListener listener) {
            mPath = path;
            mListener = listener;
        }
    }
}
