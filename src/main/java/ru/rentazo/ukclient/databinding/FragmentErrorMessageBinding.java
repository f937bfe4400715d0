/*
 * Builds typed references to the views of the fragment_error_message layout, whose root is a
 * ConstraintLayout. The inflate methods create the tree and pass its root to bind. bind looks up a
 * button, an ImageView and three TextViews among the descendants and takes the ConstraintLayout
 * from the root itself. The private constructor stores them for callers to read as public fields
 * or through getRoot. A missing id ends binding with an exception.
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

public final class FragmentErrorMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonReload;

  /**
   * Refers to the same object as rootView, because bind assigns the root to it; this field and
   * getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivSuperMario;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textNoConnection;

  /**
   * Called only by bind once every lookup succeeded, which is why all fields can carry NonNull.
   */
  private FragmentErrorMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonReload, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivSuperMario, @NonNull TextView textDescription,
      @NonNull TextView textError, @NonNull TextView textNoConnection) {
    this.rootView = rootView;
    this.buttonReload = buttonReload;
    this.constraintLayout = constraintLayout;
    this.ivSuperMario = ivSuperMario;
    this.textDescription = textDescription;
    this.textError = textError;
    this.textNoConnection = textNoConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so no parent-based layout parameters are created for
   * the root.
   */
  @NonNull
  public static FragmentErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only provides layout parameters. attachToParent
    // true adds the root with addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorMessageBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    // findChildViewById searches only below the root. The view that serves as the layout is the
    // root, so bind takes it from rootView directly rather than looking it up.
    missingId: {
      id = R.id.button_reload;
      Button buttonReload = ViewBindings.findChildViewById(rootView, id);
      if (buttonReload == null) {
        break missingId;
      }

      // The root view itself serves as the constraint layout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The root cast above runs only after button_reload was found. A root of another class
      // throws ClassCastException there, not the missing-view exception.
      id = R.id.iv_super_mario;
      ImageView ivSuperMario = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperMario == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_no_connection;
      TextView textNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (textNoConnection == null) {
        break missingId;
      }

      // rootView goes in twice in effect: as the root and, through the cast above, as
      // constraintLayout.
      return new FragmentErrorMessageBinding((ConstraintLayout) rootView, buttonReload,
          constraintLayout, ivSuperMario, textDescription, textError, textNoConnection);
    }
    // Example: if text_error is missing, id holds R.id.text_error and the message ends with a name
    // of the form package:id/text_error. text_no_connection is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
