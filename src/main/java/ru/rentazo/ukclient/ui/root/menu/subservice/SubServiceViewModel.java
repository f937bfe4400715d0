/*
 * Turns a SubService into the ordered list of sections shown by SubServiceFragment and publishes
 * that list together with the service in currentServiceLiveData. setCurrentService wraps the
 * children as menu items, fetches their unread counts on a background thread and then assembles
 * the sections: menu, navigation, HTML and form. The view model also keeps a file handler per form
 * field index and sends the filled form. It reports success as a "success answer+title+body"
 * message and, on return to the screen, refreshes the unread count of the last selected menu item.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Field;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.acs.succesform.SuccessMessage;
import ru.rentazo.ukclient.data.net.model.release.request.ServiceFormRequest;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseRootSubServiceViewModel;
import ru.rentazo.ukclient.ui.root.IFiles;
import ru.rentazo.ukclient.ui.root.menu.RootMenuItem;
import ru.rentazo.ukclient.ui.root.menu.subservice.isubservices.HTML;
import ru.rentazo.ukclient.ui.root.menu.subservice.isubservices.MenuSubService;

public class SubServiceViewModel extends BaseRootSubServiceViewModel {

    private final MutableLiveData<Pair<List<ISubService>, SubService>> currentServiceLiveData;
    /**
     * Keys are field positions within the full form, matching the indexes the fragment uses for
     * pickers and submission.
     */
    private final HashMap<Integer, IFiles> iFilesHashMap;

    public SubServiceViewModel() {
        currentServiceLiveData = new MutableLiveData<>();
        iFilesHashMap = new HashMap<>();
    }

    public LiveData<Pair<List<ISubService>, SubService>> getCurrentServiceLiveData() {
        return currentServiceLiveData;
    }

    void setIFiles(int index, IFiles files) {
        iFilesHashMap.put(index, files);
    }

    IFiles getIFiles(int index) {
        return iFilesHashMap.get(index);
    }

    @Override
    public void setSelectedMenuItem(RootMenuItem rootMenuItem) {
        // The selected position is remembered so that getUnreadCountItemMenu later refreshes only
        // this item.
        selectedPosition = rootMenuItem.getItemPosition();
        getSubService(rootMenuItem.getServiceGuid());
    }

    void setCurrentService(SubService subService) {
        isProgressVisibleLiveData.setValue(true);

        // Single.just builds the menu items at once on the calling thread. Unread counts are then
        // fetched on the io scheduler, sections are assembled on the computation scheduler and the
        // result is published on the main thread; errors go to toSendMessage.
        disposables.add(Single.just(createListRootMenuItem(subService.getItems()))
                .flatMap(this::checkUnreadCountMenu)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(menuItems -> takeSubServices(menuItems, subService))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((subServices) -> {
                    currentServiceLiveData.setValue(new Pair<>(subServices, subService));
                    isProgressVisibleLiveData.setValue(false);
                }, e -> toSendMessage(e.getMessage())));
    }

    private List<RootMenuItem> createListRootMenuItem(List<SubService> subServices) {
        List<RootMenuItem> rootMenuItems = new ArrayList<>(subServices.size());
        for (int i = 0; i < subServices.size(); i++) {
            // Each item stores its index i, which getUnreadCountItemMenu later uses to put a
            // refreshed copy back in the list.
            RootMenuItem rootMenuItem = new RootMenuItem(subServices.get(i), i);
            rootMenuItems.add(rootMenuItem);
        }
        return rootMenuItems;
    }

    /**
     * The menu section, when present, is always first, which getUnreadCountItemMenu depends on
     * when it replaces index 0; with no children it is absent and that method returns early.
     */
    private Single<List<ISubService>> takeSubServices(List<RootMenuItem> menuItems, SubService subService) {
        return Single.fromCallable(() -> {
            List<ISubService> subServices = new ArrayList<>();
            if (!menuItems.isEmpty())
                subServices.add(new MenuSubService(menuItems));

            if (subService.getNav() != null) {
                // The owning service's guid is copied onto the nav and onto the form so that later
                // clicks and the form submission know which service they belong to.
                subService.getNav().setGuidService(subService.getGuid());
                subServices.add(subService.getNav());
            }

            if (subService.getHtml() != null)
                subServices.add(new HTML(subService.getHtml()));

            // A form whose field list is null or empty adds no section.
            if (subService.getForm() != null && subService.getForm().getFields() != null && !subService.getForm().getFields().isEmpty()) {
                subService.getForm().setGuidService(subService.getGuid());
                subServices.add(subService.getForm());
            }
            return subServices;
        });
    }

    void sendServiceForm(List<Field> fields, String serviceGUID) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(
                ThisApp.getApp().sharedDataManager()
                        .sendServiceForm(new ServiceFormRequest(serviceGUID, fields))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((SuccessMessage message) ->
                                toSendMessage(String.format("%s+%s+%s", "success answer",
                                        message.getTitle(), message.getBody()))
                                , error -> takeError(error)));
    }

    @Override
    public void getUnreadCountItemMenu() {
        // Works on copies of the menu items and the section list, then publishes a new pair, so
        // the current LiveData value is never changed in place.
        Pair<List<ISubService>, SubService> pair = currentServiceLiveData.getValue();
        if (pair == null || pair.first == null || pair.first.isEmpty()) return;
        MenuSubService menuSubService = findMenuSubService(pair.first);
        if (menuSubService == null || menuSubService.getMenuItems().isEmpty()) return;

        List<RootMenuItem> menuItems = new ArrayList<>(menuSubService.getMenuItems());
        RootMenuItem menuItem = findRootMenuItem(menuItems, selectedPosition);
        if (menuItem == null) return;

        isProgressVisibleLiveData.setValue(true);
        disposables.add(takeUnreadRssCount(menuItem.copy())
                .subscribeOn(Schedulers.io())
                .flatMap((itemMenu) -> {
                    // The refreshed copy replaces the old item at its stored position, and the
                    // list is then sorted by RootMenuItem's natural order.
                    menuItems.set(itemMenu.getItemPosition(), itemMenu);
                    return Single.just(menuItems.stream().sorted().collect(Collectors.toList()));
                })
                .flatMap((items) -> {
                    List<ISubService> serviceList = new ArrayList<>(pair.first);
                    // Index 0 holds the menu section, as takeSubServices places it first.
                    serviceList.set(0, new MenuSubService(items));
                    return Single.just(serviceList);
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe((subServices) -> {
                    currentServiceLiveData.setValue(new Pair<>(subServices, pair.second));
                    isProgressVisibleLiveData.setValue(false);
                }, e -> toSendMessage(e.getMessage())));
    }

    /**
     * Returns the first section whose type is 1, cast to MenuSubService, or null if there is none.
     */
    private MenuSubService findMenuSubService(List<ISubService> serviceList) {
        return (MenuSubService) serviceList.stream()
                .filter(item -> item.getTypeSubService() == 1)
                .findFirst().orElse(null);
    }

    @Override
    public Single<List<RootMenuItem>> checkUnreadCountMenu(List<RootMenuItem> rootMenuItems) {
        // An empty list is returned unchanged without fetching anything.
        if (rootMenuItems.isEmpty())
            return Single.just(rootMenuItems);

        // flatMapSingle fetches the count for each item and may finish out of order, so
        // toSortedList restores order using RootMenuItem's natural ordering.
        return Single.just(rootMenuItems)
                .flattenAsFlowable(item -> item)
                .flatMapSingle(this::takeUnreadRssCount)
                .toSortedList();
    }

    /**
     * Called from the fragment's onDestroy to drop the current and child service values.
     */
    public void removeSubServiceData() {
        currentServiceLiveData.setValue(null);
        childSubServicesLiveData.setValue(null);
    }
}
