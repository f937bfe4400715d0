/*
 * Binds the block_timepicker layout, whose root is a TimePicker; getRoot and the timePicker field
 * hold the same object.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.rentazo.ukclient.R;

public final class BlockTimepickerBinding implements ViewBinding {
  @NonNull
  private final TimePicker rootView;

  @NonNull
  public final TimePicker timePicker;

  private BlockTimepickerBinding(@NonNull TimePicker rootView, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public TimePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after inflating, so bind sees the layout root in both cases;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.block_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTimepickerBinding bind(@NonNull View rootView) {
    // Guards against null because the cast below would let null through and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TimePicker throws ClassCastException here.
    TimePicker timePicker = (TimePicker) rootView;

    return new BlockTimepickerBinding((TimePicker) rootView, timePicker);
  }
}
