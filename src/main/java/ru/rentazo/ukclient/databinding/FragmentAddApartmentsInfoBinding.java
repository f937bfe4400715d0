/*
 * Gives typed access to a form with address, company, flat and account-number fields plus an add
 * button, each field paired with its TextInputLayout. inflate builds fragment_add_apartments_info
 * under a ScrollView root. bind resolves ten child views by ID in order and constructs the binding
 * only when all ten exist. Otherwise it throws, naming the first missing ID.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

/**
 * Every instance comes from bind, so each field refers to a view found in the tree returned by
 * getRoot.
 */
public final class FragmentAddApartmentsInfoBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so the layout's top element must remain a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCompany;

  @NonNull
  public final EditText etFlat;

  @NonNull
  public final EditText etLsNumber;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilCompany;

  @NonNull
  public final TextInputLayout tilFlat;

  @NonNull
  public final TextInputLayout tilLsNumber;

  /**
   * Called only from bind after all ten lookups succeed. A new field needs both a parameter here
   * and a lookup in bind.
   */
  private FragmentAddApartmentsInfoBinding(@NonNull ScrollView rootView, @NonNull Button btnAdd,
      @NonNull EditText etAddress, @NonNull EditText etCompany, @NonNull EditText etFlat,
      @NonNull EditText etLsNumber, @NonNull LinearLayout llData,
      @NonNull TextInputLayout tilAddress, @NonNull TextInputLayout tilCompany,
      @NonNull TextInputLayout tilFlat, @NonNull TextInputLayout tilLsNumber) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etAddress = etAddress;
    this.etCompany = etCompany;
    this.etFlat = etFlat;
    this.etLsNumber = etLsNumber;
    this.llData = llData;
    this.tilAddress = tilAddress;
    this.tilCompany = tilCompany;
    this.tilFlat = tilFlat;
    this.tilLsNumber = tilLsNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddApartmentsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller places getRoot in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddApartmentsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. A true attachToParent attaches it through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_apartments_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddApartmentsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is set just before its lookup, so a break leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.et_address;
      // The lookup calls findViewById on each child of the root, which searches nested levels, so
      // the EditText can sit inside its TextInputLayout.
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_company;
      EditText etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.et_flat;
      EditText etFlat = ViewBindings.findChildViewById(rootView, id);
      if (etFlat == null) {
        break missingId;
      }

      id = R.id.et_ls_number;
      // The generic lookup casts to EditText on assignment. A different widget type with this ID
      // throws ClassCastException rather than reaching the missing-view path.
      EditText etLsNumber = ViewBindings.findChildViewById(rootView, id);
      if (etLsNumber == null) {
        break missingId;
      }

      id = R.id.ll_data;
      // Looked up as a descendant, so this LinearLayout must be below the ScrollView root and not
      // the root itself.
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.til_address;
      // The TextInputLayouts are looked up separately from their EditTexts, so both members of
      // each pair must carry their own IDs in the layout.
      TextInputLayout tilAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress == null) {
        break missingId;
      }

      id = R.id.til_company;
      TextInputLayout tilCompany = ViewBindings.findChildViewById(rootView, id);
      if (tilCompany == null) {
        break missingId;
      }

      id = R.id.til_flat;
      TextInputLayout tilFlat = ViewBindings.findChildViewById(rootView, id);
      if (tilFlat == null) {
        break missingId;
      }

      id = R.id.til_ls_number;
      TextInputLayout tilLsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilLsNumber == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast fails with ClassCastException
      // if the layout's top element is not a ScrollView.
      return new FragmentAddApartmentsInfoBinding((ScrollView) rootView, btnAdd, etAddress,
          etCompany, etFlat, etLsNumber, llData, tilAddress, tilCompany, tilFlat, tilLsNumber);
    }
    // Turns the failing ID into a name such as ru.rentazo.ukclient:id/til_ls_number for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
