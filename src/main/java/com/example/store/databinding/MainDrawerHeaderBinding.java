/*
 * Binds the four views of main_drawer_header to final fields over a ConstraintLayout root. Both
 * inflate overloads end in bind. bind finds emailVerified, imageUser, userSigned and userWelcone
 * in that order, returns a binding only when all four are present, and otherwise throws
 * NullPointerException naming the first absent id.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MainDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailVerified;

  /**
   * Typed as RoundedImageView from the makeramen roundedimageview library. A view of another class
   * under this id fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final RoundedImageView imageUser;

  @NonNull
  public final TextView userSigned;

  /**
   * Bound from R.id.userWelcone, which is spelled exactly like this field.
   */
  @NonNull
  public final TextView userWelcone;

  private MainDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailVerified, @NonNull RoundedImageView imageUser,
      @NonNull TextView userSigned, @NonNull TextView userWelcone) {
    this.rootView = rootView;
    this.emailVerified = emailVerified;
    this.imageUser = imageUser;
    this.userSigned = userSigned;
    this.userWelcone = userWelcone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand, so bind always receives the header root,
    // never parent. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.emailVerified;
      TextView emailVerified = ViewBindings.findChildViewById(rootView, id);
      if (emailVerified == null) {
        break missingId;
      }

      id = R.id.imageUser;
      RoundedImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.userSigned;
      TextView userSigned = ViewBindings.findChildViewById(rootView, id);
      if (userSigned == null) {
        break missingId;
      }

      id = R.id.userWelcone;
      TextView userWelcone = ViewBindings.findChildViewById(rootView, id);
      if (userWelcone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the header layout's root is not a ConstraintLayout.
      return new MainDrawerHeaderBinding((ConstraintLayout) rootView, emailVerified, imageUser,
          userSigned, userWelcone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
