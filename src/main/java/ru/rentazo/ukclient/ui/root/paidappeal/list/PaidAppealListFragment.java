/*
 * Shows the base appeals list switched to paid appeals. The add action opens PaidAppealFragment in
 * "Create" mode, and tapping an appeal opens it in "View" mode with that appeal's guid. Both use
 * the same tag and back-stack name.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.list;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.ui.root.appeal.list.paging.BaseAppealsListFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.PaidAppealFragment;

public class PaidAppealListFragment extends BaseAppealsListFragment {

    public PaidAppealListFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags the shared appeals view model as serving paid appeals. The title is set in
        // onResume, so it is restored whenever the fragment returns to the front.
        appealsViewModel.setPaid(true);
    }

    @Override
    protected void onAddClick() {
        iShownFragment.loadFragment(PaidAppealFragment.newInstance("Create"),
                "TAG ViewPaidAppealFragment",
                "back stack ViewPaidAppealFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.paid_my_appeals));
    }

    @Override
    public void onItemClick(final Appeal item) {
        iShownFragment.loadFragment(PaidAppealFragment.newInstance("View", item.getGuid()),
                "TAG ViewPaidAppealFragment",
                "back stack ViewPaidAppealFragment");
    }
}
