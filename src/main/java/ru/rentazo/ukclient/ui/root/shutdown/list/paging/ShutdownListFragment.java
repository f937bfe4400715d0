/*
 * Hosts the paged list of shutdowns. ShutdownListViewModel supplies a cached Flowable of
 * PagingData, which is submitted into ShutdownListAdapter against the view lifecycle. A load-state
 * listener on the adapter switches between the list and an empty-state view, shows refresh errors
 * as messages, toggles the bottom progress bar for appends and locks the layout while a refresh
 * runs. Tapping a row opens ShutdownFragment with the tapped item, and swipe-to-refresh asks the
 * adapter to reload.
 */
package ru.rentazo.ukclient.ui.root.shutdown.list.paging;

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
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;
import ru.rentazo.ukclient.databinding.FragmentListPagingBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.shutdown.ShutdownFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class ShutdownListFragment extends LockableFragment
        implements IOnItemClickListener<Shutdown> {

    private ShutdownListViewModel shutdownListViewModel;
    private ShutdownListAdapter shutdownListAdapter;
    private CompositeDisposable mDisposable;
    private FragmentListPagingBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shutdownListViewModel = new ViewModelProvider(this).get(ShutdownListViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentListPagingBinding.inflate(inflater, container, false);
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Called from onCreateView, before the adapter exists, and only wires the message and
        // progress channels.
        configureViewModel();
        binding.rvList.addItemDecoration(new HandDrawingItemDecoration(
                requireActivity(),
                R.drawable.separator
        ));
        return binding.getRoot();
    }

    protected void configureViewModel() {
        shutdownListViewModel.getMessageLiveData().observe(
                getViewLifecycleOwner(), observerMessage
        );
        shutdownListViewModel.getIsProgressVisibleLiveData().observe(
                getViewLifecycleOwner(), observerIsVisibleProgress
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shutdownListAdapter = new ShutdownListAdapter(this);

        // The listener is registered before the adapter is attached and the data stream is
        // subscribed, so the first load states are observed.
        shutdownListAdapter.addLoadStateListener(states -> {
            // The empty state is decided only once the end of pagination is reached. An empty
            // first page therefore shows the no-shutdowns message rather than a blank list.
            if (states.getAppend().getEndOfPaginationReached()) {
                if (shutdownListAdapter.getItemCount() < 1) {
                    binding.rvList.setVisibility(View.GONE);
                    binding.tvEmpty.setVisibility(View.VISIBLE);
                    binding.imageView.setImageResource(R.drawable.ic_gesture_ok);
                    binding.imageView.setVisibility(View.VISIBLE);
                    binding.tvEmpty.setText(R.string.shutdown_no_shutdowns);
                } else {
                    if (binding.rvList.getVisibility() == View.GONE)
                        binding.rvList.setVisibility(View.VISIBLE);
                    if (binding.tvEmpty.getVisibility() == View.VISIBLE)
                        binding.tvEmpty.setVisibility(View.GONE);
                    if (binding.imageView.getVisibility() == View.VISIBLE)
                        binding.imageView.setVisibility(View.GONE);
                }
            }
            if (states.getRefresh() instanceof LoadState.Error) {
                executeMessage(((LoadState.Error) states.getRefresh()).getError().getLocalizedMessage());
            }
            // The bottom bar is only for loading further pages; during a full refresh the layout
            // is locked instead.
            if (states.getAppend() instanceof LoadState.Loading
                    && !(states.getRefresh() instanceof LoadState.Loading)) {
                binding.bottomProgressBar.setVisibility(View.VISIBLE);
            } else {
                binding.bottomProgressBar.setVisibility(View.GONE);
            }
            lockLayout(states.getRefresh() instanceof LoadState.Loading);
            // The listener is a Kotlin function type, so the Java lambda must return null for
            // Unit.
            return null;
        });

        binding.rvList.setAdapter(shutdownListAdapter);

        // A fresh container is made for each view and cleared in onDestroyView, so a recreated
        // view subscribes again to the cached stream.
        mDisposable = new CompositeDisposable();

        mDisposable.add(
                shutdownListViewModel.flowable.subscribe(
                        data -> {
                            // Submitted against the view lifecycle; the disposable is cleared
                            // when the view is destroyed.
                            shutdownListAdapter.submitData(getViewLifecycleOwner().getLifecycle(), data);
                            binding.rvList.setVisibility(View.VISIBLE);
                        }
                )
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.shutdown_emergency));
        iShownAppBar.setDefaultBehavior();
        // The spinner is stopped straight away, and loading feedback comes from the load-state
        // listener instead. The listener is set in onResume and cleared in onStop, so swipes only
        // act while the screen is in front.
        binding.swipe.setOnRefreshListener(() -> {
            shutdownListAdapter.refresh();
            binding.swipe.setRefreshing(false);
        });
    }

    @Override
    public void onItemClick(Shutdown item) {
        // The whole item is passed, so the detail screen shows it without a network load.
        iShownFragment.loadFragment(
                ShutdownFragment.newInstance(item),
                ShutdownFragment.TAG_SHUTDOWN_FRAGMENT,
                ShutdownFragment.BACK_STACK_SHUTDOWN_FRAGMENT
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.swipe.setOnRefreshListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the binding is dropped, so the RecyclerView releases it
        // along with the view.
        binding.rvList.setAdapter(null);
        binding = null;
        mDisposable.clear();
        shutdownListViewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
