/*
 * Supplies pages of site articles to the paging library, keyed by page number starting at 1. Each
 * load fetches through DataManager on the io scheduler and wraps the list as a Page. A failed
 * fetch becomes a LoadResult.Error value instead of an Rx error.
 */
package ru.rentazo.ukclient.ui.article.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava2.RxPagingSource;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.release.sitearticle.SiteArticle;

public class SiteArticlePagingSource extends RxPagingSource<Integer, SiteArticle> {

    private final DataManager dataManager;
    private final int STARTING_PAGE_INDEX = 1;

    public SiteArticlePagingSource(DataManager dataManager) {
        super();
        this.dataManager = dataManager;
    }

    @Override
    public Single<LoadResult<Integer, SiteArticle>> loadSingle(@NonNull LoadParams<Integer> loadParams) {
        // The first load has no key, so it requests page 1.
        int page = loadParams.getKey() == null ? STARTING_PAGE_INDEX : loadParams.getKey();
        return dataManager.getSiteArticleList(page, loadParams.getLoadSize())
                .subscribeOn(Schedulers.io())
                .map(siteArticleResponse -> toLoadResult(siteArticleResponse, loadParams))
                .onErrorReturn(LoadResult.Error::new);
    }

    private LoadResult<Integer, SiteArticle> toLoadResult(@NonNull List<SiteArticle> ldr, @NonNull LoadParams<Integer> params) {

        int page = (params.getKey() == null) ? STARTING_PAGE_INDEX : params.getKey() ;
        Integer key = null;
        if (!ldr.isEmpty()) {
            // The page advance is loadSize / 20. With the configured size of 20, page 3 yields
            // next key 4, and a load size of 40 would skip two pages. An empty list leaves the
            // next key null, which ends pagination.
            int delta = params.getLoadSize()/ SiteArticleViewModel.ITEMS_PER_PAGE;
            key = page + delta;
        }
        return new LoadResult.Page<>(
                ldr,
                page != STARTING_PAGE_INDEX ? page-1 : null,
                key
        );
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, SiteArticle> state) {
        Integer anchorPosition = state.getAnchorPosition();
        if (anchorPosition == null) {
            return null;
        }

        LoadResult.Page<Integer, SiteArticle> anchorPage = state.closestPageToPosition(anchorPosition);
        if (anchorPage == null) {
            return null;
        }

        // The refresh key is recomputed from a neighbour of the anchor page: previous key 2 gives
        // 3, and next key 4 gives 3.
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
