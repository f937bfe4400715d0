/*
 * Base screen that lists appeals through the paging adapter, with swipe-to-refresh, an add button
 * and an empty-list view. The view model is obtained in onCreate, where subclasses then configure
 * it. onViewCreated wires the adapter, its load-state listener and a subscription to the view
 * model's flowable, and onDestroyView tears these down. The refresh and add listeners are set in
 * onStart and cleared in onStop.
 */
package ru.rentazo.ukclient.ui.root.appeal.list.paging;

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

import kotlin.Unit;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.databinding.FragmentAppealListBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public abstract class BaseAppealsListFragment extends LockableFragment implements IOnItemClickListener<Appeal> {
    protected FragmentAppealListBinding binding;
    private CompositeDisposable compositeDisposable;
    private AppealsAdapter appealsAdapter;
    protected AppealsViewModel appealsViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so it outlives view recreation. A subclass calls setPaid after
        // this line in its own onCreate.
        appealsViewModel = new ViewModelProvider(this).get(AppealsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAppealListBinding.inflate(inflater, container, false);
        configureViewModel();
        binding.blockRecycler.rvList.addItemDecoration(new HandDrawingItemDecoration(binding.blockRecycler.rvList.getContext(), R.drawable.separator));
        return binding.getRoot();
    }

    private void configureViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        appealsViewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        appealsViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
    }

    /**
     * Когда паджинация завершится, отрисуется либо пустой лист, либо данные.
     *
     * @param view               - корень отрисовки
     * @param savedInstanceState - сохраненные значения
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appealsAdapter = new AppealsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        binding.blockRecycler.rvList.setLayoutManager(layoutManager);
        appealsAdapter.addLoadStateListener(loadStates -> {
            // The empty state is decided only once appending reports the end of pagination. For
            // example, an empty first page gives a null next key, the end is reached with 0 items,
            // and the empty message is shown.
            if (loadStates.getAppend().getEndOfPaginationReached()) {
                if (appealsAdapter.getItemCount() < 1) {
                    binding.blockRecycler.getRoot().setVisibility(View.GONE);
                    binding.ivGestureOk.setVisibility(View.VISIBLE);
                    binding.tvNoAppeals.setVisibility(View.VISIBLE);
                    binding.tvCreateNew.setVisibility(View.VISIBLE);
                } else {
                    binding.blockRecycler.getRoot().setVisibility(View.VISIBLE);
                    binding.ivGestureOk.setVisibility(View.GONE);
                    binding.tvNoAppeals.setVisibility(View.GONE);
                    binding.tvCreateNew.setVisibility(View.GONE);
                }
            }
            // Only refresh errors are turned into messages here; append errors are not.
            if (loadStates.getRefresh() instanceof LoadState.Error) {
                LoadState.Error error = (LoadState.Error) loadStates.getRefresh();
                executeMessage(error.getError().getLocalizedMessage());
            }
            // The layout is locked while a refresh loads and unlocked in any other refresh state.
            lockLayout(loadStates.getRefresh() instanceof LoadState.Loading);
            // The listener is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
        binding.blockRecycler.rvList.setAdapter(appealsAdapter);
        compositeDisposable = new CompositeDisposable();
        // The subscription is kept in compositeDisposable and cleared in onDestroyView.
        compositeDisposable.add(appealsViewModel.flowable.subscribe(
                pagingData -> {
                    // Tied to the view lifecycle, so paging stops when the view is destroyed.
                    appealsAdapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData);
                    binding.blockRecycler.rvList.setVisibility(View.VISIBLE);
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.blockRecycler.swipe.setOnRefreshListener(() -> {
            appealsAdapter.refresh();
            // The swipe spinner is dismissed right away, and the refresh load state then drives
            // lockLayout.
            binding.blockRecycler.swipe.setRefreshing(false);
        });
        binding.btnAddAppeal.setOnClickListener(l -> onAddClick());
    }

    protected abstract void onAddClick();

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    protected void executeMessage(String message) {
        super.executeMessage(message);
        // A message also stops the swipe spinner if it is still running.
        if (binding.blockRecycler.swipe.isRefreshing()) binding.blockRecycler.swipe.setRefreshing(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the listeners in onStop keeps them from firing while the fragment is stopped.
        // onStart sets them again.
        binding.blockRecycler.swipe.setOnRefreshListener(null);
        binding.btnAddAppeal.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Дополнительная очистка ресурса
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;
        // Disposes the flowable subscription created in onViewCreated.
        compositeDisposable.clear();
        // getViewLifecycleOwner is still valid inside onDestroyView, so the observers bound to
        // this view can be removed.
        appealsViewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

}
