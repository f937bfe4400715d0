/*
 * Supplies the two pages of the paid-appeal pager for one fixed mode and appeal. Page 0 is the
 * editor in Create and Edit and the view page in View. Page 1 is the services page, opened in View
 * mode for View and in Edit mode otherwise. The fragment builds a new adapter whenever the mode
 * changes.
 */
package ru.rentazo.ukclient.ui.root.paidappeal;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.ui.root.paidappeal.subfragments.editor.EditorPaidAppealFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.subfragments.paidservices.PaidAppealServicesFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.subfragments.view.ViewPaidAppealFragment;

class PaidAppealPagerAdapter extends FragmentStateAdapter {
  private final static int NUMBER_FRAGMENT = 2;
  private final PaidAppeal paidAppeal;
  private final String mode;

  PaidAppealPagerAdapter(FragmentManager fm, Lifecycle lifecycle, String mode, PaidAppeal paidAppeal) {
    super(fm, lifecycle);
    this.mode = mode;
    this.paidAppeal = paidAppeal;
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {
    switch (position) {
      case 0:
        switch (mode) {
          case "Create":
            return new EditorPaidAppealFragment();

          case "Edit":
            return EditorPaidAppealFragment.newInstance(paidAppeal);

          case "View":
            return ViewPaidAppealFragment.newInstance(paidAppeal);
        }
        default:
          return PaidAppealServicesFragment.newInstance((mode.equals("View"))
              ? "View" : "Edit", paidAppeal);
    }
  }

  @Override
  public int getItemCount() {
    return NUMBER_FRAGMENT;
  }
}
