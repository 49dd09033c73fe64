/*
 * Binds the layout_group layout to typed view references. inflate turns the layout resource into a
 * view tree, and bind searches that tree for 31 required child views by id, then passes them with
 * the root to the private constructor. Since only bind calls the constructor, every field of a
 * built instance refers to a view that was found. Callers either inflate a fresh tree or call bind
 * on a tree they already hold. In both cases a missing child stops the binding with an exception
 * that names the absent id.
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
 * Holds the root LinearLayout and its required children; every field is final, so the references
 * never change after binding.
 */
public final class LayoutGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editImage;

  /**
   * Only the view reference is held; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvGroupItem;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCountItem;

  @NonNull
  public final TextView tvCustomer;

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
   * Bound as an ImageView, unlike the other tv-prefixed fields, so the layout must declare this id
   * on an image view or bind fails with a ClassCastException.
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
   * Private so that bind is the only way to build an instance; the arguments come in the same
   * order as the lookups in bind.
   */
  private LayoutGroupBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView editImage, @NonNull RecyclerView rvGroupItem, @NonNull TextView tvAddress,
      @NonNull TextView tvCountItem, @NonNull TextView tvCustomer, @NonNull TextView tvCustomerId,
      @NonNull TextView tvCustomerIdLabel, @NonNull TextView tvCustomerLabel,
      @NonNull TextView tvDateSales, @NonNull TextView tvDateSalesLabel,
      @NonNull TextView tvDiscount, @NonNull TextView tvDiscountLabel, @NonNull TextView tvInvoice,
      @NonNull TextView tvInvoiceLabel, @NonNull TextView tvName, @NonNull TextView tvPhone1,
      @NonNull TextView tvPhone2, @NonNull TextView tvSalesPerson,
      @NonNull TextView tvSalesPersonLabel, @NonNull TextView tvSalesPersonRole,
      @NonNull TextView tvSalesPersonRoleLabel, @NonNull TextView tvSalesScore,
      @NonNull TextView tvScoreLabel, @NonNull ImageView tvSignature,
      @NonNull TextView tvSignatureLabel, @NonNull TextView tvSubtotal,
      @NonNull TextView tvSubtotalLabel, @NonNull TextView tvSumTotal, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.editImage = editImage;
    this.rvGroupItem = rvGroupItem;
    this.tvAddress = tvAddress;
    this.tvCountItem = tvCountItem;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself, while the parent still supplies
    // the root's layout params; attaching below instead keeps bind working on the layout's own
    // root, since inflating with attachment would return the parent.
    View root = inflater.inflate(R.layout.layout_group, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException
      // before any binding is done.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout holding these ids, whether it comes fresh
   * from inflate or is already on screen.
   */
  @NonNull
  public static LayoutGroupBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Lookups run in field order and stop at the first failure: if both tvName and tvTotal were
    // absent, id would end as R.id.tvName and only that name would be reported.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editImage;
      // The generic result is cast on assignment, so a view that has the right id but the wrong
      // type throws a ClassCastException here instead of yielding null.
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.rvGroupItem;
      RecyclerView rvGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupItem == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCountItem;
      TextView tvCountItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCountItem == null) {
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

      // Reached only when all 31 lookups succeed; the cast throws a ClassCastException if the root
      // is not a LinearLayout.
      return new LayoutGroupBinding((LinearLayout) rootView, divider, editImage, rvGroupItem,
          tvAddress, tvCountItem, tvCustomer, tvCustomerId, tvCustomerIdLabel, tvCustomerLabel,
          tvDateSales, tvDateSalesLabel, tvDiscount, tvDiscountLabel, tvInvoice, tvInvoiceLabel,
          tvName, tvPhone1, tvPhone2, tvSalesPerson, tvSalesPersonLabel, tvSalesPersonRole,
          tvSalesPersonRoleLabel, tvSalesScore, tvScoreLabel, tvSignature, tvSignatureLabel,
          tvSubtotal, tvSubtotalLabel, tvSumTotal, tvTotal, tvTotalLabel);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing address
    // view gives a message ending in id/tvAddress.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding escapes: the caller gets either a complete instance or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
