/*
 * Person holds the owner's guid, full name and push-notification flag, and is filled by Gson and
 * passed as a Parcelable. The name parts are split from the single name string on first use and
 * cached for later getters.
 */
package ru.rentazo.ukclient.data.net.model.release.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Person implements Parcelable
{
	private static final String SER_NOTIFICATION_PUSH = "pushNotify";

	public static final Creator<Person> CREATOR = new Creator<Person>()
	{
		@Override
		public Person createFromParcel(Parcel in)
		{
			return new Person(in);
		}

		@Override
		public Person[] newArray(int size)
		{
			return new Person[size];
		}
	};
	@SerializedName("guid")
	private final String guid;
	@SerializedName("name")
	private final String name;
	@SerializedName(SER_NOTIFICATION_PUSH)
	private final boolean notifyPush;
	/**
	 * transient keeps this cache out of Gson, and the parcel code does not write it either. After
	 * Gson parsing or unparceling it is null and gets rebuilt on the first getter call.
	 */
	private transient String[] fio;

	/**
	 * Parts are taken in the name's own order, last, first, middle. For "A B C", this returns "B";
	 * for a one-word name, it returns "".
	 */
	public String getFirstName()
	{
		String[] fio = takeFio();
		return fio.length > 1 ? fio[1] : "";
	}

	public String getLastName()
	{
		String[] fio = takeFio();
		return fio.length > 0 ? fio[0] : "";
	}

	public String getMiddleName()
	{
		String[] fio = takeFio();
		return fio.length > 2 ? fio[2] : "";
	}

	/**
	 * Splits on single spaces once and caches the result. Double spaces yield empty parts, so "A
	 * B" gives ["A", "", "B"] and an empty first name. A null name makes split throw
	 * NullPointerException.
	 */
	private String[] takeFio()
	{
		if(fio == null) fio = name.split(" ");
		return fio;
	}

	public String getGuid()
	{
		return guid;
	}

	public boolean getNotifyPush()
	{
		return notifyPush;
	}

	protected Person(Parcel in)
	{
		guid = in.readString();
		name = in.readString();
		notifyPush = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(guid);
		dest.writeString(name);
		dest.writeByte((byte) (notifyPush ? 1 : 0));
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
