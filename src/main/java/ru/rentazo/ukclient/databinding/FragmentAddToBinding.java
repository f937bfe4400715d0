/*
 * Holds typed references to the views of the fragment_add_to layout so callers reach them without
 * repeated lookups. inflate builds the view tree from that layout and passes its root to bind.
 * bind finds each required child by id, wraps the included recycler block in its own binding, and
 * throws with the resource name of the first id it cannot find. Instances come only from bind, so
 * every field points into the same tree whose root getRoot returns.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentAddToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlockRecyclerviewBinding blockRecycler;

  @NonNull
  public final Button btnAdd;

  /**
   * Same object as rootView: bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  private FragmentAddToBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockRecyclerviewBinding blockRecycler, @NonNull Button btnAdd,
      @NonNull ConstraintLayout clLayout) {
    this.rootView = rootView;
    this.blockRecycler = blockRecycler;
    this.btnAdd = btnAdd;
    this.clLayout = clLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than parent, while parent still
    // supplies layout params; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_add_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      View blockRecycler;
      id = R.id.block_recycler;
      blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }
      BlockRecyclerviewBinding binding_blockRecycler = BlockRecyclerviewBinding.bind(blockRecycler);

      Button btnAdd;
      id = R.id.btn_add;
      btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      return new FragmentAddToBinding((ConstraintLayout) rootView, binding_blockRecycler, btnAdd,
          clLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
