/*
 * Holds direct references to the views of a row layout with one top text, two bottom texts and a
 * right-side image, so callers avoid repeated view lookups. An instance comes either from inflate,
 * which builds the layout and then calls bind, or from bind on a view that is already inflated.
 * Both paths end with every field set to a non-null view, or with an exception naming the first
 * view that could not be found.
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

public final class ItemSimpleTwoLinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightPointer;

  @NonNull
  public final TextView tvBottomFirst;

  @NonNull
  public final TextView tvBottomSecond;

  @NonNull
  public final TextView tvTop;

  private ItemSimpleTwoLinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightPointer, @NonNull TextView tvBottomFirst,
      @NonNull TextView tvBottomSecond, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.ivRightPointer = ivRightPointer;
    this.tvBottomFirst = tvBottomFirst;
    this.tvBottomSecond = tvBottomSecond;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTwoLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTwoLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to that container, but
    // attaching is left to the flag below so a row can be returned unattached.
    View root = inflater.inflate(R.layout.item_simple_two_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTwoLinesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, and id keeps the
    // last id tried, so the message names the first absent view. For example, a layout lacking
    // tv_bottom_second reports that id even though the two lookups before it succeeded.
    missingId: {
      id = R.id.iv_right_pointer;
      ImageView ivRightPointer = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPointer == null) {
        break missingId;
      }

      id = R.id.tv_bottom_first;
      TextView tvBottomFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomFirst == null) {
        break missingId;
      }

      id = R.id.tv_bottom_second;
      TextView tvBottomSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSecond == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ItemSimpleTwoLinesBinding((ConstraintLayout) rootView, ivRightPointer,
          tvBottomFirst, tvBottomSecond, tvTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
