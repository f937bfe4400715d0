/*
 * Binds the fragment_pager_ls layout, whose LinearLayout root holds an included warning block, a
 * TabLayout and a ViewPager2. bind resolves the warning block first and wraps it in
 * BlockWarningFieldBinding, then finds the tab strip and the pager; the first absent id ends the
 * method with a NullPointerException naming it.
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

public final class FragmentPagerLsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlockWarningFieldBinding blockWarning;

  @NonNull
  public final TabLayout tabLo;

  /**
   * Pager and tab strip are separate fields; nothing in this class links them, so pairing them is
   * left to the caller.
   */
  @NonNull
  public final ViewPager2 vp2;

  private FragmentPagerLsBinding(@NonNull LinearLayout rootView,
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
  public static FragmentPagerLsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagerLsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the layout's top element, which bind casts to LinearLayout, so any
    // other root type raises ClassCastException.
    View root = inflater.inflate(R.layout.fragment_pager_ls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagerLsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.block_warning;
      View blockWarning = ViewBindings.findChildViewById(rootView, id);
      if (blockWarning == null) {
        break missingId;
      }
      // The nested binding is built before tabLo and vp2 are checked, so it is discarded if a
      // later lookup fails.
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

      // Reached only when all three lookups returned non-null views.
      return new FragmentPagerLsBinding((LinearLayout) rootView, binding_blockWarning, tabLo, vp2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
