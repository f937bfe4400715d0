/*
 * Appeal list for unpaid appeals. It sets the view model to unpaid mode, titles the app bar, opens
 * the subtype list on add, and opens the appeal screen on a row click.
 */
package ru.rentazo.ukclient.ui.root.appeal.list.paging;

import android.os.Bundle;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.ui.root.appeal.type.AppealSubTypeListFragment;
import ru.rentazo.ukclient.ui.root.appeal.view.AppealFragment;

public class AppealsListFragment extends BaseAppealsListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPaid rebuilds the pager, so it must run here, before the base class subscribes to
        // flowable in onViewCreated.
        appealsViewModel.setPaid(false);
    }

    @Override
    protected void onAddClick() {
        iShownFragment.loadFragment(new AppealSubTypeListFragment(), "tag AppealSubTypeListFragment",
                "AppealSubTypeListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.appeal_my));
    }

    @Override
    public void onItemClick(Appeal appeal) {
        // The clicked appeal's guid and number are passed to the appeal screen.
        iShownFragment.loadFragment(AppealFragment.newInstance(appeal.getGuid(), appeal.getNumber()),
                "AppealFragmentUpdatedDesign", "Back stack AppealFragment");
    }

}
