/*
 * Binds the dialog_add_room layout: a LinearLayout root with four buttons and a title TextView,
 * each exposed as a public field. inflate creates the views and defers to bind, which looks up the
 * five children in a fixed order. bind builds the binding only when all five are present; the
 * first absent one ends the lookup and is named in a NullPointerException.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class DialogAddRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button butAddress;

  @NonNull
  public final Button butLogin;

  @NonNull
  public final Button butQrCode;

  @NonNull
  public final Button butSupport;

  @NonNull
  public final TextView tvTitleDialog;

  /**
   * Private so that bindings come only from bind, after every view has been checked for null.
   */
  private DialogAddRoomBinding(@NonNull LinearLayout rootView, @NonNull Button butAddress,
      @NonNull Button butLogin, @NonNull Button butQrCode, @NonNull Button butSupport,
      @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.butAddress = butAddress;
    this.butLogin = butLogin;
    this.butQrCode = butQrCode;
    this.butSupport = butSupport;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind always receives the layout root; passing
    // true here would make the inflater return the parent instead.
    View root = inflater.inflate(R.layout.dialog_add_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRoomBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the first view that was not found.
    int id;
    // Example: with but_address and but_login present but but_qr_code missing, the break happens
    // with id set to R.id.but_qr_code. but_support and tv_title_dialog are never searched, and the
    // message names but_qr_code.
    missingId: {
      id = R.id.but_address;
      Button butAddress = ViewBindings.findChildViewById(rootView, id);
      if (butAddress == null) {
        break missingId;
      }

      id = R.id.but_login;
      Button butLogin = ViewBindings.findChildViewById(rootView, id);
      if (butLogin == null) {
        break missingId;
      }

      id = R.id.but_qr_code;
      Button butQrCode = ViewBindings.findChildViewById(rootView, id);
      if (butQrCode == null) {
        break missingId;
      }

      id = R.id.but_support;
      Button butSupport = ViewBindings.findChildViewById(rootView, id);
      if (butSupport == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // succeed.
      return new DialogAddRoomBinding((LinearLayout) rootView, butAddress, butLogin, butQrCode,
          butSupport, tvTitleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
