/*
 * Binds the views of layout activity_add_inventory to sixteen final, typed fields plus the root.
 * The two inflate overloads build the view tree and hand its root to bind. bind can also be called
 * on a root that already exists. bind finds each child by id in a set order and jumps to a shared
 * error path at the first miss, which throws a NullPointerException naming that id. Otherwise it
 * passes every view to the private constructor, and the holder never changes afterwards.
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

public final class ActivityAddInventoryBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts it to RelativeLayout, so the layout's
   * outer element must be that class.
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
   * Typed as AutoCompleteTextView, like storeName below. The view found under this id must be that
   * class, because the assignment in bind casts it implicitly.
   */
  @NonNull
  public final AutoCompleteTextView productName;

  @NonNull
  public final Button saveInfoBt;

  @NonNull
  public final EditText storeId;

  @NonNull
  public final AutoCompleteTextView storeName;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvWarehouse;

  /**
   * Private, and called only from bind after each of the sixteen lookups has returned non-null.
   * That is why no field needs a null check at use sites.
   */
  private ActivityAddInventoryBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityAddInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the full overload with no parent and no attaching, leaving placement of the
    // root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can resolve layout params from it. The third argument
    // is always false, so attaching happens only through the explicit addView.
    View root = inflater.inflate(R.layout.activity_add_inventory, parent, false);
    // This branch dereferences parent, so a true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddInventoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // id is reassigned before every lookup, so on a break it names the view that was not found.
    // The order matters when several are missing. For example, if both productName and storeName
    // are absent, only productName is reported, because it is checked first.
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
      // findChildViewById returns the generic type the variable asks for. A view with this id that
      // is not an AutoCompleteTextView raises ClassCastException on this line, not a missing-view
      // error.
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

      // Layout id tv_product fills field tvProduct, and tv_warehouse below fills tvWarehouse. The
      // error message would show the layout names.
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

      // Reached only when all sixteen lookups succeed. The root cast throws ClassCastException if
      // the layout's outer element is not a RelativeLayout.
      return new ActivityAddInventoryBinding((RelativeLayout) rootView, bottomAppBar, cancelInfoBt,
          coordinatorLayout, invOperator, inventoryId, linearProduct, linearQuantity, linearStore,
          prodQuantity, productId, productName, saveInfoBt, storeId, storeName, tvProduct,
          tvWarehouse);
    }
    // Maps the last id tried, the one that failed, to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind time rather than later, when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
