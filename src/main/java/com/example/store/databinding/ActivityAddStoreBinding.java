/*
 * Binds the add-store screen's layout, rooted in a ConstraintLayout, to typed references for its
 * twenty-six required child views. inflate builds the tree from R.layout.activity_add_store and
 * hands the root to bind. bind resolves each child by id in a fixed order and either constructs
 * the binding or throws, naming the first id that is absent. Besides the button and input views,
 * the layout holds TextViews named latitude, longitude, altitude, speed, accuracy and address,
 * each with a matching label view. It also holds a Switch, an ImageView and a plain View named
 * divider.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class ActivityAddStoreBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, unlike the RelativeLayout roots of the product and sales bindings.
   * bind's final cast therefore requires this layout's root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LinearStore;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView altitude;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView countWaypoints;

  /**
   * Typed as plain View, so any view class placed at R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * This field binds R.id.iv_pImage. In the same way, swLocationsUpdates binds sw_locationsUpdates
   * and tvLabelCrumbCounter binds tv_labelCrumbCounter. If one is missing, bind's error message
   * shows the underscored id, not the field name.
   */
  @NonNull
  public final ImageView ivPImage;

  @NonNull
  public final TextView labelAccuracy;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final TextView labelAltitude;

  @NonNull
  public final TextView labelLat;

  @NonNull
  public final TextView labelLon;

  @NonNull
  public final TextView labelSpeed;

  @NonNull
  public final TextView labelStore;

  @NonNull
  public final TextView labelStoreId;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final TextView longitude;

  @NonNull
  public final TextView operatorStore;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView storeId;

  @NonNull
  public final EditText storeName;

  /**
   * Declared as android.widget.Switch. The view at sw_locationsUpdates must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch swLocationsUpdates;

  @NonNull
  public final TextView tvLabelCrumbCounter;

  /**
   * Private, so instances come only from bind after all twenty-six views are found. The parameter
   * order here must match the argument order of bind's call, since most parameters share the
   * TextView type and a swap would compile silently.
   */
  private ActivityAddStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearStore, @NonNull TextView accuracy, @NonNull Button addButton,
      @NonNull TextView address, @NonNull TextView altitude, @NonNull BottomAppBar bottomAppBar,
      @NonNull Button cancelButton, @NonNull TextView countWaypoints, @NonNull View divider,
      @NonNull ImageView ivPImage, @NonNull TextView labelAccuracy, @NonNull TextView labelAddress,
      @NonNull TextView labelAltitude, @NonNull TextView labelLat, @NonNull TextView labelLon,
      @NonNull TextView labelSpeed, @NonNull TextView labelStore, @NonNull TextView labelStoreId,
      @NonNull TextView latitude, @NonNull TextView longitude, @NonNull TextView operatorStore,
      @NonNull TextView speed, @NonNull TextView storeId, @NonNull EditText storeName,
      @NonNull Switch swLocationsUpdates, @NonNull TextView tvLabelCrumbCounter) {
    this.rootView = rootView;
    this.LinearStore = LinearStore;
    this.accuracy = accuracy;
    this.addButton = addButton;
    this.address = address;
    this.altitude = altitude;
    this.bottomAppBar = bottomAppBar;
    this.cancelButton = cancelButton;
    this.countWaypoints = countWaypoints;
    this.divider = divider;
    this.ivPImage = ivPImage;
    this.labelAccuracy = labelAccuracy;
    this.labelAddress = labelAddress;
    this.labelAltitude = labelAltitude;
    this.labelLat = labelLat;
    this.labelLon = labelLon;
    this.labelSpeed = labelSpeed;
    this.labelStore = labelStore;
    this.labelStoreId = labelStoreId;
    this.latitude = latitude;
    this.longitude = longitude;
    this.operatorStore = operatorStore;
    this.speed = speed;
    this.storeId = storeId;
    this.storeName = storeName;
    this.swLocationsUpdates = swLocationsUpdates;
    this.tvLabelCrumbCounter = tvLabelCrumbCounter;
  }

  /**
   * Returns the root bind received, already typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: nothing is attached, and the root's layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityAddStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters can be built for it. Attachment happens
    // in the next step, so the returned view is always the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_add_store, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups go in a fixed order and stop at the first null. For example, if every view up to
    // divider is found but iv_pImage is absent, id equals R.id.iv_pImage at the break and no later
    // view is checked.
    missingId: {
      id = R.id.LinearStore;
      LinearLayout LinearStore = ViewBindings.findChildViewById(rootView, id);
      if (LinearStore == null) {
        break missingId;
      }

      id = R.id.accuracy;
      TextView accuracy = ViewBindings.findChildViewById(rootView, id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.altitude;
      TextView altitude = ViewBindings.findChildViewById(rootView, id);
      if (altitude == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.countWaypoints;
      TextView countWaypoints = ViewBindings.findChildViewById(rootView, id);
      if (countWaypoints == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The underscored id is used for the lookup, while the result is stored in the camel-case
      // local that feeds the field of the same name.
      id = R.id.iv_pImage;
      ImageView ivPImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPImage == null) {
        break missingId;
      }

      id = R.id.labelAccuracy;
      TextView labelAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (labelAccuracy == null) {
        break missingId;
      }

      id = R.id.labelAddress;
      TextView labelAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelAddress == null) {
        break missingId;
      }

      id = R.id.labelAltitude;
      TextView labelAltitude = ViewBindings.findChildViewById(rootView, id);
      if (labelAltitude == null) {
        break missingId;
      }

      id = R.id.labelLat;
      TextView labelLat = ViewBindings.findChildViewById(rootView, id);
      if (labelLat == null) {
        break missingId;
      }

      id = R.id.labelLon;
      TextView labelLon = ViewBindings.findChildViewById(rootView, id);
      if (labelLon == null) {
        break missingId;
      }

      id = R.id.labelSpeed;
      TextView labelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (labelSpeed == null) {
        break missingId;
      }

      id = R.id.labelStore;
      TextView labelStore = ViewBindings.findChildViewById(rootView, id);
      if (labelStore == null) {
        break missingId;
      }

      id = R.id.labelStoreId;
      TextView labelStoreId = ViewBindings.findChildViewById(rootView, id);
      if (labelStoreId == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = ViewBindings.findChildViewById(rootView, id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = ViewBindings.findChildViewById(rootView, id);
      if (longitude == null) {
        break missingId;
      }

      id = R.id.operatorStore;
      TextView operatorStore = ViewBindings.findChildViewById(rootView, id);
      if (operatorStore == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.storeId;
      TextView storeId = ViewBindings.findChildViewById(rootView, id);
      if (storeId == null) {
        break missingId;
      }

      id = R.id.storeName;
      EditText storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.sw_locationsUpdates;
      Switch swLocationsUpdates = ViewBindings.findChildViewById(rootView, id);
      if (swLocationsUpdates == null) {
        break missingId;
      }

      id = R.id.tv_labelCrumbCounter;
      TextView tvLabelCrumbCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCrumbCounter == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The cast to ConstraintLayout happens
      // here, so a wrong root type fails only after every child was found.
      return new ActivityAddStoreBinding((ConstraintLayout) rootView, LinearStore, accuracy,
          addButton, address, altitude, bottomAppBar, cancelButton, countWaypoints, divider, ivPImage,
          labelAccuracy, labelAddress, labelAltitude, labelLat, labelLon, labelSpeed, labelStore,
          labelStoreId, latitude, longitude, operatorStore, speed, storeId, storeName,
          swLocationsUpdates, tvLabelCrumbCounter);
    }
    // Resolves the id of the first missing view to its resource name for the message. Only that
    // one view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null ensures a caller never holds a binding with missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
