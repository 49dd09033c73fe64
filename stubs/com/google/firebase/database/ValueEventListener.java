// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database), part of the
// in-memory database in FirebaseDatabase.java beside it: the real one is a Google-hosted server that this
// build and its tests cannot reach.
package com.google.firebase.database;

import androidx.annotation.NonNull;

/**
 * Receives the value at a DatabaseReference, on the main thread.
 */
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
