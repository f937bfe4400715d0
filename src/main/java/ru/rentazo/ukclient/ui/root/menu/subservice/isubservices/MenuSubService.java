/*
 * Sub-service with type code 1 that carries a list of root menu items. equals treats two instances
 * as equal when their lists have the same size and each pair of items at the same position matches
 * on position, unread count, title and service GUID, so item order matters.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.isubservices;

import java.util.List;

import lombok.Getter;
import ru.rentazo.ukclient.ui.root.menu.RootMenuItem;
import ru.rentazo.ukclient.ui.root.menu.subservice.ISubService;

public class MenuSubService implements ISubService {

    @Getter
    private final List<RootMenuItem> menuItems;

    public MenuSubService(final List<RootMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof MenuSubService)) {
            return false;
        }
        var list = ((MenuSubService) obj).getMenuItems();
        // A null list on the other side is never equal, even when this list is empty.
        if (list == null) {
            return false;
        }
        // The size check guarantees checkEqualsListItems can index list up to menuItems.size() -
        // 1.
        if (list.size() != menuItems.size()) {
            return false;
        }

        return checkEqualsListItems(list);
    }

    /**
     * Precondition: list must be at least as long as menuItems, or get(i) throws
     * IndexOutOfBoundsException; equals checks this before calling.
     */
    public boolean checkEqualsListItems(final List<RootMenuItem> list) {
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getItemPosition() != list.get(i).getItemPosition()) {
                return false;
            }
            if (menuItems.get(i).getUnreadCount() != list.get(i).getUnreadCount()) {
                return false;
            }
            // When this item's title is null the title is skipped, so null here and "Bills" there
            // still match; the GUID check below works the same way.
            if (menuItems.get(i).getItemTitle() != null
                    && !menuItems.get(i).getItemTitle().equals(list.get(i).getItemTitle())) {
                return false;
            }
            if (menuItems.get(i).getServiceGuid() != null
                    && !menuItems.get(i).getServiceGuid().equals(list.get(i).getServiceGuid())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getTypeSubService() {
        return 1;
    }
}
