/*
 * Binds the views of layout activity_add_order to sixteen final, typed fields plus the root, on
 * one holder that never changes after construction. inflate creates the tree, optionally attaches
 * it to a parent, and passes the root to bind, which callers can also use directly. bind resolves
 * each id in a fixed order, breaks to a shared error path at the first absent view, and throws a
 * NullPointerException naming that id. Only when all views exist does it call the private
 * constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityAddOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so the layout must use that class
   * at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addFabButton;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button cancelInfoBt;

  @NonNull
  public final EditText customerId;

  @NonNull
  public final AutoCompleteTextView customerName;

  /**
   * Declared as plain View, so any view class under id divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout linearCustomer;

  @NonNull
  public final LinearLayout linearOperator;

  @NonNull
  public final LinearLayout listLL;

  @NonNull
  public final EditText operatorName;

  @NonNull
  public final EditText orderId;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button saveInfoBt;

  @NonNull
  public final TextView sumSales;

  /**
   * This is the androidx.appcompat Toolbar. A view under this id of another Toolbar class fails
   * the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCustomer;

  private ActivityAddOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addFabButton,
      @NonNull BottomNavigationView bottomNavigation, @NonNull Button cancelInfoBt,
      @NonNull EditText customerId, @NonNull AutoCompleteTextView customerName,
      @NonNull View divider, @NonNull LinearLayout linearCustomer,
      @NonNull LinearLayout linearOperator, @NonNull LinearLayout listLL,
      @NonNull EditText operatorName, @NonNull EditText orderId,
      @NonNull RecyclerView recyclerView, @NonNull Button saveInfoBt,
      @NonNull TextView sumSales, @NonNull Toolbar toolbar, @NonNull TextView tvCustomer) {
    this.rootView = rootView;
    this.addFabButton = addFabButton;
    this.bottomNavigation = bottomNavigation;
    this.cancelInfoBt = cancelInfoBt;
    this.customerId = customerId;
    this.customerName = customerName;
    this.divider = divider;
    this.linearCustomer = linearCustomer;
    this.linearOperator = linearOperator;
    this.listLL = listLL;
    this.operatorName = operatorName;
    this.orderId = orderId;
    this.recyclerView = recyclerView;
    this.saveInfoBt = saveInfoBt;
    this.sumSales = sumSales;
    this.toolbar = toolbar;
    this.tvCustomer = tvCustomer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater apply parent-based layout params while keeping
    // attachment under the explicit flag below.
    View root = inflater.inflate(R.layout.activity_add_order, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // Before each lookup id takes the next id, so after any break it still identifies the view
    // that was not found. With ids checked in this order, a layout missing both orderId and
    // toolbar reports orderId only.
    missingId: {
      id = R.id.addFabButton;
      FloatingActionButton addFabButton = ViewBindings.findChildViewById(rootView, id);
      if (addFabButton == null) {
        break missingId;
      }

      // Layout ids bottom_navigation, sum_sales and tv_customer fill camel-case fields
      // bottomNavigation, sumSales and tvCustomer. A failure on them is reported by the
      // underscored layout name.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.cancelInfoBt;
      Button cancelInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelInfoBt == null) {
        break missingId;
      }

      id = R.id.customerId;
      EditText customerId = ViewBindings.findChildViewById(rootView, id);
      if (customerId == null) {
        break missingId;
      }

      id = R.id.customerName;
      AutoCompleteTextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.divider;
      // The generic lookup accepts any View here, so this step fails only when the id is absent,
      // never on type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linearCustomer;
      LinearLayout linearCustomer = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomer == null) {
        break missingId;
      }

      id = R.id.linearOperator;
      LinearLayout linearOperator = ViewBindings.findChildViewById(rootView, id);
      if (linearOperator == null) {
        break missingId;
      }

      id = R.id.listLL;
      LinearLayout listLL = ViewBindings.findChildViewById(rootView, id);
      if (listLL == null) {
        break missingId;
      }

      id = R.id.operatorName;
      EditText operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      id = R.id.orderId;
      EditText orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveInfoBt;
      Button saveInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (saveInfoBt == null) {
        break missingId;
      }

      id = R.id.sum_sales;
      TextView sumSales = ViewBindings.findChildViewById(rootView, id);
      if (sumSales == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      // Reached only after all sixteen views are found. The cast needs rootView itself to be a
      // RelativeLayout.
      return new ActivityAddOrderBinding((RelativeLayout) rootView, addFabButton, bottomNavigation,
          cancelInfoBt, customerId, customerName, divider, linearCustomer, linearOperator, listLL,
          operatorName, orderId, recyclerView, saveInfoBt, sumSales, toolbar, tvCustomer);
    }
    // Resolves the failing id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException stops bind at once, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
