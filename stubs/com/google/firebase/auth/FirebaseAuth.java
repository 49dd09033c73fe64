// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication). The real service keeps
// accounts on Google's servers and needs the app's project keys, which this build and its tests do not
// have, so this one keeps the accounts in memory for the life of the process. Results come back as real
// play-services Tasks, whose listeners run on the main thread as with the real service.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Email and password accounts plus the signed-in user, shared by every caller of getInstance.
 * Nothing is saved: a new process starts with no accounts and nobody signed in.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    // Keyed by email, as typed at creation.
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Forgets every account and signs out, so each test starts as a fresh process would.
     */
    public static synchronized void reset() {
        instance.users.clear();
        instance.passwords.clear();
        instance.currentUser = null;
    }

    /**
     * The signed-in account, or null when nobody has signed in or created an account since the
     * start or the last signOut.
     */
    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Creates an unverified account and signs it in. Fails, changing nothing, when the email
     * already has an account.
     */
    @NonNull
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email,
            @NonNull String password) {
        // No email format or password length check is made, and empty strings are accepted.
        // Firebase Authentication rejects short passwords and throws IllegalArgumentException for
        // an empty email or password. Emails must also match exactly, case included.
        if (users.containsKey(email)) {
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email);
        users.put(email, user);
        passwords.put(email, password);
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
        });
    }

    /**
     * Signs the account in when the email has one and the password matches; otherwise fails and
     * leaves the signed-in user as it was.
     */
    @NonNull
    public synchronized Task<AuthResult> signInWithEmailAndPassword(@NonNull String email,
            @NonNull String password) {
        FirebaseUser user = users.get(email);
        if (user == null || !password.equals(passwords.get(email))) {
            // Every failure here is a plain FirebaseException, while Firebase Authentication
            // raises its FirebaseAuthException subclasses for an unknown user or a wrong password.
            return Tasks.forException(new FirebaseException("The email address or the password is wrong."));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
        });
    }

    /**
     * Sends no mail. Succeeds when the email has an account and fails when it has none.
     */
    @NonNull
    public synchronized Task<Void> sendPasswordResetEmail(@NonNull String email) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
