/*
 * Gives typed access to the account screen's views: buttons, a theme radio group with its three
 * buttons, a notification switch, text views and several plain views. inflate builds the
 * fragment_account layout and hands the root to bind. bind looks up 21 child views by ID in a
 * fixed order and only then builds the binding, so the object exists only when all of them were
 * found. Any single missing ID aborts with an exception naming that ID.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.rentazo.ukclient.R;

/**
 * Instances come only from bind, so holding one means every listed child was present in the tree
 * returned by getRoot.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The layout's top element is cast to ScrollView in bind, so changing the root type of
   * fragment_account means changing this field type too.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button butAboutApp;

  @NonNull
  public final Button butChangePass;

  @NonNull
  public final Button butPersonInfo;

  @NonNull
  public final Button butSignOut;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RadioButton rbDark;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final RadioButton rbSystem;

  @NonNull
  public final RadioGroup rgTheme;

  @NonNull
  public final SwitchMaterial switchNotifications;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvFio;

  @NonNull
  public final TextView tvTitleApartment;

  @NonNull
  public final TextView tvTitleFio;

  @NonNull
  public final TextView tvTitleLogin;

  @NonNull
  public final TextView tvUserLogin;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View vLogin;

  @NonNull
  public final View vRadio;

  @NonNull
  public final View vSwitch;

  /**
   * Receives views already checked for null by bind. Nothing here validates them again, and adding
   * a parameter means adding a matching lookup in bind.
   */
  private FragmentAccountBinding(@NonNull ScrollView rootView, @NonNull Button butAboutApp,
      @NonNull Button butChangePass, @NonNull Button butPersonInfo, @NonNull Button butSignOut,
      @NonNull LinearLayout ll, @NonNull RadioButton rbDark, @NonNull RadioButton rbLight,
      @NonNull RadioButton rbSystem, @NonNull RadioGroup rgTheme,
      @NonNull SwitchMaterial switchNotifications, @NonNull TextView tvAddress,
      @NonNull TextView tvFio, @NonNull TextView tvTitleApartment, @NonNull TextView tvTitleFio,
      @NonNull TextView tvTitleLogin, @NonNull TextView tvUserLogin, @NonNull View v1,
      @NonNull View v2, @NonNull View vLogin, @NonNull View vRadio, @NonNull View vSwitch) {
    this.rootView = rootView;
    this.butAboutApp = butAboutApp;
    this.butChangePass = butChangePass;
    this.butPersonInfo = butPersonInfo;
    this.butSignOut = butSignOut;
    this.ll = ll;
    this.rbDark = rbDark;
    this.rbLight = rbLight;
    this.rbSystem = rbSystem;
    this.rgTheme = rgTheme;
    this.switchNotifications = switchNotifications;
    this.tvAddress = tvAddress;
    this.tvFio = tvFio;
    this.tvTitleApartment = tvTitleApartment;
    this.tvTitleFio = tvTitleFio;
    this.tvTitleLogin = tvTitleLogin;
    this.tvUserLogin = tvUserLogin;
    this.v1 = v1;
    this.v2 = v2;
    this.vLogin = vLogin;
    this.vRadio = vRadio;
    this.vSwitch = vSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which suits a fragment that returns getRoot from
    // its view-creation step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is not attached during inflation. When attachToParent is true, addView
    // attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labelled block through break skips the return and falls through to the error
    // path. id always holds the ID of the lookup that just failed.
    missingId: {
      // Lookups run from the root's children downward and do not test the root itself, so an ID
      // placed on the ScrollView would not be found here.
      id = R.id.but_about_app;
      Button butAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (butAboutApp == null) {
        break missingId;
      }

      id = R.id.but_change_pass;
      Button butChangePass = ViewBindings.findChildViewById(rootView, id);
      if (butChangePass == null) {
        break missingId;
      }

      id = R.id.but_person_info;
      Button butPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (butPersonInfo == null) {
        break missingId;
      }

      id = R.id.but_sign_out;
      Button butSignOut = ViewBindings.findChildViewById(rootView, id);
      if (butSignOut == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rb_dark;
      // The radio buttons are found from the root rather than through rgTheme, so the search does
      // not depend on where they sit inside the group.
      RadioButton rbDark = ViewBindings.findChildViewById(rootView, id);
      if (rbDark == null) {
        break missingId;
      }

      id = R.id.rb_light;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      id = R.id.rb_system;
      RadioButton rbSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbSystem == null) {
        break missingId;
      }

      id = R.id.rg_theme;
      RadioGroup rgTheme = ViewBindings.findChildViewById(rootView, id);
      if (rgTheme == null) {
        break missingId;
      }

      id = R.id.switch_notifications;
      // findChildViewById is generic, so this assignment casts the result. A view with this ID but
      // another widget type throws ClassCastException rather than the missing-view exception.
      SwitchMaterial switchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifications == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_fio;
      TextView tvFio = ViewBindings.findChildViewById(rootView, id);
      if (tvFio == null) {
        break missingId;
      }

      id = R.id.tv_title_apartment;
      TextView tvTitleApartment = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleApartment == null) {
        break missingId;
      }

      id = R.id.tv_title_fio;
      TextView tvTitleFio = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFio == null) {
        break missingId;
      }

      id = R.id.tv_title_login;
      TextView tvTitleLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLogin == null) {
        break missingId;
      }

      id = R.id.tv_user_login;
      TextView tvUserLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLogin == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v_login;
      View vLogin = ViewBindings.findChildViewById(rootView, id);
      if (vLogin == null) {
        break missingId;
      }

      id = R.id.v_radio;
      View vRadio = ViewBindings.findChildViewById(rootView, id);
      if (vRadio == null) {
        break missingId;
      }

      id = R.id.v_switch;
      View vSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch == null) {
        break missingId;
      }

      // Every lookup above succeeded at this point. The root cast throws ClassCastException if the
      // layout's top element is not a ScrollView.
      return new FragmentAccountBinding((ScrollView) rootView, butAboutApp, butChangePass,
          butPersonInfo, butSignOut, ll, rbDark, rbLight, rbSystem, rgTheme, switchNotifications,
          tvAddress, tvFio, tvTitleApartment, tvTitleFio, tvTitleLogin, tvUserLogin, v1, v2, vLogin,
          vRadio, vSwitch);
    }
    // Reached only through a break. getResourceName yields a name like
    // ru.rentazo.ukclient:id/v_switch, which makes the failing view clear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
