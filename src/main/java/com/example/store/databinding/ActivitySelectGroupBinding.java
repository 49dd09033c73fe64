/*
 * Gives callers the select-group screen's ConstraintLayout root, bottom navigation, date range
 * fields, print button and group list as typed final fields. The inflate methods build the tree
 * and delegate to bind. bind looks up the six ids below the root in field order, casts the root
 * and calls the private constructor, and it also takes a tree inflated elsewhere. A single missing
 * view makes bind throw, so no binding holds only some of its views.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the typed views of the activity_select_group layout, the one-invoice counterpart of
 * activity_group_sales. Ids bottom_navigation, print_invoice and tv_to appear here in camel case;
 * date1, date2 and rvGroup keep their ids as written.
 */
public final class ActivitySelectGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final TextView date1;

  @NonNull
  public final TextView date2;

  @NonNull
  public final ImageView printInvoice;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTo;

  /**
   * Called only by bind once every view is found, so all six fields are non-null.
   */
  private ActivitySelectGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull TextView date1,
      @NonNull TextView date2, @NonNull ImageView printInvoice, @NonNull RecyclerView rvGroup,
      @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.date1 = date1;
    this.date2 = date2;
    this.printInvoice = printInvoice;
    this.rvGroup = rvGroup;
    this.tvTo = tvTo;
  }

  /**
   * Returns the ConstraintLayout given to bind, typed more narrowly than ViewBinding's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root comes back detached and without parent-generated
   * layout params.
   */
  @NonNull
  public static ActivitySelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root itself; parent only
    // supplies layout params, and attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_select_group, parent, false);
    // addView runs before bind, so when a view is missing the exception leaves the root already
    // inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView only. Each result is cast to its field type at
   * assignment, so an rvGroup that is not a RecyclerView throws ClassCastException.
   */
  @NonNull
  public static ActivitySelectGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Views are checked in field order, and the first missing one ends the search and is the only
    // id reported.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.date1;
      TextView date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }

      id = R.id.date2;
      TextView date2 = ViewBindings.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }

      // print_invoice is read into an ImageView, so the layout must declare an ImageView or a
      // subclass under that id.
      id = R.id.print_invoice;
      ImageView printInvoice = ViewBindings.findChildViewById(rootView, id);
      if (printInvoice == null) {
        break missingId;
      }

      id = R.id.rvGroup;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups. Any other root type throws
      // ClassCastException.
      return new ActivitySelectGroupBinding((ConstraintLayout) rootView, bottomNavigation, date1,
          date2, printInvoice, rvGroup, tvTo);
    }
    // Turns the numeric id into its full name, such as "com.example.store:id/rvGroup", so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first gap is reported. With date2 and rvGroup both absent the message names date2,
    // and rvGroup is reported only once date2 is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
