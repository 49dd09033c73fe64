// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication), part of the in-memory
// sign-in service in FirebaseAuth.java beside it: the real one needs Google's servers and the app's
// project keys, which this build and its tests do not have.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * One account of FirebaseAuth. The same object is returned for the account every time, so a change
 * to its verified flag is seen by every caller.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private boolean emailVerified;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * Sends no mail: the account counts as verified from this call on, as if the link had been
     * followed at once. The task always succeeds.
     */
    @NonNull
    public Task<Void> sendEmailVerification() {
        emailVerified = true;
        return Tasks.forResult(null);
    }
}
