/*
 * Wraps the sales_row layout, whose root is a CardView, and holds direct references to its three
 * image buttons, one image view and three text views so callers need no findViewById. Callers
 * either use one of the two inflate overloads, which both end in bind, or pass an already inflated
 * view to bind. bind resolves the children in a fixed order and builds the instance only when all
 * seven are found; otherwise it throws, so a constructed binding never holds a null field.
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

// binding class generated for the sales row layout
public final class SalesRowBinding implements ViewBinding {
  /**
   * Root of the row, typed as CardView because bind casts the view it receives; once all children
   * are found, a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton editDel;

  @NonNull
  public final ImageButton imgSync;

  @NonNull
  public final ImageView profileIv;

  @NonNull
  public final TextView salesDescription;

  @NonNull
  public final TextView salesPrice;

  @NonNull
  public final TextView salesTotal;

  private SalesRowBinding(@NonNull CardView rootView, @NonNull ImageButton editBtn,
      @NonNull ImageButton editDel, @NonNull ImageButton imgSync, @NonNull ImageView profileIv,
      @NonNull TextView salesDescription, @NonNull TextView salesPrice,
      @NonNull TextView salesTotal) {
    this.rootView = rootView;
    this.editBtn = editBtn;
    this.editDel = editDel;
    this.imgSync = imgSync;
    this.profileIv = profileIv;
    this.salesDescription = salesDescription;
    this.salesPrice = salesPrice;
    this.salesTotal = salesTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must add it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and done below instead, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.sales_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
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

      id = R.id.sales_description;
      TextView salesDescription = ViewBindings.findChildViewById(rootView, id);
      if (salesDescription == null) {
        break missingId;
      }

      id = R.id.sales_price;
      TextView salesPrice = ViewBindings.findChildViewById(rootView, id);
      if (salesPrice == null) {
        break missingId;
      }

      id = R.id.sales_total;
      TextView salesTotal = ViewBindings.findChildViewById(rootView, id);
      if (salesTotal == null) {
        break missingId;
      }

      return new SalesRowBinding((CardView) rootView, editBtn, editDel, imgSync, profileIv,
          salesDescription, salesPrice, salesTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
