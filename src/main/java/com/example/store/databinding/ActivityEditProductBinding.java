/*
 * Holds typed, non-null references to eighteen views inside the activity_edit_product layout,
 * whose root is a RelativeLayout. inflate creates the view tree and hands it to bind; bind can
 * also be applied to a tree inflated elsewhere. bind resolves the ids one after another and
 * returns a binding only when every one is found. Otherwise it throws with the name of the first
 * id that failed. The private constructor stores the resolved views in final fields, and getRoot
 * exposes the root view.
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

public final class ActivityEditProductBinding implements ViewBinding {
  /**
   * The view bind received, stored after the cast to RelativeLayout; getRoot returns exactly this
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Found by id under the root like the other views. The root itself is the RelativeLayout in
   * rootView, not this CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout descriptionLL;

  /**
   * The same id, R.id.editImage, is also bound by the other bindings in this package. Each binding
   * searches only under its own root, so the shared id does not clash.
   */
  @NonNull
  public final ImageView editImage;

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

  private ActivityEditProductBinding(@NonNull RelativeLayout rootView, @NonNull Button addButton,
      @NonNull BottomAppBar bottomAppBar, @NonNull Button btnCancel, @NonNull EditText categoryId,
      @NonNull LinearLayout categoryLL, @NonNull TextView categoryLabel,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout descriptionLL,
      @NonNull ImageView editImage, @NonNull TextView emailOperator, @NonNull ImageView imageView,
      @NonNull LinearLayout nameLL, @NonNull LinearLayout priceLL,
      @NonNull AutoCompleteTextView prodCategory, @NonNull EditText productDescr,
      @NonNull EditText productId, @NonNull EditText productName, @NonNull EditText productPrice) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.bottomAppBar = bottomAppBar;
    this.btnCancel = btnCancel;
    this.categoryId = categoryId;
    this.categoryLL = categoryLL;
    this.categoryLabel = categoryLabel;
    this.coordinatorLayout = coordinatorLayout;
    this.descriptionLL = descriptionLL;
    this.editImage = editImage;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attachment; the returned root
   * is not placed in any container.
   */
  @NonNull
  public static ActivityEditProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityEditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only lets the inflater build matching
    // layout parameters, and the attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_edit_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so a failing bind can leave the new root already added to
    // parent.
    return bind(root);
  }

  /**
   * Every required view is fetched with ViewBindings.findChildViewById under rootView. The first
   * miss breaks out of the labeled block, carrying that lookup's id to the error path after it.
   */
  @NonNull
  public static ActivityEditProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported when more than one view is missing.
      // For example, if categoryId and productPrice are both absent, the first three lookups
      // succeed and the fourth breaks out, so only categoryId is named.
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

      id = R.id.editImage;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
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

      // Reached only after all eighteen views were found. The cast requires rootView to be a
      // RelativeLayout and otherwise throws ClassCastException.
      return new ActivityEditProductBinding((RelativeLayout) rootView, addButton, bottomAppBar,
          btnCancel, categoryId, categoryLL, categoryLabel, coordinatorLayout, descriptionLL,
          editImage, emailOperator, imageView, nameLL, priceLL, prodCategory, productDescr,
          productId, productName, productPrice);
    }
    // Converts the numeric id to its resource name, in package:type/entry form such as
    // com.example.store:id/categoryId. This variable and the block label share a name legally,
    // since labels and variables do not collide.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here with its id in the message, before any caller can read a field of
    // a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
