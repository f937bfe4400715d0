/*
 * Controls the bottom navigation bar per account or account count, its visibility and its height,
 * plus the inherited chat badge contract.
 */
package ru.rentazo.ukclient.ui;

import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.ui.chat.IShownCountChatMsgBadge;

public interface INavigational extends IShownCountChatMsgBadge  {
    void updateBottomNavigationView(LSAccount acc);
    void updateBottomNavigationView(boolean isOneAccount);
    void setBottomNavigationBarVisible(boolean visible);
    int getHeightBottomNavigationView();
}
