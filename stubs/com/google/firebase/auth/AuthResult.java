// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication). The real library signs in
// against Google's servers with the app's project keys and is not served to this build; the app only
// names this type as the result of a sign-in Task, so it has no members here.
package com.google.firebase.auth;

/**
 * Result type of FirebaseAuth's sign-in and account creation tasks.
 */
public interface AuthResult {
}
