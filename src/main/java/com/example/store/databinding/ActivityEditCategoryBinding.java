/*
 * Maps the category edit screen's layout to one typed field per view: the id and name inputs,
 * their row, the bottom bar, the save and cancel buttons, an operator label, the coordinator
 * layout and an image. Inflating creates the layout and hands its root to bind. bind looks up
 * every view below the root and builds the holder only once all nine are found, so no field is
 * ever null. A binding made by bind is the only way to get one, because the constructor is
 * private.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class ActivityEditCategoryBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; every public field is a view found beneath it.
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
  public final TextView categoryOperator;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final Button saveInfoBt;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityEditCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText CategoryId, @NonNull EditText CategoryName,
      @NonNull LinearLayout LinearCategory, @NonNull BottomAppBar bottomAppBar,
      @NonNull Button cancelInfoBt, @NonNull TextView categoryOperator,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView editImage,
      @NonNull Button saveInfoBt) {
    this.rootView = rootView;
    this.CategoryId = CategoryId;
    this.CategoryName = CategoryName;
    this.LinearCategory = LinearCategory;
    this.bottomAppBar = bottomAppBar;
    this.cancelInfoBt = cancelInfoBt;
    this.categoryOperator = categoryOperator;
    this.coordinatorLayout = coordinatorLayout;
    this.editImage = editImage;
    this.saveInfoBt = saveInfoBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout parameters; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_edit_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in a fixed order, and id is set before each one, so a break leaves id holding
    // the first missing view. For example, if CategoryId is found but CategoryName is not, id is
    // R.id.CategoryName, the break skips the remaining seven lookups, and the exception names
    // CategoryName.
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

      id = R.id.categoryOperator;
      TextView categoryOperator = ViewBindings.findChildViewById(rootView, id);
      if (categoryOperator == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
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

      // The root is cast to RelativeLayout, so binding a root of any other type throws
      // ClassCastException even when every view was found.
      return new ActivityEditCategoryBinding((RelativeLayout) rootView, CategoryId, CategoryName,
          LinearCategory, bottomAppBar, cancelInfoBt, categoryOperator, coordinatorLayout,
          editImage, saveInfoBt);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
