/*
 * Binds the dialog_change_login layout: a LinearLayout root holding a button and two TextViews,
 * exposed as butGud, tvLogin and tvTitle. inflate produces the root and passes it to bind. bind
 * finds the three children by ID in that order and throws NullPointerException naming the first
 * one it cannot find.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class DialogChangeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button butGud;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTitle;

  private DialogChangeLoginBinding(@NonNull LinearLayout rootView, @NonNull Button butGud,
      @NonNull TextView tvLogin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.butGud = butGud;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only provides layout params; with true it must be
    // non-null, since it receives the root through addView.
    View root = inflater.inflate(R.layout.dialog_change_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeLoginBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the first view that was not found.
    int id;
    missingId: {
      // Lookups search only descendants of the root, so none of these IDs can match the
      // LinearLayout itself.
      id = R.id.but_gud;
      Button butGud = ViewBindings.findChildViewById(rootView, id);
      if (butGud == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogChangeLoginBinding((LinearLayout) rootView, butGud, tvLogin, tvTitle);
    }
    // Example: if but_gud is found and tv_login is not, id is R.id.tv_login and tv_title is never
    // searched. The message then ends with tv_login's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
