/*
 * Binds the fragment_appeal_list layout: a recycler block, an add button, an image and two text
 * views under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind
 * checks the five required children in order, wraps the recycler block in
 * BlockRecyclerviewBinding, and throws naming the first id it cannot find. The root is stored
 * twice, as rootView for getRoot and as constraintAppeals.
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

public final class FragmentAppealListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlockRecyclerviewBinding blockRecycler;

  @NonNull
  public final Button btnAddAppeal;

  /**
   * Same object as the root, not a child view: bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout constraintAppeals;

  @NonNull
  public final ImageView ivGestureOk;

  @NonNull
  public final TextView tvCreateNew;

  @NonNull
  public final TextView tvNoAppeals;

  private FragmentAppealListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockRecyclerviewBinding blockRecycler, @NonNull Button btnAddAppeal,
      @NonNull ConstraintLayout constraintAppeals, @NonNull ImageView ivGestureOk,
      @NonNull TextView tvCreateNew, @NonNull TextView tvNoAppeals) {
    this.rootView = rootView;
    this.blockRecycler = blockRecycler;
    this.btnAddAppeal = btnAddAppeal;
    this.constraintAppeals = constraintAppeals;
    this.ivGestureOk = ivGestureOk;
    this.tvCreateNew = tvCreateNew;
    this.tvNoAppeals = tvNoAppeals;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; when attachToParent is true the
    // root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appeal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      View blockRecycler;
      id = R.id.block_recycler;
      blockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockRecycler == null) {
        break missingId;
      }
      // Anything BlockRecyclerviewBinding.bind throws is not caught here, so it ends this method
      // too, before btn_add_appeal is checked.
      BlockRecyclerviewBinding binding_blockRecycler = BlockRecyclerviewBinding.bind(blockRecycler);

      Button btnAddAppeal;
      id = R.id.btn_add_appeal;
      btnAddAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAppeal == null) {
        break missingId;
      }

      // The cast comes after the first two lookups, so a root that is not a ConstraintLayout but
      // holds both views throws ClassCastException here.
      ConstraintLayout constraintAppeals = (ConstraintLayout) rootView;

      id = R.id.iv_gesture_ok;
      ImageView ivGestureOk = ViewBindings.findChildViewById(rootView, id);
      if (ivGestureOk == null) {
        break missingId;
      }

      id = R.id.tv_create_new;
      TextView tvCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNew == null) {
        break missingId;
      }

      id = R.id.tv_no_appeals;
      TextView tvNoAppeals = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAppeals == null) {
        break missingId;
      }

      return new FragmentAppealListBinding((ConstraintLayout) rootView, binding_blockRecycler,
          btnAddAppeal, constraintAppeals, ivGestureOk, tvCreateNew, tvNoAppeals);
    }
    // id still holds the failed lookup's id; for example, a missing tv_no_appeals gives a message
    // ending in id/tv_no_appeals.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
