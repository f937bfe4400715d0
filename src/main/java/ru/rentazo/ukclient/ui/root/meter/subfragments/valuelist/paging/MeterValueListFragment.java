/*
 * Shows a paged list of readings for one meter, with an empty state, a bottom loading bar and
 * pull-to-refresh. The meter guid and a day range arrive as arguments and go to
 * MeterValueListViewModel in onCreate, which builds the paging Flowable. onViewCreated subscribes
 * to it and feeds each PagingData into MeterValueAdapter. A load state listener switches between
 * list and empty views, reports refresh errors, shows the bottom bar and locks the layout while
 * refreshing. The swipe listener lives from onResume to onStop; the subscription and adapter are
 * released in onDestroyView.
 */
package ru.rentazo.ukclient.ui.root.meter.subfragments.valuelist.paging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.disposables.CompositeDisposable;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentListPagingBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class MeterValueListFragment extends LockableFragment {

    /**
     * Keys for the day range; the guid key is written as a literal in both newInstance and
     * onCreate and must stay identical in both.
     */
    private static final String ARG_START_DAY = "KEY startDay";
    private static final String ARG_END_DAY = "KEY endDay";

    private FragmentListPagingBinding binding;
    private MeterValueListViewModel meterValueListViewModel;

    private MeterValueAdapter meterValueAdapter;
    /**
     * Holds the paging subscription; created in onViewCreated and cleared in onDestroyView.
     */
    private CompositeDisposable compositeDisposable;

    public static MeterValueListFragment newInstance(String meterGuid, int startDay, int endDay) {

        MeterValueListFragment fragment = new MeterValueListFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("arg personalMeter guid", meterGuid);
        bundle.putInt(ARG_START_DAY, startDay);
        bundle.putInt(ARG_END_DAY, endDay);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meterValueListViewModel = (new ViewModelProvider(this)).get(MeterValueListViewModel.class);

        if (getArguments() != null) {
            // Runs on every onCreate, so a fragment recreated after a configuration change
            // rebuilds the pager in the retained view model. If a day key is missing, getInt
            // yields 0.
            meterValueListViewModel.setMeterGuid(
                    getArguments().getString("arg personalMeter guid"),
                    getArguments().getInt(ARG_START_DAY),
                    getArguments().getInt(ARG_END_DAY));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentListPagingBinding.inflate(inflater, container, false);
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireActivity()));

        configureViewModel();

        binding.rvList.addItemDecoration(
                new HandDrawingItemDecoration(binding.rvList.getContext(), R.drawable.separator));

        return binding.getRoot();
    }

    protected void configureViewModel() {
        // Both LiveData are observed through the view lifecycle, so delivery stops when the view
        // is destroyed; observerMessage and observerIsVisibleProgress come from the base fragment.
        meterValueListViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        meterValueListViewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        meterValueAdapter = new MeterValueAdapter();
        meterValueAdapter.addLoadStateListener(states -> {

            // Only once appending reaches the end of pagination is emptiness known; zero items
            // then swaps the list for the empty image and text.
            if (states.getAppend().getEndOfPaginationReached()) {
                if (meterValueAdapter.getItemCount() < 1) {
                    binding.rvList.setVisibility(View.GONE);
                    binding.tvEmpty.setVisibility(View.VISIBLE);
                    binding.imageView.setImageResource(R.drawable.ic_report);
                    binding.imageView.setVisibility(View.VISIBLE);
                    binding.tvEmpty.setText(R.string.meter_no_transmitted_meter_readings);
                } else {
                    // Each view is switched only if it is in the opposite state, restoring the
                    // list after an earlier empty result.
                    if (binding.rvList.getVisibility() == View.GONE) {
                        binding.rvList.setVisibility(View.VISIBLE);
                    }
                    if (binding.tvEmpty.getVisibility() == View.VISIBLE) {
                        binding.tvEmpty.setVisibility(View.GONE);
                    }
                    if (binding.imageView.getVisibility() == View.VISIBLE) {
                        binding.imageView.setVisibility(View.GONE);
                    }
                }
            }

            if (states.getRefresh() instanceof LoadState.Error) {
                // Only refresh errors are reported here; append errors produce no message.
                executeMessage(((LoadState.Error) states.getRefresh()).getError().getLocalizedMessage());
            }

            // The bottom bar shows only while a page is being appended; during a full refresh it
            // stays hidden and lockLayout covers the wait.
            if (states.getAppend() instanceof LoadState.Loading && !(states.getRefresh() instanceof LoadState.Loading)) {

                binding.bottomProgressBar.setVisibility(View.VISIBLE);
            } else {
                binding.bottomProgressBar.setVisibility(View.GONE);
            }

            lockLayout(states.getRefresh() instanceof LoadState.Loading);

            // The listener is a Kotlin function type, so the Java lambda has to return a value for
            // Unit.
            return null;

        });

        binding.rvList.setAdapter(meterValueAdapter);
        compositeDisposable = new CompositeDisposable();
        // Each emitted PagingData replaces the adapter content and makes the list visible again.
        compositeDisposable.add(meterValueListViewModel.flowable
                .subscribe(data -> {
                    // Submitting with the view lifecycle ties the paging collection to it.
                    meterValueAdapter.submitData(getViewLifecycleOwner().getLifecycle(), data);
                    binding.rvList.setVisibility(View.VISIBLE);
                }));
    }

    @Override
    public void onResume() {

        super.onResume();

        // The listener exists only from onResume until onStop, so swipes outside that span trigger
        // nothing.
        binding.swipe.setOnRefreshListener(() -> {

            // перезагружаем список и сразу скрываем индикатор свайпа
            meterValueAdapter.refresh();
            // Progress for the reload then shows through the load state listener and lockLayout,
            // not the swipe spinner.
            binding.swipe.setRefreshing(false);
        });
    }

    @Override
    public void onStop() {

        super.onStop();

        binding.swipe.setOnRefreshListener(null);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Detaching the adapter lets the RecyclerView drop its reference before the binding is
        // released.
        binding.rvList.setAdapter(null);
        binding = null;
        // Clearing ends the subscription, whose callback writes to the adapter and binding.
        compositeDisposable.clear();

        // Lets the view model drop observers registered for this view and its stored data; what is
        // cleared is defined in BaseViewModel.
        meterValueListViewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
