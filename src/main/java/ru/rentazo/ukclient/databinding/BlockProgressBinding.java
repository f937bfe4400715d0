/*
 * Binds the block_progress layout, whose root is its only bound view, a ProgressBar reachable
 * through both getRoot and pbCenter.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.rentazo.ukclient.R;

public final class BlockProgressBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * Same object as rootView, since the layout root is the progress bar itself.
   */
  @NonNull
  public final ProgressBar pbCenter;

  private BlockProgressBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar pbCenter) {
    this.rootView = rootView;
    this.pbCenter = pbCenter;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's own root; a true attachToParent
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.block_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockProgressBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar pbCenter = (ProgressBar) rootView;

    return new BlockProgressBinding((ProgressBar) rootView, pbCenter);
  }
}
