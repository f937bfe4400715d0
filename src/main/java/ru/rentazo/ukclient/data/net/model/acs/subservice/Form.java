package ru.rentazo.ukclient.data.net.model.acs.subservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ui.root.menu.subservice.ISubService;

/**
 * Form sub-service; getTypeSubService identifies it to the menu code as type 4.
 */
public class Form implements Parcelable, ISubService {

    /**
     * Null if the JSON has no fields key; only the parcel constructor guarantees a list.
     */
    @Expose
    @SerializedName("fields")
    private final List<Field> fields;

    /**
     * Transient, so Gson neither reads nor writes it, and it is also not written to the Parcel; the
     * view model sets it to the guid of the service the form is sent to.
     */
    private transient String guidService;

    public List<Field> getFields() {
        return fields;
    }

    public String getGuidService() {
        return guidService;
    }

    public void setGuidService(String guidService) {
        this.guidService = guidService;
    }

    @Override
    public int getTypeSubService() {
        // The menu code matches on this number, so changing it changes how a form is routed.
        return 4;
    }

    /**
     * A fresh list is always created, so after unparcelling fields is never null.
     */
    protected Form(Parcel in) {
        fields = new ArrayList<>();
        in.readTypedList(fields, Field.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // guidService is not written, so it is null after unparcelling and has to be set again
        // before the form is sent.
        dest.writeTypedList(fields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Form> CREATOR = new Creator<Form>() {
        @Override
        public Form createFromParcel(Parcel in) {
            return new Form(in);
        }

        @Override
        public Form[] newArray(int size) {
            return new Form[size];
        }
    };
}
