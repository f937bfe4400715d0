/*
 * Builds the article paging stream once per view model and caches it in viewModelScope, so a new
 * subscriber such as a recreated fragment view receives the loaded pages instead of starting
 * again.
 */
package ru.rentazo.ukclient.ui.article.paging;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.sitearticle.SiteArticle;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class SiteArticleViewModel extends BaseViewModel {

    public static final int ITEMS_PER_PAGE = 20;

    public Flowable<PagingData<SiteArticle>> flowable;

    public SiteArticleViewModel() {
        init();
    }

    private void init() {
        // Page size 20, prefetch distance 1, placeholders off and initial load size 20. Because
        // placeholders are off, the adapter never gets null items, and because the initial load
        // equals the page size, each page key advances by one.
        PagingConfig config = new PagingConfig(ITEMS_PER_PAGE,1,false, ITEMS_PER_PAGE);
        // The factory builds a new source each time the old one is invalidated, for example on
        // refresh.
        Pager<Integer,SiteArticle> pager = new Pager<>(config, () ->
                new SiteArticlePagingSource(ThisApp.getApp().sharedDataManager()));
        flowable = PagingRx.getFlowable(pager);
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // The cache lives until the view model is cleared and viewModelScope is cancelled.
        flowable = PagingRx.cachedIn(flowable, viewModelScope);
    }
}
