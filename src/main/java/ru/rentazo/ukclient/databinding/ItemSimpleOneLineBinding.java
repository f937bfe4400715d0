/*
 * Binds item_simple_one_line to a typed holder of its icon and text. Either inflate overload
 * builds the tree and passes it to bind. Bind finds both children by id and builds the holder, or
 * throws naming the first id it could not find.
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
 * Holds the views of item_simple_one_line: one line of text and the right pointer icon.
 */
public final class ItemSimpleOneLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRightPointer;

  @NonNull
  public final TextView tvName;

  private ItemSimpleOneLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRightPointer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivRightPointer = ivRightPointer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleOneLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleOneLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's root, not the parent. The
    // parent, if any, only supplies layout params until the addView step below.
    View root = inflater.inflate(R.layout.item_simple_one_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleOneLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The pointer is looked up before the name, so a layout missing both views is reported as
      // missing iv_right_pointer.
      id = R.id.iv_right_pointer;
      ImageView ivRightPointer = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPointer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemSimpleOneLineBinding((LinearLayout) rootView, ivRightPointer, tvName);
    }
    // Here id still holds the id of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
