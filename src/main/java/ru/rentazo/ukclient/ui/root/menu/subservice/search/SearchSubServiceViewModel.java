/*
 * Keeps a copy of one navigation field's items, publishes filtered subsets of them, and fetches
 * the sub service behind a chosen item. setSubServicesNavigationField must be called first: it
 * stores the service guid and field that the request uses, and the list that filtering reads. The
 * progress LiveData, the disposables and the message sending come from the base class.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Nav;
import ru.rentazo.ukclient.data.net.model.acs.subservice.NavItem;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.release.request.SubServicesRequest;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class SearchSubServiceViewModel extends BaseViewModel {
    private final MutableLiveData<SubService> childSubServicesLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<NavItem>> listSubServicesNavigationLiveData = new MutableLiveData<>();

    private String serviceGuid;
    private Nav field;
    /**
     * This is the full unfiltered list; filtered results are published but never written here, so
     * each search starts again from all items.
     */
    private final List<NavItem> navigationItems = new ArrayList<>();

    public LiveData<SubService> getChildSubServicesLiveData() {
        return childSubServicesLiveData;
    }

    public LiveData<List<NavItem>> getListSubServicesNavigationLiveData() {
        return listSubServicesNavigationLiveData;
    }

    /**
     * A small part of the initialization. In {@link SearchSubServiceNavigationFragment}
     */
    void setSubServicesNavigationField(String serviceGuid, Nav field) {
        this.serviceGuid = serviceGuid;
        this.field = field;
        setListToAdapter(field.getSubServicesNavigationItems());
    }

    private void setListToAdapter(List<NavItem> searchingList) {
        if (!navigationItems.isEmpty()) {
            navigationItems.clear();
        }
        navigationItems.addAll(searchingList);
        // The LiveData receives the incoming list itself, while navigationItems holds a separate
        // copy.
        listSubServicesNavigationLiveData.setValue(searchingList);
    }

    /**
     * Keeps the items whose title contains the entered letters, ignoring case. An empty result
     * leaves the current list unchanged.
     */
    void filterBy(String enteredLetters) {
        if (navigationItems.isEmpty()) return;
        isProgressVisibleLiveData.setValue(true);
        // Example: with titles Water, Waste and Power, "wa" yields Water and Waste and "xyz"
        // yields nothing. An empty string matches every item with a non-null title, since
        // containsIgnoreCase finds the empty string in any text. Null titles never match.
        disposables.add(Single.fromCallable(() -> navigationItems
                .stream()
                .filter(item -> ((item.getTitle() != null) &&
                        (StringUtils.containsIgnoreCase(item.getTitle(), enteredLetters) ||
                                item.getTitle().equalsIgnoreCase(enteredLetters))))
                .collect(Collectors.toList()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Filtering runs on the computation scheduler, and the result is delivered on
                    // the main thread, where LiveData.setValue must be called.
                    if (!list.isEmpty()) {
                        listSubServicesNavigationLiveData.setValue(list);
                    }
                    isProgressVisibleLiveData.setValue(false);
                }));
    }

    /**
     * Requests the sub service of the selected item and posts it to the child sub services LiveData.
     */
    void onClickOnSubServiceItemSearchResult(NavItem clickedItem) {
        isProgressVisibleLiveData.setValue(true);
        // Gets the account token first, then requests the sub service with the stored guid and
        // field plus the clicked item. The response is handled on the main thread, and an error's
        // message text goes to toSendMessage.
        disposables.add(ThisApp.getApp().sharedDataManager().getLSAccountToken()
                .flatMap(token -> {
                    final SubServicesRequest request = new SubServicesRequest(token, serviceGuid, field, clickedItem);
                    return ThisApp.getApp().sharedDataManager().getSubServices(request);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    childSubServicesLiveData.setValue(response);
                    isProgressVisibleLiveData.setValue(false);
                }, e -> toSendMessage(e.getMessage())));
    }

    public void removeSubServicesData() {
        childSubServicesLiveData.setValue(null);
    }
}
