/*
 * Builds typed references to the views of the fragment_enter_app layout. The inflate methods
 * create the tree and pass it to bind, which looks up fourteen required descendants of the
 * ScrollView root in a fixed order. These are two buttons, a CheckBox, a ConstraintLayout, an
 * EditText, an ImageView, two ProgressBars, a TextInputLayout and five TextViews. bind passes them
 * to the private constructor. Callers read them through public final fields and getRoot, and a
 * missing id ends binding with an exception naming it.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class FragmentEnterAppBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnSms;

  /**
   * Bound from the id checkBox exactly as written in the layout; the other ids here are
   * snake_case.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivCondominiumEnter;

  /**
   * pbCall and pbSms are two separate required ProgressBars; a missing one fails the whole
   * binding.
   */
  @NonNull
  public final ProgressBar pbCall;

  @NonNull
  public final ProgressBar pbSms;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvTermsOfUseLink;

  @NonNull
  public final TextView tvTitleApp;

  @NonNull
  public final TextView tvTitleCheckbox;

  @NonNull
  public final TextView tvTitleEnterApp;

  @NonNull
  public final TextView tvTitlePhone;

  /**
   * Reached only from bind, once every lookup has found its view, so no field is ever null.
   */
  private FragmentEnterAppBinding(@NonNull ScrollView rootView, @NonNull Button btnCall,
      @NonNull Button btnSms, @NonNull CheckBox checkBox, @NonNull ConstraintLayout clLayout,
      @NonNull EditText etPhone, @NonNull ImageView ivCondominiumEnter, @NonNull ProgressBar pbCall,
      @NonNull ProgressBar pbSms, @NonNull TextInputLayout tilPhone,
      @NonNull TextView tvTermsOfUseLink, @NonNull TextView tvTitleApp,
      @NonNull TextView tvTitleCheckbox, @NonNull TextView tvTitleEnterApp,
      @NonNull TextView tvTitlePhone) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnSms = btnSms;
    this.checkBox = checkBox;
    this.clLayout = clLayout;
    this.etPhone = etPhone;
    this.ivCondominiumEnter = ivCondominiumEnter;
    this.pbCall = pbCall;
    this.pbSms = pbSms;
    this.tilPhone = tilPhone;
    this.tvTermsOfUseLink = tvTermsOfUseLink;
    this.tvTitleApp = tvTitleApp;
    this.tvTitleCheckbox = tvTitleCheckbox;
    this.tvTitleEnterApp = tvTitleEnterApp;
    this.tvTitlePhone = tvTitlePhone;
  }

  /**
   * Returns the root as the ScrollView that bind cast it to.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, so no parent-based layout parameters
   * are created for the root.
   */
  @NonNull
  public static FragmentEnterAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent shape the root's layout parameters without adding it.
    // attachToParent true then adds it with addView, so a null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.fragment_enter_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterAppBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    // A failed lookup breaks out of this labelled block and reaches the throw below, with id left
    // on the view that was not found.
    missingId: {
      id = R.id.btn_call;
      // findChildViewById looks through the root's descendants, never the root itself. Its generic
      // result is cast to the declared type, so a view of the wrong class under this id throws
      // ClassCastException.
      Button btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      Button btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      // etPhone and tilPhone, found further down, are looked up separately, and each must exist on
      // its own.
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_condominium_enter;
      ImageView ivCondominiumEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivCondominiumEnter == null) {
        break missingId;
      }

      id = R.id.pb_call;
      ProgressBar pbCall = ViewBindings.findChildViewById(rootView, id);
      if (pbCall == null) {
        break missingId;
      }

      id = R.id.pb_sms;
      ProgressBar pbSms = ViewBindings.findChildViewById(rootView, id);
      if (pbSms == null) {
        break missingId;
      }

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use_link;
      TextView tvTermsOfUseLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUseLink == null) {
        break missingId;
      }

      id = R.id.tv_title_app;
      TextView tvTitleApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleApp == null) {
        break missingId;
      }

      id = R.id.tv_title_checkbox;
      TextView tvTitleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_title_enter_app;
      TextView tvTitleEnterApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEnterApp == null) {
        break missingId;
      }

      id = R.id.tv_title_phone;
      TextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhone == null) {
        break missingId;
      }

      // If the layout's root is not a ScrollView, this cast throws ClassCastException even though
      // every lookup succeeded.
      return new FragmentEnterAppBinding((ScrollView) rootView, btnCall, btnSms, checkBox,
          clLayout, etPhone, ivCondominiumEnter, pbCall, pbSms, tilPhone, tvTermsOfUseLink,
          tvTitleApp, tvTitleCheckbox, tvTitleEnterApp, tvTitlePhone);
    }
    // Example: with pb_sms absent, the first seven lookups pass and id holds R.id.pb_sms. The
    // exception message ends with a name of the form package:id/pb_sms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
