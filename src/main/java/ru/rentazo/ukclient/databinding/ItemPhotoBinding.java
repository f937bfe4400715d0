/*
 * Binds one item_photo page, a FrameLayout root with an included progress block and one ImageView.
 * The inflate overloads inflate the page and pass its root to bind. bind finds the included block
 * as a plain view, binds it with BlockProgressBinding.bind, then finds the image, and only then
 * builds the binding.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Binding for R.layout.item_photo, a full-size page of the photo viewer; blockProgress is a nested
 * binding for an included block_progress layout, not a plain view.
 */
public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding rather than a view; callers reach the progress views through its own
   * fields.
   */
  @NonNull
  public final BlockProgressBinding blockProgress;

  @NonNull
  public final ImageView ivPhoto;

  private ItemPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull BlockProgressBinding blockProgress, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.blockProgress = blockProgress;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the page root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by addView, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break hands the absent child's id to the throw and skips
    // the return.
    missingId: {
      id = R.id.block_progress;
      // Fetched as a plain View, since it is used only as the root passed to the nested bind.
      View blockProgress = ViewBindings.findChildViewById(rootView, id);
      if (blockProgress == null) {
        break missingId;
      }
      // The nested binding is built before iv_photo is searched, so if iv_photo turns out to be
      // missing, the binding just made is dropped and the error names iv_photo.
      BlockProgressBinding binding_blockProgress = BlockProgressBinding.bind(blockProgress);

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or a ClassCastException is thrown.
      return new ItemPhotoBinding((FrameLayout) rootView, binding_blockProgress, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
