/*
 * Checks that the typed address is non-empty and well formed, then asks Firebase Auth for a reset
 * mail. A progress bar is shown while the request runs, and the outcome is reported in a toast.
 */
package com.example.store;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Asks Firebase to mail a password reset link to the given address. Nothing is stored on the phone
 * or sent to the PHP server.
 */
public class ForgotPassword extends AppCompatActivity {

    private EditText emailEditText;
    private Button resetPasswordButton;
    private ProgressBar progressBar;

    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        emailEditText = findViewById(R.id.email);
        resetPasswordButton = findViewById(R.id.resetpassword);
        progressBar = findViewById(R.id.progessBar);

        auth = FirebaseAuth.getInstance();

        resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        // Trimmed, so stray spaces around a pasted address do not fail the pattern.
        String email = emailEditText.getText().toString().trim();

        // The same checks as the sign-in screen
        if (email.isEmpty()) {
            emailEditText.setError(getResources().getString(R.string.email_is_required));
            emailEditText.requestFocus();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError(getResources().getString(R.string.valid_email_address));
            emailEditText.requestFocus();
            return;
        }

        // The bar stays visible until the callback runs. The button stays enabled, so each further
        // tap sends another request.
        progressBar.setVisibility(View.VISIBLE);
        auth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The bar is hidden on success and on failure alike.
                progressBar.setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Toast.makeText(ForgotPassword.this, R.string.check_your_email_address, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ForgotPassword.this, R.string.please_try_again, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
