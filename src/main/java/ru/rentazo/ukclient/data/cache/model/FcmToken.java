package ru.rentazo.ukclient.data.cache.model;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

/**
 * The device push token (Firebase, HMS or a local one). The same fields make up the row of
 * {@link CurrentFcmToken}.
 */
public class FcmToken {
    // Always 0, so the table holds one token and an update replaces that row.
    @NonNull
    @PrimaryKey
    public int id;

    private String token;

    public FcmToken() {
    }

    /**
     * The id stays 0, so inserting a token made here replaces the single stored row instead of
     * adding one.
     */
    public FcmToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
