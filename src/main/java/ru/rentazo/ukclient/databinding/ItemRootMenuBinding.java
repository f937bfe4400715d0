/*
 * Binds one item_root_menu entry, a ConstraintLayout root with two ImageViews and two TextViews,
 * to named fields. The inflate overloads inflate the entry and pass its root to bind, which can
 * also be used on an existing root. bind fetches the four children in a fixed order and calls the
 * private constructor only when all are found, so every field of an instance is non-null.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Holds the views of item_root_menu: the menu icon and title, and the unread badge (iv_count
 * behind tv_count).
 */
public final class ItemRootMenuBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, keeping its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCount;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ItemRootMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCount,
      @NonNull ImageView ivItem, @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCount = ivCount;
    this.ivItem = ivItem;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRootMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the entry gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRootMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done separately by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_root_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRootMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search, so a break leaves the first missing child's id for the
    // exception. For example, if iv_count and iv_item are present but tv_count is not, the message
    // names tv_count and tv_title is not looked up.
    missingId: {
      id = R.id.iv_count;
      // The found view is cast to ImageView on assignment, so a child with this id of another
      // class throws a ClassCastException instead of the missing-view error.
      ImageView ivCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCount == null) {
        break missingId;
      }

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the entry root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new ItemRootMenuBinding((ConstraintLayout) rootView, ivCount, ivItem, tvCount,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
