/*
 * Binds fragment_paid_service_list, a FrameLayout root holding an included recycler block and a
 * floating action button. bind finds the block, wraps it in BlockRecyclerviewBinding, then finds
 * the button, and stops with a NullPointerException naming the first id it cannot find.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.rentazo.ukclient.R;

public final class FragmentPaidServiceListBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as FrameLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlockRecyclerviewBinding blockRecycler;

  @NonNull
  public final FloatingActionButton fab;

  private FragmentPaidServiceListBinding(@NonNull FrameLayout rootView,
      @NonNull BlockRecyclerviewBinding blockRecycler, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.blockRecycler = blockRecycler;
    this.fab = fab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaidServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaidServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creating the root never attaches it; the parent only informs layout params unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paid_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaidServiceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the error: if both block_recycler and fab are absent, the message
    // names block_recycler.
    missingId: {
      id = R.id.block_recycler;
      View blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }
      BlockRecyclerviewBinding binding_blockRecycler = BlockRecyclerviewBinding.bind(blockRecycler);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // A layout whose top element is not a FrameLayout throws ClassCastException here.
      return new FragmentPaidServiceListBinding((FrameLayout) rootView, binding_blockRecycler, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
