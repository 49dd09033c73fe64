/*
 * Binds the add-sales screen's layout to typed view references, along the same path as the product
 * binding. inflate builds the tree from R.layout.activity_add_sales and passes its root to bind.
 * bind resolves sixteen required children by id and either returns a binding holding them or
 * throws, naming the first absent id. The fields keep the capitalized spelling of their ids, so
 * for example ItemQuantity binds R.id.ItemQuantity.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class ActivityAddSalesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts its argument to RelativeLayout when
   * building, so this layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText ItemQuantity;

  @NonNull
  public final EditText OrderId;

  @NonNull
  public final LinearLayout PriceLL;

  @NonNull
  public final EditText ProductId;

  /**
   * Unlike the neighbouring product fields, this one is typed AutoCompleteTextView. bind assigns
   * the lookup result to that type, so a view of another class at R.id.ProductName would throw
   * ClassCastException there.
   */
  @NonNull
  public final AutoCompleteTextView ProductName;

  @NonNull
  public final EditText ProductPrice;

  @NonNull
  public final TextView ProductTv;

  @NonNull
  public final LinearLayout QuantityLL;

  @NonNull
  public final EditText SalesId;

  @NonNull
  public final LinearLayout StoreLL;

  @NonNull
  public final LinearLayout TotalLL;

  @NonNull
  public final EditText TotalSales;

  @NonNull
  public final Button addButton;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView salesOperator;

  /**
   * Private. Every argument has already been checked in bind, and the argument order in bind's
   * call must match this parameter list.
   */
  private ActivityAddSalesBinding(@NonNull RelativeLayout rootView, @NonNull EditText ItemQuantity,
      @NonNull EditText OrderId, @NonNull LinearLayout PriceLL, @NonNull EditText ProductId,
      @NonNull AutoCompleteTextView ProductName, @NonNull EditText ProductPrice,
      @NonNull TextView ProductTv, @NonNull LinearLayout QuantityLL, @NonNull EditText SalesId,
      @NonNull LinearLayout StoreLL, @NonNull LinearLayout TotalLL, @NonNull EditText TotalSales,
      @NonNull Button addButton, @NonNull BottomAppBar bottomAppBar, @NonNull Button btnCancel,
      @NonNull TextView salesOperator) {
    this.rootView = rootView;
    this.ItemQuantity = ItemQuantity;
    this.OrderId = OrderId;
    this.PriceLL = PriceLL;
    this.ProductId = ProductId;
    this.ProductName = ProductName;
    this.ProductPrice = ProductPrice;
    this.ProductTv = ProductTv;
    this.QuantityLL = QuantityLL;
    this.SalesId = SalesId;
    this.StoreLL = StoreLL;
    this.TotalLL = TotalLL;
    this.TotalSales = TotalSales;
    this.addButton = addButton;
    this.bottomAppBar = bottomAppBar;
    this.btnCancel = btnCancel;
    this.salesOperator = salesOperator;
  }

  /**
   * Returns the root bind received, for callers to install as the screen's content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: nothing is attached, and the root gets no parent-derived layout
   * parameters.
   */
  @NonNull
  public static ActivityAddSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the inflater returns the layout's own root. bind
    // needs that root, not the container, to find the children and cast it.
    View root = inflater.inflate(R.layout.activity_add_sales, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSalesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The sixteen lookups run in a fixed order. For example, a layout lacking SalesId but
    // containing every earlier view breaks here with id equal to R.id.SalesId, even if later views
    // are missing too.
    missingId: {
      id = R.id.ItemQuantity;
      EditText ItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ItemQuantity == null) {
        break missingId;
      }

      id = R.id.OrderId;
      EditText OrderId = ViewBindings.findChildViewById(rootView, id);
      if (OrderId == null) {
        break missingId;
      }

      id = R.id.PriceLL;
      LinearLayout PriceLL = ViewBindings.findChildViewById(rootView, id);
      if (PriceLL == null) {
        break missingId;
      }

      id = R.id.ProductId;
      EditText ProductId = ViewBindings.findChildViewById(rootView, id);
      if (ProductId == null) {
        break missingId;
      }

      id = R.id.ProductName;
      AutoCompleteTextView ProductName = ViewBindings.findChildViewById(rootView, id);
      if (ProductName == null) {
        break missingId;
      }

      id = R.id.ProductPrice;
      EditText ProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (ProductPrice == null) {
        break missingId;
      }

      id = R.id.ProductTv;
      TextView ProductTv = ViewBindings.findChildViewById(rootView, id);
      if (ProductTv == null) {
        break missingId;
      }

      id = R.id.QuantityLL;
      LinearLayout QuantityLL = ViewBindings.findChildViewById(rootView, id);
      if (QuantityLL == null) {
        break missingId;
      }

      id = R.id.SalesId;
      EditText SalesId = ViewBindings.findChildViewById(rootView, id);
      if (SalesId == null) {
        break missingId;
      }

      id = R.id.StoreLL;
      LinearLayout StoreLL = ViewBindings.findChildViewById(rootView, id);
      if (StoreLL == null) {
        break missingId;
      }

      id = R.id.TotalLL;
      LinearLayout TotalLL = ViewBindings.findChildViewById(rootView, id);
      if (TotalLL == null) {
        break missingId;
      }

      id = R.id.TotalSales;
      EditText TotalSales = ViewBindings.findChildViewById(rootView, id);
      if (TotalSales == null) {
        break missingId;
      }

      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.salesOperator;
      TextView salesOperator = ViewBindings.findChildViewById(rootView, id);
      if (salesOperator == null) {
        break missingId;
      }

      // Reached only when no break occurred, so every local passed here is non-null.
      return new ActivityAddSalesBinding((RelativeLayout) rootView, ItemQuantity, OrderId, PriceLL,
          ProductId, ProductName, ProductPrice, ProductTv, QuantityLL, SalesId, StoreLL, TotalLL,
          TotalSales, addButton, bottomAppBar, btnCancel, salesOperator);
    }
    // Converts the id into its resource name so the exception message is readable. Only the first
    // missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
