/*
 * Waits for the main menu list to fill, then finds the first non-service item whose item position
 * matches. It scrolls to that item and clicks it, letting AppHost settle after each step. If no
 * item matches, it throws AssertionError.
 */
package ru.rentazo.ukclient;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.rentazo.ukclient.ui.base.BaseAdapter;
import ru.rentazo.ukclient.ui.root.menu.RootMenuItem;
import stubserver.AppHost;

/** Test helper: taps a built-in item of the main menu shown now, by its position in menu_titles. */
public final class MainMenu {

    private MainMenu() {
    }

    public static void open(int position) {
        RecyclerView menu = (RecyclerView) AppHost.find(R.id.rv_main_menu);
        List<?> items = ((BaseAdapter<?>) menu.getAdapter()).getItems();
        // Polls at most 20 times, advancing AppHost by 500 each time and re-reading the adapter's
        // items. If the list is still empty, the search below finds nothing and throws.
        for (int i = 0; i < 20 && items.isEmpty(); i++) {
            AppHost.advance(500);
            items = ((BaseAdapter<?>) menu.getAdapter()).getItems();
        }
        for (int i = 0; i < items.size(); i++) {
            RootMenuItem item = (RootMenuItem) items.get(i);
            if (!item.isService() && item.getItemPosition() == position) {
                menu.scrollToPosition(i);
                AppHost.settle();
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + position);
    }
}
