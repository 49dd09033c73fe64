/*
 * Binds the views of layout activity_add_customer to final, typed fields on one immutable holder.
 * Both inflate overloads create the view tree and pass its root to bind, which can also be called
 * alone on a tree inflated elsewhere. bind resolves eleven child ids one after another and stops
 * at the first absent view, reporting that view's resource name in a NullPointerException. Only a
 * complete set of views reaches the private constructor, so callers can use every field without
 * null checks.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityAddCustomerBinding implements ViewBinding {
  /**
   * The root passed to bind, returned unchanged by getRoot. It must be a RelativeLayout or the
   * cast in bind fails.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText CustomerId;

  @NonNull
  public final ImageView CustomerImage;

  @NonNull
  public final LinearLayout CustomerLL;

  @NonNull
  public final LinearLayout ScoreLL;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final Button cancelInfoBt;

  @NonNull
  public final EditText customerName;

  @NonNull
  public final TextView customerOperator;

  @NonNull
  public final Button saveInfoBt;

  @NonNull
  public final EditText scoreBalance;

  @NonNull
  public final TextView tvCustomer;

  private ActivityAddCustomerBinding(@NonNull RelativeLayout rootView, @NonNull EditText CustomerId,
      @NonNull ImageView CustomerImage, @NonNull LinearLayout CustomerLL,
      @NonNull LinearLayout ScoreLL, @NonNull BottomAppBar bottomAppBar,
      @NonNull Button cancelInfoBt, @NonNull EditText customerName,
      @NonNull TextView customerOperator, @NonNull Button saveInfoBt,
      @NonNull EditText scoreBalance, @NonNull TextView tvCustomer) {
    this.rootView = rootView;
    this.CustomerId = CustomerId;
    this.CustomerImage = CustomerImage;
    this.CustomerLL = CustomerLL;
    this.ScoreLL = ScoreLL;
    this.bottomAppBar = bottomAppBar;
    this.cancelInfoBt = cancelInfoBt;
    this.customerName = customerName;
    this.customerOperator = customerOperator;
    this.saveInfoBt = saveInfoBt;
    this.scoreBalance = scoreBalance;
    this.tvCustomer = tvCustomer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root stands alone until the caller places
    // it, for example by handing getRoot to an activity.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is wanted. The parent is used only for
    // layout params, and the actual attach is done by addView below.
    View root = inflater.inflate(R.layout.activity_add_customer, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCustomerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // Lookups run in field order, and id always holds the one being tried. If several views are
    // missing, only the first in this order is reported.
    missingId: {
      id = R.id.CustomerId;
      EditText CustomerId = ViewBindings.findChildViewById(rootView, id);
      if (CustomerId == null) {
        break missingId;
      }

      id = R.id.CustomerImage;
      ImageView CustomerImage = ViewBindings.findChildViewById(rootView, id);
      if (CustomerImage == null) {
        break missingId;
      }

      id = R.id.CustomerLL;
      LinearLayout CustomerLL = ViewBindings.findChildViewById(rootView, id);
      if (CustomerLL == null) {
        break missingId;
      }

      id = R.id.ScoreLL;
      LinearLayout ScoreLL = ViewBindings.findChildViewById(rootView, id);
      if (ScoreLL == null) {
        break missingId;
      }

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

      id = R.id.customerName;
      EditText customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerOperator;
      TextView customerOperator = ViewBindings.findChildViewById(rootView, id);
      if (customerOperator == null) {
        break missingId;
      }

      id = R.id.saveInfoBt;
      Button saveInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (saveInfoBt == null) {
        break missingId;
      }

      // The layout id score_balance fills field scoreBalance, and tv_customer below fills
      // tvCustomer. A failure here leaves id as R.id.score_balance, so the error shows the layout
      // name, not the field name.
      id = R.id.score_balance;
      EditText scoreBalance = ViewBindings.findChildViewById(rootView, id);
      if (scoreBalance == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      // Reached only when all eleven views exist. The cast requires the root view itself to be a
      // RelativeLayout.
      return new ActivityAddCustomerBinding((RelativeLayout) rootView, CustomerId, CustomerImage,
          CustomerLL, ScoreLL, bottomAppBar, cancelInfoBt, customerName, customerOperator,
          saveInfoBt, scoreBalance, tvCustomer);
    }
    // Converts the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name, so a layout edit that drops or renames
    // one of these ids fails here with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
