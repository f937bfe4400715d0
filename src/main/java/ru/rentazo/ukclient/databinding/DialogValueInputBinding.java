/*
 * Binds the dialog_value_input layout: a LinearLayout root with a Button, a TextInputEditText and
 * a TextInputLayout, exposed as butPost, tiet and til. inflate creates the views and passes the
 * root to bind, which finds the three children by ID in that order. bind builds the binding only
 * when all three are found; otherwise it throws NullPointerException naming the first absent ID.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class DialogValueInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button butPost;

  @NonNull
  public final TextInputEditText tiet;

  @NonNull
  public final TextInputLayout til;

  private DialogValueInputBinding(@NonNull LinearLayout rootView, @NonNull Button butPost,
      @NonNull TextInputEditText tiet, @NonNull TextInputLayout til) {
    this.rootView = rootView;
    this.butPost = butPost;
    this.tiet = tiet;
    this.til = til;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValueInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValueInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, so attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_value_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValueInputBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.but_post;
      Button butPost = ViewBindings.findChildViewById(rootView, id);
      if (butPost == null) {
        break missingId;
      }

      // tiet is searched from the root, not from til, so the edit text may sit at any depth below
      // the root.
      id = R.id.tiet;
      TextInputEditText tiet = ViewBindings.findChildViewById(rootView, id);
      if (tiet == null) {
        break missingId;
      }

      id = R.id.til;
      TextInputLayout til = ViewBindings.findChildViewById(rootView, id);
      if (til == null) {
        break missingId;
      }

      return new DialogValueInputBinding((LinearLayout) rootView, butPost, tiet, til);
    }
    // Example: if but_post is missing, id is still R.id.but_post, neither tiet nor til is
    // searched, and the message names but_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
