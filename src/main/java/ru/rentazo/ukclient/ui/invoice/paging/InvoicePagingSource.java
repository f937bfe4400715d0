/*
 * Serves server-side pages of service invoices to the Paging library. loadSingle fetches one page
 * from DataManager on the IO scheduler, and toLoadResult turns the reply into a page with keys for
 * its neighbours. getRefreshKey picks the page to reload after the data is invalidated. Keys are
 * 1-based page numbers, and a null key stands for the first page.
 */
package ru.rentazo.ukclient.ui.invoice.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.release.response.ReplyList;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;

public class InvoicePagingSource extends RxPagingSource<Integer, ServicesInvoice> {

    private final int STARTING_PAGE_INDEX = 1;

    private final DataManager dataManager;

    public InvoicePagingSource(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @NotNull
    @Override
    public Single<LoadResult<Integer, ServicesInvoice>> loadSingle(@NotNull LoadParams<Integer> loadParams) {
        int pageNumber = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();
        // Failures come back as LoadResult.Error, not as an error signal, so Paging reports them
        // as an Error load state and the stream stays alive.
        return dataManager.getServicesInvoiceList(pageNumber, loadParams.getLoadSize())
                .subscribeOn(Schedulers.io())
                .map(response -> toLoadResult(response, loadParams))
                .onErrorReturn(LoadResult.Error::new);
    }

    private LoadResult<Integer, ServicesInvoice> toLoadResult(
            ReplyList response, LoadParams<Integer> loadParams) {

        // This is the same page number that loadSingle requested. The next key moves ahead by
        // loadSize / 20 pages: a load of 20 from page 1 gives next key 2, and a load of 60 gives
        // 4.
        int pageNumber = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();

        // только при полном отсутствии элементов в response считаем что данные закончились
        Integer nextPage = response.getItems().isEmpty() ? null :
                pageNumber + loadParams.getLoadSize() / 20;
        // Page 1 gets no previous key, so nothing is ever loaded before it. Page 5 gets previous
        // key 4.
        return new LoadResult.Page<>(
                response.getItems(),
                pageNumber == STARTING_PAGE_INDEX ? null : pageNumber - 1,
                nextPage
        );
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, ServicesInvoice> pagingState) {
        // Restarts at the anchor page itself: its prevKey + 1 if it has one, else its nextKey - 1.
        // A page with prevKey 3 gives 4, and a first page with nextKey 2 gives 1. A lone empty
        // first page has neither key, so null is returned and loading starts again from page 1.
        Integer anchorPosition = pagingState.getAnchorPosition();
        if (anchorPosition == null) {
            return null;
        }

        LoadResult.Page<Integer, ServicesInvoice> anchorPage = pagingState.closestPageToPosition(anchorPosition);
        if (anchorPage == null) {
            return null;
        }

        Integer prevKey = anchorPage.getPrevKey();
        if (prevKey != null) {
            return prevKey + 1;
        }

        Integer nextKey = anchorPage.getNextKey();
        if (nextKey != null) {
            return nextKey - 1;
        }

        return null;
    }
}
