/*
 * Builds typed references to the views of the fragment_editor_appeal layout. The inflate methods
 * create the tree and pass it to bind. bind looks up eighteen required descendants of the
 * ScrollView root, in a fixed order: a button, a ConstraintLayout, seven EditTexts, two Groups and
 * seven TextInputLayouts. It then hands them to the private constructor. Callers use the public
 * final fields and getRoot. Binding either returns with every field set or throws, naming the
 * first id that was not found.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class FragmentEditorAppealBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSendAppeal;

  @NonNull
  public final ConstraintLayout cLayout;

  @NonNull
  public final EditText etDate;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etTimeFrom;

  @NonNull
  public final EditText etTimeTo;

  @NonNull
  public final EditText etType;

  /**
   * A Group is a ConstraintLayout helper that applies its visibility and elevation to the widgets
   * it references in the layout; it draws nothing itself.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final Group group2;

  @NonNull
  public final TextInputLayout tilDate;

  @NonNull
  public final TextInputLayout tilDescription;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilEndParameter;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilTimeFrom;

  @NonNull
  public final TextInputLayout tilType;

  /**
   * Called only from bind, after all eighteen lookups returned non-null views; each field is
   * assigned once here and never changes.
   */
  private FragmentEditorAppealBinding(@NonNull ScrollView rootView, @NonNull Button btnSendAppeal,
      @NonNull ConstraintLayout cLayout, @NonNull EditText etDate, @NonNull EditText etDescription,
      @NonNull EditText etEmail, @NonNull EditText etPhone, @NonNull EditText etTimeFrom,
      @NonNull EditText etTimeTo, @NonNull EditText etType, @NonNull Group group,
      @NonNull Group group2, @NonNull TextInputLayout tilDate,
      @NonNull TextInputLayout tilDescription, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilEndParameter, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilTimeFrom, @NonNull TextInputLayout tilType) {
    this.rootView = rootView;
    this.btnSendAppeal = btnSendAppeal;
    this.cLayout = cLayout;
    this.etDate = etDate;
    this.etDescription = etDescription;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.etTimeFrom = etTimeFrom;
    this.etTimeTo = etTimeTo;
    this.etType = etType;
    this.group = group;
    this.group2 = group2;
    this.tilDate = tilDate;
    this.tilDescription = tilDescription;
    this.tilEmail = tilEmail;
    this.tilEndParameter = tilEndParameter;
    this.tilPhone = tilPhone;
    this.tilTimeFrom = tilTimeFrom;
    this.tilType = tilType;
  }

  /**
   * Returns the ScrollView that bind cast the inflated root to, narrowing ViewBinding's View
   * return type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no parent-based layout parameters are created for the root.
   */
  @NonNull
  public static FragmentEditorAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent is used only to build the root's layout
    // parameters. The addView below does the attaching, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_editor_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorAppealBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    // Every lookup that returns null breaks out of this labelled block, skipping the constructor
    // call and reaching the throw with id naming the missing view.
    missingId: {
      id = R.id.btn_send_appeal;
      // findChildViewById searches only below the root. Its generic result is cast to the
      // variable's type, so a view of another class under this id throws ClassCastException
      // instead of breaking out.
      Button btnSendAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAppeal == null) {
        break missingId;
      }

      // This ConstraintLayout has to be found among the root's descendants, because the root is
      // the ScrollView and findChildViewById never matches the root view itself.
      id = R.id.c_layout;
      ConstraintLayout cLayout = ViewBindings.findChildViewById(rootView, id);
      if (cLayout == null) {
        break missingId;
      }

      id = R.id.et_date;
      EditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_time_from;
      EditText etTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (etTimeFrom == null) {
        break missingId;
      }

      id = R.id.et_time_to;
      EditText etTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (etTimeTo == null) {
        break missingId;
      }

      id = R.id.et_type;
      EditText etType = ViewBindings.findChildViewById(rootView, id);
      if (etType == null) {
        break missingId;
      }

      // Both group and group2 are required. A missing Group fails binding in the same way as a
      // missing input view.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.til_date;
      TextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.til_description;
      TextInputLayout tilDescription = ViewBindings.findChildViewById(rootView, id);
      if (tilDescription == null) {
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

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.til_time_from;
      TextInputLayout tilTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (tilTimeFrom == null) {
        break missingId;
      }

      id = R.id.til_type;
      TextInputLayout tilType = ViewBindings.findChildViewById(rootView, id);
      if (tilType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView.
      return new FragmentEditorAppealBinding((ScrollView) rootView, btnSendAppeal, cLayout, etDate,
          etDescription, etEmail, etPhone, etTimeFrom, etTimeTo, etType, group, group2, tilDate,
          tilDescription, tilEmail, tilEndParameter, tilPhone, tilTimeFrom, tilType);
    }
    // Example: if et_email is missing, the lookups for btn_send_appeal through et_description
    // succeed and id holds R.id.et_email. The message ends with a name of the form
    // package:id/et_email. Views after it are never looked up, so a second missing view stays
    // unreported until this one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
