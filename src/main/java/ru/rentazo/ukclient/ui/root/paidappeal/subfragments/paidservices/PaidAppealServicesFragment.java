/*
 * Lists an appeal's paid services and, in "Edit" mode, lets the user add, delete or recount them.
 * onCreate puts the mode and service list into the view model; the view observes that pair, and
 * setData builds a PaidServiceAdapter from it. Two fragment results registered on the activity's
 * fragment manager feed that adapter. One is a new amount for the service remembered in item; the
 * other is a service to add. The host reads the final list through getListPaidServices.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.subfragments.paidservices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.databinding.FragmentPaidAppealServicesBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.dialogs.ValueEntryDialog;
import ru.rentazo.ukclient.ui.root.pricelist.PaidServiceListFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class PaidAppealServicesFragment extends LockableFragment implements IOnItemClick<PaidService> {

    /**
     * Request key given to ValueEntryDialog and listened for in onCreate, which ties the dialog's
     * answer back here.
     */
    private static final String REQUEST_UPDATE_VALUE = "request update value";
    private FragmentPaidAppealServicesBinding binding;
    private PaidAppealServiceViewModel viewModel;
    private PaidAppeal paidAppeal;
    private PaidServiceAdapter paidServiceAdapter;
    /**
     * The service whose amount is being changed. It is set when the change-amount action opens the
     * dialog, and cleared once the amount is applied or the view is destroyed.
     */
    private PaidService item;

    public static PaidAppealServicesFragment newInstance(final String mode, final PaidAppeal paidAppeal) {
        final PaidAppealServicesFragment fragment = new PaidAppealServicesFragment();
        final Bundle args = new Bundle();
        args.putString("ARG_MODE", mode);
        args.putParcelable("ARG APPEAL", paidAppeal);
        fragment.setArguments(args);
        return fragment;
    }

    public PaidAppealServicesFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(PaidAppealServiceViewModel.class);

        if (getArguments() != null) {
            final String mode = getArguments().getString("ARG_MODE");

            // Without an appeal the list starts empty, so a new appeal can still collect services.
            if (getArguments().containsKey("ARG APPEAL"))
                this.paidAppeal = getArguments().getParcelable("ARG APPEAL");

            if (paidAppeal != null) {
                viewModel.setModePaidServices(mode, paidAppeal.getPaidServices());
            } else {
                viewModel.setModePaidServices(mode, new ArrayList<>());
            }
        }

        // Registered with this fragment as lifecycle owner, so results arrive only while it is at
        // least started.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(REQUEST_UPDATE_VALUE, this,
                (requestKey, result) -> {
                    // A missing Amount reads as 0, and both 0 and a result with no remembered
                    // service are ignored. For example, entering 2.5 for a service with amount 1
                    // sets it to 2.5 and rebinds its row and the total.
                    float amount = result.getFloat("Amount", 0);

                    if (amount != 0 && item != null) {
                        hideKeyboard();

                        item.setAmount(amount);
                        paidServiceAdapter.update(item);
                        item = null;
                    }
                });

        // Relies on setData having created the adapter, which merges a service into any existing
        // row with the same id. The placeholder is hidden even when no service came back.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request paid service", this,
                (requestKey, result) -> {
                    final PaidService paidService = result.getParcelable("tag paidService");
                    if (paidService != null)
                        paidServiceAdapter.add(paidService);

                    hideEmptyListViews();
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPaidAppealServicesBinding.inflate(inflater, container, false);

        // Pull-to-refresh reloads nothing; it only stops the spinner at once.
        binding.blockRecycler.swipe.setOnRefreshListener(
                () -> binding.blockRecycler.swipe.setRefreshing(false));

        // Observed with the view's lifecycle, so each new view receives the current pair and
        // setData builds a fresh adapter for it.
        viewModel.getPairLiveData().observe(getViewLifecycleOwner(), this::setData);

        return binding.getRoot();
    }

    private void setData(final Pair<String, List<PaidService>> stringListPair) {
        if (stringListPair == null || stringListPair.first == null) {
            showEmptyListViews();
            return;
        }

        // Only "Edit" shows the add button. Any other mode is read-only, and the adapter also
        // hides row menus there.
        binding.fab.setVisibility(stringListPair.first.equals("Edit") ? View.VISIBLE : View.GONE);
        paidServiceAdapter = new PaidServiceAdapter(paidAppeal, stringListPair.first, this);
        if (stringListPair.second != null && !stringListPair.second.isEmpty())
            paidServiceAdapter.update(stringListPair.second);

        // The adapter is set even for an empty list, so services added later have somewhere to go.
        binding.blockRecycler.rvList.setAdapter(paidServiceAdapter);
        binding.blockRecycler.rvList.addItemDecoration(new HandDrawingItemDecoration(binding.blockRecycler.rvList.getContext(), R.drawable.separator));

        if (stringListPair.second == null || stringListPair.second.isEmpty()) {
            showEmptyListViews();
        } else {
            binding.blockRecycler.swipe.setVisibility(View.VISIBLE);
            hideEmptyListViews();
        }
    }

    private void showEmptyListViews() {
        binding.blockRecycler.swipe.setVisibility(View.GONE);
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.tvDescription.setVisibility(View.VISIBLE);
        binding.imageView.setImageResource(R.drawable.ic_report);
        binding.imageView.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(R.string.paid_service_no_job);
        binding.tvDescription.setText(R.string.paid_service_to_add_job);
    }

    private void hideEmptyListViews() {
        if (binding.tvTitle.getVisibility() == View.VISIBLE)
            binding.tvTitle.setVisibility(View.GONE);
        if (binding.tvDescription.getVisibility() == View.VISIBLE)
            binding.tvDescription.setVisibility(View.GONE);
        if (binding.imageView.getVisibility() == View.VISIBLE)
            binding.imageView.setVisibility(View.GONE);
        binding.blockRecycler.swipe.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart and removed in onStop, so the add button acts only while the fragment is
        // started.
        binding.fab.setOnClickListener(v -> iShownFragment.loadFragment(
                new PaidServiceListFragment(),
                "TAG PaidServiceListFragment",
                null));
    }

    @Override
    public void click(final View view, final PaidService item) {

        final PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_service, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(it -> {

            if (it.getItemId() == R.id.action_delete) {

                // Deletion waits for confirmation. getItemCount includes the footer, so a count of
                // 1 or less means no services remain and the placeholder returns.
                iShownMessage.showDialogTwo(R.string.paid_delete_entry, (dialog, which) -> {
                    paidServiceAdapter.removeItem(item);
                    if (paidServiceAdapter.getItemCount() <= 1)
                        showEmptyListViews();
                });

                return true;

            } else if (it.getItemId() == R.id.action_change_amount) {

                // Qualified because the parameter item shadows the field; the result listener in
                // onCreate reads this field to find the row.
                PaidAppealServicesFragment.this.item = item;
                final ValueEntryDialog dialog = ValueEntryDialog.newInstance(
                        view.getContext().getString(R.string.paid_save),
                        view.getContext().getString(R.string.paid_change_quantity),
                        String.valueOf(item.getAmount()),
                        REQUEST_UPDATE_VALUE);

                iShownFragment.showDialogFragment(dialog, dialog.getClass().getSimpleName());

                return true;
            }
            return false;
        });
    }

    /**
     * Returns the adapter's own list, not a copy, or null before setData has run.
     */
    public List<PaidService> getListPaidServices() {
        if (paidServiceAdapter == null)
            return null;
        return paidServiceAdapter.getItems();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.fab.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        item = null;
        // item is cleared so a result arriving after this cannot change a service from the old
        // view.
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;
    }
}
