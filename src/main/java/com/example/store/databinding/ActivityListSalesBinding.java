/*
 * Wraps the inflated sales list layout so callers get its root, bottom navigation, progress bar
 * and list as typed final fields. The inflate methods create the tree and delegate to bind, which
 * finds the three ids below the root in order, casts the root and builds the binding. bind also
 * works on a tree inflated elsewhere. Nothing is looked up again after construction.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the typed views of the activity_list_sales layout, the sales list screen. It has the
 * RelativeLayout root and ids of the category list except addFabButton: ListSalesActivity uses no
 * add button, so the layout has none.
 */
public final class ActivityListSalesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, once all three lookups have succeeded, so no field is null.
   */
  private ActivityListSalesBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * Hands back the RelativeLayout given to bind, typed more narrowly than ViewBinding's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach, so the returned root is detached and has
   * no layout params from a parent.
   */
  @NonNull
  public static ActivityListSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root itself; parent only
    // supplies layout params, and attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_list_sales, parent, false);
    // The root joins parent before bind runs, so a failed lookup throws but leaves the root
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById looks only at descendants of rootView. A found view of the wrong class
   * throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityListSalesBinding bind(@NonNull View rootView) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a RelativeLayout.
      return new ActivityListSalesBinding((RelativeLayout) rootView, bottomNavigation, progressBar,
          recyclerView);
    }
    // Reports the full name of the missing id, for example "com.example.store:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    // If all three views are absent, the message names bottom_navigation, since it is checked
    // first and nothing after it is tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
