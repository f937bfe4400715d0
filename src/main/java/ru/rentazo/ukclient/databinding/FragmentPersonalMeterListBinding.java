/*
 * Gives typed access to the views of the personal meter list layout, so a screen can use them
 * without repeated ID lookups. Both inflate methods end in bind, and a caller can also pass an
 * already inflated view to bind directly. bind finds each required child by ID and wraps the two
 * included blocks in their own binding types. It builds the instance only when all five are found
 * and otherwise throws.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentPersonalMeterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An included block, kept as its own binding object built from the found child view rather than
   * as a plain view.
   */
  @NonNull
  public final BlockRecyclerviewBinding blockRecycler;

  @NonNull
  public final BlockWarningFieldBinding blockWarning;

  @NonNull
  public final Button btnSendAllMetersValues;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentPersonalMeterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockRecyclerviewBinding blockRecycler,
      @NonNull BlockWarningFieldBinding blockWarning, @NonNull Button btnSendAllMetersValues,
      @NonNull ImageView imageView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.blockRecycler = blockRecycler;
    this.blockWarning = blockWarning;
    this.btnSendAllMetersValues = btnSendAllMetersValues;
    this.imageView = imageView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalMeterListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalMeterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching means inflate returns the layout root itself rather than
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_personal_meter_list, parent, false);
    // A null parent with attachToParent set to true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalMeterListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out leaves id naming the first
    // view not found, and later views are never searched.
    missingId: {
      id = R.id.block_recycler;
      View blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }
      BlockRecyclerviewBinding binding_blockRecycler = BlockRecyclerviewBinding.bind(blockRecycler);

      id = R.id.block_warning;
      View blockWarning = ViewBindings.findChildViewById(rootView, id);
      if (blockWarning == null) {
        break missingId;
      }
      BlockWarningFieldBinding binding_blockWarning = BlockWarningFieldBinding.bind(blockWarning);

      id = R.id.btn_send_all_meters_values;
      Button btnSendAllMetersValues = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAllMetersValues == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPersonalMeterListBinding((ConstraintLayout) rootView,
          binding_blockRecycler, binding_blockWarning, btnSendAllMetersValues, imageView, tvEmpty);
    }
    // For example, if block_warning is absent, id still holds R.id.block_warning, so the message
    // ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
