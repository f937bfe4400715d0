/*
 * Binds one item_personal_meter row, a LinearLayout with one ImageView and three TextViews, to
 * named fields. The inflate overloads inflate the row and hand its root to bind, which may also be
 * called on an existing root. bind fetches the four children in a fixed order and passes them to
 * the private constructor only when all are present, so each field of an instance is non-null.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

/**
 * Holds the views of item_personal_meter: the meter icon, its title and the last reading with its
 * date.
 */
public final class ItemPersonalMeterBinding implements ViewBinding {
  /**
   * Private and exposed only by getRoot, keeping its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconMeter;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitleMeter;

  @NonNull
  public final TextView tvValueMeter;

  private ItemPersonalMeterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconMeter,
      @NonNull TextView tvDate, @NonNull TextView tvTitleMeter, @NonNull TextView tvValueMeter) {
    this.rootView = rootView;
    this.ivIconMeter = ivIconMeter;
    this.tvDate = tvDate;
    this.tvTitleMeter = tvTitleMeter;
    this.tvValueMeter = tvValueMeter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalMeterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the row is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done afterwards with addView;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_personal_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalMeterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves the first missing child's id for the
    // exception. For example, with iv_icon_meter and tv_date present but tv_title_meter absent,
    // the message names tv_title_meter and tv_value_meter is not searched.
    missingId: {
      id = R.id.iv_icon_meter;
      ImageView ivIconMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMeter == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title_meter;
      TextView tvTitleMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMeter == null) {
        break missingId;
      }

      id = R.id.tv_value_meter;
      TextView tvValueMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvValueMeter == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout; another root type throws a
      // ClassCastException.
      return new ItemPersonalMeterBinding((LinearLayout) rootView, ivIconMeter, tvDate,
          tvTitleMeter, tvValueMeter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
