/*
 * Binds the fragment_ls_payings layout, whose root is a CustomSwipeRefreshLayout, to a container
 * LinearLayout and four payings blocks. bind finds each block's top view by id and wraps it in a
 * BlockPayingsBinding, so each block's inner views are reached through nested binding objects. A
 * missing id stops the lookups and throws a NullPointerException naming that resource. The inflate
 * overloads only inflate the layout and call bind.
 */
package ru.rentazo.ukclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.widget.CustomSwipeRefreshLayout;

public final class FragmentLsPayingsBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * The four block fields share one binding type and differ only by the id they were found under.
   */
  @NonNull
  public final BlockPayingsBinding payingsCr;

  @NonNull
  public final BlockPayingsBinding payingsDefault;

  @NonNull
  public final BlockPayingsBinding payingsHcs;

  @NonNull
  public final BlockPayingsBinding payingsPeni;

  @NonNull
  public final CustomSwipeRefreshLayout swipe;

  private FragmentLsPayingsBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull LinearLayout layoutContainer, @NonNull BlockPayingsBinding payingsCr,
      @NonNull BlockPayingsBinding payingsDefault, @NonNull BlockPayingsBinding payingsHcs,
      @NonNull BlockPayingsBinding payingsPeni, @NonNull CustomSwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.payingsCr = payingsCr;
    this.payingsDefault = payingsDefault;
    this.payingsHcs = payingsHcs;
    this.payingsPeni = payingsPeni;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLsPayingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent but attaching later keeps the returned view as the layout root while still
   * resolving its layout attributes. A true attachToParent with a null parent throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentLsPayingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ls_payings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLsPayingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.payings_cr;
      // The included block is first located as a plain View, because BlockPayingsBinding.bind
      // takes the View itself.
      View payingsCr = ViewBindings.findChildViewById(rootView, id);
      if (payingsCr == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind passes out of this method unchanged, so a
      // missing view inside a block is reported by that call rather than by the message below.
      BlockPayingsBinding binding_payingsCr = BlockPayingsBinding.bind(payingsCr);

      id = R.id.payings_default;
      View payingsDefault = ViewBindings.findChildViewById(rootView, id);
      if (payingsDefault == null) {
        break missingId;
      }
      BlockPayingsBinding binding_payingsDefault = BlockPayingsBinding.bind(payingsDefault);

      id = R.id.payings_hcs;
      View payingsHcs = ViewBindings.findChildViewById(rootView, id);
      if (payingsHcs == null) {
        break missingId;
      }
      BlockPayingsBinding binding_payingsHcs = BlockPayingsBinding.bind(payingsHcs);

      id = R.id.payings_peni;
      View payingsPeni = ViewBindings.findChildViewById(rootView, id);
      if (payingsPeni == null) {
        break missingId;
      }
      BlockPayingsBinding binding_payingsPeni = BlockPayingsBinding.bind(payingsPeni);

      // Unlike the info binding, the root is cast only after all lookups, so a layout missing a
      // child reports the missing id before any ClassCastException.
      CustomSwipeRefreshLayout swipe = (CustomSwipeRefreshLayout) rootView;

      return new FragmentLsPayingsBinding((CustomSwipeRefreshLayout) rootView, layoutContainer,
          binding_payingsCr, binding_payingsDefault, binding_payingsHcs, binding_payingsPeni, swipe);
    }
    // id is the last one assigned, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
