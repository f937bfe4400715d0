/*
 * Loads meetings page by page from DataManager on the IO scheduler and maps each returned list
 * into a Paging page keyed by a 1-based page number. getRefreshKey chooses where a refresh
 * restarts. A null key stands for page 1.
 */
package ru.rentazo.ukclient.ui.meetings.list.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;

public class MeetingPagingSource extends RxPagingSource<Integer, Meeting> {

    private final int STARTING_PAGE_INDEX = 1;

    private final DataManager dataManager;

    public MeetingPagingSource(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @NotNull
    @Override
    public Single<LoadResult<Integer, Meeting>> loadSingle(@NotNull LoadParams<Integer> loadParams) {
        int pageNumber = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();
        // Errors become LoadResult.Error, which the list shows as a refresh or append error state
        // instead of ending the stream.
        return dataManager.getMeetingList(pageNumber, loadParams.getLoadSize())
                .subscribeOn(Schedulers.io())
                .map(response -> toLoadResult(response, loadParams))
                .onErrorReturn(LoadResult.Error::new);
    }

    private LoadResult<Integer, Meeting> toLoadResult(
            List<Meeting> responseList, LoadParams<Integer> loadParams) {

        // The next key moves ahead by loadSize / ITEMS_PER_PAGE pages. With the view model's
        // config every load is 20, so page 3 gives next key 4 and previous key 2.
        int pageNumber = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();

        // только при полном отсутствии элементов в response считаем что данные закончились
        Integer nextPage = responseList.isEmpty() ? null :
                pageNumber + loadParams.getLoadSize() / MeetingListViewModel.ITEMS_PER_PAGE;
        return new LoadResult.Page<>(
                responseList,
                pageNumber == STARTING_PAGE_INDEX ? null : pageNumber - 1,
                nextPage
        );
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, Meeting> pagingState) {
        // Restarts at the anchor page itself: prevKey + 1 if it has one, else nextKey - 1, so page
        // 1 with next key 2 gives 1. When nothing is loaded yet the result is null, and page 1 is
        // loaded.
        Integer anchorPosition = pagingState.getAnchorPosition();
        if (anchorPosition == null) {
            return null;
        }
        LoadResult.Page<Integer, Meeting> anchorPage = pagingState.closestPageToPosition(anchorPosition);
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
