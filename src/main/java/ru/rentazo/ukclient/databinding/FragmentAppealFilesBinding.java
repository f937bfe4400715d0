/*
 * Binds the fragment_appeal_files layout, a ConstraintLayout root holding one RecyclerView with id
 * block_recycler. inflate creates the tree and hands the root to bind. bind finds that
 * RecyclerView, keeps the root as both rootView and clLayout, and throws with the id's name if the
 * list is absent.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentAppealFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the layouts that include block_recycler as a nested block, here the id names a plain
   * RecyclerView, so it is bound directly with no nested binding.
   */
  @NonNull
  public final RecyclerView blockRecycler;

  @NonNull
  public final ConstraintLayout clLayout;

  private FragmentAppealFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView blockRecycler, @NonNull ConstraintLayout clLayout) {
    this.rootView = rootView;
    this.blockRecycler = blockRecycler;
    this.clLayout = clLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appeal_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealFilesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.block_recycler;
      // The generic lookup casts to RecyclerView on assignment, so a view with this id of another
      // type throws ClassCastException rather than the missing-view error.
      RecyclerView blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }

      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      return new FragmentAppealFilesBinding((ConstraintLayout) rootView, blockRecycler, clLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
