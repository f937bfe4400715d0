/*
 * Binds the item_appeal layout, a ConstraintLayout with a right-pointer ImageView and four
 * TextViews for name and date, status, a status title and type. Both inflate overloads pass the
 * new root to bind. bind resolves the five children by id one after another and calls the private
 * constructor only when all exist; otherwise it throws a NullPointerException naming the missing
 * id.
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

public final class ItemAppealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightPointer;

  @NonNull
  public final TextView tvNameDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitleStatus;

  @NonNull
  public final TextView tvType;

  private ItemAppealBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightPointer, @NonNull TextView tvNameDate,
      @NonNull TextView tvStatus, @NonNull TextView tvTitleStatus, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivRightPointer = ivRightPointer;
    this.tvNameDate = tvNameDate;
    this.tvStatus = tvStatus;
    this.tvTitleStatus = tvTitleStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout parameters here, because attachToRoot is false. The root
    // is added to it below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppealBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the error: with both tv_status and tv_type absent, the first null at
    // tv_status breaks out and tv_type is never checked.
    missingId: {
      id = R.id.iv_right_pointer;
      ImageView ivRightPointer = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPointer == null) {
        break missingId;
      }

      id = R.id.tv_name_date;
      TextView tvNameDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_status;
      TextView tvTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStatus == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException at this point.
      return new ItemAppealBinding((ConstraintLayout) rootView, ivRightPointer, tvNameDate,
          tvStatus, tvTitleStatus, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
