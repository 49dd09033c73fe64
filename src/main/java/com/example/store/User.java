/*
 * Plain profile holder whose public fields and empty constructor let the database mapper fill it;
 * the two-argument constructor sets both fields directly.
 */
package com.example.store;

/**
 * Profile stored at Users/<uid> in the Firebase Realtime Database and read back with
 * snapshot.getValue(User.class). The field names are the keys there, so fullName keeps its
 * capital N although tbl_user and the server call the same value fullname.
 */
public class User {

    public String fullName, email;

    // getValue(User.class) needs a public no-argument constructor.
    public User() {
    }

    public User(String fullName, String email) {
        this.fullName = fullName;
        this.email = email;
    }
}
