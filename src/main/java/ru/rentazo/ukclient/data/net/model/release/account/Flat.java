/*
 * Flat holds a flat's guid and address. Gson fills it from the annotated keys, and it is carried
 * between components as a Parcelable. Both strings are written and read in the same order, guid
 * then address.
 */
package ru.rentazo.ukclient.data.net.model.release.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Flat implements Parcelable
{

	public static final Creator<Flat> CREATOR = new Creator<Flat>()
	{
		@Override
		public Flat createFromParcel(Parcel in)
		{
			return new Flat(in);
		}

		@Override
		public Flat[] newArray(int size)
		{
			return new Flat[size];
		}
	};
	@SerializedName("guid")
	private final String guid;
	@SerializedName("address")
	private final String address;

	/**
	 * Reads guid then address, matching writeToParcel. The final fields get their values only here
	 * or from Gson.
	 */
	protected Flat(Parcel in)
	{
		guid = in.readString();
		address = in.readString();
	}

	public String getGuid()
	{
		return guid;
	}

	public String getAddress()
	{
		return address;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(guid);
		dest.writeString(address);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
