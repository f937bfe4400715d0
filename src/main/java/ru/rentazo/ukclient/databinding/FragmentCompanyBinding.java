/*
 * Wraps the company details layout, whose ScrollView root holds a LinearLayout, seven pairs of
 * title and value TextViews and four plain Views. Instances come only from bind, either with an
 * already inflated root or through the inflate overloads. bind fetches all nineteen children by id
 * in the order the fields are declared and passes them to the private constructor. Any absent
 * child stops the process with a NullPointerException naming that child's id, so a returned object
 * has every field non-null.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentCompanyBinding implements ViewBinding {
  /**
   * Root of the layout, kept private so callers reach it only through getRoot, which keeps the
   * ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDirector;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleAddress;

  @NonNull
  public final TextView tvTitleDirector;

  @NonNull
  public final TextView tvTitleEmail;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitlePhone;

  @NonNull
  public final TextView tvTitleSite;

  @NonNull
  public final TextView tvTitleTime;

  /**
   * The four v-prefixed fields are typed as plain View. bind therefore accepts any view class
   * under their ids, and callers need a cast before using any type-specific method.
   */
  @NonNull
  public final View vCompany;

  @NonNull
  public final View vPhone;

  @NonNull
  public final View vSite;

  @NonNull
  public final View vTime;

  /**
   * Private so that only bind can create an instance, after all nineteen lookups succeed. The
   * arguments are positional, so their order must match the order in bind's return statement.
   */
  private FragmentCompanyBinding(@NonNull ScrollView rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvAddress, @NonNull TextView tvDirector, @NonNull TextView tvEmail,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvSite,
      @NonNull TextView tvTime, @NonNull TextView tvTitleAddress,
      @NonNull TextView tvTitleDirector, @NonNull TextView tvTitleEmail,
      @NonNull TextView tvTitleName, @NonNull TextView tvTitlePhone, @NonNull TextView tvTitleSite,
      @NonNull TextView tvTitleTime, @NonNull View vCompany, @NonNull View vPhone,
      @NonNull View vSite, @NonNull View vTime) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvAddress = tvAddress;
    this.tvDirector = tvDirector;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSite = tvSite;
    this.tvTime = tvTime;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleDirector = tvTitleDirector;
    this.tvTitleEmail = tvTitleEmail;
    this.tvTitleName = tvTitleName;
    this.tvTitlePhone = tvTitlePhone;
    this.tvTitleSite = tvTitleSite;
    this.tvTitleTime = tvTitleTime;
    this.vCompany = vCompany;
    this.vPhone = vPhone;
    this.vSite = vSite;
    this.vTime = vTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view and from returning the parent in
    // place of the layout root; bind relies on getting the layout root itself.
    View root = inflater.inflate(R.layout.fragment_company, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id first, so the code after this block knows which view was missing.
    // For example, if tv_phone is absent, the lookups for tv_site through v_time never run and the
    // message names tv_phone alone.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_director;
      TextView tvDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_site;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title_address;
      TextView tvTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_director;
      TextView tvTitleDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDirector == null) {
        break missingId;
      }

      id = R.id.tv_title_email;
      TextView tvTitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmail == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_title_phone;
      TextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhone == null) {
        break missingId;
      }

      id = R.id.tv_title_site;
      TextView tvTitleSite = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSite == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      TextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      id = R.id.v_company;
      View vCompany = ViewBindings.findChildViewById(rootView, id);
      if (vCompany == null) {
        break missingId;
      }

      id = R.id.v_phone;
      View vPhone = ViewBindings.findChildViewById(rootView, id);
      if (vPhone == null) {
        break missingId;
      }

      id = R.id.v_site;
      View vSite = ViewBindings.findChildViewById(rootView, id);
      if (vSite == null) {
        break missingId;
      }

      id = R.id.v_time;
      View vTime = ViewBindings.findChildViewById(rootView, id);
      if (vTime == null) {
        break missingId;
      }

      // The ScrollView cast comes last, so a root of another type passes all nineteen lookups and
      // then throws ClassCastException here.
      return new FragmentCompanyBinding((ScrollView) rootView, ll, tvAddress, tvDirector, tvEmail,
          tvName, tvPhone, tvSite, tvTime, tvTitleAddress, tvTitleDirector, tvTitleEmail,
          tvTitleName, tvTitlePhone, tvTitleSite, tvTitleTime, vCompany, vPhone, vSite, vTime);
    }
    // getResourceName expands the int id into its full resource name for the message. The
    // NullPointerException reports a missing view, not a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
