/*
 * Binds the add-product screen's layout to typed view references. inflate builds the view tree
 * from R.layout.activity_add_product and hands its root to bind. bind looks up each required child
 * by id and either builds an instance holding all of them or throws, naming the first id it could
 * not find. Callers then read the public final fields instead of searching the tree, and use
 * getRoot as the screen's content. An instance holds nothing beyond these references, which the
 * private constructor sets once.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class ActivityAddProductBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to RelativeLayout only when it
   * calls the constructor, after every child lookup has succeeded. A root of any other type
   * therefore fails with a ClassCastException at that point, not with the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null for the life of the binding, because bind reaches the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final Button addButton;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText categoryId;

  @NonNull
  public final LinearLayout categoryLL;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout descriptionLL;

  @NonNull
  public final TextView emailOperator;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout nameLL;

  @NonNull
  public final LinearLayout priceLL;

  @NonNull
  public final AutoCompleteTextView prodCategory;

  @NonNull
  public final EditText productDescr;

  @NonNull
  public final EditText productId;

  @NonNull
  public final EditText productName;

  @NonNull
  public final EditText productPrice;

  /**
   * Private, so a binding can only be obtained through inflate or bind, which pass in views they
   * have already found.
   */
  private ActivityAddProductBinding(@NonNull RelativeLayout rootView, @NonNull Button addButton,
      @NonNull BottomAppBar bottomAppBar, @NonNull Button btnCancel, @NonNull EditText categoryId,
      @NonNull LinearLayout categoryLL, @NonNull TextView categoryLabel,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout descriptionLL,
      @NonNull TextView emailOperator, @NonNull ImageView imageView, @NonNull LinearLayout nameLL,
      @NonNull LinearLayout priceLL, @NonNull AutoCompleteTextView prodCategory,
      @NonNull EditText productDescr, @NonNull EditText productId, @NonNull EditText productName,
      @NonNull EditText productPrice) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.bottomAppBar = bottomAppBar;
    this.btnCancel = btnCancel;
    this.categoryId = categoryId;
    this.categoryLL = categoryLL;
    this.categoryLabel = categoryLabel;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionLL = descriptionLL;
    this.emailOperator = emailOperator;
    this.imageView = imageView;
    this.nameLL = nameLL;
    this.priceLL = priceLL;
    this.prodCategory = prodCategory;
    this.productDescr = productDescr;
    this.productId = productId;
    this.productName = productName;
    this.productPrice = productPrice;
  }

  /**
   * Returns the same object bind received, already typed as RelativeLayout, so callers need no
   * cast when setting it as content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. The root's layout parameters are then not
   * resolved against any container.
   */
  @NonNull
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters suited to that
    // parent. The returned view is then the layout's own root rather than the parent, which is
    // what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_add_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so a layout lacking any required id fails here exactly
    // as a direct bind call would.
    return bind(root);
  }

  @NonNull
  public static ActivityAddProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, if addButton is
    // found but bottomAppBar is not, id still holds R.id.bottomAppBar at the break, and the
    // message names that view even if later ones are also absent.
    missingId: {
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

      id = R.id.categoryId;
      EditText categoryId = ViewBindings.findChildViewById(rootView, id);
      if (categoryId == null) {
        break missingId;
      }

      id = R.id.categoryLL;
      LinearLayout categoryLL = ViewBindings.findChildViewById(rootView, id);
      if (categoryLL == null) {
        break missingId;
      }

      id = R.id.categoryLabel;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.descriptionLL;
      LinearLayout descriptionLL = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLL == null) {
        break missingId;
      }

      id = R.id.emailOperator;
      TextView emailOperator = ViewBindings.findChildViewById(rootView, id);
      if (emailOperator == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameLL;
      LinearLayout nameLL = ViewBindings.findChildViewById(rootView, id);
      if (nameLL == null) {
        break missingId;
      }

      id = R.id.priceLL;
      LinearLayout priceLL = ViewBindings.findChildViewById(rootView, id);
      if (priceLL == null) {
        break missingId;
      }

      id = R.id.prodCategory;
      AutoCompleteTextView prodCategory = ViewBindings.findChildViewById(rootView, id);
      if (prodCategory == null) {
        break missingId;
      }

      id = R.id.productDescr;
      EditText productDescr = ViewBindings.findChildViewById(rootView, id);
      if (productDescr == null) {
        break missingId;
      }

      id = R.id.productId;
      EditText productId = ViewBindings.findChildViewById(rootView, id);
      if (productId == null) {
        break missingId;
      }

      id = R.id.productName;
      EditText productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productPrice;
      EditText productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The arguments must follow the
      // constructor's parameter order, since several share a type and a swap would still compile.
      return new ActivityAddProductBinding((RelativeLayout) rootView, addButton, bottomAppBar,
          btnCancel, categoryId, categoryLL, categoryLabel, coordinatorLayout, descriptionLL,
          emailOperator, imageView, nameLL, priceLL, prodCategory, productDescr, productId,
          productName, productPrice);
    }
    // getResourceName turns the numeric id back into its full resource name, so the error names
    // the layout id instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
