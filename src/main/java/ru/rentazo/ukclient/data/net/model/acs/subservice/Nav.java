/*
 * Navigation block of a sub-service, holding a title, a search flag, a param and a NavItem list
 * read from JSON, offered to the menu through ISubService. It can be passed as a Parcelable.
 * guidService is set by callers and kept only in memory.
 */
package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ui.root.menu.subservice.ISubService;

public class Nav implements Parcelable, ISubService {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("search")
    private final boolean search;

    @Expose
    @SerializedName("param")
    private final String param;

    @Expose
    @SerializedName("items")
    private final List<NavItem> navItems;


    public String getTitle() {
        return title;
    }

    public boolean getSearch() {
        return search;
    }

    public String getParam() {
        return param;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getTypeSubService() {
        return 2;
    }

    public List<NavItem> getSubServicesNavigationItems() {
        return navItems;
    }

    /**
     * Transient, so Gson skips it when parsing and in toString. writeToParcel also omits it, so a
     * copy rebuilt by CREATOR has it null until setGuidService runs.
     */
    private transient String guidService;

    public String getGuidService() {
        return guidService;
    }

    public void setGuidService(String guidService) {
        this.guidService = guidService;
    }

    /**
     * Reads fields in the order writeToParcel writes them. search comes back true for any nonzero
     * byte, and navItems is always a fresh ArrayList filled using the NavItem class loader.
     */
    protected Nav(Parcel in) {
        title = in.readString();
        search = in.readByte() != 0;
        param = in.readString();
        navItems = new ArrayList<>();
        in.readList(navItems, NavItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeByte((byte) (search ? 1 : 0));
        dest.writeString(param);
        dest.writeList(navItems);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Nav> CREATOR = new Creator<Nav>() {
        @Override
        public Nav createFromParcel(Parcel in) {
            return new Nav(in);
        }

        @Override
        public Nav[] newArray(int size) {
            return new Nav[size];
        }
    };
}
