/*
 * Binds the block_recyclerview layout, a CustomSwipeRefreshLayout root holding a RecyclerView, so
 * callers can reach both through fields. inflate creates the views and passes the root to bind,
 * which finds the list by ID and throws NullPointerException if it is absent.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.widget.CustomSwipeRefreshLayout;

public final class BlockRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipe;

  private BlockRecyclerviewBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull RecyclerView rvList, @NonNull CustomSwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockRecyclerviewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.rv_list;
      // Only descendants are searched, so the list must sit below the root and cannot be the root.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after the list lookup has passed.
      CustomSwipeRefreshLayout swipe = (CustomSwipeRefreshLayout) rootView;

      return new BlockRecyclerviewBinding((CustomSwipeRefreshLayout) rootView, rvList, swipe);
    }
    // rv_list is the only lookup that can break, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
