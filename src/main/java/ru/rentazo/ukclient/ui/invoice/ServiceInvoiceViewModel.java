/*
 * Holds the invoice screen's data: a cached RxJava stream of paged invoices, the downloaded PDF
 * file for a chosen invoice, and whether the period has been re-opened. The constructor builds the
 * pager and starts the re-open query at once, so the fragment only has to observe the LiveData and
 * subscribe to flowable. Results are switched to the main thread before setValue is called, and
 * every subscription is added to the base class's disposables.
 */
package ru.rentazo.ukclient.ui.invoice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;
import ru.rentazo.ukclient.ui.invoice.paging.InvoicePagingSource;

/**
 * View model of services invoice.
 */

public class ServiceInvoiceViewModel extends BaseViewModel {

  /**
   * Page size used by the paging config below; the prefetch distance is derived from it.
   */
  public static final int ITEMS_PER_PAGE = 20;
  private final MutableLiveData<File> pdfFileLiveData = new MutableLiveData<>();
  private final MutableLiveData<Boolean> isPeriodReOpenLiveData = new MutableLiveData<>();
  public Flowable<PagingData<ServicesInvoice>> flowable;

  /**
   * Constructor.
   */
  public ServiceInvoiceViewModel() {
    init();
    getReOpenStatus();
  }

  public LiveData<File> getPdfFileLiveData() {
    return pdfFileLiveData;
  }

  public LiveData<Boolean> getIsPeriodReOpenLiveData() {
    return isPeriodReOpenLiveData;
  }

  /**
   * Shows progress, then loads the saved .pdf file for this GUID; on success the file is published
   * and progress is hidden, and on failure the error message is sent to the screen.
   */
  void getServicesInvoicePdf(String servicesInvoiceGuid) {
    isProgressVisibleLiveData.setValue(true);
    disposables.add(ThisApp.getApp().sharedDataManager()
        .getSavedFile(servicesInvoiceGuid, ".pdf")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            file -> {
              pdfFileLiveData.setValue(file);
              isProgressVisibleLiveData.setValue(false);
            },
            e -> {
              toSendMessage(e.getMessage());
            }));
  }

  private void init() {
    // With 20 items per page, prefetchDistance is 20 * 3 / 4 = 15, so the next page is requested
    // when the user scrolls within 15 items of the loaded end. The initial load is one page
    // instead of Paging's default of three.
    PagingConfig pagingConfig = new PagingConfig(
        /* pageSize = */ ITEMS_PER_PAGE,
        /* prefetchDistance = */ ITEMS_PER_PAGE * 3 / 4,
        /* enablePlaceholders = */ false,
        /* initialLoadSize = */ ITEMS_PER_PAGE
    );
    flowable = PagingRx.getFlowable(new Pager<>(
        pagingConfig,
        () -> new InvoicePagingSource(ThisApp.getApp().sharedDataManager())
    ));

    CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
    // cachedIn keeps the loaded pages in the view model scope, so a new subscriber, such as a
    // recreated view, gets the cached pages instead of reloading them.
    flowable = PagingRx.cachedIn(flowable, viewModelScope);
  }

  public void getReOpenStatus() {
    // Fetches a short invoice list only to read its isPeriodReOpen flag.
    disposables.add(ThisApp.getApp().sharedDataManager()
        .getServicesInvoiceList(1, 3)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            list -> isPeriodReOpenLiveData.setValue(list.isPeriodReOpen()))
    );
  }
}
