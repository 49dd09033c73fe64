/*
 * Turns the activity_list_order layout into a typed holder for its add button, bottom bar,
 * progress bar and list. inflate creates the tree and passes the root to bind, which looks up the
 * four ids in sequence, throws on the first absent one, and otherwise casts the root and builds
 * the holder through the private constructor. The fields are final, so these exact views stay
 * bound, and getRoot returns the view handed to bind.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the typed views of the activity_list_order layout, the invoice list screen. It has the
 * same four ids and RelativeLayout root as the category list.
 */
public final class ActivityListOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addFabButton;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, once all four lookups have succeeded, so no field is null.
   */
  private ActivityListOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addFabButton, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addFabButton = addFabButton;
    this.bottomNavigation = bottomNavigation;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, so its layout_ attributes
    // matter only once the caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root itself; parent only
    // supplies layout params, and attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_list_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the root is added to parent before bind runs, so a missing view throws after
    // the root is already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityListOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Views are checked in field order, and the first missing one ends the search and is the only
    // id reported.
    missingId: {
      id = R.id.addFabButton;
      // Storing the lookup in a FloatingActionButton local casts it, so a view with this id but
      // another class throws ClassCastException rather than being reported as missing.
      FloatingActionButton addFabButton = ViewBindings.findChildViewById(rootView, id);
      if (addFabButton == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Example: if progressBar and recyclerView are both absent, the search stops here with id
      // holding R.id.progressBar, so the message names progressBar alone and recyclerView is never
      // searched.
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
      return new ActivityListOrderBinding((RelativeLayout) rootView, addFabButton, bottomNavigation,
          progressBar, recyclerView);
    }
    // Reports the full name of the missing id, for example "com.example.store:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
