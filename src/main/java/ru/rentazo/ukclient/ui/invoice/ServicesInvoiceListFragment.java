/*
 * Shows the paged list of service invoices, with an empty state, a bottom progress bar while
 * further pages load, and pull-to-refresh. The view model supplies the paging data, a PDF file and
 * a re-open flag. The adapter's Listener sends a PDF click to the view model and opens a
 * QrFragment on a QR click. When the PDF file arrives, the fragment opens it in an external app,
 * or in PDFFileViewerFragment when no app handles it. Observers follow the view lifecycle, and the
 * adapter, binding and Rx subscription are released in onDestroyView.
 */
package ru.rentazo.ukclient.ui.invoice;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.files.FilesProvider;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.databinding.FragmentListPagingBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

/**
 * The ServicesInvoiceListFragment screen provides viewing the period history
 * accrual and accrual payment.
 */

public class ServicesInvoiceListFragment extends LockableFragment {
  public static final String TAG_SERVICES_INVOICE_LIST_FRAGMENT = "TAG " +
      "ServicesInvoiceListFragment";
  public static final String BACK_STACK_SERVICES_INVOICE_LIST_FRAGMENT =  "Back stack " +
      "ServicesInvoiceListFragment";

  private FragmentListPagingBinding binding;
  /**
   * Holds the subscription to the paging stream; it is created in onViewCreated and cleared in
   * onDestroyView.
   */
  CompositeDisposable mDisposable;
  ServiceInvoiceAdapterForPager pagingAdapter;
  private ServiceInvoiceViewModel viewModel;

  /**
   * Built together with the fragment but uses viewModel, which is assigned in onCreate; clicks can
   * only come from rows, which exist after that.
   */
  private final ServiceInvoiceAdapterForPager.Listener listener =
      new ServiceInvoiceAdapterForPager.Listener() {
        @Override
        public void onPdfButtonClick(ServicesInvoice servicesInvoice) {
          viewModel.getServicesInvoicePdf(servicesInvoice.getGuid());
        }

        @Override
        public void onQrButtonClick(ServicesInvoice servicesInvoice) {
          // QrFragment receives the whole invoice, not just its GUID.
          iShownFragment.loadFragment(
              QrFragment.newInstance(servicesInvoice),
              "tag QrFragment", null);
        }
      };

  /**
   * The observer invoice file.
   */
  private final Observer<File> observerPdfFile = this::openPdfFile;

  /**
   * The observer isPeriodOpen.
   */
  private final Observer<Boolean> observerIsPeriodOpen = this::isPeriodReOpen;


  /**
   * Construction new instance fragment.
   *
   * @param hasParent whether the fragment is shown from a parent fragment
   * @return new instance fragment
   */
  public static ServicesInvoiceListFragment newInstance(boolean hasParent) {
    Bundle args = new Bundle();
    // This key must match the one read in onResume, where it selects the app bar title.
    args.putBoolean("arg has parent fragment", hasParent);
    ServicesInvoiceListFragment fragment = new ServicesInvoiceListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to this fragment, so the view model and its cached pages outlive a recreated view.
    viewModel = new ViewModelProvider(this).get(ServiceInvoiceViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = FragmentListPagingBinding.inflate(inflater, container, false);
    // Registers the observers each time a view is created, each bound to the view lifecycle so it
    // stops when the view is destroyed.
    configureViewModel();
    binding.rvList.addItemDecoration(new HandDrawingItemDecoration(binding.rvList.getContext(),
        R.drawable.separator));
    return binding.getRoot();
  }

  @Override
  @SuppressWarnings("NullableProblems")
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    pagingAdapter = new ServiceInvoiceAdapterForPager(listener);

    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
    binding.rvList.setLayoutManager(mLayoutManager);
    pagingAdapter.addLoadStateListener(
        states -> {
          // The empty state is decided only once appending has reached the end, so a slow first
          // load does not flash the empty message. With zero items, the list is replaced by an
          // icon and text; otherwise the list is shown again and the icon and text are hidden,
          // which also covers items returning after a refresh.
          if (states.getAppend().getEndOfPaginationReached()) {
            if (pagingAdapter.getItemCount() < 1) {
              binding.rvList.setVisibility(View.GONE);
              binding.tvEmpty.setVisibility(View.VISIBLE);
              binding.imageView.setImageResource(R.drawable.ic_report);
              binding.imageView.setVisibility(View.VISIBLE);
              binding.tvEmpty.setText(R.string.invoice_no_accruals_payments);
            } else {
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

          // Only refresh errors are shown as a message; a failed append leaves the current list
          // unchanged.
          if (states.getRefresh() instanceof LoadState.Error) {
            executeMessage(((LoadState.Error) states.getRefresh()).getError().getLocalizedMessage());
          }

          // The bottom spinner is only for later pages; during a refresh the layout is locked
          // instead, just below.
          if (states.getAppend() instanceof LoadState.Loading && !(states.getRefresh() instanceof LoadState.Loading)) {
            binding.bottomProgressBar.setVisibility(View.VISIBLE);
          } else {
            binding.bottomProgressBar.setVisibility(View.GONE);
          }

          // Locks the layout while a refresh is loading and unlocks it on the next state change
          // that is not Loading.
          lockLayout(states.getRefresh() instanceof LoadState.Loading);

          // Function Unit
          return null;
        });

    binding.rvList.setAdapter(pagingAdapter);
    mDisposable = new CompositeDisposable();
    // Each emitted PagingData is submitted with the view lifecycle, so its collection stops when
    // the view is destroyed.
    mDisposable.add(
        viewModel.flowable.subscribe(data -> {
          pagingAdapter.submitData(getViewLifecycleOwner().getLifecycle(), data);
          binding.rvList.setVisibility(View.VISIBLE);
        }));
  }

  /**
   * Override this method when viewModel created.
   */
  @SuppressWarnings({"NullableProblems", "RedundantSuppression"})
  protected void configureViewModel() {
    viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
    viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
    viewModel.getIsPeriodReOpenLiveData().observe(getViewLifecycleOwner(), observerIsPeriodOpen);

    // Show PDF file of services billing.
    viewModel.getPdfFileLiveData().observe(getViewLifecycleOwner(), observerPdfFile);
  }

  /**
   * The period services invoice is re-opened.
   *
   * @param isOpen the period is open, true, the period isn't, false.
   */
  private void isPeriodReOpen(boolean isOpen) {
    // Only true has an effect; false never hides a snackbar that is already shown.
    if (isOpen) {
      showSnackBar();
    }
  }

  /**
   * Show snack bar.
   */
  private void showSnackBar() {
    // LENGTH_INDEFINITE keeps the message on screen until the user taps the action, which only
    // dismisses it.
    Snackbar snackbar = Snackbar
        .make(binding.rvList, R.string.invoice_payment_adjusted, BaseTransientBottomBar.LENGTH_INDEFINITE);
    snackbar.setAction(R.string.common_btn_yes, view -> snackbar.dismiss());
    snackbar.show();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Without the argument, or with false, the title falls back to accrual history.
    if (getArguments() != null && getArguments().containsKey("arg has parent fragment") &&
        getArguments().getBoolean("arg has parent fragment")) {
      iShownAppBar.setTitle(getString(R.string.ls_my_personal));
    } else {
      iShownAppBar.setTitle(getString(R.string.common_accrual_history));
    }
    iShownAppBar.setDefaultBehavior();
    // Set here and cleared in onStop, so pull-to-refresh works only while the fragment is started;
    // the swipe spinner is hidden at once, because the load state listener locks the layout during
    // the refresh.
    binding.swipe.setOnRefreshListener(
        () -> {
          pagingAdapter.refresh();
          binding.swipe.setRefreshing(false);
        });
  }

  /**
   * Open a file in the system application, or show a message.
   *
   * @param file opened file
   */
  private void openPdfFile(final File file) {
    // A missing or empty file opens nothing and shows no message.
    if (file == null || !file.exists() || file.length() == 0) {
      return;
    }
    Intent intent = shareFile(file);
    if (intent == null) {
      return;
    }
    // If no installed app handles the PDF intent, the in-app viewer shows the file instead.
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      goOver(file.getAbsolutePath());
    }
  }

  /**
   * Create a request to the content provider for a public file Uri.
   * Create an intent to open the file using the system functions.
   *
   * @param file opened file
   * @return intent to open the file
   */
  private Intent shareFile(File file) {
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity() != null) {
      uri = new FilesProvider().getUri(getActivity().getApplicationContext(),
          getActivity().getApplication().getPackageName(), file);
      if (uri == null) { // File not found.
        iShownMessage.showToast(R.string.common_file_not_found);
        return null;
      }
    } else {
      uri = Uri.fromFile(file);
    }

    return new Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, "application/pdf")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
  }

  /**
   * Show the pdf-file in the application.
   *
   * @param file -- file path
   */
  private void goOver(final String file) {
    iShownFragment.loadFragment(PDFFileViewerFragment.newInstance(file),
        "tag PDFFileViewerFragment", null);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Pairs with onResume, so no refresh can start while the fragment is stopped.
    binding.swipe.setOnRefreshListener(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaches the adapter from the RecyclerView before the binding reference is dropped.
    binding.rvList.setAdapter(null);
    binding = null;
    // clear leaves the container usable, but onViewCreated replaces it with a new one anyway.
    mDisposable.clear();
    viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
  }
}
