/*
 * Planned or actual service shutdown affecting a set of buildings, deserialized by Gson from keys
 * such as "timeOff" and "timeOnActual" and transferable as a Parcelable. The Parcel constructor
 * reads back exactly what writeToParcel writes, in the same order. That order is the guid, number,
 * name, reason, four timestamps, the nested Service and Status, and finally the typed list of
 * buildings. Nested objects are restored with their own class loaders and creators, so Service,
 * Status and Building must themselves be Parcelable.
 */
package ru.rentazo.ukclient.data.net.model.release.shutdown;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.building.Building;
import ru.rentazo.ukclient.data.net.model.release.service.Service;
import ru.rentazo.ukclient.data.net.model.release.status.Status;

public class Shutdown implements Parcelable {

    // Guid for Shutdown
    @SerializedName("guid")
    private final String guid;

    // Shutdown's number
    @SerializedName("number")
    private final long number;

    @SerializedName("name")
    private final String name;

    // Shutdown's reason
    @SerializedName("reason")
    private final String reason;

    /**
     * Four timestamps follow: a general time, the switch-off time, the planned switch-on time and
     * the actual switch-on time. Any of them may be null.
     */
    @SerializedName("time")
    private final Date time;

    @SerializedName("timeOff")
    private final Date timeOff;

    @SerializedName("timeOnPlan")
    private final Date timeOnPlan;

    @SerializedName("timeOnActual")
    private final Date timeOnActual;

    @SerializedName("service")
    private final Service service;   // Service for shutdown

    @SerializedName("status")
    private final Status status;

    /**
     * Declared as ArrayList rather than List because the Parcel constructor creates an ArrayList
     * and fills it in place. The getter still returns it as a List.
     */
    @SerializedName("buildings")
    private final ArrayList<Building> building;

    public String getGuid() { return guid; }
    /**
     * Autoboxes the primitive field, so the Long is never null and a missing number reads as 0.
     */
    public Long getNumber() { return number; }
    public String getName() {
        return name;
    }
    public String getReason() {
        return reason;
    }
    public Date getTime() {
        return time;
    }
    public Date getOffTime() {
        return timeOff;
    }
    public Date getOnTimePlan() {
        return timeOnPlan;
    }
    public Date getOnTimeActual() {
        return timeOnActual;
    }
    public Service getService() { return service; }
    public Status getStatusApi() { return status; }
    public List<Building> getBuildings() { return building; }

    protected Shutdown(Parcel in) {
        this.guid = in.readString();
        this.number = in.readLong();
        this.name = in.readString();
        this.reason = in.readString();
        // A single local is reused for the four timestamps. Each read must happen in the order
        // they were written, and -1 stands for null.
        long timeMilles = in.readLong();
        this.time = timeMilles != -1L ? new Date(timeMilles) : null;
        timeMilles = in.readLong();
        this.timeOff = timeMilles != -1L ? new Date(timeMilles) : null;
        timeMilles = in.readLong();
        this.timeOnPlan = timeMilles != -1L ? new Date(timeMilles) : null;
        timeMilles = in.readLong();
        this.timeOnActual = timeMilles != -1L ? new Date(timeMilles) : null;
        // The class loader of the concrete type is passed so that the nested Parcelable can be
        // located and recreated.
        this.service = in.readParcelable(Service.class.getClassLoader());
        this.status = in.readParcelable(Status.class.getClassLoader());
        // readTypedList appends into an existing list, so a fresh empty ArrayList is created
        // first. Building.CREATOR then rebuilds each element.
        this.building = new ArrayList<>();
        in.readTypedList(this.building, Building.CREATOR);
    }

    public static final Creator<Shutdown> CREATOR = new Creator<Shutdown>() {
        @Override
        public Shutdown createFromParcel(Parcel in) {
            return new Shutdown(in);
        }

        @Override
        public Shutdown[] newArray(int size) {
            return new Shutdown[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor field by field. Reordering or adding a write without a
     * matching read shifts every later value and corrupts the result.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guid);
        dest.writeLong(this.number);
        dest.writeString(this.name);
        dest.writeString(this.reason);
        // Null dates are written as -1L because a long cannot hold null. The reader turns -1L back
        // into null.
        dest.writeLong( (this.time != null) ? this.time.getTime() : -1L );
        dest.writeLong( (this.timeOff != null) ? this.timeOff.getTime() : -1L );
        dest.writeLong( (this.timeOnPlan != null) ? this.timeOnPlan.getTime() : -1L );
        dest.writeLong( (this.timeOnActual != null) ? this.timeOnActual.getTime() : -1L );
        // Passes the caller's flags on to the nested Parcelables so that they receive the same
        // write context.
        dest.writeParcelable(this.service, flags);
        dest.writeParcelable(this.status, flags);
        dest.writeTypedList(this.building);
    }

}
