/*
 * Binds the QR screen layout: two text fields, a progress block, a close button, the QR image and
 * a plain view. The inflate methods inflate the layout detached, attach it by hand if asked, and
 * hand the root to bind. bind resolves the six children in order and returns a binding only when
 * every one exists. It throws NullPointerException naming the first absent ID otherwise.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actvAmount;

  @NonNull
  public final TextView actvDate;

  @NonNull
  public final BlockProgressBinding blockProgress;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView ivQr;

  /**
   * Typed as plain View, so widget-specific calls on it need a cast by the caller.
   */
  @NonNull
  public final View view;

  private FragmentQrBinding(@NonNull FrameLayout rootView, @NonNull TextView actvAmount,
      @NonNull TextView actvDate, @NonNull BlockProgressBinding blockProgress,
      @NonNull Button btnClose, @NonNull ImageView ivQr, @NonNull View view) {
    this.rootView = rootView;
    this.actvAmount = actvAmount;
    this.actvDate = actvDate;
    this.blockProgress = blockProgress;
    this.btnClose = btnClose;
    this.ivQr = ivQr;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root even when attaching, and the next
    // step does the attach itself.
    View root = inflater.inflate(R.layout.fragment_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order; a missing actv_date, for instance, ends the block before
    // block_progress or later IDs are searched.
    missingId: {
      id = R.id.actv_amount;
      TextView actvAmount = ViewBindings.findChildViewById(rootView, id);
      if (actvAmount == null) {
        break missingId;
      }

      id = R.id.actv_date;
      TextView actvDate = ViewBindings.findChildViewById(rootView, id);
      if (actvDate == null) {
        break missingId;
      }

      id = R.id.block_progress;
      View blockProgress = ViewBindings.findChildViewById(rootView, id);
      if (blockProgress == null) {
        break missingId;
      }
      // The progress block is bound through its own binding class from the view just found.
      BlockProgressBinding binding_blockProgress = BlockProgressBinding.bind(blockProgress);

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new FragmentQrBinding((FrameLayout) rootView, actvAmount, actvDate,
          binding_blockProgress, btnClose, ivQr, view);
    }
    // id holds the last ID assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
