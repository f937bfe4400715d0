/*
 * Checked exception whose message reads "HttpUrl <url> is bad ".
 */
package ru.rentazo.ukclient.data.net.model.error;

public class HttpUrlParseException extends Exception {
    public HttpUrlParseException(String url) {
        super(String.format("HttpUrl %s is bad ", url));
    }
}
