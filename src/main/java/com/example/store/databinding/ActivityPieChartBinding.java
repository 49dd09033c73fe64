/*
 * Gives callers the pie chart screen's ConstraintLayout root and its ten child views as typed
 * final fields. These include the chart, the date range row and the print, share and toggle
 * controls. Both inflate methods build the tree and pass it to bind. bind looks up all ten ids
 * below the root in field order, casts the root and calls the private constructor, and it also
 * accepts a tree inflated elsewhere. A single missing view makes bind throw, so no binding exists
 * with only some views found.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the typed views of the activity_pie_chart layout. The date range row matches
 * activity_group_sales; btnPrint and btnShare save and share the chart, and toggleX switches its
 * labels. Ids with underscores appear here in camel case.
 */
public final class ActivityPieChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageView btnPrint;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView date1;

  @NonNull
  public final TextView date2;

  @NonNull
  public final ImageView groupFilter;

  @NonNull
  public final ImageView groupRestart;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final Switch toggleX;

  @NonNull
  public final TextView tvTo;

  /**
   * Called only by bind once every view is found, so all ten fields are non-null.
   */
  private ActivityPieChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageView btnPrint,
      @NonNull ImageView btnShare, @NonNull TextView date1, @NonNull TextView date2,
      @NonNull ImageView groupFilter, @NonNull ImageView groupRestart, @NonNull PieChart pieChart,
      @NonNull Switch toggleX, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnPrint = btnPrint;
    this.btnShare = btnShare;
    this.date1 = date1;
    this.date2 = date2;
    this.groupFilter = groupFilter;
    this.groupRestart = groupRestart;
    this.pieChart = pieChart;
    this.toggleX = toggleX;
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
  public static ActivityPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root itself; parent only
    // supplies layout params, and attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_pie_chart, parent, false);
    // The root is added to parent before bind, so a missing view throws with the root already
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All ten lookups run before the root cast. findChildViewById only searches below rootView, and
   * a found view of the wrong class throws ClassCastException when assigned.
   */
  @NonNull
  public static ActivityPieChartBinding bind(@NonNull View rootView) {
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

      id = R.id.btnPrint;
      ImageView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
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

      // pieChart is typed as the charting library's PieChart, so the layout must declare that view
      // class under this id for the assignment to succeed.
      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // toggleX must be the platform Switch class or a subclass, since the assignment casts to it.
      // A different switch widget under this id would throw ClassCastException.
      id = R.id.toggleX;
      Switch toggleX = ViewBindings.findChildViewById(rootView, id);
      if (toggleX == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups. Any other root type throws
      // ClassCastException.
      return new ActivityPieChartBinding((ConstraintLayout) rootView, bottomNavigation, btnPrint,
          btnShare, date1, date2, groupFilter, groupRestart, pieChart, toggleX, tvTo);
    }
    // Turns the numeric id into its full name, such as "com.example.store:id/pieChart", so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is named. With group_filter and tv_to both missing, the message
    // names group_filter, and tv_to is reported only once group_filter is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
