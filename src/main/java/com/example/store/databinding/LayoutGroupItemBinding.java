/*
 * Binds the layout_group_item layout, a LinearLayout with four required TextViews, through the
 * same path: inflate builds the tree without attaching it and may add it to the parent, then bind
 * looks up each child by id in turn and throws with the resource name of the first id it cannot
 * find.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;

public final class LayoutGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSubtotal;

  /**
   * Private, so every instance comes from bind with all four views present.
   */
  private LayoutGroupItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItem,
      @NonNull TextView tvPrice, @NonNull TextView tvQuantity, @NonNull TextView tvSubtotal) {
    this.rootView = rootView;
    this.tvItem = tvItem;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvSubtotal = tvSubtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the item root, not the parent; a true attachToParent with a
    // null parent fails at addView below.
    View root = inflater.inflate(R.layout.layout_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupItemBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Checks run tvItem, tvPrice, tvQuantity, tvSubtotal; the first absent one ends the block and
    // is the one reported.
    missingId: {
      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new LayoutGroupItemBinding((LinearLayout) rootView, tvItem, tvPrice, tvQuantity,
          tvSubtotal);
    }
    // Converts the failed id to its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
