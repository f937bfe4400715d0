/*
 * Binds fragment_pdf_viewer: a HorizontalScrollView root wrapping a single ImageView. bind looks
 * up iv_viewing beneath the root and, if present, casts the root and builds the binding; otherwise
 * it throws a NullPointerException with the resource name.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentPdfViewerBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The image sits inside the horizontal scroller, so content wider than the view scrolls
   * sideways.
   */
  @NonNull
  public final ImageView ivViewing;

  private FragmentPdfViewerBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView ivViewing) {
    this.rootView = rootView;
    this.ivViewing = ivViewing;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only with attachToParent false; with true, parent.addView needs a real
    // parent.
    View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_viewing;
      ImageView ivViewing = ViewBindings.findChildViewById(rootView, id);
      if (ivViewing == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a missing iv_viewing is reported before a
      // wrong root type would be.
      return new FragmentPdfViewerBinding((HorizontalScrollView) rootView, ivViewing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
