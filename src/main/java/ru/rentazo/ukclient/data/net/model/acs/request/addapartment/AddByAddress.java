/*
 * Request body holding number, building, flat and company_guid strings, which Gson writes under
 * those keys. All four are fixed at construction.
 */
package ru.rentazo.ukclient.data.net.model.acs.request.addapartment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddByAddress {

    @Expose
    @SerializedName("number")
    private final String number;
    @Expose
    @SerializedName("building")
    private final String building;
    @Expose
    @SerializedName("flat")
    private final String flat;
    @Expose
    @SerializedName("company_guid")
    private final String companyGuid;

    /**
     * No argument is checked, and by default Gson leaves a null field out of its output.
     */
    public AddByAddress(String number, String building, String flat, String companyGuid) {
        this.number = number;
        this.building = building;
        this.flat = flat;
        this.companyGuid = companyGuid;
    }
}
