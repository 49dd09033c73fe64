/*
 * Holds typed references to the views of the activity_edit_store layout so callers can reach them
 * without their own lookups. Either inflate overload creates the layout and hands its root to
 * bind. A caller that already has an inflated root can call bind directly. bind looks up each of
 * the 27 child views by id and passes them, with the root, to the private constructor. If any
 * lookup fails, bind throws instead of returning a partly filled object, so every public field of
 * an instance refers to a found view.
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

/**
 * The class is final and its constructor private, so instances come only from bind.
 */
public final class ActivityEditStoreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as ConstraintLayout because bind casts
   * the root it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, and none is null because bind
   * reaches the constructor only after every lookup succeeded.
   */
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
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editImage;

  /**
   * Filled from the view with id iv_pImage; ids with underscores appear here in camel case, as
   * also with swLocationsUpdates and tvLabelCrumbCounter.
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
   * bind assigns its lookup result straight to this android.widget.Switch type, so the layout
   * element must be a Switch or a subclass of it, or the assignment throws ClassCastException.
   */
  @NonNull
  public final Switch swLocationsUpdates;

  @NonNull
  public final TextView tvLabelCrumbCounter;

  /**
   * Stores the references exactly as given and checks nothing itself; bind has already checked
   * them.
   */
  private ActivityEditStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearStore, @NonNull TextView accuracy, @NonNull Button addButton,
      @NonNull TextView address, @NonNull TextView altitude, @NonNull BottomAppBar bottomAppBar,
      @NonNull Button cancelButton, @NonNull TextView countWaypoints, @NonNull View divider,
      @NonNull ImageView editImage, @NonNull ImageView ivPImage, @NonNull TextView labelAccuracy,
      @NonNull TextView labelAddress, @NonNull TextView labelAltitude, @NonNull TextView labelLat,
      @NonNull TextView labelLon, @NonNull TextView labelSpeed, @NonNull TextView labelStore,
      @NonNull TextView labelStoreId, @NonNull TextView latitude, @NonNull TextView longitude,
      @NonNull TextView operatorStore, @NonNull TextView speed, @NonNull TextView storeId,
      @NonNull EditText storeName, @NonNull Switch swLocationsUpdates,
      @NonNull TextView tvLabelCrumbCounter) {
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
    this.editImage = editImage;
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
   * Returns the same ConstraintLayout on each call, the view under which every bound field was
   * found.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityEditStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise. The inflater is always told not to attach, but a non-null parent still lets it
   * build layout params for the root; attaching, when asked for, happens afterwards through
   * addView.
   */
  @NonNull
  public static ActivityEditStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Each lookup below sets id before searching. On a break, id therefore names the view that was
   * missing. Views are checked in this fixed order, so only the first missing one is reported.
   */
  @NonNull
  public static ActivityEditStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.LinearStore;
      // The generic result is assigned to the declared type, so a view with this id but of another
      // class fails with ClassCastException rather than being skipped.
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

      id = R.id.editImage;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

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

      // Reached only when all lookups succeeded; the cast of the root to ConstraintLayout happens
      // only here.
      return new ActivityEditStoreBinding((ConstraintLayout) rootView, LinearStore, accuracy,
          addButton, address, altitude, bottomAppBar, cancelButton, countWaypoints, divider,
          editImage, ivPImage, labelAccuracy, labelAddress, labelAltitude, labelLat, labelLon,
          labelSpeed, labelStore, labelStoreId, latitude, longitude, operatorStore, speed, storeId,
          storeName, swLocationsUpdates, tvLabelCrumbCounter);
    }
    // getResourceName turns the int id into a name such as com.example.store:id/editImage. For
    // example, if the first nine views are found but editImage is not, id still holds
    // R.id.editImage and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with NullPointerException means a layout without a required id fails at bind
    // time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
