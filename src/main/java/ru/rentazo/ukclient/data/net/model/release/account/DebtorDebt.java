/*
 * DebtorDebt is one debt document with its attached files, filled by Gson and carried as a
 * Parcelable. debtType has no @SerializedName annotation. Account.getAllDebtorDebts sets it
 * through setConfigs, according to the list the entry came from. Because debtType is also
 * parceled, the type assigned before passing the object along is kept on the receiving side.
 */
package ru.rentazo.ukclient.data.net.model.release.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;

public class DebtorDebt implements Parcelable
{

	public static final Parcelable.Creator<DebtorDebt> CREATOR = new Parcelable.Creator<DebtorDebt>()
	{
		@Override
		public DebtorDebt createFromParcel(Parcel in)
		{
			return new DebtorDebt(in);
		}

		@Override
		public DebtorDebt[] newArray(int size)
		{
			return new DebtorDebt[size];
		}
	};
	@SerializedName("guid")
	private String guid;
	@SerializedName("number")
	private String number;
	@SerializedName("time")
	private Date time;
	@SerializedName("files")
	private List<DocFile> files;
	private DebtType debtType;

	protected DebtorDebt(Parcel in)
	{
		guid = in.readString();
		number = in.readString();
		// Date and the enum go through Java serialization, and a null written with
		// writeSerializable reads back as null. The order must stay guid, number, time, files,
		// debtType, as in writeToParcel.
		time = (Date) in.readSerializable();
		files = in.createTypedArrayList(DocFile.CREATOR);
		debtType = (DebtType) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(guid);
		dest.writeString(number);
		dest.writeSerializable(time);
		dest.writeTypedList(files);
		dest.writeSerializable(debtType);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getGuid()
	{
		return guid;
	}

	public String getNumber()
	{
		return number;
	}

	public Date getTime()
	{
		return time;
	}

	/**
	 * Flags only the final DocFile in files. A null or empty list does nothing.
	 */
	private void setLastElementFlag()
	{
		if(files == null || files.isEmpty()) return;
		files.get(files.size() - 1).setLastElement(true);
	}

	/**
	 * Sets the type first and then flags the last file. Repeating the call with the same type
	 * leaves the same state.
	 */
	public void setConfigs(DebtType debtType)
	{
		this.debtType = debtType;
		setLastElementFlag();
	}

	public List<DocFile> getFiles()
	{
		return files;
	}

	public DebtType getDebtType()
	{
		return debtType;
	}

	@Override
	public String toString()
	{
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
	}

	/**
	 * Each constant pairs a key spelled like one of Account's JSON debt lists with a Russian title
	 * that getTitle returns.
	 */
	public enum DebtType
	{
		DEBT_NOTICE("debtNotice", "Уведомление"),
		DEBT_PETITION("debtPetition", "Заявление о взыскании"),
		DEBT_ORDER("debtOrder", "Заявление о вынесении приказа");

		private final String className;
		private final String title;

		DebtType(String className, String title)
		{
			this.className = className;
			this.title = title;
		}

		public String getTitle()
		{
			return title;
		}
	}

}
