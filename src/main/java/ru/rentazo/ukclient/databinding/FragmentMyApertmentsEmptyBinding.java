/*
 * Gives typed access to the fragment_my_apertments_empty layout: a button, an image and two text
 * views under a ConstraintLayout root. Both inflate overloads create the tree and funnel into
 * bind, which resolves the children in a fixed order and fails on the first one that is absent.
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

public final class FragmentMyApertmentsEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivHouseGive;

  @NonNull
  public final TextView tvLittleBetter;

  @NonNull
  public final TextView tvNoRooms;

  private FragmentMyApertmentsEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAdd, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivHouseGive, @NonNull TextView tvLittleBetter,
      @NonNull TextView tvNoRooms) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.constraintLayout = constraintLayout;
    this.ivHouseGive = ivHouseGive;
    this.tvLittleBetter = tvLittleBetter;
    this.tvNoRooms = tvNoRooms;
  }

  /**
   * Returns the same ConstraintLayout that the constraintLayout field holds, so either reference
   * covers the whole screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyApertmentsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyApertmentsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from the parent without adding the root to it.
    View root = inflater.inflate(R.layout.fragment_my_apertments_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyApertmentsEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as btn_add, iv_house_give, tv_little_better, tv_no_rooms; the first null result
    // jumps straight to the throw and skips the rest.
    missingId: {
      id = R.id.btn_add;
      // The generic result type is inferred from the variable, so a view with this id but another
      // class fails here with ClassCastException.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv_house_give;
      ImageView ivHouseGive = ViewBindings.findChildViewById(rootView, id);
      if (ivHouseGive == null) {
        break missingId;
      }

      id = R.id.tv_little_better;
      TextView tvLittleBetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLittleBetter == null) {
        break missingId;
      }

      id = R.id.tv_no_rooms;
      TextView tvNoRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRooms == null) {
        break missingId;
      }

      return new FragmentMyApertmentsEmptyBinding((ConstraintLayout) rootView, btnAdd,
          constraintLayout, ivHouseGive, tvLittleBetter, tvNoRooms);
    }
    // At this point id is the id of the view that was not found, and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
