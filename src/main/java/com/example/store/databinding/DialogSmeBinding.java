/*
 * Binds the dialog_sme layout, keeping its RelativeLayout root and ten children: four LinearLayout
 * groups, a label, an ImageView and four EditText fields. Callers either inflate the layout
 * through one of the two inflate methods, which always finish in bind, or pass an existing tree to
 * bind themselves. bind checks the children one by one in declaration order and stops at the first
 * absent id, throwing a NullPointerException that carries that id's resource name. A returned
 * binding therefore always has all ten fields set.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;

public final class DialogSmeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout categoryLL;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final LinearLayout descriptionLL;

  @NonNull
  public final ImageView logoSME;

  @NonNull
  public final LinearLayout nameLL;

  @NonNull
  public final LinearLayout priceLL;

  @NonNull
  public final EditText tvAddress;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final EditText tvPhone1;

  @NonNull
  public final EditText tvPhone2;

  private DialogSmeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout categoryLL,
      @NonNull TextView categoryLabel, @NonNull LinearLayout descriptionLL,
      @NonNull ImageView logoSME, @NonNull LinearLayout nameLL, @NonNull LinearLayout priceLL,
      @NonNull EditText tvAddress, @NonNull EditText tvName, @NonNull EditText tvPhone1,
      @NonNull EditText tvPhone2) {
    this.rootView = rootView;
    this.categoryLL = categoryLL;
    this.categoryLabel = categoryLabel;
    this.descriptionLL = descriptionLL;
    this.logoSME = logoSME;
    this.nameLL = nameLL;
    this.priceLL = priceLL;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvPhone1 = tvPhone1;
    this.tvPhone2 = tvPhone2;
  }

  /**
   * Narrows the ViewBinding return type, so a caller can use RelativeLayout methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is always the dialog's own root because attachToRoot is false. Adding to parent
    // happens separately and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_sme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and only the first failure is reported. For example, with
    // tvName and tvPhone2 both missing, the loop breaks at tvName after the first six lookups
    // succeed, so the message names tvName alone. tvPhone2 is reported only when the nine views
    // before it are present.
    missingId: {
      id = R.id.categoryLL;
      // findChildViewById searches the descendants of rootView and not rootView itself, so an id
      // placed on the root does not satisfy any of these lookups.
      LinearLayout categoryLL = ViewBindings.findChildViewById(rootView, id);
      if (categoryLL == null) {
        break missingId;
      }

      id = R.id.categoryLabel;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.descriptionLL;
      LinearLayout descriptionLL = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLL == null) {
        break missingId;
      }

      id = R.id.logoSME;
      ImageView logoSME = ViewBindings.findChildViewById(rootView, id);
      if (logoSME == null) {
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

      id = R.id.tvAddress;
      EditText tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      EditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone1;
      EditText tvPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone1 == null) {
        break missingId;
      }

      id = R.id.tvPhone2;
      EditText tvPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone2 == null) {
        break missingId;
      }

      // Ten non-null views are guaranteed at this point. The cast still requires the passed root
      // to be a RelativeLayout.
      return new DialogSmeBinding((RelativeLayout) rootView, categoryLL, categoryLabel,
          descriptionLL, logoSME, nameLL, priceLL, tvAddress, tvName, tvPhone1, tvPhone2);
    }
    // After a break, id holds the failing lookup's id, which is converted here to a name such as
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
