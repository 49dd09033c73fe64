/*
 * Holds typed references to the five child views of the activity_forgot_password layout, plus its
 * ConstraintLayout root. The inflate overloads create that layout and pass its root to bind. bind
 * finds each view by id and calls the private constructor only when all five are present.
 * Otherwise it throws NullPointerException naming the first missing id.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView bannerDescription;

  @NonNull
  public final EditText email;

  @NonNull
  public final ProgressBar progessBar;

  @NonNull
  public final Button resetpassword;

  /**
   * Private and reached only from bind, after every lookup has returned a view, so no field can be
   * null.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView banner, @NonNull TextView bannerDescription, @NonNull EditText email,
      @NonNull ProgressBar progessBar, @NonNull Button resetpassword) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerDescription = bannerDescription;
    this.email = email;
    this.progessBar = progessBar;
    this.resetpassword = resetpassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calls addView on parent when attachToParent is true, so parent must then be non-null; the root
   * is attached before bind runs.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up banner, bannerDescription, email, progessBar and resetpassword in that order. For
   * example, if email and resetpassword are both absent, id holds R.id.email when the block is
   * left, so only email is named.
   */
  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerDescription;
      TextView bannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (bannerDescription == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.progessBar;
      ProgressBar progessBar = ViewBindings.findChildViewById(rootView, id);
      if (progessBar == null) {
        break missingId;
      }

      id = R.id.resetpassword;
      Button resetpassword = ViewBindings.findChildViewById(rootView, id);
      if (resetpassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, banner,
          bannerDescription, email, progessBar, resetpassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
