/*
 * Holds the create flag and a single LiveData list that the fragment displays. That list is filled
 * either with one level of the service tree, by id, or with search results, both fetched through
 * the app's shared data manager. Each request shows progress, delivers its result on the main
 * thread and adds its subscription to disposables. Level loads remember their first element in
 * rootPaidService, which getPaidServiceList uses to step back up one level.
 */
package ru.rentazo.ukclient.ui.root.pricelist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class PaidServiceListViewModel extends BaseViewModel {

    private final MutableLiveData<List<PaidService>> listPaidServiceLiveData = new MutableLiveData<>();
    /**
     * The first element of the last level load, or null after an empty result or a reset to the
     * top level; search results leave it unchanged.
     */
    private PaidService rootPaidService;
    private boolean create;

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public LiveData<List<PaidService>> getListPaidServiceLiveData() {
        return listPaidServiceLiveData;
    }

    void getPaidServiceList(int page) {
        // Falls back to the top level when page is 0, no level is known, or the known element has
        // no parent. For example, if the element is group G with parent P, it loads P's id; if G
        // has no parent, it loads the top level.
        if (page == 0 || rootPaidService == null || rootPaidService.getParent() == null) {
            rootPaidService = null;
            requestPaidServiceList(-1);
        } else {
            requestPaidServiceList(rootPaidService.getParent().getId());
        }
    }

    void requestPaidServiceList(long id) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getPaidServiceList(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listPaidService -> {
                    // An empty result clears the root so the next step back reloads the top level.
                    rootPaidService = listPaidService.size() > 0 ? listPaidService.get(0) : null;
                            listPaidServiceLiveData.setValue(listPaidService);
                            isProgressVisibleLiveData.setValue(false);
                        }, e -> toSendMessage(e.getMessage())
                ));
    }

    void requestPaidServiceSearch(String search) {
        // Blank text is ignored, so no progress is shown and the current list is kept.
        if (StringUtils.isNotBlank(search)) {
            isProgressVisibleLiveData.setValue(true);
            disposables.add(ThisApp.getApp().sharedDataManager().searchPaidService(search)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listPaidService -> {
                                listPaidServiceLiveData.setValue(listPaidService);
                                isProgressVisibleLiveData.setValue(false);
                            }, e -> toSendMessage(e.getMessage())
                    ));
        }
    }

}
