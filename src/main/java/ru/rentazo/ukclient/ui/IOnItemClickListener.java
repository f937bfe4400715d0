/*
 * Receives the item of type T that was clicked in a list.
 */
package ru.rentazo.ukclient.ui;

public interface IOnItemClickListener<T> {

    void onItemClick(T item);
}
