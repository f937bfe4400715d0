/*
 * Binds the regional news layout: a progress block, a recycler block, and the root
 * ConstraintLayout, exposed twice. The inflate methods funnel into bind, which looks up the two
 * included blocks by ID and wraps each in its own binding. It then reuses the root for the third
 * field. A missing block makes bind throw with that block's resource name.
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

public final class FragmentRegionNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlockProgressBinding blockProgress;

  @NonNull
  public final BlockRecyclerviewBinding blockRecycler;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout constraintNews;

  private FragmentRegionNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockProgressBinding blockProgress, @NonNull BlockRecyclerviewBinding blockRecycler,
      @NonNull ConstraintLayout constraintNews) {
    this.rootView = rootView;
    this.blockProgress = blockProgress;
    this.blockRecycler = blockRecycler;
    this.constraintNews = constraintNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegionNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegionNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_region_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The optional attach has already happened, so the binding wraps a view that may already sit
    // in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegionNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the two block lookups can fail; the root reuse below involves no search.
    missingId: {
      id = R.id.block_progress;
      View blockProgress = ViewBindings.findChildViewById(rootView, id);
      if (blockProgress == null) {
        break missingId;
      }
      BlockProgressBinding binding_blockProgress = BlockProgressBinding.bind(blockProgress);

      id = R.id.block_recycler;
      View blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }
      BlockRecyclerviewBinding binding_blockRecycler = BlockRecyclerviewBinding.bind(blockRecycler);

      // No ID lookup here, because the wanted view is the root itself, so this step never reaches
      // the missing-ID path.
      ConstraintLayout constraintNews = (ConstraintLayout) rootView;

      // rootView is cast twice to the same type; both casts fail together if the root is not a
      // ConstraintLayout.
      return new FragmentRegionNewsBinding((ConstraintLayout) rootView, binding_blockProgress,
          binding_blockRecycler, constraintNews);
    }
    // Reached only when block_progress or block_recycler is absent, and names whichever came
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
