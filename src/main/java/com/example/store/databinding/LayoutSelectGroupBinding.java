/*
 * Binds the views of the layout_select_group layout to typed fields, so callers can reach them
 * without repeated lookups. A caller either inflates the layout with one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up thirty child ids in a fixed order. Only when every one is found does it call the private
 * constructor, which stores the root and each view in final fields. The binding holds nothing but
 * these references, so it stays tied to the one view tree it was built from.
 */
package com.example.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.store.R;

/**
 * Instances come only from bind, since the constructor is private. bind rejects any null lookup
 * before construction, so no public field is ever null on a returned binding.
 */
public final class LayoutSelectGroupBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts it to LinearLayout, so the
   * layout's root element must be a LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editImage;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView; it only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView rvGroupItem;

  @NonNull
  public final TextView thankYou;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCustomer;

  /**
   * Several value fields here have a matching Label field with its own id, and bind requires both
   * the value view and the label view to be present.
   */
  @NonNull
  public final TextView tvCustomerId;

  @NonNull
  public final TextView tvCustomerIdLabel;

  @NonNull
  public final TextView tvCustomerLabel;

  @NonNull
  public final TextView tvDateSales;

  @NonNull
  public final TextView tvDateSalesLabel;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvInvoice;

  @NonNull
  public final TextView tvInvoiceLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone1;

  @NonNull
  public final TextView tvPhone2;

  @NonNull
  public final TextView tvSalesPerson;

  @NonNull
  public final TextView tvSalesPersonLabel;

  @NonNull
  public final TextView tvSalesPersonRole;

  @NonNull
  public final TextView tvSalesPersonRoleLabel;

  @NonNull
  public final TextView tvSalesScore;

  @NonNull
  public final TextView tvScoreLabel;

  /**
   * Unlike the other tv-prefixed fields, this one is declared as an ImageView, and bind looks it
   * up with that type as well.
   */
  @NonNull
  public final ImageView tvSignature;

  @NonNull
  public final TextView tvSignatureLabel;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvSubtotalLabel;

  @NonNull
  public final TextView tvSumTotal;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalLabel;

  /**
   * Takes the root plus thirty views in the order bind finds them. Each argument is stored in the
   * field of the same name, so a swapped argument would silently bind the wrong view.
   */
  private LayoutSelectGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView editImage,
      @NonNull RecyclerView rvGroupItem, @NonNull TextView thankYou, @NonNull TextView tvAddress,
      @NonNull TextView tvCustomer, @NonNull TextView tvCustomerId,
      @NonNull TextView tvCustomerIdLabel, @NonNull TextView tvCustomerLabel,
      @NonNull TextView tvDateSales, @NonNull TextView tvDateSalesLabel,
      @NonNull TextView tvDiscount, @NonNull TextView tvDiscountLabel, @NonNull TextView tvInvoice,
      @NonNull TextView tvInvoiceLabel, @NonNull TextView tvName, @NonNull TextView tvPhone1,
      @NonNull TextView tvPhone2, @NonNull TextView tvSalesPerson, @NonNull TextView tvSalesPersonLabel,
      @NonNull TextView tvSalesPersonRole, @NonNull TextView tvSalesPersonRoleLabel,
      @NonNull TextView tvSalesScore, @NonNull TextView tvScoreLabel,
      @NonNull ImageView tvSignature, @NonNull TextView tvSignatureLabel,
      @NonNull TextView tvSubtotal, @NonNull TextView tvSubtotalLabel, @NonNull TextView tvSumTotal,
      @NonNull TextView tvTotal, @NonNull TextView tvTotalLabel) {
    // Stores references only and changes no view, so building the binding has no visible effect on
    // the layout.
    this.rootView = rootView;
    this.editImage = editImage;
    this.rvGroupItem = rvGroupItem;
    this.thankYou = thankYou;
    this.tvAddress = tvAddress;
    this.tvCustomer = tvCustomer;
    this.tvCustomerId = tvCustomerId;
    this.tvCustomerIdLabel = tvCustomerIdLabel;
    this.tvCustomerLabel = tvCustomerLabel;
    this.tvDateSales = tvDateSales;
    this.tvDateSalesLabel = tvDateSalesLabel;
    this.tvDiscount = tvDiscount;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvInvoice = tvInvoice;
    this.tvInvoiceLabel = tvInvoiceLabel;
    this.tvName = tvName;
    this.tvPhone1 = tvPhone1;
    this.tvPhone2 = tvPhone2;
    this.tvSalesPerson = tvSalesPerson;
    this.tvSalesPersonLabel = tvSalesPersonLabel;
    this.tvSalesPersonRole = tvSalesPersonRole;
    this.tvSalesPersonRoleLabel = tvSalesPersonRoleLabel;
    this.tvSalesScore = tvSalesScore;
    this.tvScoreLabel = tvScoreLabel;
    this.tvSignature = tvSignature;
    this.tvSignatureLabel = tvSignatureLabel;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalLabel = tvSubtotalLabel;
    this.tvSumTotal = tvSumTotal;
    this.tvTotal = tvTotal;
    this.tvTotalLabel = tvTotalLabel;
  }

  /**
   * Covariant override of ViewBinding.getRoot: it returns the LinearLayout type rather than plain
   * View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates layout_select_group and then binds it. When attachToParent is true, parent must be
   * non-null, because it is dereferenced to add the root.
   */
  @NonNull
  public static LayoutSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. That way parent
    // only supplies layout params, and bind runs on the inflated root rather than on the parent
    // that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.layout_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if an id is missing, the exception is thrown after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Checks every required id and throws NullPointerException naming the first one missing. A
   * layout that lacks any of the thirty views therefore fails here, not later when a field is
   * first used.
   */
  @NonNull
  public static LayoutSelectGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id'.
    int id;
    // Control can leave this labeled block only by the return at its end or by a break, so every
    // failed lookup skips the constructor and falls through to the error path below.
    missingId: {
      // The lookups run in the order listed. If both editImage and tvAddress were missing, the
      // error would name editImage, because it is checked first.
      id = R.id.editImage;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // nothing has the id, which is the case each check below tests for.
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.rvGroupItem;
      RecyclerView rvGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupItem == null) {
        break missingId;
      }

      id = R.id.thankYou;
      TextView thankYou = ViewBindings.findChildViewById(rootView, id);
      if (thankYou == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvCustomerId;
      TextView tvCustomerId = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerId == null) {
        break missingId;
      }

      id = R.id.tvCustomerIdLabel;
      TextView tvCustomerIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerIdLabel == null) {
        break missingId;
      }

      id = R.id.tvCustomerLabel;
      TextView tvCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerLabel == null) {
        break missingId;
      }

      id = R.id.tvDateSales;
      TextView tvDateSales = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSales == null) {
        break missingId;
      }

      id = R.id.tvDateSalesLabel;
      TextView tvDateSalesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSalesLabel == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDiscountLabel;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tvInvoice;
      TextView tvInvoice = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoice == null) {
        break missingId;
      }

      id = R.id.tvInvoiceLabel;
      TextView tvInvoiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone1;
      TextView tvPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone1 == null) {
        break missingId;
      }

      id = R.id.tvPhone2;
      TextView tvPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone2 == null) {
        break missingId;
      }

      id = R.id.tvSalesPerson;
      TextView tvSalesPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesPerson == null) {
        break missingId;
      }

      id = R.id.tvSalesPersonLabel;
      TextView tvSalesPersonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesPersonLabel == null) {
        break missingId;
      }

      id = R.id.tvSalesPersonRole;
      TextView tvSalesPersonRole = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesPersonRole == null) {
        break missingId;
      }

      id = R.id.tvSalesPersonRoleLabel;
      TextView tvSalesPersonRoleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesPersonRoleLabel == null) {
        break missingId;
      }

      id = R.id.tvSalesScore;
      TextView tvSalesScore = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesScore == null) {
        break missingId;
      }

      id = R.id.tvScoreLabel;
      TextView tvScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLabel == null) {
        break missingId;
      }

      // The lookup type here is ImageView. A view with this id of another class fails with
      // ClassCastException at this assignment, not with the missing-view error.
      id = R.id.tvSignature;
      ImageView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tvSignatureLabel;
      TextView tvSignatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tvSubtotalLabel;
      TextView tvSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.tvSumTotal;
      TextView tvSumTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSumTotal == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new LayoutSelectGroupBinding((LinearLayout) rootView, editImage, rvGroupItem,
          thankYou, tvAddress, tvCustomer, tvCustomerId, tvCustomerIdLabel, tvCustomerLabel,
          tvDateSales, tvDateSalesLabel, tvDiscount, tvDiscountLabel, tvInvoice, tvInvoiceLabel,
          tvName, tvPhone1, tvPhone2, tvSalesPerson, tvSalesPersonLabel, tvSalesPersonRole,
          tvSalesPersonRoleLabel, tvSalesScore, tvScoreLabel, tvSignature, tvSignatureLabel,
          tvSubtotal, tvSubtotalLabel, tvSumTotal, tvTotal, tvTotalLabel);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in package:type/entry
    // form. For example, if tvTotalLabel alone is missing, the message ends in id/tvTotalLabel
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and of both inflate methods are not
    // forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
