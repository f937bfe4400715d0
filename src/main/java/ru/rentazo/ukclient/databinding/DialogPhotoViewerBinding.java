/*
 * Binds the dialog_photo_viewer layout, a FrameLayout root with a ViewPager2 child, vp2Photo.
 * inflate creates the views and hands the root to bind. bind finds the pager among the root's
 * descendants and throws NullPointerException naming vp2_photo when it is absent.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.rentazo.ukclient.R;

public final class DialogPhotoViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 vp2Photo;

  private DialogPhotoViewerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 vp2Photo) {
    this.rootView = rootView;
    this.vp2Photo = vp2Photo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoViewerBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.vp2_photo;
      // Returns null when no descendant has the ID, which leads to the break below.
      ViewPager2 vp2Photo = ViewBindings.findChildViewById(rootView, id);
      if (vp2Photo == null) {
        break missingId;
      }

      // A root other than a FrameLayout throws ClassCastException here, once the pager has been
      // found.
      return new DialogPhotoViewerBinding((FrameLayout) rootView, vp2Photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
