/*
 * Binds the inventory_row layout by holding its root CardView together with three image buttons,
 * an image view and three text views inside it. inflate creates the tree from the layout resource,
 * optionally adds it to a parent, and hands it to bind. bind resolves the seven children by id in
 * a fixed order and throws on the first one it cannot find. The constructor is private, so every
 * instance comes from bind with all fields non-null.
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

public final class InventoryRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton editDel;

  @NonNull
  public final ImageButton imgSync;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productQuantity;

  @NonNull
  public final ImageView profileIv;

  @NonNull
  public final TextView storeName;

  private InventoryRowBinding(@NonNull CardView rootView, @NonNull ImageButton editBtn,
      @NonNull ImageButton editDel, @NonNull ImageButton imgSync, @NonNull TextView productName,
      @NonNull TextView productQuantity, @NonNull ImageView profileIv,
      @NonNull TextView storeName) {
    this.rootView = rootView;
    this.editBtn = editBtn;
    this.editDel = editDel;
    this.imgSync = imgSync;
    this.productName = productName;
    this.productQuantity = productQuantity;
    this.profileIv = profileIv;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the card itself because attachToRoot is false, even when a parent is
    // given for layout params. addView then attaches it only on request and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.inventory_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryRowBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search so that a break leaves the failing id in it. For
    // example, if product_quantity is absent after editBtn, editDel, imgSync and product_name are
    // found, the message reports product_quantity.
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

      // Underscore resource ids map to camelCase fields, for example product_name goes to
      // productName and store_name to storeName. Errors report the resource name.
      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_quantity;
      TextView productQuantity = ViewBindings.findChildViewById(rootView, id);
      if (productQuantity == null) {
        break missingId;
      }

      id = R.id.profileIv;
      ImageView profileIv = ViewBindings.findChildViewById(rootView, id);
      if (profileIv == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. A root that is not a CardView throws
      // ClassCastException here.
      return new InventoryRowBinding((CardView) rootView, editBtn, editDel, imgSync, productName,
          productQuantity, profileIv, storeName);
    }
    // Builds the error text from the resource name of the first missing child. This line is
    // reachable only through a break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
