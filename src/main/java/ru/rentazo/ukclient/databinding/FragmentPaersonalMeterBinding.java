/*
 * Binds the fragment_paersonal_meter layout, which holds a button and an included block bound
 * through its own FragmentWithTabBinding. bind finds the block's view, wraps it by calling
 * FragmentWithTabBinding.bind, then finds the button; the root is cast to ConstraintLayout for
 * getRoot.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;

public final class FragmentPaersonalMeterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested block's binding rather than a raw view, so the block's children are reached
   * through it.
   */
  @NonNull
  public final FragmentWithTabBinding blockTab;

  @NonNull
  public final Button butAddReadings;

  private FragmentPaersonalMeterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentWithTabBinding blockTab, @NonNull Button butAddReadings) {
    this.rootView = rootView;
    this.blockTab = blockTab;
    this.butAddReadings = butAddReadings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaersonalMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaersonalMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paersonal_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaersonalMeterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The included block is first found as a plain View under block_tab and only then given its
      // own binding.
      id = R.id.block_tab;
      View blockTab = ViewBindings.findChildViewById(rootView, id);
      if (blockTab == null) {
        break missingId;
      }
      // Whatever FragmentWithTabBinding.bind throws propagates out of this method, before the
      // button is searched.
      FragmentWithTabBinding binding_blockTab = FragmentWithTabBinding.bind(blockTab);

      id = R.id.but_add_readings;
      Button butAddReadings = ViewBindings.findChildViewById(rootView, id);
      if (butAddReadings == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentPaersonalMeterBinding((ConstraintLayout) rootView, binding_blockTab,
          butAddReadings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
