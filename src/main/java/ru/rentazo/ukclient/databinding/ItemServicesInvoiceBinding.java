/*
 * Binds item_services_invoice to a typed holder of its four child views. Inflate builds the tree
 * and hands it to bind. Bind looks up each child by id in a fixed order and builds the holder from
 * them, or throws with the first id it could not find.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Holds the views of item_services_invoice: period and amount of one invoice and its PDF and QR
 * buttons.
 */
public final class ItemServicesInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnPdf;

  @NonNull
  public final ImageButton ibtnQr;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  private ItemServicesInvoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtnPdf,
      @NonNull ImageButton ibtnQr, @NonNull TextView tvAmount, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ibtnPdf = ibtnPdf;
    this.ibtnQr = ibtnQr;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicesInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServicesInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the call returns the layout's own root, which bind needs, rather
    // than the parent. Adding the root to the parent is done separately, just below.
    View root = inflater.inflate(R.layout.item_services_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicesInvoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      // The checks stop at the first miss, so if both ibtn_pdf and tv_date are missing, only
      // ibtn_pdf is reported.
      id = R.id.ibtn_pdf;
      ImageButton ibtnPdf = ViewBindings.findChildViewById(rootView, id);
      if (ibtnPdf == null) {
        break missingId;
      }

      id = R.id.ibtn_qr;
      ImageButton ibtnQr = ViewBindings.findChildViewById(rootView, id);
      if (ibtnQr == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemServicesInvoiceBinding((LinearLayout) rootView, ibtnPdf, ibtnQr, tvAmount,
          tvDate);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
