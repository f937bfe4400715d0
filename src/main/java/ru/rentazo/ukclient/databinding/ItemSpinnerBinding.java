/*
 * Binds the four views of a layout rooted at a LinearLayout: a label, a spinner, an edit field and
 * its text-input wrapper. inflate creates the layout and hands it to bind. bind resolves each id
 * in a fixed order and either returns an instance with all fields non-null or throws.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class ItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSpinner;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextInputLayout tilSpinner;

  @NonNull
  public final TextView tvSpinner;

  private ItemSpinnerBinding(@NonNull LinearLayout rootView, @NonNull EditText etSpinner,
      @NonNull AppCompatSpinner spinner, @NonNull TextInputLayout tilSpinner,
      @NonNull TextView tvSpinner) {
    this.rootView = rootView;
    this.etSpinner = etSpinner;
    this.spinner = spinner;
    this.tilSpinner = tilSpinner;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets default layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; when attachment is requested it happens through
    // a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still holding that view's
    // id. The code below turns that id into its resource name for the exception text.
    missingId: {
      id = R.id.et_spinner;
      EditText etSpinner = ViewBindings.findChildViewById(rootView, id);
      if (etSpinner == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.til_spinner;
      TextInputLayout tilSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tilSpinner == null) {
        break missingId;
      }

      id = R.id.tv_spinner;
      TextView tvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner == null) {
        break missingId;
      }

      // Reaching this line means all four views were found; the root must be a LinearLayout for
      // the cast to succeed.
      return new ItemSpinnerBinding((LinearLayout) rootView, etSpinner, spinner, tilSpinner,
          tvSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
