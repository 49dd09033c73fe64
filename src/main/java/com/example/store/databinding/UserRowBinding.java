/*
 * Binds the user_row layout: a CardView root with the editBtn and imgSync buttons and the text
 * views userGroup and userName. inflate builds the view from user_row and hands it to bind, and
 * bind can also wrap a view inflated elsewhere. Lookup runs in field order, and construction
 * happens only when all four children are found.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;

// binding class generated for the user row layout
public final class UserRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton imgSync;

  @NonNull
  public final TextView userGroup;

  @NonNull
  public final TextView userName;

  private UserRowBinding(@NonNull CardView rootView, @NonNull ImageButton editBtn,
      @NonNull ImageButton imgSync, @NonNull TextView userGroup, @NonNull TextView userName) {
    this.rootView = rootView;
    this.editBtn = editBtn;
    this.imgSync = imgSync;
    this.userGroup = userGroup;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the inflated root receives no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Any break leaves this block and skips the return below, so control reaches the throw with id
    // naming the failed lookup; if user_group is missing, user_name is never searched.
    missingId: {
      id = R.id.editBtn;
      ImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.imgSync;
      ImageButton imgSync = ViewBindings.findChildViewById(rootView, id);
      if (imgSync == null) {
        break missingId;
      }

      id = R.id.user_group;
      TextView userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; a view of another type passed to bind fails
      // here with a ClassCastException even though all four children were found.
      return new UserRowBinding((CardView) rootView, editBtn, imgSync, userGroup, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
