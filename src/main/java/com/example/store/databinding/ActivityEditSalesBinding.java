/*
 * Binds the activity_edit_sales layout, whose root is a RelativeLayout, to seventeen typed fields,
 * one per required view. inflate creates the tree and calls bind; bind alone attaches a binding to
 * a tree that already exists. bind checks each id in turn and returns a binding only when all are
 * present; the first absent one ends the search and is reported by name. The private constructor
 * fills the final fields once, and getRoot returns the root.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class ActivityEditSalesBinding implements ViewBinding {
  /**
   * Holds the view given to bind after its cast to RelativeLayout; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Several ids in this layout start with a capital letter, and the fields keep that spelling. So
   * ItemQuantity and the other capitalised names are instance fields, not types.
   */
  @NonNull
  public final EditText ItemQuantity;

  @NonNull
  public final EditText OrderId;

  @NonNull
  public final LinearLayout PriceLL;

  @NonNull
  public final EditText ProductId;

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

  /**
   * R.id.editImage is the same id the other bindings in this package use; the lookup is confined
   * to this binding's root.
   */
  @NonNull
  public final ImageView editImage;

  @NonNull
  public final TextView salesOperator;

  private ActivityEditSalesBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText ItemQuantity, @NonNull EditText OrderId, @NonNull LinearLayout PriceLL,
      @NonNull EditText ProductId, @NonNull AutoCompleteTextView ProductName,
      @NonNull EditText ProductPrice, @NonNull TextView ProductTv,
      @NonNull LinearLayout QuantityLL, @NonNull EditText SalesId, @NonNull LinearLayout StoreLL,
      @NonNull LinearLayout TotalLL, @NonNull EditText TotalSales, @NonNull Button addButton,
      @NonNull BottomAppBar bottomAppBar, @NonNull Button btnCancel, @NonNull ImageView editImage,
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
    this.editImage = editImage;
    this.salesOperator = salesOperator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's layout parameters are not resolved against a
   * container.
   */
  @NonNull
  public static ActivityEditSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityEditSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own here; parent only informs the layout parameters, and
    // attaching is a separate step below.
    View root = inflater.inflate(R.layout.activity_edit_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after attachment, a missing view can throw while the root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * Each id is resolved with ViewBindings.findChildViewById under rootView. A null result breaks
   * out of the labeled block with id set to the failed lookup, and the code after the block
   * reports it.
   */
  @NonNull
  public static ActivityEditSalesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The capitalised ids are checked before the lowercase ones, and this order picks the
      // reported id. For example, if both TotalSales and salesOperator are missing, the TotalSales
      // check breaks out first, so only TotalSales appears in the message.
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

      id = R.id.editImage;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.salesOperator;
      TextView salesOperator = ViewBindings.findChildViewById(rootView, id);
      if (salesOperator == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new ActivityEditSalesBinding((RelativeLayout) rootView, ItemQuantity, OrderId, PriceLL,
          ProductId, ProductName, ProductPrice, ProductTv, QuantityLL, SalesId, StoreLL, TotalLL,
          TotalSales, addButton, bottomAppBar, btnCancel, editImage, salesOperator);
    }
    // Yields the full resource name, such as com.example.store:id/TotalSales, for the message. The
    // shared name with the label is legal because labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view during binding, so a caller never holds a binding whose field would
    // fail on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
