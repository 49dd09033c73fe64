/*
 * Binds the product_row layout to final fields: a CardView root, three TextViews, three
 * ImageButtons and one ImageView. Either inflate overload creates the view tree and hands it to
 * bind. bind searches under the root for each id in a fixed order and returns a binding only when
 * all seven are found. The first failed lookup stops the search and raises a NullPointerException
 * naming that id.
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

public final class ProductRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton editDel;

  @NonNull
  public final ImageButton imgSync;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  /**
   * A plain ImageView, unlike the three ImageButton fields, and bind looks it up with that type.
   */
  @NonNull
  public final ImageView profileIv;

  private ProductRowBinding(@NonNull CardView rootView, @NonNull TextView category,
      @NonNull ImageButton editBtn, @NonNull ImageButton editDel, @NonNull ImageButton imgSync,
      @NonNull TextView name, @NonNull TextView price, @NonNull ImageView profileIv) {
    this.rootView = rootView;
    this.category = category;
    this.editBtn = editBtn;
    this.editDel = editDel;
    this.imgSync = imgSync;
    this.name = name;
    this.price = price;
    this.profileIv = profileIv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand, so bind receives the product row root itself.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.product_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      // Uses the same editBtn, editDel and imgSync id constants as OrderRowBinding. The search is
      // limited to this row's root, so those ids never resolve to views in another row.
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

      // R.id.name and R.id.price match their field names directly, with no case conversion.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.profileIv;
      ImageView profileIv = ViewBindings.findChildViewById(rootView, id);
      if (profileIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the product_row root is not a CardView.
      return new ProductRowBinding((CardView) rootView, category, editBtn, editDel, imgSync, name,
          price, profileIv);
    }
    // Reads the name of whichever id the failed lookup left behind. If every view but price
    // exists, this yields the name ending in id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
