package ru.rentazo.ukclient.data.net.model.acs.request.support;

import android.net.Uri;

import java.util.List;

/**
 * Request to the support service, sent as a multipart form: the attached files first, then name,
 * phone, email and message. path holds the local Uris of the attached photos.
 */
public class AppealToSupport {

    private final String name;

    private final String phone;

    private final String email;

    private final String message;

    private final List<Uri> path;

    /**
     * The list is stored as given and not copied, so later changes the caller makes to it show
     * through getPath.
     */
    public AppealToSupport(String name, String phone, String email, String message, List<Uri> path) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.message = message;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself; it may be null or empty when nothing is attached.
     */
    public List<Uri> getPath() {
        return path;
    }
}
