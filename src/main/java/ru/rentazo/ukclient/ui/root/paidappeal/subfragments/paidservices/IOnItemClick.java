package ru.rentazo.ukclient.ui.root.paidappeal.subfragments.paidservices;

import android.view.View;

/**
 * Item click callback for list rows.
 */
public interface IOnItemClick<T> {
    /**
     * при клике на элемент списка
     * @param view кнопка меню
     * @param item элемент списка
     */
    void click(View view, T item);
}
