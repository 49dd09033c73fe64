// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database), part of the
// in-memory database in FirebaseDatabase.java beside it: the real one is a Google-hosted server that this
// build and its tests cannot reach.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A path in the in-memory tree, such as Users/uid. Making one reads or writes nothing.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                this.path.add(segment);
            }
        }
    }

    /**
     * The reference below this one; pathString may hold several segments, as in "a/b".
     */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(database, String.join("/", path) + "/" + pathString);
    }

    /**
     * Replaces whatever is stored here. A String, number or Boolean is stored as a leaf, a map and
     * any other object as a node of their non-null entries or public fields, and null removes the
     * node. The task always succeeds.
     */
    @NonNull
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    /**
     * Calls onDataChange once, posted to the main thread, with the value stored here at that time.
     */
    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.deliver(path, listener);
    }
}
