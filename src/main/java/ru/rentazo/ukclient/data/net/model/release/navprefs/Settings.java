/*
 * Holds the server flags that switch seven navigation menu sections on or off, read from JSON by
 * Gson. Fields missing from the JSON keep the boolean default false.
 */
package ru.rentazo.ukclient.data.net.model.release.navprefs;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class Settings {
    @SerializedName("menuShutdowns")
    private boolean menuShutdowns;
    @SerializedName("menuAppeals")
    private boolean menuAppeals;
    @SerializedName("menuPaidAppeals")
    private boolean menuPaidAppeals;
    /**
     * The JSON key is "menuServicesInvoices" (plural), while the field and getter say
     * "ServiceInvoices".
     */
    @SerializedName("menuServicesInvoices")
    private boolean menuServiceInvoices;
    @SerializedName("menuMeters")
    private boolean menuMeters;
    @SerializedName("menuSiteArticles")
    private boolean menuSiteArticles;
    @SerializedName("menuCommonMeeting")
    private boolean menuCommonMeeting;

    public boolean getMenuShutdowns() {
        return menuShutdowns;
    }

    public boolean getMenuAppeals() {
        return menuAppeals;
    }

    public boolean getMenuPaidAppeals() {
        return menuPaidAppeals;
    }

    public boolean getMenuServiceInvoices() {
        return menuServiceInvoices;
    }

    public boolean getMenuMeters() {
        return menuMeters;
    }

    public boolean getMenuSiteArticles() {
        return menuSiteArticles;
    }

    public boolean getMenuCommonMeeting() {
        return menuCommonMeeting;
    }

    @Override
    public String toString() {
        // Builds a new Gson instance on each call and outputs the object as JSON under the
        // annotated keys. Because every field is a primitive boolean, all seven keys always
        // appear.
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }
}
