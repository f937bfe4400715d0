/*
 * Binds the views of the fragment_important_info layout to typed fields, so callers reach two
 * buttons, an image and two text views without their own lookups. Callers either inflate, which
 * builds the view tree and hands its root to bind, or call bind on a tree they already hold. bind
 * finds each child by id and builds one immutable instance, and an absent child stops binding with
 * an exception naming its resource id.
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

public final class FragmentImportantInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDoNotRemind;

  @NonNull
  public final Button buttonGoToApp;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout constraintResultFragment;

  @NonNull
  public final ImageView imageHouse;

  @NonNull
  public final TextView textInfoDescription;

  @NonNull
  public final TextView textInfoTitle;

  private FragmentImportantInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDoNotRemind, @NonNull Button buttonGoToApp,
      @NonNull ConstraintLayout constraintResultFragment, @NonNull ImageView imageHouse,
      @NonNull TextView textInfoDescription, @NonNull TextView textInfoTitle) {
    this.rootView = rootView;
    this.buttonDoNotRemind = buttonDoNotRemind;
    this.buttonGoToApp = buttonGoToApp;
    this.constraintResultFragment = constraintResultFragment;
    this.imageHouse = imageHouse;
    this.textInfoDescription = textInfoDescription;
    this.textInfoTitle = textInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentImportantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use the parent for layout
    // params without adding the view; the add happens below.
    View root = inflater.inflate(R.layout.fragment_important_info, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportantInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.button_do_not_remind;
      Button buttonDoNotRemind = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoNotRemind == null) {
        break missingId;
      }

      id = R.id.button_go_to_app;
      Button buttonGoToApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToApp == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath rootView, so the view carrying this
      // id is the root and is taken by a cast; a root of another type throws ClassCastException
      // here.
      ConstraintLayout constraintResultFragment = (ConstraintLayout) rootView;

      id = R.id.image_house;
      ImageView imageHouse = ViewBindings.findChildViewById(rootView, id);
      if (imageHouse == null) {
        break missingId;
      }

      id = R.id.text_info_description;
      TextView textInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (textInfoDescription == null) {
        break missingId;
      }

      id = R.id.text_info_title;
      TextView textInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInfoTitle == null) {
        break missingId;
      }

      return new FragmentImportantInfoBinding((ConstraintLayout) rootView, buttonDoNotRemind,
          buttonGoToApp, constraintResultFragment, imageHouse, textInfoDescription, textInfoTitle);
    }
    // id still holds the last id tried, which is the first absent one in lookup order; e.g. if
    // both buttons are missing, only button_do_not_remind is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
