package ru.rentazo.ukclient.ui.root.menu;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.manager.DataManager;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.release.navprefs.Settings;
import ru.rentazo.ukclient.data.net.model.release.response.Reply;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseRootSubServiceViewModel;

/**
 * Main menu of the current account: the built-in items switched on or off by the account's
 * settings, the account's services, "Support", and the unread counts on them.
 */
public class RootMenuViewModel extends BaseRootSubServiceViewModel {

    private final MutableLiveData<List<RootMenuItem>> listRootMenuItemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isEnabledSiteArticlesLiveData = new MutableLiveData<>();
    private MainMenuFactory menuFactory;

    void setMenuFactory(MainMenuFactory menuFactory) {
        this.menuFactory = menuFactory;
    }

    /**
     * The cached account; it emits again whenever another account is saved as the current one.
     */
    public LiveData<LSAccount> getCurrentLSAccountLiveData() {
        return ThisApp.getApp().sharedDataManager().getLSAccountLiveData();
    }

    public LiveData<List<RootMenuItem>> getListRootMenuItemsLiveData() {
        return listRootMenuItemsLiveData;
    }

    /**
     * Set only when the settings arrived, so without them the bottom menu keeps what the account
     * itself allows.
     */
    public LiveData<Boolean> getIsEnabledSiteArticlesLiveData() {
        return isEnabledSiteArticlesLiveData;
    }

    /**
     * Settings and services are requested together. The settings request also points the release
     * repository at this account, so the unread counts asked for afterwards are this account's.
     */
    void updateMainMenu(LSAccount lsAccount) {
        isProgressVisibleLiveData.setValue(true);
        DataManager dataManager = ThisApp.getApp().sharedDataManager();
        // Neither request fails: a failed one comes back with a null value and its error message.
        disposables.add(Single.zip(dataManager.updateNavigationPrefs(lsAccount),
                        dataManager.getRootServices(lsAccount.getToken()),
                        Pair<Reply<Settings>, Pair<List<SubService>, String>>::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> setMainMenu(lsAccount.getRelease() != null, pair.first, pair.second), this::takeError));
    }

    /**
     * A 404 for the services means the account no longer belongs to the person: only "404" is
     * sent and the menu is not built. Without settings the menu has no built-in items; it is still
     * shown, with "navigationPrefs == null" when the account has a release server to ask (an
     * account without one has no settings to fail). A services error is sent after the menu.
     */
    private void setMainMenu(boolean hasRelease, Reply<Settings> navigationPrefsReply, Pair<List<SubService>, String> servicesPair) {
        if (servicesPair.second != null && servicesPair.second.startsWith("404")) {
            toSendMessage("404");
            return;
        }
        Settings navigationPrefs = navigationPrefsReply.getValue();
        if (navigationPrefs != null) {
            isEnabledSiteArticlesLiveData.setValue(navigationPrefs.getMenuSiteArticles());
        }
        disposables.add(checkUnreadCountMenu(menuFactory.create(navigationPrefs, servicesPair.first))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(menuItems -> {
                    listRootMenuItemsLiveData.setValue(menuItems);
                    if (navigationPrefs == null && hasRelease) {
                        toSendMessage("navigationPrefs == null");
                    } else if (servicesPair.second != null) {
                        toSendMessage(servicesPair.second);
                    } else {
                        isProgressVisibleLiveData.setValue(false);
                    }
                }, this::takeError));
    }

    /**
     * Pull to refresh: the menu of the cached account is built again.
     */
    void refreshMainMenu() {
        disposables.add(ThisApp.getApp().sharedDataManager().getLSAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateMainMenu,
                        this::takeError,
                        () -> toSendMessage("lsAccount == null")));
    }

    /**
     * Only the position is kept; the screen opens the item itself. getUnreadCountItemMenu then
     * refreshes this item's count when the user comes back.
     */
    @Override
    public void setSelectedMenuItem(RootMenuItem rootMenuItem) {
        selectedPosition = rootMenuItem.getItemPosition();
    }

    /**
     * Refreshes the count of the last selected item only. It works on a copy, and the result
     * replaces the item with the same position in the list current at that moment.
     */
    @Override
    public void getUnreadCountItemMenu() {
        List<RootMenuItem> menuItems = listRootMenuItemsLiveData.getValue();
        if (menuItems == null || menuItems.isEmpty()) return;
        RootMenuItem menuItem = findRootMenuItem(menuItems, selectedPosition);
        if (menuItem == null) return;

        isProgressVisibleLiveData.setValue(true);
        disposables.add(takeUnreadCount(menuItem.copy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemMenu -> {
                    List<RootMenuItem> items = new ArrayList<>(listRootMenuItemsLiveData.getValue());
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getItemPosition() == itemMenu.getItemPosition()) {
                            items.set(i, itemMenu);
                        }
                    }
                    listRootMenuItemsLiveData.setValue(items);
                    isProgressVisibleLiveData.setValue(false);
                }, this::takeError));
    }

    /**
     * The counts are requested at the same time; concatMapEager keeps the menu order (positions
     * can repeat, e.g. "Support" and the last service).
     */
    @Override
    public Single<List<RootMenuItem>> checkUnreadCountMenu(List<RootMenuItem> rootMenuItems) {
        if (rootMenuItems.isEmpty())
            return Single.just(rootMenuItems);

        return Single.just(rootMenuItems)
                .flattenAsFlowable(item -> item)
                .concatMapEager(item -> takeUnreadCount(item).toFlowable())
                .toList();
    }

    /**
     * Shutdowns (1), appeals (2) and paid appeals (3) have their counts in the release system, the
     * number of the item being the request's parameter; a service with RSS has its news count. A
     * failed request leaves the count at 0.
     */
    private Single<RootMenuItem> takeUnreadCount(RootMenuItem rootMenuItem) {
        switch (rootMenuItem.getItemPosition()) {
            case 1:
            case 2:
            case 3:
                return ThisApp.getApp().sharedDataManager().getMenuUnreadCount(rootMenuItem.getItemPosition())
                        .onErrorReturn(err -> 0)
                        .map(count -> {
                            rootMenuItem.setUnreadCount(count);
                            return rootMenuItem;
                        });
            default:
                return takeUnreadRssCount(rootMenuItem);
        }
    }

    /**
     * Called when the screen is destroyed; a null value opens nothing.
     */
    void removeSubServicesData() {
        childSubServicesLiveData.setValue(null);
    }
}
