/*
 * Binds fragment_pay_result, a ConstraintLayout screen with a button, an image and two texts. bind
 * checks btn_excellent, iv_house, text_pay_status and tv_tagline in that order, reuses the root as
 * constraintResultFragment, and hands all of them to the private constructor; inflate only creates
 * the tree and optionally attaches it before calling bind.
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

public final class FragmentPayResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExcellent;

  /**
   * Same object as rootView; both fields point at the layout's top ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintResultFragment;

  @NonNull
  public final ImageView ivHouse;

  @NonNull
  public final TextView textPayStatus;

  @NonNull
  public final TextView tvTagline;

  private FragmentPayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExcellent, @NonNull ConstraintLayout constraintResultFragment,
      @NonNull ImageView ivHouse, @NonNull TextView textPayStatus, @NonNull TextView tvTagline) {
    this.rootView = rootView;
    this.btnExcellent = btnExcellent;
    this.constraintResultFragment = constraintResultFragment;
    this.ivHouse = ivHouse;
    this.textPayStatus = textPayStatus;
    this.tvTagline = tvTagline;
  }

  /**
   * Typed as ConstraintLayout, narrowing the View that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view stays the layout's root, which bind needs in order
    // to cast it.
    View root = inflater.inflate(R.layout.fragment_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id at the value that failed; with only tv_tagline absent, the other three
    // succeed and the message names tv_tagline.
    missingId: {
      id = R.id.btn_excellent;
      Button btnExcellent = ViewBindings.findChildViewById(rootView, id);
      if (btnExcellent == null) {
        break missingId;
      }

      // Assigned without changing id, so it never contributes to the error message.
      ConstraintLayout constraintResultFragment = (ConstraintLayout) rootView;

      id = R.id.iv_house;
      ImageView ivHouse = ViewBindings.findChildViewById(rootView, id);
      if (ivHouse == null) {
        break missingId;
      }

      id = R.id.text_pay_status;
      TextView textPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (textPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_tagline;
      TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      return new FragmentPayResultBinding((ConstraintLayout) rootView, btnExcellent,
          constraintResultFragment, ivHouse, textPayStatus, tvTagline);
    }
    // getResourceName converts the numeric id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
