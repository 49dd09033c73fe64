/*
 * Binds the store_row layout, a CardView root with three image buttons and the text views
 * storeDescription, storeLatitude and storeLongitude. Both inflate overloads end in bind, which
 * resolves the six children in order and constructs the binding only if none is missing, so every
 * public field is non-null after construction. The first missing child stops the lookup and
 * surfaces as a NullPointerException naming that view's resource.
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

/**
 * Instances exist only through bind, since the constructor is private, and each field is fixed
 * once set.
 */
public final class StoreRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton editDel;

  @NonNull
  public final ImageButton imgSync;

  @NonNull
  public final TextView storeDescription;

  @NonNull
  public final TextView storeLatitude;

  @NonNull
  public final TextView storeLongitude;

  private StoreRowBinding(@NonNull CardView rootView, @NonNull ImageButton editBtn,
      @NonNull ImageButton editDel, @NonNull ImageButton imgSync,
      @NonNull TextView storeDescription, @NonNull TextView storeLatitude,
      @NonNull TextView storeLongitude) {
    this.rootView = rootView;
    this.editBtn = editBtn;
    this.editDel = editDel;
    this.imgSync = imgSync;
    this.storeDescription = storeDescription;
    this.storeLatitude = storeLatitude;
    this.storeLongitude = storeLongitude;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps bind working on the
    // layout's own root rather than on the parent, which the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.store_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreRowBinding bind(@NonNull View rootView) {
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

      id = R.id.storeDescription;
      TextView storeDescription = ViewBindings.findChildViewById(rootView, id);
      if (storeDescription == null) {
        break missingId;
      }

      id = R.id.storeLatitude;
      TextView storeLatitude = ViewBindings.findChildViewById(rootView, id);
      if (storeLatitude == null) {
        break missingId;
      }

      id = R.id.storeLongitude;
      TextView storeLongitude = ViewBindings.findChildViewById(rootView, id);
      if (storeLongitude == null) {
        break missingId;
      }

      return new StoreRowBinding((CardView) rootView, editBtn, editDel, imgSync,
          storeDescription, storeLatitude, storeLongitude);
    }
    // id still holds the resource ID whose lookup failed, for example R.id.storeLatitude when the
    // three buttons and the description were found; getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
