/*
 * Binds the SMS code entry layout, which sits in a ScrollView. It holds a send button, the code
 * field and its input layout, an image, and four text views for instructions, timer and titles.
 * The inflate methods inflate the layout detached, attach it by hand when asked, and call bind.
 * bind resolves all eight children by ID in field order and builds the binding only when none is
 * missing. Otherwise it throws NullPointerException naming the first absent view.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class FragmentSendSmsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivCondominium;

  /**
   * The input layout wrapping the code field; etCode is looked up separately and is not read from
   * here.
   */
  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitleApp;

  @NonNull
  public final TextView tvTitleEnterApp;

  /**
   * Private; bind calls it only after all eight views have been found.
   */
  private FragmentSendSmsBinding(@NonNull ScrollView rootView, @NonNull Button btnSendCode,
      @NonNull EditText etCode, @NonNull ImageView ivCondominium,
      @NonNull TextInputLayout tilCode, @NonNull TextView tvInstructions,
      @NonNull TextView tvTimer, @NonNull TextView tvTitleApp,
      @NonNull TextView tvTitleEnterApp) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.etCode = etCode;
    this.ivCondominium = ivCondominium;
    this.tilCode = tilCode;
    this.tvInstructions = tvInstructions;
    this.tvTimer = tvTimer;
    this.tvTitleApp = tvTitleApp;
    this.tvTitleEnterApp = tvTitleEnterApp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not applied to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ScrollView root itself; returning the parent instead would
    // break the cast in bind.
    View root = inflater.inflate(R.layout.fragment_send_sms, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight searches in order from btn_send_code to tv_title_enter_app; the first null result
    // skips the rest.
    missingId: {
      id = R.id.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_condominium;
      ImageView ivCondominium = ViewBindings.findChildViewById(rootView, id);
      if (ivCondominium == null) {
        break missingId;
      }

      id = R.id.til_code;
      // A view under til_code of another class throws ClassCastException from the typed lookup
      // rather than counting as missing.
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.tv_instructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_title_app;
      TextView tvTitleApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleApp == null) {
        break missingId;
      }

      id = R.id.tv_title_enter_app;
      TextView tvTitleEnterApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEnterApp == null) {
        break missingId;
      }

      // rootView has to be a ScrollView, otherwise this cast throws.
      return new FragmentSendSmsBinding((ScrollView) rootView, btnSendCode, etCode,
          ivCondominium, tilCode, tvInstructions, tvTimer, tvTitleApp, tvTitleEnterApp);
    }
    // id still holds the ID whose lookup failed; for example, a missing tv_timer yields that
    // entry's full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
