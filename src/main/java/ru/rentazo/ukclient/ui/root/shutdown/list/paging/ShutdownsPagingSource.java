/*
 * Loads shutdowns page by page from DataManager, using 1-based page numbers as keys. Each load
 * runs on the io scheduler, and a failed request becomes a LoadResult.Error instead of an error
 * signal.
 */
package ru.rentazo.ukclient.ui.root.shutdown.list.paging;

import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;

public class ShutdownsPagingSource extends RxPagingSource<Integer, Shutdown> {
    private final int STARTING_PAGE_INDEX = 1;
    private final DataManager dataManager;

    public ShutdownsPagingSource(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @NotNull
    @Override
    public Single<LoadResult<Integer, Shutdown>> loadSingle(
            @NotNull LoadParams<Integer> loadParams
    ) {
        // A null key means the first load or a refresh without an anchor, which starts at page 1.
        int position = loadParams.getKey() == null
                ? STARTING_PAGE_INDEX : loadParams.getKey();
        return dataManager.getShutdownList(position, loadParams.getLoadSize())
                .subscribeOn(Schedulers.io())
                .map(data -> toLoadResult(data, loadParams))
                .onErrorReturn(LoadResult.Error::new);
    }

    private LoadResult<Integer, Shutdown> toLoadResult(
            List<Shutdown> responseList,
            LoadParams<Integer> loadParams
    ) {
        int position = loadParams.getKey() == null
                ? STARTING_PAGE_INDEX : loadParams.getKey();
        return new LoadResult.Page<>(
                responseList,
                position == STARTING_PAGE_INDEX ? null : position - 1,
                responseList.isEmpty() ? null :
                        position + loadParams.getLoadSize() / ShutdownListViewModel.ITEMS_PER_PAGE
        );
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NotNull PagingState<Integer, Shutdown> pagingState) {
        // Rebuilds the key of the page nearest the anchor: previous key plus one and next key
        // minus one both give that page's own number. For example, a page with previous key 2 is
        // reloaded as page 3.
        Integer anchorPosition = pagingState.getAnchorPosition();
        if (anchorPosition == null) return null;
        LoadResult.Page<Integer, Shutdown> anchorPage = pagingState.closestPageToPosition(
                anchorPosition
        );
        if (anchorPage == null) return null;
        Integer key;
        if (anchorPage.getPrevKey() != null) {
            key = anchorPage.getPrevKey() + 1;
        } else if (anchorPage.getNextKey() != null) {
            key = anchorPage.getNextKey() - 1;
        } else {
            key = null;
        }
        return key;
    }
}
