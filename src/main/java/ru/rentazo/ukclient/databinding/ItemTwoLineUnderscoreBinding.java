/*
 * Binds the top-line and bottom-line text views of an item rooted at a LinearLayout. inflate
 * optionally attaches the root to a parent and then delegates to bind. bind finds tv_bottom_line
 * and then tv_top_line, and throws NullPointerException naming whichever is missing first.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class ItemTwoLineUnderscoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBottomLine;

  @NonNull
  public final TextView tvTopLine;

  private ItemTwoLineUnderscoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBottomLine, @NonNull TextView tvTopLine) {
    this.rootView = rootView;
    this.tvBottomLine = tvBottomLine;
    this.tvTopLine = tvTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwoLineUnderscoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets default layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwoLineUnderscoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_two_line_underscore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwoLineUnderscoreBinding bind(@NonNull View rootView) {
    int id;
    // If tv_bottom_line is absent the search stops there, so a layout missing both views reports
    // only that one.
    missingId: {
      id = R.id.tv_bottom_line;
      TextView tvBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_top_line;
      TextView tvTopLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLine == null) {
        break missingId;
      }

      // Both views were found at this point; the root has to be a LinearLayout or the cast throws
      // ClassCastException.
      return new ItemTwoLineUnderscoreBinding((LinearLayout) rootView, tvBottomLine, tvTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
