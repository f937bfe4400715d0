/*
 * Immutable wrapper that pairs a list of items with a flag for whether the period was reopened.
 * The list reference is stored as given, and both values are returned through getters.
 */
package ru.rentazo.ukclient.data.net.model.release.response;

import java.util.List;

public class ReplyList<T> {

    public List<T> getItems() {
        return items;
    }

    private final List<T> items;

    public boolean isPeriodReOpen() {
        return isPeriodReOpen;
    }

    private final boolean isPeriodReOpen;

    public ReplyList(List<T> items, boolean isPeriodReOpen) {
        this.items = items;
        this.isPeriodReOpen = isPeriodReOpen;
    }
}
