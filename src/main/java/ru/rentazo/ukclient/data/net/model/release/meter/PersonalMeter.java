/*
 * Describes one personal utility meter: identifiers, brand and model, setup and checkup dates, the
 * owning service, the last reading, where it sits and the allowed submission window. Gson fills it
 * from JSON. Some fields have no @SerializedName and so match by field name. The reading history
 * is not final and is attached afterwards through setHistory. The object is Parcelable, with
 * nested Service, MeterValue and ListItem objects parcelled in turn. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package ru.rentazo.ukclient.data.net.model.release.meter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.service.Service;

public class PersonalMeter implements Parcelable {
    /**
     * Public icon keys. The icon field itself is stored as a plain string and is not checked
     * against these in this class.
     */
    public static final String CONST_ICON_WARMING = "heating";
    public static final String CONST_ICON_WATER_HOT = "hotWater";
    public static final String CONST_ICON_WATER_COLD = "coldWater";
    public static final String CONST_ICON_ELECTRICITY = "electricity";
    public static final String CONST_ICON_GAS = "gas";

    @SerializedName("guid")
    private final String guid;
    @SerializedName("brand")
    private final String brand;
    @SerializedName("model")
    private final String model;
    @SerializedName("factoryNumber")
    private final String factoryNumber;
    @SerializedName("registrationNumber")
    private final String registrationNumber;
    @SerializedName("sealNumber")
    private final String sealNumber;
    @SerializedName("setupDate")
    private final Date setupDate;
    @SerializedName("startDate")
    private final Date startDate;
    /**
     * The JSON key is "checkupDate", but the field and getter use "checkout". Renaming either side
     * changes which JSON value is read.
     */
    @SerializedName("checkupDate")
    private final Date checkoutDate;
    @SerializedName("firstCheckupDate")
    private final Date firstCheckoutDate;
    @SerializedName("icon")
    private final String icon;
    @SerializedName("service")
    private final Service service;
    @SerializedName("lastValue")
    private final MeterValue lastValue;
    @SerializedName("isSendable")
    private final boolean sendable;
    @SerializedName("place")
    private final ListItem place;
    private final int valuesStartDay;
    private final int valuesEndDay;
    private final String sendDisallowReason;
    private final int decimals;

    private final int id;
    /**
     * Replaced wholesale by setHistory and may stay null. writeTypedList and createTypedArrayList
     * carry null through the parcel as null.
     */
    private List<MeterValue> history;

    /**
     * GET
     **/

    public String getGuid() {
        return guid;
    }

    public String getModel() {
        return model;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public Date getSetupDate() {
        return setupDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getCheckoutDate() {
        return checkoutDate;
    }

    public Date getFirstCheckoutDate() {
        return firstCheckoutDate;
    }

    public String getIcon() {
        return icon;
    }

    public Service getService() {
        return service;
    }

    public MeterValue getLastValue() {
        return lastValue;
    }

    public ListItem getPlace() {
        return place;
    }

    public int getValuesStartDay() {
        return valuesStartDay;
    }

    public int getValuesEndDay() {
        return valuesEndDay;
    }

    public String getSendDisallowReason() {
        return sendDisallowReason;
    }

    public int getDecimals() {
        return decimals;
    }

    public List<MeterValue> getHistory() {
        return history;
    }

    /**
     * Stores the caller's list reference as is. Later changes to that list show up here.
     */
    public void setHistory(List<MeterValue> history) {
        this.history = history;
    }

    public int getId() {
        return id;
    }

    /**
     * SUPPORT
     **/

    protected PersonalMeter(Parcel in) {
        // id is written and read first. Every read below must follow writeToParcel's order one to
        // one.
        id = in.readInt();
        guid = in.readString();
        brand = in.readString();
        model = in.readString();
        factoryNumber = in.readString();
        registrationNumber = in.readString();
        sealNumber = in.readString();
        // Each date uses -1 as its null marker, the same scheme MeterValue uses.
        final long tmpSetupDate = in.readLong();
        setupDate = tmpSetupDate != -1 ? new Date(tmpSetupDate) : null;
        final long tmpStartDate = in.readLong();
        startDate = tmpStartDate != -1 ? new Date(tmpStartDate) : null;
        final long tmpCheckoutDate = in.readLong();
        checkoutDate = tmpCheckoutDate != -1 ? new Date(tmpCheckoutDate) : null;
        final long tmpFirstCheckoutDate = in.readLong();
        firstCheckoutDate = tmpFirstCheckoutDate != -1 ? new Date(tmpFirstCheckoutDate) : null;
        icon = in.readString();
        // readParcelable needs a class loader that can resolve the nested type. Each nested value
        // may be null, as writeParcelable accepts null.
        service = in.readParcelable(Service.class.getClassLoader());
        lastValue = in.readParcelable(MeterValue.class.getClassLoader());
        sendable = in.readByte() != 0;
        place = in.readParcelable(ListItem.class.getClassLoader());
        valuesStartDay = in.readInt();
        valuesEndDay = in.readInt();
        sendDisallowReason = in.readString();
        decimals = in.readInt();
        // Rebuilds the list through MeterValue.CREATOR, matching the writeTypedList call at the
        // end of writeToParcel.
        history = in.createTypedArrayList(MeterValue.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence aligned with the parcel constructor. Adding a field means adding it
        // at the same position in both.
        dest.writeInt(id);
        dest.writeString(guid);
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(factoryNumber);
        dest.writeString(registrationNumber);
        dest.writeString(sealNumber);
        dest.writeLong(setupDate != null ? setupDate.getTime() : -1L);
        dest.writeLong(startDate != null ? startDate.getTime() : -1L);
        dest.writeLong(checkoutDate != null ? checkoutDate.getTime() : -1L);
        dest.writeLong(firstCheckoutDate != null ? firstCheckoutDate.getTime() : -1L);
        dest.writeString(icon);
        dest.writeParcelable(service, flags);
        dest.writeParcelable(lastValue, flags);
        dest.writeByte((byte) (sendable ? 1 : 0));
        dest.writeParcelable(place, flags);
        dest.writeInt(valuesStartDay);
        dest.writeInt(valuesEndDay);
        dest.writeString(sendDisallowReason);
        dest.writeInt(decimals);
        dest.writeTypedList(history);
    }

    @Override
    public String toString() {
        // Shows only guid, service, lastValue and history. The nested values print through their
        // own toString.
        return "PersonalMeter{" +
                "guid='" + guid + '\'' +
                ", service=" + service +
                ", lastValue=" + lastValue +
                ", history=" + history +
                '}';
    }

    public static final Creator<PersonalMeter> CREATOR = new Creator<PersonalMeter>() {
        @Override
        public PersonalMeter createFromParcel(Parcel in) {
            return new PersonalMeter(in);
        }

        @Override
        public PersonalMeter[] newArray(int size) {
            return new PersonalMeter[size];
        }
    };
}
