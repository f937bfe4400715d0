/*
 * Base contract for remote clients: each supplies an endpoint URL and a token.
 */
package ru.rentazo.ukclient.data.manager;

public interface IRequested {
    String getUrl();

    String getToken();
}
