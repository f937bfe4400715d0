/*
 * Shows one paid appeal through the shared appeal-view base and passes cancel and rate actions to
 * an IPaidAppeal host. The appeal arrives as a Parcelable argument and is handed to the view model
 * in onCreate. The base observers bound in configureViewModel then render the appeal, progress,
 * messages and file list. The host is found by tag in the activity's fragment manager. A message
 * starting with "canceled" notifies that host, and any other message goes to the base handling.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.subfragments.view;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.ui.base.fragment.BaseViewAppealFragment;
import ru.rentazo.ukclient.ui.root.paidappeal.subfragments.IPaidAppeal;

public class ViewPaidAppealFragment extends BaseViewAppealFragment<PaidAppeal> {

    private ViewPaidAppealViewModel viewModel;

    public static ViewPaidAppealFragment newInstance(PaidAppeal appeal) {

        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putParcelable("arg paidAppeal", appeal);
        ViewPaidAppealFragment fragment = new ViewPaidAppealFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void executeMessage(String message) {
        if (message == null)
            return;
        if (message.startsWith("canceled")) {
            IPaidAppeal iPaidAppeal = getIPaidAppeal();
            if (iPaidAppeal != null)
                iPaidAppeal.onCancelPaidAppeal();
        } else
            super.executeMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ViewPaidAppealViewModel.class);

        // A recreated fragment gets the same view model instance from the provider, so setAppeal
        // runs again and requests the file list again.
        if (getArguments() != null && getArguments().containsKey("arg paidAppeal"))
            viewModel.setAppeal(getArguments().getParcelable("arg paidAppeal"));
    }

    @Override
    protected void configureViewModel(){
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getAppealLiveData().observe(getViewLifecycleOwner(), observerAppeal);
        viewModel.getListUriLiveData().observe(getViewLifecycleOwner(), observerListUri);
    }

    private IPaidAppeal getIPaidAppeal() {
        // The fragment under this tag must implement IPaidAppeal or the cast throws; when no
        // fragment has the tag the result is null, which both callers check.
        if (getActivity() != null)
            return (IPaidAppeal) getActivity().getSupportFragmentManager().findFragmentByTag("TAG ViewPaidAppealFragment");
        else
            return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cancellation is requested only after the user confirms in the two-button dialog.
        binding.btnCancel.setOnClickListener(view -> iShownMessage.showDialogTwo(R.string.appeal_cancel, (dialog, which) ->
                viewModel.requestAppealCancel(true)));

        binding.btnRate.setOnClickListener(view -> onRateClick());
    }

    private void onRateClick() {
        // Rating needs an appeal already set in the view model; with none, the click does nothing.
        PaidAppeal appeal = viewModel.getAppeal();
        if (appeal == null)
            return;

        IPaidAppeal iPaidAppeal = getIPaidAppeal();
        if (iPaidAppeal != null)
            iPaidAppeal.onRatePaidAppeal(appeal);
    }

}
