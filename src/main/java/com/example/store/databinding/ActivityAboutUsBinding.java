/*
 * Turns the activity_about_us layout into a typed holder: inflate builds the view tree and passes
 * its root to bind, which looks up bottom_navigation, casts the root to RelativeLayout and stores
 * both in final fields. The holder never changes after construction, and getRoot returns the same
 * root view that bind received.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the typed views of the activity_about_us layout. Its texts and picture carry no ids, so
 * the bottom navigation bar is the only field.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its layout_
    // attributes take effect only once the caller puts it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root itself; parent only
    // supplies layout params, and attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, addView runs before bind, so a missing bottom_navigation throws after the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // There is a single view to find, so a missing one is always bottom_navigation.
    missingId: {
      id = R.id.bottom_navigation;
      // The lookup result is cast to BottomNavigationView on assignment, so a view with this id
      // but another type fails here with ClassCastException instead of counting as missing.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a RelativeLayout.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, bottomNavigation);
    }
    // Reports the full name of the missing id, "com.example.store:id/bottom_navigation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
