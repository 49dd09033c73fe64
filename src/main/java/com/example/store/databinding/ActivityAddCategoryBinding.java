/*
 * Binds the views of layout activity_add_category to final, typed fields, so callers reach them
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each child by resource id in a fixed order and throws at the first one it cannot
 * find. When every lookup succeeds, it builds one immutable holder that exposes the views through
 * getRoot and the public fields.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityAddCategoryBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot. bind casts it to RelativeLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText CategoryId;

  @NonNull
  public final EditText CategoryName;

  @NonNull
  public final LinearLayout LinearCategory;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final Button cancelInfoBt;

  @NonNull
  public final TextView categOperator;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button saveInfoBt;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private ActivityAddCategoryBinding(@NonNull RelativeLayout rootView, @NonNull EditText CategoryId,
      @NonNull EditText CategoryName, @NonNull LinearLayout LinearCategory,
      @NonNull BottomAppBar bottomAppBar, @NonNull Button cancelInfoBt,
      @NonNull TextView categOperator, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Button saveInfoBt) {
    this.rootView = rootView;
    this.CategoryId = CategoryId;
    this.CategoryName = CategoryName;
    this.LinearCategory = LinearCategory;
    this.bottomAppBar = bottomAppBar;
    this.cancelInfoBt = cancelInfoBt;
    this.categOperator = categOperator;
    this.coordinatorLayout = coordinatorLayout;
    this.saveInfoBt = saveInfoBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater work out layout params against parent. Attaching
    // is left to the addView below, which runs only on request.
    View root = inflater.inflate(R.layout.activity_add_category, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCategoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // Each step overwrites id before its lookup, so after a break id still holds the id that
    // failed. For example, if CategoryId is found but CategoryName is not, id equals
    // R.id.CategoryName and the message below names that view.
    missingId: {
      id = R.id.CategoryId;
      EditText CategoryId = ViewBindings.findChildViewById(rootView, id);
      if (CategoryId == null) {
        break missingId;
      }

      id = R.id.CategoryName;
      EditText CategoryName = ViewBindings.findChildViewById(rootView, id);
      if (CategoryName == null) {
        break missingId;
      }

      id = R.id.LinearCategory;
      LinearLayout LinearCategory = ViewBindings.findChildViewById(rootView, id);
      if (LinearCategory == null) {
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

      id = R.id.categOperator;
      TextView categOperator = ViewBindings.findChildViewById(rootView, id);
      if (categOperator == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.saveInfoBt;
      Button saveInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (saveInfoBt == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityAddCategoryBinding((RelativeLayout) rootView, CategoryId, CategoryName,
          LinearCategory, bottomAppBar, cancelInfoBt, categOperator, coordinatorLayout, saveInfoBt);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here as a NullPointerException, so no binding with a null field is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
