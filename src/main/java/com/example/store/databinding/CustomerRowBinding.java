/*
 * Binds the customer_row layout by keeping its root CardView plus three image buttons, three text
 * views and one image view found inside it. Either inflate overload builds the tree from the
 * layout resource and ends by calling bind. bind looks up each child in a fixed order and throws a
 * NullPointerException naming the first id that is absent. Because every lookup is checked before
 * the constructor runs, a returned binding has no null field.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;

public final class CustomerRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton editDel;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView identification;

  @NonNull
  public final ImageButton imgSync;

  @NonNull
  public final ImageView profileIv;

  @NonNull
  public final TextView score;

  private CustomerRowBinding(@NonNull CardView rootView, @NonNull ImageButton editBtn,
      @NonNull ImageButton editDel, @NonNull TextView fullName, @NonNull TextView identification,
      @NonNull ImageButton imgSync, @NonNull ImageView profileIv, @NonNull TextView score) {
    this.rootView = rootView;
    this.editBtn = editBtn;
    this.editDel = editDel;
    this.fullName = fullName;
    this.identification = identification;
    this.imgSync = imgSync;
    this.profileIv = profileIv;
    this.score = score;
  }

  /**
   * This overrides ViewBinding.getRoot with a covariant return type, so code that holds this class
   * gets the CardView directly.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // parent but still return the card itself. Attaching is then done by hand, and only if asked.
    View root = inflater.inflate(R.layout.customer_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerRowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // naming the culprit. For example, if editBtn, editDel and fullName are found but
    // identification is not, id equals R.id.identification at the break.
    missingId: {
      id = R.id.editBtn;
      ImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.editDel;
      ImageButton editDel = ViewBindings.findChildViewById(rootView, id);
      if (editDel == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.identification;
      TextView identification = ViewBindings.findChildViewById(rootView, id);
      if (identification == null) {
        break missingId;
      }

      id = R.id.imgSync;
      ImageButton imgSync = ViewBindings.findChildViewById(rootView, id);
      if (imgSync == null) {
        break missingId;
      }

      id = R.id.profileIv;
      ImageView profileIv = ViewBindings.findChildViewById(rootView, id);
      if (profileIv == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the passed root to be a
      // CardView.
      return new CustomerRowBinding((CardView) rootView, editBtn, editDel, fullName, identification,
          imgSync, profileIv, score);
    }
    // getResourceName turns the integer id into its full resource name, such as package:id/entry,
    // so the message is readable. This line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
