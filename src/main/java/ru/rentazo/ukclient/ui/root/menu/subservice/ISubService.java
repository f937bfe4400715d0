package ru.rentazo.ukclient.ui.root.menu.subservice;

/**
 * A block of a sub-service screen. The type code chooses the block's row in SubServiceAdapter:
 * 1 menu (MenuSubService), 2 navigation (Nav), 3 HTML, 4 form (Form).
 */
public interface ISubService {

    /**
     * This value is also the adapter's view type and its diff identity.
     */
    int getTypeSubService();
}
