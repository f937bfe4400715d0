/*
 * Shows meetings as a list that loads more as it scrolls. onCreate gets the MeetingListViewModel,
 * onCreateView inflates the layout and hooks up the message and progress LiveData, and
 * onViewCreated builds a MeetingRvAdapter, reacts to its load states and feeds it the view model's
 * PagingData stream. The swipe-to-refresh listener is set in onResume and removed in onStop, and
 * onDestroyView releases the adapter, the binding and the subscription. Tapping a row opens
 * MeetingPagerFragment for that meeting.
 */
package ru.rentazo.ukclient.ui.meetings.list.paging;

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
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.databinding.FragmentListPagingBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.meetings.page.MeetingPagerFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class MeetingListFragment extends LockableFragment implements IOnItemClickListener<Meeting> {

    private FragmentListPagingBinding binding;

    private CompositeDisposable compositeDisposable;

    private MeetingRvAdapter meetingAdapter;
    private MeetingListViewModel meetingListViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the fragment, not its view, so it and its cached pages
        // outlive a re-created view.
        meetingListViewModel = new ViewModelProvider(this).get(MeetingListViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentListPagingBinding.inflate(inflater, container, false);
        configureViewModel();
        binding.rvList.addItemDecoration(
                new HandDrawingItemDecoration(
                        binding.rvList.getContext(),
                        R.drawable.separator));

        return binding.getRoot();
    }

    private void configureViewModel() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        meetingListViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        meetingListViewModel.getIsProgressVisibleLiveData().observe(
                getViewLifecycleOwner(),
                observerIsVisibleProgress);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        meetingAdapter = new MeetingRvAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        binding.rvList.setLayoutManager(layoutManager);

        // Runs on every change of the combined load states. Once appending has reached the end, an
        // empty adapter swaps the list for the empty-state icon and text. Otherwise the list is
        // shown and the empty-state views are hidden.
        meetingAdapter.addLoadStateListener(states -> {
            if (states.getAppend().getEndOfPaginationReached()) {
                if (meetingAdapter.getItemCount() < 1) {
                    binding.rvList.setVisibility(View.GONE);
                    binding.tvEmpty.setVisibility(View.VISIBLE);
                    binding.imageView.setImageResource(R.drawable.ic_report);
                    binding.imageView.setVisibility(View.VISIBLE);
                    binding.tvEmpty.setText(R.string.meeting_no_meetings);
                } else {
                    if (binding.rvList.getVisibility() == View.GONE)
                        binding.rvList.setVisibility(View.VISIBLE);
                    if (binding.tvEmpty.getVisibility() == View.VISIBLE)
                        binding.tvEmpty.setVisibility(View.GONE);
                    if (binding.imageView.getVisibility() == View.VISIBLE)
                        binding.imageView.setVisibility(View.GONE);
                }
            }

            // A failed refresh shows its error text through executeMessage. Append failures are
            // not reported here.
            if (states.getRefresh() instanceof LoadState.Error) {
                LoadState.Error errorState = (LoadState.Error) states.getRefresh();
                executeMessage(errorState.getError().getLocalizedMessage());
            }

            // The bottom spinner shows only while more items are being appended. It stays hidden
            // during a full refresh, which locks the layout instead.
            if (states.getAppend() instanceof LoadState.Loading && !(states.getRefresh() instanceof LoadState.Loading)) {
                binding.bottomProgressBar.setVisibility(View.VISIBLE);
            } else {
                binding.bottomProgressBar.setVisibility(View.GONE);
            }

            lockLayout(states.getRefresh() instanceof LoadState.Loading);

            // The listener is a Kotlin function returning Unit, so the Java lambda returns null.
            return null;
        });

        binding.rvList.setAdapter(meetingAdapter);

        compositeDisposable = new CompositeDisposable();
        // Each new PagingData from the view model replaces the adapter's content. The subscription
        // is cleared in onDestroyView.
        compositeDisposable.add(
                meetingListViewModel.flowable.subscribe(data -> {
                    // submitData is tied to the view lifecycle, not the fragment lifecycle.
                    meetingAdapter.submitData(getViewLifecycleOwner().getLifecycle(), data);
                    binding.rvList.setVisibility(View.VISIBLE);
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(this.getString(R.string.meeting_meetings));
        iShownAppBar.setDefaultBehavior();
        // The swipe spinner is dismissed at once. Refresh progress then comes from lockLayout,
        // which the load state listener drives.
        binding.swipe.setOnRefreshListener(() -> {
            meetingAdapter.refresh();
            binding.swipe.setRefreshing(false);
        });
    }

    @Override
    public void onItemClick(Meeting item) {
        iShownFragment.loadFragment(
                MeetingPagerFragment.newInstance(item.getGuid(), item.getNumber()),
                "TAG MeetingPagerFragment",
                "Back stack MeetingPagerFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume, so refresh gestures are handled only between resume and stop.
        binding.swipe.setOnRefreshListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached while the binding is still set, since the RecyclerView can only
        // be reached through it.
        binding.rvList.setAdapter(null);
        binding = null;
        compositeDisposable.clear();
        meetingListViewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
