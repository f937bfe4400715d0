/*
 * Immutable pair of a typed value and an accompanying string, each returned unchanged by its
 * getter.
 */
package ru.rentazo.ukclient.data.net.model.release.response;

public class Reply<T> {

    public T getValue() {
        return value;
    }

    private final T value;

    public String getString() {
        return string;
    }

    private final String string;

    public Reply(T value, String string) {
        this.value = value;
        this.string = string;
    }
}
