/*
 * Wraps the view tree of the activity_edit_order layout, whose root is a RelativeLayout, and holds
 * a typed, non-null reference to each of seventeen views inside it. A caller gets an instance in
 * one of two ways: inflate builds the tree and passes it to bind, or bind is called directly on a
 * tree that already exists. bind looks up every required id in a fixed order and either returns a
 * fully populated binding or throws. Because of this, no instance exists with a field unset. Every
 * field is final and is assigned once in the private constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityEditOrderBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept as a RelativeLayout because bind casts it; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addFabButton;

  /**
   * The Java name differs from the resource: this field is bound from R.id.bottom_navigation, so a
   * layout search for bottomNavigation finds nothing.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button cancelInfoBt;

  @NonNull
  public final EditText customerId;

  @NonNull
  public final AutoCompleteTextView customerName;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editImage;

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

  /**
   * Bound from R.id.sum_sales, not from an id spelled like the field.
   */
  @NonNull
  public final TextView sumSales;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from R.id.tv_customer, which is the last id bind checks.
   */
  @NonNull
  public final TextView tvCustomer;

  private ActivityEditOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addFabButton, @NonNull BottomNavigationView bottomNavigation,
      @NonNull Button cancelInfoBt, @NonNull EditText customerId,
      @NonNull AutoCompleteTextView customerName, @NonNull View divider,
      @NonNull ImageView editImage, @NonNull LinearLayout linearCustomer,
      @NonNull LinearLayout linearOperator, @NonNull LinearLayout listLL,
      @NonNull EditText operatorName, @NonNull EditText orderId, @NonNull RecyclerView recyclerView,
      @NonNull Button saveInfoBt, @NonNull TextView sumSales, @NonNull Toolbar toolbar,
      @NonNull TextView tvCustomer) {
    this.rootView = rootView;
    this.addFabButton = addFabButton;
    this.bottomNavigation = bottomNavigation;
    this.cancelInfoBt = cancelInfoBt;
    this.customerId = customerId;
    this.customerName = customerName;
    this.divider = divider;
    this.editImage = editImage;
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

  /**
   * Passes a null parent and false, so the root's layout parameters are not resolved against any
   * container and the root is left detached.
   */
  @NonNull
  public static ActivityEditOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ActivityEditOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for attachment. The
    // parent here only supplies layout parameters, and the attachment is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_edit_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so when a required view is missing the root may already be
    // inside parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById under rootView. On the first null
   * result, control jumps out of the labeled block with id still holding that lookup's resource
   * id. The code after the block turns that id into the error.
   */
  @NonNull
  public static ActivityEditOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The checks run in field order, and the order decides which id is reported when several are
      // missing. For example, if only toolbar and tv_customer are absent, the fifteen checks
      // before toolbar pass and the toolbar check breaks out, so the message names toolbar and
      // never tv_customer.
      id = R.id.addFabButton;
      FloatingActionButton addFabButton = ViewBindings.findChildViewById(rootView, id);
      if (addFabButton == null) {
        break missingId;
      }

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
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editImage;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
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

      // Reached only when all seventeen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityEditOrderBinding((RelativeLayout) rootView, addFabButton, bottomNavigation,
          cancelInfoBt, customerId, customerName, divider, editImage, linearCustomer, linearOperator,
          listLL, operatorName, orderId, recyclerView, saveInfoBt, sumSales, toolbar, tvCustomer);
    }
    // getResourceName gives the full package:type/entry name, such as
    // com.example.store:id/toolbar. A label and a local variable live in separate namespaces, so
    // reusing the name missingId is legal.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view at bind time, not later when the field is first used, and the
    // message says which id to look for in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
