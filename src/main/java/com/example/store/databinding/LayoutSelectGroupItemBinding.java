/*
 * Binds the four text views of layout_select_group_item to final fields over a LinearLayout root.
 * inflate produces the view tree and hands it to bind. bind finds tvItem, tvPrice, tvQuantity and
 * tvSubtotal in that order and builds the binding only if all four exist; otherwise it throws with
 * the name of the first absent id.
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

public final class LayoutSelectGroupItemBinding implements ViewBinding {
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

  private LayoutSelectGroupItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItem,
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
  public static LayoutSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the root by hand keeps bind working on the item root itself.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_select_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectGroupItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id'.
    int id;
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

      // This lookup uses the same R.id.tvSubtotal constant as LayoutSelectGroupBinding, but the
      // search stays under this item's root, so the two do not collide.
      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the item layout is not a LinearLayout.
      return new LayoutSelectGroupItemBinding((LinearLayout) rootView, tvItem, tvPrice, tvQuantity,
          tvSubtotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
