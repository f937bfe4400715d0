/*
 * Binds the fragment_list_paging layout: a progress bar, an image, a RecyclerView, a
 * CustomSwipeRefreshLayout and an empty-state text view become typed fields. inflate builds the
 * tree and passes its root to bind. bind looks up each child by id in a fixed order and creates
 * the binding only if all five are found; otherwise it throws with the name of the first missing
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.widget.CustomSwipeRefreshLayout;

public final class FragmentListPagingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomProgressBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Found by a search beneath the root, so the swipe layout is a descendant of the
   * ConstraintLayout rather than the root itself.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvEmpty;

  private FragmentListPagingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomProgressBar, @NonNull ImageView imageView,
      @NonNull RecyclerView rvList, @NonNull CustomSwipeRefreshLayout swipe,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.bottomProgressBar = bottomProgressBar;
    this.imageView = imageView;
    this.rvList = rvList;
    this.swipe = swipe;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach.
   */
  @NonNull
  public static FragmentListPagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; the flag below adds the root itself, and a
    // true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_list_paging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListPagingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // A break leaves this block with id set to the child just missed; reaching the return inside
    // the block means the throw after it never runs.
    missingId: {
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

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipe;
      CustomSwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error.
      return new FragmentListPagingBinding((ConstraintLayout) rootView, bottomProgressBar,
          imageView, rvList, swipe, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
