/*
 * Wraps the fragment_with_tab layout, whose LinearLayout root holds a warning block, a TabLayout
 * and a ViewPager2. Both inflate overloads pass the new root to bind. bind finds each child by id,
 * wraps the warning block through BlockWarningFieldBinding, and then calls the private
 * constructor. A missing child stops bind with a NullPointerException naming that id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.rentazo.ukclient.R;

public final class FragmentWithTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed wrapper over the included warning block, made by handing the view found under
   * R.id.block_warning to BlockWarningFieldBinding.bind.
   */
  @NonNull
  public final BlockWarningFieldBinding blockWarning;

  @NonNull
  public final TabLayout tabLo;

  @NonNull
  public final ViewPager2 vp2;

  private FragmentWithTabBinding(@NonNull LinearLayout rootView,
      @NonNull BlockWarningFieldBinding blockWarning, @NonNull TabLayout tabLo,
      @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.blockWarning = blockWarning;
    this.tabLo = tabLo;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout parameters and the layout
    // root itself is returned. Attaching is done by hand below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_with_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. A break therefore leaves id naming the first view
    // not found, and later ids are never checked.
    missingId: {
      id = R.id.block_warning;
      View blockWarning = ViewBindings.findChildViewById(rootView, id);
      if (blockWarning == null) {
        break missingId;
      }
      BlockWarningFieldBinding binding_blockWarning = BlockWarningFieldBinding.bind(blockWarning);

      id = R.id.tabLo;
      TabLayout tabLo = ViewBindings.findChildViewById(rootView, id);
      if (tabLo == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      return new FragmentWithTabBinding((LinearLayout) rootView, binding_blockWarning, tabLo, vp2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
