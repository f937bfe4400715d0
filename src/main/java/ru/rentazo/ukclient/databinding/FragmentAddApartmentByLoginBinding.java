/*
 * Gives typed access to the screen with login and password fields and an add button. inflate
 * builds fragment_add_apartment_by_login under a ScrollView root, and bind resolves eight child
 * views by ID in order. Construction happens only when all eight are found. Otherwise bind throws,
 * naming the first missing ID.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

/**
 * Every public field is final and set once in the constructor, so the references stay tied to the
 * one inflated tree.
 */
public final class FragmentAddApartmentByLoginBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so the layout's outer element must stay a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ConstraintLayout constraintAddApartmentsByLogin;

  @NonNull
  public final EditText etLogin;

  @NonNull
  public final EditText etPass;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextInputLayout tilPass;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after all eight lookups have returned non-null views.
   */
  private FragmentAddApartmentByLoginBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAdd,
      @NonNull ConstraintLayout constraintAddApartmentsByLogin, @NonNull EditText etLogin,
      @NonNull EditText etPass, @NonNull TextInputLayout tilLogin,
      @NonNull TextInputLayout tilPass, @NonNull TextView tvExplanation,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.constraintAddApartmentsByLogin = constraintAddApartmentsByLogin;
    this.etLogin = etLogin;
    this.etPass = etPass;
    this.tilLogin = tilLogin;
    this.tilPass = tilPass;
    this.tvExplanation = tvExplanation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddApartmentByLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places getRoot in the
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddApartmentByLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. When attachToParent is true, addView does it, and a null
    // parent then fails.
    View root = inflater.inflate(R.layout.fragment_add_apartment_by_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddApartmentByLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is assigned before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.constraint_add_apartments_by_login;
      // This ConstraintLayout is searched for as a descendant of the ScrollView, so it must be a
      // child in the tree rather than the root itself.
      ConstraintLayout constraintAddApartmentsByLogin = ViewBindings.findChildViewById(rootView, id);
      if (constraintAddApartmentsByLogin == null) {
        break missingId;
      }

      id = R.id.et_login;
      // findViewById on each root child searches its whole subtree, so the EditText is found even
      // when nested inside its TextInputLayout.
      EditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.et_pass;
      EditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.til_login;
      // The generic lookup casts to TextInputLayout on assignment. A different widget carrying
      // this ID throws ClassCastException.
      TextInputLayout tilLogin = ViewBindings.findChildViewById(rootView, id);
      if (tilLogin == null) {
        break missingId;
      }

      id = R.id.til_pass;
      TextInputLayout tilPass = ViewBindings.findChildViewById(rootView, id);
      if (tilPass == null) {
        break missingId;
      }

      id = R.id.tv_explanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentAddApartmentByLoginBinding((ScrollView) rootView, btnAdd,
          constraintAddApartmentsByLogin, etLogin, etPass, tilLogin, tilPass, tvExplanation, tvTitle
          );
    }
    // Converts the failing ID to a name such as ru.rentazo.ukclient:id/til_pass for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
