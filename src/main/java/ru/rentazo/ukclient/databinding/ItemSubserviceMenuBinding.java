/*
 * Binds a layout whose root is itself a RecyclerView, so no child lookup is needed. bind only
 * checks for null and casts the root, and both getRoot and rvSubServicesMenu return that same
 * view.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.rentazo.ukclient.R;

public final class ItemSubserviceMenuBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvSubServicesMenu;

  private ItemSubserviceMenuBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvSubServicesMenu) {
    this.rootView = rootView;
    this.rvSubServicesMenu = rvSubServicesMenu;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubserviceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubserviceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subservice_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubserviceMenuBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is what gives a named
    // NullPointerException for a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root throws ClassCastException if the given view is not a RecyclerView.
    RecyclerView rvSubServicesMenu = (RecyclerView) rootView;

    return new ItemSubserviceMenuBinding((RecyclerView) rootView, rvSubServicesMenu);
  }
}
