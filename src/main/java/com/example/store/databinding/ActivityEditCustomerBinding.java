/*
 * Maps the customer edit screen's layout onto typed fields: the id, name and score-balance inputs,
 * two rows, a customer image, an edit image, an operator label, the bottom bar and the save and
 * cancel buttons. inflate creates the layout and passes its root to bind. bind finds each of the
 * eleven views below the root and builds the holder only when all are present; otherwise it
 * throws, naming the first missing id. As a result, every public field of a returned binding is
 * non-null and fixed.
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

public final class ActivityEditCustomerBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; every other field is looked up beneath it.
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
  public final ImageView editImage;

  @NonNull
  public final Button saveInfoBt;

  /**
   * Filled from the view whose layout id is score_balance; only the field name is written
   * scoreBalance.
   */
  @NonNull
  public final EditText scoreBalance;

  /**
   * Private, so each instance is made by bind after all eleven lookups succeed.
   */
  private ActivityEditCustomerBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText CustomerId, @NonNull ImageView CustomerImage,
      @NonNull LinearLayout CustomerLL, @NonNull LinearLayout ScoreLL,
      @NonNull BottomAppBar bottomAppBar, @NonNull Button cancelInfoBt,
      @NonNull EditText customerName, @NonNull TextView customerOperator,
      @NonNull ImageView editImage, @NonNull Button saveInfoBt, @NonNull EditText scoreBalance) {
    this.rootView = rootView;
    this.CustomerId = CustomerId;
    this.CustomerImage = CustomerImage;
    this.CustomerLL = CustomerLL;
    this.ScoreLL = ScoreLL;
    this.bottomAppBar = bottomAppBar;
    this.cancelInfoBt = cancelInfoBt;
    this.customerName = customerName;
    this.customerOperator = customerOperator;
    this.editImage = editImage;
    this.saveInfoBt = saveInfoBt;
    this.scoreBalance = scoreBalance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false here; with attachToParent
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_edit_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCustomerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that failed. Example: if
    // CustomerId, CustomerImage and CustomerLL are found but ScoreLL is missing, id is
    // R.id.ScoreLL, the remaining seven lookups are skipped, and the message names ScoreLL.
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

      id = R.id.editImage;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.saveInfoBt;
      Button saveInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (saveInfoBt == null) {
        break missingId;
      }

      // A missing score_balance view makes the exception report score_balance, the layout's
      // spelling, not the field name.
      id = R.id.score_balance;
      EditText scoreBalance = ViewBindings.findChildViewById(rootView, id);
      if (scoreBalance == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the root is another type, even
      // when every view was found.
      return new ActivityEditCustomerBinding((RelativeLayout) rootView, CustomerId, CustomerImage,
          CustomerLL, ScoreLL, bottomAppBar, cancelInfoBt, customerName, customerOperator,
          editImage, saveInfoBt, scoreBalance);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
