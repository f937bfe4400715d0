/*
 * Binds the fragment_all_meters_input layout, whose only required child is the recycler block
 * included under block_recycler. inflate creates the tree with the given parent's layout params
 * and feeds the root to bind. bind looks up that child, wraps it in BlockRecyclerviewBinding, and
 * keeps the root as a ConstraintLayout for getRoot.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentAllMetersInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlockRecyclerviewBinding blockRecycler;

  private FragmentAllMetersInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockRecyclerviewBinding blockRecycler) {
    this.rootView = rootView;
    this.blockRecycler = blockRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllMetersInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllMetersInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_meters_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllMetersInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      View blockRecycler;
      id = R.id.block_recycler;
      blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }
      // The found view is the root handed to the nested binding, so that binding's fields refer to
      // views inside this block.
      BlockRecyclerviewBinding binding_blockRecycler = BlockRecyclerviewBinding.bind(blockRecycler);

      return new FragmentAllMetersInputBinding((ConstraintLayout) rootView, binding_blockRecycler);
    }
    // Reached only when the lookup failed; getResourceName turns the int id into a readable name,
    // so a missing block_recycler yields a message ending in id/block_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
