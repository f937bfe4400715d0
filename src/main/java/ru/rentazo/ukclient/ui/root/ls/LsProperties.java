/*
 * Holds a personal account together with a flag for whether the service-invoices menu is enabled,
 * and can be written to and restored from an Android Parcel. The Parcel constructor and
 * writeToParcel must use the same field order: the account first, then the flag as one byte.
 */
package ru.rentazo.ukclient.ui.root.ls;

import android.os.Parcel;
import android.os.Parcelable;

import ru.rentazo.ukclient.data.net.model.release.account.Account;

class LsProperties implements Parcelable {
    private final Account account;
    private final boolean hasMenuServiceInvoices;

    protected LsProperties(Parcel in) {
        account = in.readParcelable(Account.class.getClassLoader());
        // A zero byte reads back as false and any other byte as true, matching the 1/0 encoding in
        // writeToParcel.
        hasMenuServiceInvoices = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
        dest.writeByte((byte) (hasMenuServiceInvoices ? 1 : 0));
    }

    public Account getAccount() {
        return account;
    }

    public boolean isHasMenuServiceInvoices() {
        return hasMenuServiceInvoices;
    }

    /**
     * The Android framework uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<LsProperties> CREATOR = new Creator<LsProperties>() {
        @Override
        public LsProperties createFromParcel(Parcel in) {
            return new LsProperties(in);
        }

        @Override
        public LsProperties[] newArray(int size) {
            return new LsProperties[size];
        }
    };

    LsProperties(Account account, boolean hasMenuServiceInvoices) {
        this.account = account;
        this.hasMenuServiceInvoices = hasMenuServiceInvoices;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
