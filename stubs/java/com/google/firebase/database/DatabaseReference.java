/*
 * Stand-in for the Firebase Realtime Database SDK's reference (a server): a path in the in-memory
 * tree of FirebaseDatabase, to write, read, listen to and run transactions on.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase mDatabase;
    private final List<String> mPath;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        mDatabase = database;
        mPath = path;
    }

    /**
     * The path is relative and may hold several keys separated by '/', e.g. "data/users".
     */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> path = new ArrayList<>(mPath);
        // Keys are not checked here; the SDK throws DatabaseException for keys holding '.', '#',
        // '$', '[' or ']'.
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) continue;
            path.add(key);
        }
        return new DatabaseReference(mDatabase, Collections.unmodifiableList(path));
    }

    /**
     * Replaces the value here; null removes it. Beans are written through their properties.
     */
    public Task<Void> setValue(Object value) {
        mDatabase.write(mPath, ValueMapper.toPlain(value));
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.addValueEventListener(mPath, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mDatabase.addListenerForSingleValueEvent(mPath, listener);
    }

    public void runTransaction(Transaction.Handler handler) {
        mDatabase.runTransaction(mPath, handler);
    }
}
