/*
 * Loads pages of appeals for one paid or unpaid list from the data manager for the paging library.
 * Keys are page numbers starting at 1. Each page carries its previous and next keys, and failures
 * become LoadResult.Error values instead of ending the stream. getRefreshKey chooses the page to
 * reload around the user's position after a refresh.
 */
package ru.rentazo.ukclient.ui.root.appeal.list.paging;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;

public class AppealsPagingSource extends RxPagingSource<Integer, Appeal> {
    private final DataManager dataManager;
    private final boolean isPaid;
    private final int STARTING_PAGE_INDEX = 1;
    public AppealsPagingSource(DataManager dataManager, boolean isPaid) {
        this.dataManager = dataManager;
        this.isPaid = isPaid;
    }

    @Override
    public Single<LoadResult<Integer, Appeal>> loadSingle(
            @NonNull LoadParams<Integer> loadParams) {
        // A null key means the first load, which starts at page 1.
        int page = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();
        return dataManager.getAppealList(isPaid, page, loadParams.getLoadSize())
                .subscribeOn(Schedulers.io())
                .map(responseList -> toLoadResult(responseList, loadParams))
                .onErrorReturn(LoadResult.Error::new);
    }

    private LoadResult<Integer, Appeal> toLoadResult(
            List<Appeal> responseList,
            @NonNull LoadParams<Integer> loadParams) {
        int nextPageNumber = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();
        // An empty response ends paging. Otherwise the key advances by loadSize / ITEMS_PER_PAGE:
        // page 1 with a load of 20 gives next key 2, while a load of 40 would give 3.
        Integer nextPage = responseList.isEmpty() ? null : nextPageNumber + loadParams.getLoadSize() / AppealsViewModel.ITEMS_PER_PAGE;
        // Page 1 has no previous key. Page 3, for example, has previous key 2.
        Integer prevPage = nextPageNumber == STARTING_PAGE_INDEX ? null : nextPageNumber - 1;
        return new LoadResult.Page<>(responseList, prevPage, nextPage);
    }

    @Override
    public Integer getRefreshKey(PagingState<Integer, Appeal> pagingState) {
        Integer anchorPosition = pagingState.getAnchorPosition();
        if (anchorPosition == null) {
            return null;
        }

        LoadResult.Page<Integer, Appeal> anchorPage = pagingState.closestPageToPosition(anchorPosition);
        if (anchorPage == null) {
            return null;
        }

        Integer prevKey = anchorPage.getPrevKey();
        if (prevKey != null) {
            // prevKey + 1 and nextKey - 1 both give the anchor page's own key. For example, an
            // anchor page with prevKey 2 reloads page 3.
            return prevKey + 1;
        }

        Integer nextKey = anchorPage.getNextKey();
        if (nextKey != null) {
            return nextKey - 1;
        }

        return null;
    }
}
