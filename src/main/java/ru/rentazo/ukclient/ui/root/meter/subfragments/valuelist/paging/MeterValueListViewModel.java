/*
 * Builds and caches the paged stream of readings for one meter and day range. setMeterGuid stores
 * the inputs and creates the Flowable, so flowable stays null until it is called; the fragment
 * subscribes only afterwards.
 */
package ru.rentazo.ukclient.ui.root.meter.subfragments.valuelist.paging;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava2.PagingRx;

import io.reactivex.Flowable;

import kotlinx.coroutines.CoroutineScope;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.meter.MeterValue;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class MeterValueListViewModel extends BaseViewModel {

    /**
     * Page size; MeterValuePagingSource also divides the load size by it to step the page key.
     */
    public static final int ITEMS_PER_PAGE = 20;
    private String meterGuid;
    int startDay, endDay;

    public Flowable<PagingData<MeterValue>> flowable;


    public void setMeterGuid(String guid, int startDay, int endDay) {
        meterGuid = guid;
        this.startDay = startDay;
        this.endDay = endDay;
        init();
    }

    private void init() {

        // Page size and initial load size are both 20, prefetching starts 15 items from the end,
        // and placeholders are off.
        PagingConfig config = new PagingConfig(ITEMS_PER_PAGE, 15, false, ITEMS_PER_PAGE);

        // The factory runs on each refresh, creating a fresh source that reads the current field
        // values.
        final Pager<Integer, MeterValue> pager = new Pager<>(config, () -> new MeterValuePagingSource
                (ThisApp.getApp().sharedDataManager(), meterGuid, startDay, endDay));

        flowable = PagingRx.getFlowable(pager);
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // Caching in viewModelScope keeps loaded pages across view recreation, so a new subscriber
        // resumes without reloading until the view model is cleared.
        flowable = PagingRx.cachedIn(flowable, viewModelScope);
    }
}
