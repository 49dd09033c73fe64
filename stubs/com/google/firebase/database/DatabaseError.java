// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database), part of the
// in-memory database in FirebaseDatabase.java beside it. The app only names the type in its onCancelled
// overrides and reads nothing from it.
package com.google.firebase.database;

/**
 * Passed to ValueEventListener.onCancelled. The in-memory database never cancels a read, so no
 * instance is ever made.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
