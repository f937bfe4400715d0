/*
 * Builds one RxJava stream of meeting pages per view model. A Pager over MeetingPagingSource with
 * 20-item pages is turned into a Flowable and cached in the view model scope, so a re-created
 * fragment view gets the pages already loaded.
 */
package ru.rentazo.ukclient.ui.meetings.list.paging;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class MeetingListViewModel extends BaseViewModel {

    public static final int ITEMS_PER_PAGE = 20;

    public Flowable<PagingData<Meeting>> flowable;

    public MeetingListViewModel() {
        super();
        init();
    }

    private void init() {
        // Page size 20, prefetch distance 1, placeholders off, and a first load of 20 too. Because
        // both sizes are equal, each load advances the page number in MeetingPagingSource by
        // exactly one.
        PagingConfig config = new PagingConfig(ITEMS_PER_PAGE, 1, false, ITEMS_PER_PAGE);

        // The factory builds a fresh source whenever the pager needs one, for example after a
        // refresh invalidates the old one.
        Pager<Integer, Meeting> pager = new Pager<>(
                config,
                () -> new MeetingPagingSource(ThisApp.getApp().sharedDataManager()));

        flowable = PagingRx.getFlowable(pager);

        // кэширование загруженных страниц в рамках жизни ViewModel
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        flowable = PagingRx.cachedIn(flowable, viewModelScope);
    }
}
