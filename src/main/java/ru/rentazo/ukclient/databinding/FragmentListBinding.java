/*
 * Binds the fragment_list layout: a progress bar, an image view and an empty-state text view
 * become typed fields, and two included blocks become nested bindings of their own types. bind
 * runs through the children in a fixed order and wraps each included block as soon as it is found.
 * It creates the instance only when every lookup has succeeded, and the first missing id ends the
 * run with an exception naming it. inflate only builds the tree and defers to bind.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding wrapping the included block's view, not the view itself; that binding's own
   * fields give access to the inner children.
   */
  @NonNull
  public final BlockRecyclerviewBinding blockRecycler;

  @NonNull
  public final BlockWarningFieldBinding blockWarning;

  @NonNull
  public final ProgressBar bottomProgressBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvEmpty;

  private FragmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockRecyclerviewBinding blockRecycler, @NonNull BlockWarningFieldBinding blockWarning,
      @NonNull ProgressBar bottomProgressBar, @NonNull ImageView imageView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.blockRecycler = blockRecycler;
    this.blockWarning = blockWarning;
    this.bottomProgressBar = bottomProgressBar;
    this.imageView = imageView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachment is decided by the flag below,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.block_recycler;
      View blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind before the next lookup, so the
      // block's inner children are resolved while this bind is still running.
      BlockRecyclerviewBinding binding_blockRecycler = BlockRecyclerviewBinding.bind(blockRecycler);

      id = R.id.block_warning;
      View blockWarning = ViewBindings.findChildViewById(rootView, id);
      if (blockWarning == null) {
        break missingId;
      }
      BlockWarningFieldBinding binding_blockWarning = BlockWarningFieldBinding.bind(blockWarning);

      id = R.id.bottomProgressBar;
      ProgressBar bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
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

      // The root is cast without a lookup, so rootView must be a ConstraintLayout, or a
      // ClassCastException is thrown here after all lookups have passed.
      return new FragmentListBinding((ConstraintLayout) rootView, binding_blockRecycler,
          binding_blockWarning, bottomProgressBar, imageView, tvEmpty);
    }
    // Reached only through a break; id then names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
