/*
 * Wraps the support-appeal form layout, whose root is a ScrollView, and holds direct references to
 * its Button, four TextInputEditText inputs and four TextInputLayout wrappers. Callers either use
 * one of the two inflate overloads or pass an already inflated root to bind. Both routes end in
 * bind, which looks up each child by id and fails on the first one it cannot find. Once built, the
 * object does not change: every view field is final and is set only by the private constructor.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class FragmentAppealToSupportBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSendAppeal;

  @NonNull
  public final TextInputEditText tietAppeal;

  @NonNull
  public final TextInputEditText tietEmail;

  @NonNull
  public final TextInputEditText tietName;

  @NonNull
  public final TextInputEditText tietPhone;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilEndParameter;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhone;

  private FragmentAppealToSupportBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSendAppeal, @NonNull TextInputEditText tietAppeal,
      @NonNull TextInputEditText tietEmail, @NonNull TextInputEditText tietName,
      @NonNull TextInputEditText tietPhone, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilEndParameter, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilPhone) {
    this.rootView = rootView;
    this.btnSendAppeal = btnSendAppeal;
    this.tietAppeal = tietAppeal;
    this.tietEmail = tietEmail;
    this.tietName = tietName;
    this.tietPhone = tietPhone;
    this.tilEmail = tilEmail;
    this.tilEndParameter = tilEndParameter;
    this.tilName = tilName;
    this.tilPhone = tilPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealToSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealToSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params for
    // that parent without adding the view. The inflater then returns the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_appeal_to_support, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null because addView
      // is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealToSupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id to id before searching, so a break leaves id holding the first
    // absent view. For example, if btn_send_appeal and tiet_appeal exist but tiet_email is
    // missing, the search stops there. Later ids such as til_phone are never checked, even if they
    // are missing too.
    missingId: {
      id = R.id.btn_send_appeal;
      Button btnSendAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAppeal == null) {
        break missingId;
      }

      id = R.id.tiet_appeal;
      TextInputEditText tietAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tietAppeal == null) {
        break missingId;
      }

      id = R.id.tiet_email;
      TextInputEditText tietEmail = ViewBindings.findChildViewById(rootView, id);
      if (tietEmail == null) {
        break missingId;
      }

      id = R.id.tiet_name;
      TextInputEditText tietName = ViewBindings.findChildViewById(rootView, id);
      if (tietName == null) {
        break missingId;
      }

      id = R.id.tiet_phone;
      TextInputEditText tietPhone = ViewBindings.findChildViewById(rootView, id);
      if (tietPhone == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_end_parameter;
      TextInputLayout tilEndParameter = ViewBindings.findChildViewById(rootView, id);
      if (tilEndParameter == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      // The cast needs the given root to be a ScrollView; a root of any other type throws
      // ClassCastException here, after all nine children were found.
      return new FragmentAppealToSupportBinding((ScrollView) rootView, btnSendAppeal, tietAppeal,
          tietEmail, tietName, tietPhone, tilEmail, tilEndParameter, tilName, tilPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the full resource name,
    // for example "ru.rentazo.ukclient:id/til_phone".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
