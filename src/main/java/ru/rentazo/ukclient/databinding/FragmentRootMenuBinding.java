/*
 * Binds the root menu layout, whose top view is a CustomSwipeRefreshLayout that also holds a room
 * card, a back icon, the menu list and two text fields. The inflate methods produce the root and
 * pass it to bind. bind looks up five children by ID and takes the swipe layout from the root
 * itself. It returns a binding only when all five children exist.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.widget.CustomSwipeRefreshLayout;

public final class FragmentRootMenuBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final CardView cardRoom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvMainMenu;

  /**
   * Refers to the same view as rootView, so refresh calls on it act on the layout root.
   */
  @NonNull
  public final CustomSwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTitleRoom;

  private FragmentRootMenuBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull CardView cardRoom, @NonNull ImageView ivBack, @NonNull RecyclerView rvMainMenu,
      @NonNull CustomSwipeRefreshLayout swipe, @NonNull TextView tvAddress,
      @NonNull TextView tvTitleRoom) {
    this.rootView = rootView;
    this.cardRoom = cardRoom;
    this.ivBack = ivBack;
    this.rvMainMenu = rvMainMenu;
    this.swipe = swipe;
    this.tvAddress = tvAddress;
    this.tvTitleRoom = tvTitleRoom;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs; the manual
    // addView below handles attaching.
    View root = inflater.inflate(R.layout.fragment_root_menu, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first absent view, so the error always reports the earliest missing ID
    // in this order.
    missingId: {
      id = R.id.card_room;
      CardView cardRoom = ViewBindings.findChildViewById(rootView, id);
      if (cardRoom == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_main_menu;
      RecyclerView rvMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMenu == null) {
        break missingId;
      }

      // This cast sits between lookups; if the root is not a CustomSwipeRefreshLayout it throws
      // ClassCastException before tv_address is searched.
      CustomSwipeRefreshLayout swipe = (CustomSwipeRefreshLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_room;
      TextView tvTitleRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRoom == null) {
        break missingId;
      }

      // rootView and swipe are the same object; the constructor stores it in both fields.
      return new FragmentRootMenuBinding((CustomSwipeRefreshLayout) rootView, cardRoom, ivBack,
          rvMainMenu, swipe, tvAddress, tvTitleRoom);
    }
    // id was last set to the ID whose search returned null; the cast above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
