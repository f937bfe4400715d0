/*
 * Wraps the building details layout: a ScrollView root holding a LinearLayout, paired title and
 * value TextViews for address, area, site and year, and one plain View. The inflate overloads
 * create the view tree and pass its root to bind. bind alone resolves the children by id and calls
 * the private constructor, so every instance has all ten children present and non-null.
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

public final class FragmentBuildingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTitleAddress;

  @NonNull
  public final TextView tvTitleArea;

  @NonNull
  public final TextView tvTitleSite;

  @NonNull
  public final TextView tvTitleYear;

  @NonNull
  public final TextView tvYear;

  /**
   * Held as a plain View because bind only checks that it exists; any view class under v_divider
   * is accepted.
   */
  @NonNull
  public final View vDivider;

  private FragmentBuildingBinding(@NonNull ScrollView rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvAddress, @NonNull TextView tvArea, @NonNull TextView tvSite,
      @NonNull TextView tvTitleAddress, @NonNull TextView tvTitleArea,
      @NonNull TextView tvTitleSite, @NonNull TextView tvTitleYear, @NonNull TextView tvYear,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvAddress = tvAddress;
    this.tvArea = tvArea;
    this.tvSite = tvSite;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleArea = tvTitleArea;
    this.tvTitleSite = tvTitleSite;
    this.tvTitleYear = tvTitleYear;
    this.tvYear = tvYear;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root stays detached and gets no parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root for bind.
    // When attachToParent is true, the view is added to parent below, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_building, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each one's id is written to id before the search. So when ll
    // and tv_address are present but tv_area and tv_year are both missing, the exception names
    // only tv_area.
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

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_site;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_title_address;
      TextView tvTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_area;
      TextView tvTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleArea == null) {
        break missingId;
      }

      id = R.id.tv_title_site;
      TextView tvTitleSite = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSite == null) {
        break missingId;
      }

      id = R.id.tv_title_year;
      TextView tvTitleYear = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleYear == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast; a root of any other type throws
      // ClassCastException once all ten children have been found.
      return new FragmentBuildingBinding((ScrollView) rootView, ll, tvAddress, tvArea, tvSite,
          tvTitleAddress, tvTitleArea, tvTitleSite, tvTitleYear, tvYear, vDivider);
    }
    // getResourceName gives the full name of the first missing id, with the package, the id type
    // and the entry name, and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
