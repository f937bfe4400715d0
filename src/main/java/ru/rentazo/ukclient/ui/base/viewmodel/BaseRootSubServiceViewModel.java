/*
 * Base for root menu view models. It loads the sub-services of a service by first obtaining the
 * account token and then requesting sub-services with it, and publishes the result to
 * childSubServicesLiveData. It also offers helpers to find a menu item by position and to fill in
 * the unread RSS count of one item. Subclasses supply menu selection and the unread-count checks.
 */
package ru.rentazo.ukclient.ui.base.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.release.request.SubServicesRequest;
import ru.rentazo.ukclient.ui.root.menu.RootMenuItem;

public abstract class BaseRootSubServiceViewModel extends BaseViewModel {


    /**
     * Public and mutable, so callers outside the class can also set it;
     * getChildSubServicesLiveData exposes the same object read-only.
     */
    public final MutableLiveData<SubService> childSubServicesLiveData = new MutableLiveData<>();

    protected int selectedPosition;

    public LiveData<SubService> getChildSubServicesLiveData() {
        return childSubServicesLiveData;
    }

    public abstract void setSelectedMenuItem(RootMenuItem rootMenuItem);


    public abstract void getUnreadCountItemMenu();

    public void getSubService(String serviceUid) {
        // postValue is used here, while the result below uses setValue on the main thread.
        isProgressVisibleLiveData.postValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getLSAccountToken()
                .flatMap(token ->
                        ThisApp.getApp().sharedDataManager().getSubServices(new SubServicesRequest(token, serviceUid))
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subService -> {
                    childSubServicesLiveData.setValue(subService);
                    isProgressVisibleLiveData.setValue(false);
                }, this::takeError));
    }

    /**
     * Returns the first item whose position equals pos, or null if no item matches.
     */
    protected RootMenuItem findRootMenuItem(List<RootMenuItem> listMenuItem, int pos) {
        return listMenuItem.stream().filter(root -> root.getItemPosition() == pos)
                .findFirst().orElse(null);
    }


    public abstract Single<List<RootMenuItem>> checkUnreadCountMenu(List<RootMenuItem> rootMenuItems);

    /**
     * Only service items that have both an RSS entry and a service guid are queried; a failed
     * query counts as 0. The item is changed in place and returned, so an item without a guid
     * comes back unchanged with its old count.
     */
    protected Single<RootMenuItem> takeUnreadRssCount(RootMenuItem rootMenuItem) {
        if (rootMenuItem.isService() && rootMenuItem.getRss() != null && rootMenuItem.getServiceGuid() != null) {
            return ThisApp.getApp().sharedDataManager().getUnreadRssCount(rootMenuItem.getServiceGuid())
                    .onErrorReturn(rssErr -> 0)
                    .flatMap(integer -> {
                        rootMenuItem.setUnreadCount(integer);
                        return Single.just(rootMenuItem);
                    });
        }
        return Single.just(rootMenuItem);
    }


}
