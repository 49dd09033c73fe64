/*
 * Gives typed access to the seven child views of the activity_group_sales layout: a bottom
 * navigation bar, two ImageViews bound from group_filter and group_restart, the RecyclerView
 * rvGroup, and the TextViews date1, date2 and tvTo. Inflation creates the layout, and bind looks
 * up each view under the root. The private constructor stores the views only after all lookups
 * succeed. A missing view makes bind throw with that view's resource name instead of returning.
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

public final class ActivityGroupSalesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.bottom_navigation; the list category and list customer bindings look up the
   * same id, each within its own layout.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final TextView date1;

  @NonNull
  public final TextView date2;

  @NonNull
  public final ImageView groupFilter;

  @NonNull
  public final ImageView groupRestart;

  /**
   * Only the RecyclerView itself is bound; this binding sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTo;

  /**
   * Private, so bind is the only way to build an instance, and every argument it passes has
   * already been checked for null.
   */
  private ActivityGroupSalesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull TextView date1,
      @NonNull TextView date2, @NonNull ImageView groupFilter, @NonNull ImageView groupRestart,
      @NonNull RecyclerView rvGroup, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.date1 = date1;
    this.date2 = date2;
    this.groupFilter = groupFilter;
    this.groupRestart = groupRestart;
    this.rvGroup = rvGroup;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it;
   * otherwise parent only supplies layout params during inflation.
   */
  @NonNull
  public static ActivityGroupSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root of this layout. For example, if date2 and tv_to are both
   * missing, the block is left at date2, so the message names date2 and tv_to is never checked.
   */
  @NonNull
  public static ActivityGroupSalesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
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

      id = R.id.group_filter;
      ImageView groupFilter = ViewBindings.findChildViewById(rootView, id);
      if (groupFilter == null) {
        break missingId;
      }

      id = R.id.group_restart;
      ImageView groupRestart = ViewBindings.findChildViewById(rootView, id);
      if (groupRestart == null) {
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

      // The root is cast to ConstraintLayout only here, after every child was found; another root
      // type throws ClassCastException.
      return new ActivityGroupSalesBinding((ConstraintLayout) rootView, bottomNavigation, date1,
          date2, groupFilter, groupRestart, rvGroup, tvTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
