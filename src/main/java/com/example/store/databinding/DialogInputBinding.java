/*
 * Holds typed references to the views of the dialog_input layout: a RelativeLayout root, two
 * LinearLayout groups, a ProgressBar, two EditText fields and an AutoCompleteTextView. The inflate
 * overloads create the tree from the layout resource and then delegate to bind. bind resolves each
 * child by id in a fixed order. It either builds the binding with all six children present or
 * throws on the first one missing, so no partly filled binding is ever returned.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearQuantity;

  @NonNull
  public final LinearLayout linearStore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText quantityInput;

  @NonNull
  public final EditText storeId;

  @NonNull
  public final AutoCompleteTextView storeName;

  private DialogInputBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout linearQuantity,
      @NonNull LinearLayout linearStore, @NonNull ProgressBar progressBar,
      @NonNull EditText quantityInput, @NonNull EditText storeId,
      @NonNull AutoCompleteTextView storeName) {
    this.rootView = rootView;
    this.linearQuantity = linearQuantity;
    this.linearStore = linearStore;
    this.progressBar = progressBar;
    this.quantityInput = quantityInput;
    this.storeId = storeId;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the dialog's own root and not parent. The
    // optional addView afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the shared error path after the block can
    // report which child was absent. For example, if store_id is the first missing view, the
    // message names store_id and not a later one such as store_name.
    missingId: {
      id = R.id.linearQuantity;
      LinearLayout linearQuantity = ViewBindings.findChildViewById(rootView, id);
      if (linearQuantity == null) {
        break missingId;
      }

      id = R.id.linearStore;
      LinearLayout linearStore = ViewBindings.findChildViewById(rootView, id);
      if (linearStore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Resource ids use underscores while the matching fields are camelCase, for example
      // quantity_input is stored in quantityInput. The exception message shows the resource name,
      // not the field name.
      id = R.id.quantity_input;
      EditText quantityInput = ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      id = R.id.store_id;
      EditText storeId = ViewBindings.findChildViewById(rootView, id);
      if (storeId == null) {
        break missingId;
      }

      id = R.id.store_name;
      AutoCompleteTextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // The cast requires the root of the passed tree to be a RelativeLayout; otherwise a
      // ClassCastException is thrown here instead of the missing-view error.
      return new DialogInputBinding((RelativeLayout) rootView, linearQuantity, linearStore,
          progressBar, quantityInput, storeId, storeName);
    }
    // Only reached through a break, at which point id is the first child that findChildViewById
    // could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
