/*
 * Exposes the views of the appeal rating layout, a title, send button, comment field and its input
 * layout, a rating bar, a switch, a linear layout and a scroll view, as typed fields. The layout
 * is inflated detached, optionally added to a parent, and passed to bind. bind checks all eight
 * children and throws if one is absent. The result holds only references, so it is valid as long
 * as the inflated tree is.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class FragmentRateAppealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actvTitle;

  @NonNull
  public final Button butSend;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final SwitchMaterial switchFailed;

  @NonNull
  public final TextInputLayout tilComment;

  /**
   * Private; bind is the only path that calls it, after every child has been found.
   */
  private FragmentRateAppealBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actvTitle, @NonNull Button butSend, @NonNull EditText etComment,
      @NonNull LinearLayout linerLayout, @NonNull RatingBar ratingBar, @NonNull ScrollView scroll,
      @NonNull SwitchMaterial switchFailed, @NonNull TextInputLayout tilComment) {
    this.rootView = rootView;
    this.actvTitle = actvTitle;
    this.butSend = butSend;
    this.etComment = etComment;
    this.linerLayout = linerLayout;
    this.ratingBar = ratingBar;
    this.scroll = scroll;
    this.switchFailed = switchFailed;
    this.tilComment = tilComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppealBinding inflate(@NonNull LayoutInflater inflater) {
    // A one-argument form that neither uses a parent nor attaches to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attachToRoot false so it returns the layout root; attaching happens in
    // the next step instead.
    View root = inflater.inflate(R.layout.fragment_rate_appeal, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppealBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups in fixed order; the first one that returns null leaves its ID in id and jumps
    // past the constructor call.
    missingId: {
      id = R.id.actv_title;
      TextView actvTitle = ViewBindings.findChildViewById(rootView, id);
      if (actvTitle == null) {
        break missingId;
      }

      id = R.id.but_send;
      Button butSend = ViewBindings.findChildViewById(rootView, id);
      if (butSend == null) {
        break missingId;
      }

      id = R.id.et_comment;
      // The declared local type sets the cast inside findChildViewById, so a view with this ID of
      // another class throws ClassCastException rather than being treated as missing.
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.liner_layout;
      LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.switch_failed;
      // SwitchMaterial comes from the Material Components library; the same cast rule applies to
      // it and to TextInputLayout below.
      SwitchMaterial switchFailed = ViewBindings.findChildViewById(rootView, id);
      if (switchFailed == null) {
        break missingId;
      }

      id = R.id.til_comment;
      TextInputLayout tilComment = ViewBindings.findChildViewById(rootView, id);
      if (tilComment == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new FragmentRateAppealBinding((ConstraintLayout) rootView, actvTitle, butSend,
          etComment, linerLayout, ratingBar, scroll, switchFailed, tilComment);
    }
    // getResourceName gives the full name with package and type, for example the til_comment entry
    // when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
