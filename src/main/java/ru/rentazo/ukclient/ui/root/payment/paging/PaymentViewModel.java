/*
 * Builds the paged payment stream once per view model, backed by PaymentPagingSource, and caches
 * it in the view model's coroutine scope so later subscribers share the loaded pages.
 */
package ru.rentazo.ukclient.ui.root.payment.paging;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.pay.Payment;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class PaymentViewModel extends BaseViewModel {

    public Flowable<PagingData<Payment>> flowable;  // hot stream

    public static final int ITEMS_PER_PAGE = 20;


    public PaymentViewModel() {
        init();
    }


    private void init() {
        // Pages and the initial load are both ITEMS_PER_PAGE items, which the paging source relies
        // on for its next-page key; placeholders are off.
        PagingConfig config = new PagingConfig(
                ITEMS_PER_PAGE,
                1,   // prefetchDistance
                false,
                ITEMS_PER_PAGE
        );

        flowable = PagingRx.getFlowable(new Pager<>(
                config,
                () -> new PaymentPagingSource(ThisApp.getApp().sharedDataManager())
        ));

        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // The cached stream replaces the raw one, so subscribers read only the cached version.
        flowable = PagingRx.cachedIn(flowable, viewModelScope);
    }
}
