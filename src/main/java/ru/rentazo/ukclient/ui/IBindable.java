package ru.rentazo.ukclient.ui;

/**
 * Интерфейс, который отвечает за связывание данных с View
 *
 * @param <T> тип связываемых данных
 */
public interface IBindable<T> {
    /**
     * All overloads are empty defaults, so implementers override only the form their adapter
     * calls.
     */
    default void bind(T object) {
    }

    /**
     * isLocale tells whether the data refers to a local resource.
     */
    default void bind(T object, boolean isLocale) {

    }

    default void bind(T object, int flag) {

    }
}
