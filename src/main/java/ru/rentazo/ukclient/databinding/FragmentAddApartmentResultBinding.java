/*
 * Gives typed access to the screen shown after an apartment is added: an image, address and
 * tagline text, and a confirm button. inflate builds fragment_add_apartment_result and bind
 * resolves its views by ID. Unlike the other lookups, constraintResultFragment is not searched
 * for; it is the root itself, so rootView and that field are one object. A missing child ID makes
 * bind throw.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentAddApartmentResultBinding implements ViewBinding {
  /**
   * Same object as constraintResultFragment. Both come from the one rootView passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExcellent;

  /**
   * Refers to the root rather than a child, so any change to it applies to the whole screen's
   * layout.
   */
  @NonNull
  public final ConstraintLayout constraintResultFragment;

  @NonNull
  public final ImageView ivHouse;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTagline;

  private FragmentAddApartmentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExcellent, @NonNull ConstraintLayout constraintResultFragment,
      @NonNull ImageView ivHouse, @NonNull TextView tvAddress, @NonNull TextView tvTagline) {
    this.rootView = rootView;
    this.btnExcellent = btnExcellent;
    this.constraintResultFragment = constraintResultFragment;
    this.ivHouse = ivHouse;
    this.tvAddress = tvAddress;
    this.tvTagline = tvTagline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddApartmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the caller adds getRoot to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddApartmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. When attachToParent is true, addView attaches it
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_add_apartment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddApartmentResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block skips the return, and id then holds the ID whose lookup came back
    // null.
    missingId: {
      id = R.id.btn_excellent;
      Button btnExcellent = ViewBindings.findChildViewById(rootView, id);
      if (btnExcellent == null) {
        break missingId;
      }

      // The child search never examines the root, so the root's own ID could not be found that
      // way. The cast is used instead, and it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout constraintResultFragment = (ConstraintLayout) rootView;

      // id is not reassigned by the step above, so a failure here still reports iv_house correctly
      // because it is set right before this lookup.
      id = R.id.iv_house;
      ImageView ivHouse = ViewBindings.findChildViewById(rootView, id);
      if (ivHouse == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_tagline;
      TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      // The root is cast again here for the private root field, giving the same object as
      // constraintResultFragment.
      return new FragmentAddApartmentResultBinding((ConstraintLayout) rootView, btnExcellent,
          constraintResultFragment, ivHouse, tvAddress, tvTagline);
    }
    // Converts the missing ID to a name such as ru.rentazo.ukclient:id/tv_tagline for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
