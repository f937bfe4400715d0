/*
 * Builds the paged shutdown stream once per view model and caches it in the view model scope.
 * Fragments that resubscribe after their view is recreated then get the pages already loaded.
 */
package ru.rentazo.ukclient.ui.root.shutdown.list.paging;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class ShutdownListViewModel extends BaseViewModel {
    public static final int ITEMS_PER_PAGE = 20;
    public Flowable<PagingData<Shutdown>> flowable;

    public ShutdownListViewModel() {
        init();
    }

    private void init() {
        // Sets page size 20, prefetch distance 1, no placeholders and a first load of 20 items, so
        // every load asks for one page's worth.
        PagingConfig config = new PagingConfig(ITEMS_PER_PAGE, 1, false, ITEMS_PER_PAGE);
        flowable = PagingRx.getFlowable(
                new Pager<Integer, Shutdown>(config, () -> new ShutdownsPagingSource(
                        ThisApp.getApp().sharedDataManager()
                ))
        );
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
        flowable = PagingRx.cachedIn(flowable, coroutineScope);
    }
}
