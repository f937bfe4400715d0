/*
 * Binds the dialog_change_room layout: a ConstraintLayout root with a CardView, a Button, a
 * RecyclerView, a title TextView and a child bound as a BlockProgressBinding. bind finds the
 * children by ID in a fixed order and wraps the block_progress view in its own binding before
 * building this one. As a result, blockProgress exposes that view through a nested binding rather
 * than as a raw view.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class DialogChangeRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding whose root is the view with ID block_progress in this layout.
   */
  @NonNull
  public final BlockProgressBinding blockProgress;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Button ibAddRoom;

  @NonNull
  public final RecyclerView rvRooms;

  @NonNull
  public final TextView tvTitleDialog;

  private DialogChangeRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockProgressBinding blockProgress, @NonNull CardView cardView,
      @NonNull Button ibAddRoom, @NonNull RecyclerView rvRooms, @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.blockProgress = blockProgress;
    this.cardView = cardView;
    this.ibAddRoom = ibAddRoom;
    this.rvRooms = rvRooms;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeRoomBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.block_progress;
      // Looked up as a plain View because BlockProgressBinding.bind checks its concrete type.
      View blockProgress = ViewBindings.findChildViewById(rootView, id);
      if (blockProgress == null) {
        break missingId;
      }
      // The nested bind casts the view to ProgressBar; a ClassCastException from there is not
      // caught, so it escapes without the missing-ID message.
      BlockProgressBinding binding_blockProgress = BlockProgressBinding.bind(blockProgress);

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ib_add_room;
      Button ibAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (ibAddRoom == null) {
        break missingId;
      }

      id = R.id.rv_rooms;
      RecyclerView rvRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRooms == null) {
        break missingId;
      }

      // tv_title_dialog is checked last, so when several views are absent an earlier one, such as
      // rv_rooms, is reported.
      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      return new DialogChangeRoomBinding((ConstraintLayout) rootView, binding_blockProgress,
          cardView, ibAddRoom, rvRooms, tvTitleDialog);
    }
    // Example: with block_progress and cardView found but ib_add_room absent, id holds
    // R.id.ib_add_room and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
