/*
 * Represents one root-menu entry. It is either a fixed screen, identified by position, title and
 * drawable resource, or a server sub-service with an icon, guid, optional URL and optional RSS
 * feed. Items sort by position, copy field by field, and pass through a Parcel, with fields
 * written and read in the same order. A service icon is stored as text and rendered to a bitmap on
 * demand by decoding base64 SVG.
 */
package ru.rentazo.ukclient.ui.root.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import ru.rentazo.ukclient.data.net.model.acs.subservice.Rss;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;

public class RootMenuItem implements Parcelable, Comparable<RootMenuItem> {
    private final String itemTitle;
    /**
     * Used both as the sort key in compareTo and by the menu fragment to choose which screen to
     * open.
     */
    private final int itemPosition;
    private boolean isActive;
    private final int itemImageResource;
    private boolean isService;

    private String serviceIcon;
    private String serviceGuid;

    private int unreadCount;

    private String url;

    private Rss rss;

    /**
     * Creates a fixed item, with isActive and isService both left false.
     */
    public RootMenuItem(int itemPosition, String title, int imageResource) {
        this.itemPosition = itemPosition;
        this.itemTitle = title;
        this.itemImageResource = imageResource;
    }

    /**
     * Creates a service item with image resource 0, marked active and service. rss and url are
     * copied only when non-null and otherwise stay null.
     */
    public RootMenuItem(SubService service, int itemPosition) {
        this(itemPosition, service.getName(), 0);
        isActive = true;
        isService = true;
        serviceIcon = service.getIcon();
        this.serviceGuid = service.getGuid();

        if (service.getRss() != null) {
            this.rss = service.getRss();
        }

        if (service.getUrl() != null) {
            this.url = service.getUrl();
        }
    }

    /**
     * Turns an existing fixed item into a service with the given guid. Title, position, image
     * resource, icon, url and rss are left unchanged.
     */
    public void changeToService(SubService subMenuItemService) {
        isActive = true;
        isService = true;
        this.serviceGuid = subMenuItemService.getGuid();
    }

    /**
     * Copies every field. rss is the same reference as in the source item, so the copy and the
     * source share one Rss object.
     */
    public RootMenuItem(RootMenuItem rootMenuItem) {
        this.itemTitle = rootMenuItem.itemTitle;
        this.itemPosition = rootMenuItem.itemPosition;
        this.itemImageResource = rootMenuItem.itemImageResource;
        this.unreadCount = rootMenuItem.unreadCount;
        this.isActive = rootMenuItem.isActive;
        this.isService = rootMenuItem.isService;
        this.serviceIcon = rootMenuItem.serviceIcon;
        this.serviceGuid = rootMenuItem.getServiceGuid();
        this.url = rootMenuItem.url;
        this.rss = rootMenuItem.rss;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, with booleans stored as
     * a byte.
     */
    protected RootMenuItem(Parcel in) {
        itemTitle = in.readString();
        itemPosition = in.readInt();
        isActive = in.readByte() != 0;
        itemImageResource = in.readInt();
        isService = in.readByte() != 0;
        serviceIcon = in.readString();
        serviceGuid = in.readString();
        unreadCount = in.readInt();
        url = in.readString();
        rss = in.readParcelable(Rss.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(itemTitle);
        dest.writeInt(itemPosition);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeInt(itemImageResource);
        dest.writeByte((byte) (isService ? 1 : 0));
        dest.writeString(serviceIcon);
        dest.writeString(serviceGuid);
        dest.writeInt(unreadCount);
        dest.writeString(url);
        dest.writeParcelable(rss, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RootMenuItem> CREATOR = new Creator<RootMenuItem>() {
        @Override
        public RootMenuItem createFromParcel(Parcel in) {
            return new RootMenuItem(in);
        }

        @Override
        public RootMenuItem[] newArray(int size) {
            return new RootMenuItem[size];
        }
    };

    public boolean isService() {
        return isService;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getItemImageResource() {
        return itemImageResource;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public String getServiceGuid() {
        return serviceGuid;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Rss getRss() {
        return rss;
    }

    public Bitmap decodeStringToIcon() {
        Bitmap bitmap = null;
        if (serviceIcon != null) {
            // Only the text after the first comma is decoded. When there is no comma, indexOf
            // returns -1, the start index becomes 0, and the whole string is decoded. For example,
            // "prefix,ABC" decodes "ABC".
            String stringIcon = serviceIcon.substring(serviceIcon.indexOf(",") + 1);
            byte[] bytes = Base64.decode(stringIcon, Base64.DEFAULT);
            String xmlIcon = new String(bytes, StandardCharsets.UTF_8);

            try {
                SVG svg = SVG.getFromString(xmlIcon);
                float width;
                float height;

                // A size of -1 means the SVG declares no size, and 500 px is used instead.
                // Fractional sizes round up, so a width of 24.5 becomes 25 px.
                if (svg.getDocumentWidth() != -1) {
                    width = svg.getDocumentWidth();
                } else {
                    width = 500;
                }

                if (svg.getDocumentHeight() != -1) {
                    height = svg.getDocumentHeight();
                } else {
                    height = 500;
                }

                bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(height), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                svg.renderToCanvas(canvas);
            } catch (SVGParseException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public int compareTo(RootMenuItem o) {
        // Orders items in ascending position.
        return Integer.compare(itemPosition, o.itemPosition);
    }

    public RootMenuItem copy() {
        return new RootMenuItem(this);
    }

    @Override
    public String toString() {
        // Serialises all fields of the item to JSON with Gson.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
