/*
 * Binds the item_add_image layout, a ConstraintLayout holding an add button, a photo RecyclerView
 * and a text label. The inflate overloads build the view tree and hand its root to bind. bind
 * looks up the three children by id in order and returns the binding only when all are present;
 * otherwise it throws a NullPointerException naming the id that was missing.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class ItemAddImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibAdd;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvAdd;

  private ItemAddImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibAdd,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.ibAdd = ibAdd;
    this.rvPhoto = rvPhoto;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes layout
    // parameters; the addView below attaches when asked.
    View root = inflater.inflate(R.layout.item_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ib_add;
      ImageButton ibAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibAdd == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      return new ItemAddImageBinding((ConstraintLayout) rootView, ibAdd, rvPhoto, tvAdd);
    }
    // For example, if ib_add and rv_photo are found but tv_add is not, id still holds R.id.tv_add
    // here, and the message ends with its full name, ru.rentazo.ukclient:id/tv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
