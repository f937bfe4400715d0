/*
 * Binds one item_room_change row, a LinearLayout with one ImageView and two TextViews, to named
 * fields. The inflate overloads inflate the row and give its root to bind, which may also take a
 * root inflated elsewhere. bind fetches the three children in turn and builds the binding only if
 * every lookup succeeds, otherwise it throws with the first absent id.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Holds the views of item_room_change: the selection mark, the address and the status of one
 * account.
 */
public final class ItemRoomChangeBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUnselectedRoom;

  @NonNull
  public final TextView tvAddressRoom;

  @NonNull
  public final TextView tvStatus;

  private ItemRoomChangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUnselectedRoom,
      @NonNull TextView tvAddressRoom, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivUnselectedRoom = ivUnselectedRoom;
    this.tvAddressRoom = tvAddressRoom;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the row is attached afterwards by addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomChangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each id before its lookup lets a break carry it to the throw: if iv_unselected_room
    // is found but tv_address_room is not, the message names tv_address_room and tv_status is
    // never searched.
    missingId: {
      id = R.id.iv_unselected_room;
      ImageView ivUnselectedRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivUnselectedRoom == null) {
        break missingId;
      }

      id = R.id.tv_address_room;
      TextView tvAddressRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressRoom == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another type throws a ClassCastException
      // here.
      return new ItemRoomChangeBinding((LinearLayout) rootView, ivUnselectedRoom, tvAddressRoom,
          tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
