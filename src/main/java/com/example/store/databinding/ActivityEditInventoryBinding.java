/*
 * Maps the inventory edit screen's layout onto typed fields. The fields cover id inputs for the
 * inventory record, product and store, a quantity input, two auto-complete inputs for product and
 * store names, three rows, labels, the bottom bar and the save and cancel buttons. inflate creates
 * the layout and hands its root to bind. bind checks all sixteen views in a fixed order and builds
 * the holder only when every one is found. If one is missing, bind throws, naming the first absent
 * view, so no field of a returned binding is ever null.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class ActivityEditInventoryBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final Button cancelInfoBt;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView invOperator;

  @NonNull
  public final EditText inventoryId;

  @NonNull
  public final LinearLayout linearProduct;

  @NonNull
  public final LinearLayout linearQuantity;

  @NonNull
  public final LinearLayout linearStore;

  @NonNull
  public final EditText prodQuantity;

  @NonNull
  public final EditText productId;

  /**
   * An AutoCompleteTextView rather than a plain EditText, so callers can attach an adapter of
   * suggestions to it.
   */
  @NonNull
  public final AutoCompleteTextView productName;

  @NonNull
  public final Button saveInfoBt;

  @NonNull
  public final EditText storeId;

  /**
   * Like productName, typed as AutoCompleteTextView so it can show suggestions.
   */
  @NonNull
  public final AutoCompleteTextView storeName;

  /**
   * Filled from the view whose layout id is tv_product; tvWarehouse likewise comes from
   * tv_warehouse.
   */
  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvWarehouse;

  /**
   * Private, so only bind creates instances, after confirming all sixteen views exist.
   */
  private ActivityEditInventoryBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull Button cancelInfoBt,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView invOperator,
      @NonNull EditText inventoryId, @NonNull LinearLayout linearProduct,
      @NonNull LinearLayout linearQuantity, @NonNull LinearLayout linearStore,
      @NonNull EditText prodQuantity, @NonNull EditText productId,
      @NonNull AutoCompleteTextView productName, @NonNull Button saveInfoBt,
      @NonNull EditText storeId, @NonNull AutoCompleteTextView storeName,
      @NonNull TextView tvProduct, @NonNull TextView tvWarehouse) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.cancelInfoBt = cancelInfoBt;
    this.coordinatorLayout = coordinatorLayout;
    this.invOperator = invOperator;
    this.inventoryId = inventoryId;
    this.linearProduct = linearProduct;
    this.linearQuantity = linearQuantity;
    this.linearStore = linearStore;
    this.prodQuantity = prodQuantity;
    this.productId = productId;
    this.productName = productName;
    this.saveInfoBt = saveInfoBt;
    this.storeId = storeId;
    this.storeName = storeName;
    this.tvProduct = tvProduct;
    this.tvWarehouse = tvWarehouse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without parent layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout parameters without attaching; attachment is
    // done manually below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_edit_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInventoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // The lookups follow the ids in sorted order, and id is updated before each one. A break
    // therefore leaves id naming the first missing view in that order. Example: if the first four
    // views are found but inventoryId is absent, id is R.id.inventoryId, the other eleven lookups
    // never run, and only that one view is reported even if others are missing too.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.cancelInfoBt;
      Button cancelInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelInfoBt == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.invOperator;
      TextView invOperator = ViewBindings.findChildViewById(rootView, id);
      if (invOperator == null) {
        break missingId;
      }

      id = R.id.inventoryId;
      EditText inventoryId = ViewBindings.findChildViewById(rootView, id);
      if (inventoryId == null) {
        break missingId;
      }

      id = R.id.linearProduct;
      LinearLayout linearProduct = ViewBindings.findChildViewById(rootView, id);
      if (linearProduct == null) {
        break missingId;
      }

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

      id = R.id.prodQuantity;
      EditText prodQuantity = ViewBindings.findChildViewById(rootView, id);
      if (prodQuantity == null) {
        break missingId;
      }

      id = R.id.productId;
      EditText productId = ViewBindings.findChildViewById(rootView, id);
      if (productId == null) {
        break missingId;
      }

      id = R.id.productName;
      AutoCompleteTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.saveInfoBt;
      Button saveInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (saveInfoBt == null) {
        break missingId;
      }

      id = R.id.storeId;
      EditText storeId = ViewBindings.findChildViewById(rootView, id);
      if (storeId == null) {
        break missingId;
      }

      id = R.id.storeName;
      AutoCompleteTextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // A missing view here is reported under the layout name tv_product, not the field name
      // tvProduct; the same holds for tv_warehouse below.
      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_warehouse;
      TextView tvWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (tvWarehouse == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after all the lookups have succeeded.
      return new ActivityEditInventoryBinding((RelativeLayout) rootView, bottomAppBar, cancelInfoBt,
          coordinatorLayout, invOperator, inventoryId, linearProduct, linearQuantity, linearStore,
          prodQuantity, productId, productName, saveInfoBt, storeId, storeName, tvProduct,
          tvWarehouse);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
