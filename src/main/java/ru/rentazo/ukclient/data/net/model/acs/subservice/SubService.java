/*
 * Node of a sub-service tree parsed from JSON. It holds identity and display strings, optional
 * nested Form, Rss, Nav and Alert blocks, a url, a parentGuid string, and child SubService entries
 * under "items". The whole tree can be passed as a Parcelable, with children written through
 * writeList. toString dumps the tree as JSON including null fields.
 */
package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubService implements Parcelable {

    @Expose
    @SerializedName("guid")
    private final String guid;

    @Expose
    @SerializedName("parent_guid")
    private final String parentGuid;

    @Expose
    @SerializedName("name")
    private final String name;

    @Expose
    @SerializedName("description")
    private final String description;

    @Expose
    @SerializedName("icon")
    private final String icon;

    @Expose
    @SerializedName("priority")
    private final String priority;

    @Expose
    @SerializedName("html")
    private final String html;

    @Expose
    @SerializedName("menu")
    private final String menu;

    @Expose
    @SerializedName("form")
    private final Form form;

    @Expose
    @SerializedName("rss")
    private final Rss rss;

    @Expose
    @SerializedName("nav")
    private final Nav nav;

    @Expose
    @SerializedName("alert")
    private final Alert alert;

    /**
     * Child entries of the same type, so the structure nests as deep as the JSON goes.
     */
    @Expose
    @SerializedName("items")
    private final List<SubService> items;

    @Expose
    @SerializedName("url")
    private final String url;

    public String getGuid() {
        return guid;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getPriority() {
        return priority;
    }

    public String getHtml() {
        return html;
    }

    public String getMenu() {
        return menu;
    }

    public Form getForm() {
        return form;
    }

    public Rss getRss() {
        return rss;
    }

    public Nav getNav() {
        return nav;
    }

    public Alert getAlert() {
        return alert;
    }

    public List<SubService> getItems() {
        return items;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Field order here must match writeToParcel exactly: eight strings, the four nested
     * Parcelables, the child list, then url. Each nested block is read with its own class loader.
     * Children use SubService's loader, so each child is rebuilt through CREATOR and this
     * constructor in turn.
     */
    protected SubService(Parcel in) {
        guid = in.readString();
        parentGuid = in.readString();
        name = in.readString();
        description = in.readString();
        icon = in.readString();
        priority = in.readString();
        html = in.readString();
        menu = in.readString();
        form = in.readParcelable(Form.class.getClassLoader());
        rss = in.readParcelable(Rss.class.getClassLoader());
        nav = in.readParcelable(Nav.class.getClassLoader());
        alert = in.readParcelable(Alert.class.getClassLoader());
        items = new ArrayList<>();
        in.readList(items, SubService.class.getClassLoader());
        url = in.readString();
    }

    /**
     * Passes the incoming flags on to each nested writeParcelable, so flags such as
     * PARCELABLE_WRITE_RETURN_VALUE also reach the nested blocks.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(parentGuid);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(priority);
        dest.writeString(html);
        dest.writeString(menu);
        dest.writeParcelable(form, flags);
        dest.writeParcelable(rss, flags);
        dest.writeParcelable(nav, flags);
        dest.writeParcelable(alert, flags);
        dest.writeList(items);
        dest.writeString(url);
    }

    /**
     * serializeNulls makes absent blocks appear as null keys, so a service without a form prints
     * "form":null instead of leaving the key out. The nested Nav is written by this Gson, not by
     * Nav.toString.
     */
    @Override
    public String toString() {
        return new GsonBuilder()
                .serializeNulls()
                .create()
                .toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubService> CREATOR = new Creator<SubService>() {
        @Override
        public SubService createFromParcel(Parcel in) {
            return new SubService(in);
        }

        @Override
        public SubService[] newArray(int size) {
            return new SubService[size];
        }
    };
}
