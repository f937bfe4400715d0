/*
 * Turns the item_separator layout into a typed holder. Both inflate overloads build the view tree
 * and pass it to bind, which finds the text view by id and then either builds the holder or
 * throws, naming the missing id.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Holds the date text of item_separator, the separator row between chat messages of different
 * days.
 */
public final class ItemSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSeparator;

  private ItemSeparatorBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSeparator) {
    this.rootView = rootView;
    this.tvSeparator = tvSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Inflating with attach set to false
    // returns the layout's own root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.item_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeparatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_separator;
      // The search covers the root's children. A null means the layout has no tv_separator, and
      // the break skips the return below.
      TextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type fails here with
      // ClassCastException.
      return new ItemSeparatorBinding((FrameLayout) rootView, tvSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
