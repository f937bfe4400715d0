/*
 * Binds the fragment_meter_values_was_sent layout to typed fields: inflate builds the view tree
 * and passes its root to bind, which looks up each required child by id and hands them to the
 * private constructor. Instances come only from inflate or bind, so after a successful bind every
 * field is set once and is non-null.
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

import ru.rentazo.ukclient.R;

public final class FragmentMeterValuesWasSentBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; the constraintLayout field points at this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowAllMeters;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivSuperMario;

  @NonNull
  public final TextView textMeterValuesWasSend;

  @NonNull
  public final TextView tvAllMetersValues;

  private FragmentMeterValuesWasSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShowAllMeters, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivSuperMario, @NonNull TextView textMeterValuesWasSend,
      @NonNull TextView tvAllMetersValues) {
    this.rootView = rootView;
    this.btnShowAllMeters = btnShowAllMeters;
    this.constraintLayout = constraintLayout;
    this.ivSuperMario = ivSuperMario;
    this.textMeterValuesWasSend = textMeterValuesWasSend;
    this.tvAllMetersValues = tvAllMetersValues;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterValuesWasSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterValuesWasSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent; attachment happens by hand below.
    View root = inflater.inflate(R.layout.fragment_meter_values_was_sent, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterValuesWasSentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still holding the id just searched, so the throw names
    // the first missing view; a layout lacking iv_super_mario ends here with id equal to
    // R.id.iv_super_mario.
    missingId: {
      id = R.id.btn_show_all_meters;
      Button btnShowAllMeters = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllMeters == null) {
        break missingId;
      }

      // The root doubles as constraintLayout; the cast throws ClassCastException if the layout's
      // top element is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv_super_mario;
      ImageView ivSuperMario = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperMario == null) {
        break missingId;
      }

      id = R.id.text_meter_values_was_send;
      TextView textMeterValuesWasSend = ViewBindings.findChildViewById(rootView, id);
      if (textMeterValuesWasSend == null) {
        break missingId;
      }

      id = R.id.tv_all_meters_values;
      TextView tvAllMetersValues = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMetersValues == null) {
        break missingId;
      }

      return new FragmentMeterValuesWasSentBinding((ConstraintLayout) rootView, btnShowAllMeters,
          constraintLayout, ivSuperMario, textMeterValuesWasSend, tvAllMetersValues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
