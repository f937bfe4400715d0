/*
 * Holds the paged appeal stream for the list screen. setPaid stores the filter and rebuilds the
 * Pager and its flowable. cachedIn keeps loaded pages in the view-model scope, so a recreated view
 * can resubscribe without starting over.
 */
package ru.rentazo.ukclient.ui.root.appeal.list.paging;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class AppealsViewModel extends BaseViewModel {
    /**
     * Page size. AppealsPagingSource also divides loadSize by it to step its page keys.
     */
    public static final int ITEMS_PER_PAGE = 20;
    /**
     * Stays null until setPaid is called, and is replaced on every call.
     */
    public Flowable<PagingData<Appeal>> flowable;
    private boolean isPaid;

    public void setPaid(boolean paid) {
        isPaid = paid;
        init();
    }

    private void init() {
        // Sets a page size of 20, a prefetch distance of 1, no placeholders and an initial load of
        // 20, so each load moves the key by one page.
        final PagingConfig config = new PagingConfig(
                ITEMS_PER_PAGE,
                1,
                false,
                ITEMS_PER_PAGE
        );
        flowable = PagingRx.getFlowable(new Pager<>(
                config, () -> new AppealsPagingSource(ThisApp.getApp().sharedDataManager(), isPaid)));
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
        flowable = PagingRx.cachedIn(flowable, coroutineScope);
    }
}
