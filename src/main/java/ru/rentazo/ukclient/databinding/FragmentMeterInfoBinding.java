/*
 * Binds the fragment_meter_info tree, a ScrollView root holding one ImageView and sixteen
 * TextViews, to named fields. Both inflate overloads inflate the layout and hand its root to bind,
 * and bind can also be applied to a root inflated elsewhere. bind fetches all seventeen children
 * one at a time and calls the private constructor only when every one was found, so each public
 * field is non-null once an instance exists. If any child is absent, no binding is made and a
 * NullPointerException names the missing id.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Holds the views of fragment_meter_info: the meter icon and the label and value pairs of the
 * meter card.
 */
public final class FragmentMeterInfoBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, which keeps the ScrollView type so callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public view fields are final and set once by the constructor, so a caller can change what
   * the views show but not which views the binding points to.
   */
  @NonNull
  public final ImageView ivIconMeter;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvInstallationDate;

  @NonNull
  public final TextView tvLastCheck;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNamePlace;

  @NonNull
  public final TextView tvNameProductionNumber;

  @NonNull
  public final TextView tvNameRegistrationNumber;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCheck;

  @NonNull
  public final TextView tvTitleInstallationDate;

  @NonNull
  public final TextView tvTitleLastCheck;

  @NonNull
  public final TextView tvTitlePlace;

  @NonNull
  public final TextView tvTitleProductionNumber;

  @NonNull
  public final TextView tvTitleRegistrationNumber;

  @NonNull
  public final TextView tvTitleStartDate;

  /**
   * Private, so instances come only from bind; sixteen parameters share the TextView type, so
   * passing them in a different order would still compile but wire each field to the wrong view.
   */
  private FragmentMeterInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView ivIconMeter,
      @NonNull TextView tvCheck, @NonNull TextView tvInstallationDate,
      @NonNull TextView tvLastCheck, @NonNull TextView tvName, @NonNull TextView tvNamePlace,
      @NonNull TextView tvNameProductionNumber, @NonNull TextView tvNameRegistrationNumber,
      @NonNull TextView tvStartDate, @NonNull TextView tvTitle, @NonNull TextView tvTitleCheck,
      @NonNull TextView tvTitleInstallationDate, @NonNull TextView tvTitleLastCheck,
      @NonNull TextView tvTitlePlace, @NonNull TextView tvTitleProductionNumber,
      @NonNull TextView tvTitleRegistrationNumber, @NonNull TextView tvTitleStartDate) {
    this.rootView = rootView;
    this.ivIconMeter = ivIconMeter;
    this.tvCheck = tvCheck;
    this.tvInstallationDate = tvInstallationDate;
    this.tvLastCheck = tvLastCheck;
    this.tvName = tvName;
    this.tvNamePlace = tvNamePlace;
    this.tvNameProductionNumber = tvNameProductionNumber;
    this.tvNameRegistrationNumber = tvNameRegistrationNumber;
    this.tvStartDate = tvStartDate;
    this.tvTitle = tvTitle;
    this.tvTitleCheck = tvTitleCheck;
    this.tvTitleInstallationDate = tvTitleInstallationDate;
    this.tvTitleLastCheck = tvTitleLastCheck;
    this.tvTitlePlace = tvTitlePlace;
    this.tvTitleProductionNumber = tvTitleProductionNumber;
    this.tvTitleRegistrationNumber = tvTitleRegistrationNumber;
    this.tvTitleStartDate = tvTitleStartDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params for it are built, and attaching is done separately
    // by addView; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_meter_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching, so a break leaves id holding the first child not found
    // and skips the return, landing on the throw below. The lookups run in alphabetical order of
    // id, so when several views are absent only the earliest is reported: if tv_check and tv_name
    // are both missing, the message names tv_check.
    missingId: {
      id = R.id.iv_icon_meter;
      // The lookup returns a generic view that is cast to the declared type on assignment, so a
      // child that has this id but is not an ImageView fails here with a ClassCastException rather
      // than with the missing-view error.
      ImageView ivIconMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMeter == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_installation_date;
      TextView tvInstallationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallationDate == null) {
        break missingId;
      }

      id = R.id.tv_last_check;
      TextView tvLastCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvLastCheck == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_place;
      TextView tvNamePlace = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePlace == null) {
        break missingId;
      }

      id = R.id.tv_name_production_number;
      TextView tvNameProductionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNameProductionNumber == null) {
        break missingId;
      }

      id = R.id.tv_name_registration_number;
      TextView tvNameRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_check;
      TextView tvTitleCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCheck == null) {
        break missingId;
      }

      id = R.id.tv_title_installation_date;
      TextView tvTitleInstallationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstallationDate == null) {
        break missingId;
      }

      id = R.id.tv_title_last_check;
      TextView tvTitleLastCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLastCheck == null) {
        break missingId;
      }

      id = R.id.tv_title_place;
      TextView tvTitlePlace = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePlace == null) {
        break missingId;
      }

      id = R.id.tv_title_production_number;
      TextView tvTitleProductionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProductionNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_registration_number;
      TextView tvTitleRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_start_date;
      TextView tvTitleStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStartDate == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast needs the root to be a
      // ScrollView, or a ClassCastException is thrown.
      return new FragmentMeterInfoBinding((ScrollView) rootView, ivIconMeter, tvCheck,
          tvInstallationDate, tvLastCheck, tvName, tvNamePlace, tvNameProductionNumber,
          tvNameRegistrationNumber, tvStartDate, tvTitle, tvTitleCheck, tvTitleInstallationDate,
          tvTitleLastCheck, tvTitlePlace, tvTitleProductionNumber, tvTitleRegistrationNumber,
          tvTitleStartDate);
    }
    // Turns the numeric id left by the failed step into its full resource name for the message,
    // for example the name of tv_title_start_date when only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
