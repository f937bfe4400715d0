/*
 * Binds the block_payings layout: a ConstraintLayout root with a button, a text input and its
 * layout, a nested ConstraintLayout, three images and three text labels, each exposed as a public
 * field. inflate creates the views and passes the root to bind. bind looks up the ten children by
 * ID in a fixed order and builds the binding only when all are present, so every field of a built
 * binding is non-null.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.rentazo.ukclient.R;

public final class BlockPayingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextInputEditText editTextSum;

  @NonNull
  public final ConstraintLayout expandableLayout;

  @NonNull
  public final ImageView imageExpanding;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivItem;

  /**
   * Same object as rootView: bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout layoutPay;

  @NonNull
  public final TextView textAccountNumber;

  @NonNull
  public final TextInputLayout textInputLayoutSum;

  @NonNull
  public final TextView textPayingTitle;

  @NonNull
  public final TextView textSumToPay;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private BlockPayingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull TextInputEditText editTextSum, @NonNull ConstraintLayout expandableLayout,
      @NonNull ImageView imageExpanding, @NonNull ImageView ivBackground,
      @NonNull ImageView ivItem, @NonNull ConstraintLayout layoutPay,
      @NonNull TextView textAccountNumber, @NonNull TextInputLayout textInputLayoutSum,
      @NonNull TextView textPayingTitle, @NonNull TextView textSumToPay) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.editTextSum = editTextSum;
    this.expandableLayout = expandableLayout;
    this.imageExpanding = imageExpanding;
    this.ivBackground = ivBackground;
    this.ivItem = ivItem;
    this.layoutPay = layoutPay;
    this.textAccountNumber = textAccountNumber;
    this.textInputLayoutSum = textInputLayoutSum;
    this.textPayingTitle = textPayingTitle;
    this.textSumToPay = textSumToPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockPayingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockPayingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so it returns the layout root; attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.block_payings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockPayingsBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the first view that was not found.
    int id;
    // The lookup order decides which view is reported when several are absent.
    missingId: {
      id = R.id.btn_pay;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // when no view has the ID.
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.edit_text_sum;
      TextInputEditText editTextSum = ViewBindings.findChildViewById(rootView, id);
      if (editTextSum == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ConstraintLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.image_expanding;
      ImageView imageExpanding = ViewBindings.findChildViewById(rootView, id);
      if (imageExpanding == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // layoutPay is the root itself, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout layoutPay = (ConstraintLayout) rootView;

      id = R.id.text_account_number;
      TextView textAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textAccountNumber == null) {
        break missingId;
      }

      id = R.id.text_input_layout_sum;
      TextInputLayout textInputLayoutSum = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSum == null) {
        break missingId;
      }

      id = R.id.text_paying_title;
      TextView textPayingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPayingTitle == null) {
        break missingId;
      }

      id = R.id.text_sum_to_pay;
      TextView textSumToPay = ViewBindings.findChildViewById(rootView, id);
      if (textSumToPay == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new BlockPayingsBinding((ConstraintLayout) rootView, btnPay, editTextSum,
          expandableLayout, imageExpanding, ivBackground, ivItem, layoutPay, textAccountNumber,
          textInputLayoutSum, textPayingTitle, textSumToPay);
    }
    // Example: if every view through iv_item is found but text_account_number is absent, id still
    // holds R.id.text_account_number. The last three lookups never run, and the message ends with
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
