/*
 * Binds a form layout made of a RecyclerView list and a send button under a LinearLayout root.
 * inflate builds the layout, optionally adds it to the parent, then calls bind. bind resolves both
 * ids or fails with the missing one named.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class ItemSubserviceFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendForm;

  @NonNull
  public final RecyclerView rvServiceForm;

  private ItemSubserviceFormBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendForm,
      @NonNull RecyclerView rvServiceForm) {
    this.rootView = rootView;
    this.btnSendForm = btnSendForm;
    this.rvServiceForm = rvServiceForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubserviceFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubserviceFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating only supplies layout parameters; the optional attach
    // below is the one place the root joins the parent.
    View root = inflater.inflate(R.layout.item_subservice_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubserviceFormBinding bind(@NonNull View rootView) {
    int id;
    // The button is resolved before the list, so if both are absent the error names btn_send_form,
    // because the first failed lookup ends the search.
    missingId: {
      id = R.id.btn_send_form;
      Button btnSendForm = ViewBindings.findChildViewById(rootView, id);
      if (btnSendForm == null) {
        break missingId;
      }

      id = R.id.rv_service_form;
      RecyclerView rvServiceForm = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceForm == null) {
        break missingId;
      }

      return new ItemSubserviceFormBinding((LinearLayout) rootView, btnSendForm, rvServiceForm);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
