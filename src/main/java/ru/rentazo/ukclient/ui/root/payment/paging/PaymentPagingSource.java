/*
 * Loads payments page by page for the Paging library through RxJava: loadSingle asks DataManager
 * for one page on the io scheduler and toLoadResult wraps the list with the keys of its
 * neighbouring pages. getRefreshKey picks the page to reload from around the current scroll
 * position. Pages are numbered from 1, and a request error becomes a LoadResult.Error instead of
 * an exception.
 */
package ru.rentazo.ukclient.ui.root.payment.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.release.pay.Payment;

public class PaymentPagingSource  extends RxPagingSource<Integer, Payment> {

    private final DataManager dataManager;
    /**
     * Page numbers start at 1; a null key, as on the first load, maps to this value.
     */
    private final int STARTING_PAGE_INDEX = 1;


    public PaymentPagingSource(DataManager dataManager) {
        this.dataManager = dataManager;
    }


    @NonNull
    @Override
    public Single<LoadResult<Integer, Payment>> loadSingle(@NonNull LoadParams<Integer> loadParams) {
        int page = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();
        int limit = loadParams.getLoadSize();
        return dataManager.getPaymentList(page, limit)
                .subscribeOn(Schedulers.io())
                .map((Function<List<Payment>, LoadResult<Integer, Payment>>)
                        responseList -> toLoadResult(responseList, loadParams))
                .onErrorReturn(LoadResult.Error::new);
    }


    private LoadResult<Integer, Payment> toLoadResult(
            @NonNull List<Payment> responseList,
            @NonNull LoadParams<Integer> params) {
        // Keys of the previous and next pages relative to the current one;
        // an empty response ends the pagination.
        int page = params.getKey() == null ? STARTING_PAGE_INDEX : params.getKey();
        Integer nextPageVal;
        if (!responseList.isEmpty()) {
            // With the config's page size and initial load size both 20, loadSize / ITEMS_PER_PAGE
            // is 1, so page 3 loaded with 20 items gets next key 4.
            nextPageVal = page + (params.getLoadSize() / PaymentViewModel.ITEMS_PER_PAGE);
        } else {
            nextPageVal = null;
        }
        // Page 1 gets no previous key, which stops prepending; page 3 gets previous key 2.
        return new LoadResult.Page<>(
                responseList,
                page == STARTING_PAGE_INDEX ? null : page - 1,
                nextPageVal
        );
    }


    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, Payment> pagingState) {
        Integer anchorPosition = pagingState.getAnchorPosition();
        if (anchorPosition == null) {
            return null;
        }

        LoadResult.Page<Integer, Payment> anchorPage = pagingState.closestPageToPosition(anchorPosition);
        if (anchorPage == null) {
            return null;
        }

        // Either neighbour key leads back to the anchor page's own number: prevKey 2 gives 3, and
        // on page 1, which has no prevKey, nextKey 2 gives 1.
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
