/*
 * Builds the ordered root menu from the fixed title array, optional navigation settings and a list
 * of sub-services. Base items come first, one per title with the drawable at the same index, and
 * take their active flag from the settings. A service whose menu is "appeal" or "meter" turns base
 * item 2 or 6 into that service, and any other service is appended as a new item. A support item
 * is then added after the last item, and inactive items are dropped.
 */
package ru.rentazo.ukclient.ui.root.menu;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.data.net.model.release.navprefs.Settings;

class MainMenuFactory {

    /**
     * Its length sets how many base items exist. It must not exceed the ten entries of
     * drawablesId, or create throws ArrayIndexOutOfBoundsException.
     */
    private final String[] titles;
    private final String support;
    /**
     * Icons indexed by base item position, in the same order as the titles.
     */
    private final int[] drawablesId = {
            R.drawable.ic_mm_personal_count,
            R.drawable.ic_mm_emergency_shutdown,
            R.drawable.ic_mm_my_requests,
            R.drawable.ic_mm_paid_requests,
            R.drawable.ic_mm_price_list,
            R.drawable.ic_mm_accruals,
            R.drawable.ic_mm_metering_devices,
            R.drawable.ic_mm_community_meetings,
            R.drawable.ic_mm_my_company,
            R.drawable.ic_mm_my_apartment_house
    };

    MainMenuFactory(Context context) {
        this.titles = context.getResources().getStringArray(R.array.menu_titles);
        this.support = context.getString(R.string.main_support);
    }

    public List<RootMenuItem> create(@Nullable Settings navigationPrefs, List<SubService> services) {

        int baseItemsMenu = titles.length;
        // For example, 10 titles and 3 services give 13 loop steps: positions 0 to 9 are base
        // items, and 10 to 12 index services 0 to 2.
        int amountItems = baseItemsMenu + ((services != null) ? services.size() : 0);

        List<RootMenuItem> menuItems = new ArrayList<>(amountItems);

        for (int itemPosition = 0; itemPosition < amountItems; itemPosition++) {

            if (itemPosition < titles.length) {

                RootMenuItem newItem = new RootMenuItem(
                        itemPosition,
                        titles[itemPosition],
                        drawablesId[itemPosition]);

                // Without settings, base items keep whatever active state RootMenuItem gives them
                // at construction.
                if (navigationPrefs != null) {
                    setBaseItemsPropertiesAccordingNavigationPrefs(newItem, navigationPrefs);
                }

                menuItems.add(newItem);

            } else if (services.get(itemPosition - baseItemsMenu).getMenu() != null && services.get(itemPosition - baseItemsMenu).getMenu().equals("appeal")) {
                // An "appeal" service takes over list index 2, the My Requests item, and adds no
                // row. This works because all base items are added first, so index 2 is still the
                // item at position 2.
                menuItems.get(2).changeToService(services.get(itemPosition - baseItemsMenu));
            } else if (services.get(itemPosition - baseItemsMenu).getMenu() != null && services.get(itemPosition - baseItemsMenu).getMenu().equals("meter")) {
                // A "meter" service likewise takes over index 6, the Metering Devices item.
                menuItems.get(6).changeToService(services.get(itemPosition - baseItemsMenu));
            } else {
                // Appended services keep their loop position, so replacing a base item leaves a
                // gap; with 10 titles, if service 0 is "appeal", the next appended service gets
                // position 11.
                menuItems.add(new RootMenuItem(services.get(itemPosition - baseItemsMenu), itemPosition));
            }
        }

        // Support is added before filtering, so its position follows the last item even if that
        // item is later removed.
        menuItems = setSupportAppealMenuItem(menuItems);
        menuItems = removeInActiveMenuItem(menuItems);

        return menuItems;
    }

    private void setBaseItemsPropertiesAccordingNavigationPrefs(RootMenuItem rootMenuItem, Settings navigationPrefs) {

        // Case 4 shares the paid-appeals flag with case 3. Positions 0, 8 and 9 fall to the
        // default and are always active.
        switch (rootMenuItem.getItemPosition()) {
            case 1:     //item Shut-downs
                rootMenuItem.setActive(navigationPrefs.getMenuShutdowns());
                break;
            case 2:     //item My Requests
                rootMenuItem.setActive(navigationPrefs.getMenuAppeals());
                break;
            case 3:     //item Paid Requests
            case 4:     //item Price List
                rootMenuItem.setActive(navigationPrefs.getMenuPaidAppeals());
                break;
            case 5:     //item Accruals
                rootMenuItem.setActive(navigationPrefs.getMenuServiceInvoices());
                break;
            case 6:     //item Metering Devices
                rootMenuItem.setActive(navigationPrefs.getMenuMeters());
                break;
            case 7:     //item Community Meetings
                rootMenuItem.setActive(navigationPrefs.getMenuCommonMeeting());
                break;
            default:
                rootMenuItem.setActive(true);
        }
    }

    /**
     * Support is added after all other items and always stays active, taking the position after
     * the last item's position.
     */
    private List<RootMenuItem> setSupportAppealMenuItem(List<RootMenuItem> menuItems) {
        // An empty list makes this throw, since it reads the element before the end.
        int pos = menuItems.size();
        // For example, with items at positions 0 to 9 and 11, support gets position 12.
        int supportPosition = menuItems.get(pos - 1).getItemPosition() + 1;
        menuItems.add(new RootMenuItem(supportPosition, support, R.drawable.ic_mm_support));
        // pos is the size before the add, so this targets the support item just appended.
        menuItems.get(pos).setActive(true);
        return menuItems;
    }

    /**
     * Returns a new list of the active items in order. Positions are not renumbered, so gaps
     * remain, and the adapter diffs rows by these positions.
     */
    private List<RootMenuItem> removeInActiveMenuItem(List<RootMenuItem> menuItems) {

        return menuItems.stream()
                .filter(RootMenuItem::isActive)
                .collect(Collectors.toList());
    }
}
