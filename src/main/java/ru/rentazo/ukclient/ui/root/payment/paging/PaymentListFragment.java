/*
 * Hosts the paged payment history screen: it creates PaymentViewModel, feeds the view model's
 * cached PagingData stream into PaymentAdapter and turns the adapter's load states into an empty
 * state, error messages, a bottom progress bar and a layout lock. Row menu clicks come back
 * through onItemClick and open the chosen receipt URL in a chooser. The binding exists only
 * between onCreateView and onDestroyView. onResume sets the title and the swipe-refresh handler,
 * onStop removes that handler, and onDestroyView detaches the adapter, drops the binding and
 * disposes the data subscription.
 */
package ru.rentazo.ukclient.ui.root.payment.paging;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentListPagingBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

/**
 * Экран Список платежей с пагинацией.
 */
public class PaymentListFragment extends LockableFragment implements IOnItemClickListener<String> {

    /**
     * Valid only while the view exists; it is set to null in onDestroyView, so callbacks must not
     * touch it after that.
     */
    private FragmentListPagingBinding binding;
    private PaymentAdapter paymentAdapter;
    /**
     * Holds the subscription to the paging stream; it is created in onViewCreated and cleared in
     * onDestroyView.
     */
    private CompositeDisposable compositeDisposable;
    private PaymentViewModel paymentViewModel;

    public PaymentListFragment() {
        // нет аргументов!!!
    }


    /**
     * The flag is stored under the argument key that onResume reads to choose the toolbar title.
     */
    public static PaymentListFragment newInstance(boolean hasParentFragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg has parent fragment", hasParentFragment);
        PaymentListFragment fragment = new PaymentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model and its cached paging stream outlive
        // view recreation and configuration changes.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentListPagingBinding.inflate(inflater, container, false);
        RecyclerView rv = binding.rvList;
        rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Observers are tied to the view lifecycle owner, so they stop when the view is destroyed
        // and are registered afresh with each new view.
        configureViewModel();
        rv.addItemDecoration(new HandDrawingItemDecoration(binding.rvList.getContext(),
                R.drawable.separator));
        return binding.getRoot();
    }


    /**
     * Подписка на изменения состояния ViewModel.
     */
    protected void configureViewModel() {
        paymentViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        paymentViewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
    }


    /**
     * Настраивает адаптер, отслеживание состояния загрузки и подписку на данные.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paymentAdapter = new PaymentAdapter(this);
        paymentAdapter.addLoadStateListener(states -> {
            // Once appending reports the end of pagination, the item count decides between the
            // empty state (list hidden, icon and no-history text shown) and the list; the else
            // branch restores the list if an earlier empty result had hidden it.
            if (states.getAppend().getEndOfPaginationReached()) {
                if (paymentAdapter.getItemCount() < 1) {
                    binding.rvList.setVisibility(View.GONE);
                    binding.tvEmpty.setVisibility(View.VISIBLE);
                    binding.imageView.setImageResource(R.drawable.ic_report);
                    binding.imageView.setVisibility(View.VISIBLE);
                    binding.tvEmpty.setText(R.string.payment_history_no);
                } else {
                    if (binding.rvList.getVisibility() == View.GONE)
                        binding.rvList.setVisibility(View.VISIBLE);
                    if (binding.tvEmpty.getVisibility() == View.VISIBLE)
                        binding.tvEmpty.setVisibility(View.GONE);
                    if (binding.imageView.getVisibility() == View.VISIBLE)
                        binding.imageView.setVisibility(View.GONE);
                }
            }

            // Only a failed refresh, which covers the first load and any reload, shows a message;
            // append errors are not reported here.
            if (states.getRefresh() instanceof LoadState.Error) {
                String message = ((LoadState.Error) states.getRefresh()).getError().getLocalizedMessage();
                executeMessage(message);
            }

            // The bottom bar shows only while a further page is appended, not during a full
            // reload.
            if (states.getAppend() instanceof LoadState.Loading && !(states.getRefresh() instanceof LoadState.Loading)) {
                binding.bottomProgressBar.setVisibility(View.VISIBLE);
            } else {
                binding.bottomProgressBar.setVisibility(View.GONE);
            }

            // lockLayout receives true for the whole refresh and false otherwise.
            lockLayout(states.getRefresh() instanceof LoadState.Loading);

            // The listener is a Kotlin function type returning Unit, so the Java lambda must
            // return null.
            return null;
        });
        binding.rvList.setAdapter(paymentAdapter);

        compositeDisposable = new CompositeDisposable();
        // The view model's stream is cached, so a new subscription after view recreation receives
        // the already loaded pages instead of starting from page one.
        Disposable disposable = paymentViewModel.flowable
                .subscribe(data -> {
                    // submitData is bound to the view lifecycle, not the fragment lifecycle.
                    paymentAdapter.submitData(getViewLifecycleOwner().getLifecycle(), data);
                    // The list is made visible on each new PagingData, undoing an earlier empty
                    // state until the load listener decides again.
                    binding.rvList.setVisibility(View.VISIBLE);
                });

        compositeDisposable.add(disposable);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A missing argument bundle or key falls back to the payment history title, the same as a
        // false flag.
        if (getArguments() != null && getArguments().containsKey("arg has parent fragment") &&
                getArguments().getBoolean("arg has parent fragment")) {
            iShownAppBar.setTitle(getString(R.string.ls_my_personal));
        } else {
            iShownAppBar.setTitle(getString(R.string.payment_history));
        }
        iShownAppBar.setDefaultBehavior();
        // Set here and removed in onStop, so the handler exists only while the fragment is
        // started.
        binding.swipe.setOnRefreshListener(() -> {
            paymentAdapter.refresh();  // перезагрузка списка с первой страницы
            // The swipe spinner stops at once; reload progress is reflected through the load-state
            // listener instead.
            binding.swipe.setRefreshing(false);
        });
        hideKeyboard();
    }


    @Override
    public void onItemClick(String item) {
        launch(item);
    }


    private void launch(String urlCheck) {
        Intent downloadReceiptIntent = new Intent(Intent.ACTION_VIEW);
        downloadReceiptIntent.setData(Uri.parse(urlCheck));
        // The chooser lets the user pick which app opens the receipt link.
        Intent chooser = Intent.createChooser(downloadReceiptIntent, getString(R.string.common_open_in)).addFlags(16777216);
        startActivity(chooser);
    }


    @Override
    public void onStop() {
        super.onStop();
        binding.swipe.setOnRefreshListener(null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the binding is dropped, so the RecyclerView releases its
        // reference to it once the view is gone.
        binding.rvList.setAdapter(null);
        binding = null;
        // Clearing disposes the paging subscription, so no further submitData call reaches the
        // adapter of a destroyed view.
        compositeDisposable.clear();
        paymentViewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
