/*
 * Gives typed access to a camera preview screen with a button for picking from the gallery.
 * inflate builds fragment_add_apartment_by_qr_ml, whose top element is a ConstraintLayout. bind
 * then requires two child views. It returns a binding only when both are present and otherwise
 * throws, naming the first missing ID.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentAddApartmentByQrMlBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's outer element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddFromGallery;

  /**
   * A CameraX PreviewView; the generic lookup casts to this type, so another widget with this ID
   * throws ClassCastException.
   */
  @NonNull
  public final PreviewView previewView;

  private FragmentAddApartmentByQrMlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddFromGallery, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.buttonAddFromGallery = buttonAddFromGallery;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddApartmentByQrMlBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddApartmentByQrMlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. A true attachToParent then calls addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_apartment_by_qr_ml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddApartmentByQrMlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is checked first, so if both views are missing the error names
    // button_add_from_gallery.
    missingId: {
      id = R.id.button_add_from_gallery;
      Button buttonAddFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFromGallery == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Only reached when both lookups returned non-null views.
      return new FragmentAddApartmentByQrMlBinding((ConstraintLayout) rootView,
          buttonAddFromGallery, previewView);
    }
    // Turns the failing ID into a name such as ru.rentazo.ukclient:id/preview_view for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
