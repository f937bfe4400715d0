/*
 * Binds the fragment_maps layout, whose root is a ConstraintLayout, to a toolbar with a title and
 * two image views, a Google Maps MapView and a nested progress block. bind looks up each id in a
 * fixed order and throws a NullPointerException naming the first one that is absent. It wraps the
 * progress block's view in BlockProgressBinding. The inflate overloads inflate the layout and then
 * call bind.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import ru.rentazo.ukclient.R;

public final class FragmentMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlockProgressBinding blockProgress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectLocation;

  /**
   * Only the reference is held. This class passes no lifecycle calls to the map view, so any such
   * forwarding has to happen outside it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private FragmentMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlockProgressBinding blockProgress, @NonNull ImageView ivBack,
      @NonNull ImageView ivSelectLocation, @NonNull MapView mapView, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.blockProgress = blockProgress;
    this.ivBack = ivBack;
    this.ivSelectLocation = ivSelectLocation;
    this.mapView = mapView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout attributes only. Attaching happens below, so the returned
    // root is this layout rather than the parent, and a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.block_progress;
      // The progress block is found as a plain View and then handed to BlockProgressBinding.bind.
      // An exception from that call propagates unchanged.
      View blockProgress = ViewBindings.findChildViewById(rootView, id);
      if (blockProgress == null) {
        break missingId;
      }
      BlockProgressBinding binding_blockProgress = BlockProgressBinding.bind(blockProgress);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_select_location;
      ImageView ivSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectLocation == null) {
        break missingId;
      }

      // This id is spelled mapView, unlike the snake_case ids around it, and must match the layout
      // exactly.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a missing child is reported before a wrong
      // root type would be.
      return new FragmentMapsBinding((ConstraintLayout) rootView, binding_blockProgress, ivBack,
          ivSelectLocation, mapView, toolbar, tvTitle);
    }
    // Only a failed lookup reaches this line, and id still names that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
