/*
 * Binds the order_row layout to final fields: a CardView root plus seven views found beneath it,
 * namely three TextViews, three ImageButtons and one LinearLayout. The inflate overloads build the
 * view tree and pass it to bind. bind looks up each id in a fixed order and builds the binding
 * only when all seven are present. Otherwise it throws NullPointerException carrying the resource
 * name of the first missing id.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;

public final class OrderRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Looked up by R.id.customer_name. This field and two others take camelCase names from
   * snake_case ids, so a search of the layout needs the underscored form.
   */
  @NonNull
  public final TextView customerName;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final ImageButton editDel;

  @NonNull
  public final ImageButton imgSync;

  @NonNull
  public final TextView orderCreatedOn;

  @NonNull
  public final TextView orderId;

  /**
   * Bound as a LinearLayout, so only a LinearLayout or subclass with this id passes the typed
   * lookup in bind.
   */
  @NonNull
  public final LinearLayout orderTitle;

  private OrderRowBinding(@NonNull CardView rootView, @NonNull TextView customerName,
      @NonNull ImageButton editBtn, @NonNull ImageButton editDel, @NonNull ImageButton imgSync,
      @NonNull TextView orderCreatedOn, @NonNull TextView orderId,
      @NonNull LinearLayout orderTitle) {
    this.rootView = rootView;
    this.customerName = customerName;
    this.editBtn = editBtn;
    this.editDel = editDel;
    this.imgSync = imgSync;
    this.orderCreatedOn = orderCreatedOn;
    this.orderId = orderId;
    this.orderTitle = orderTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds by hand, so bind works on the row root rather than on parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.order_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      // editBtn, editDel and imgSync use the same id constants as ProductRowBinding. Each lookup
      // stays under its own row root, so the shared ids do not clash.
      id = R.id.editBtn;
      ImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.editDel;
      ImageButton editDel = ViewBindings.findChildViewById(rootView, id);
      if (editDel == null) {
        break missingId;
      }

      id = R.id.imgSync;
      ImageButton imgSync = ViewBindings.findChildViewById(rootView, id);
      if (imgSync == null) {
        break missingId;
      }

      id = R.id.order_created_on;
      TextView orderCreatedOn = ViewBindings.findChildViewById(rootView, id);
      if (orderCreatedOn == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.orderTitle;
      LinearLayout orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the order_row root is not a CardView.
      return new OrderRowBinding((CardView) rootView, customerName, editBtn, editDel, imgSync,
          orderCreatedOn, orderId, orderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the first missing name. For example, if customer_name is present but editBtn is
    // not, the message ends in id/editBtn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
