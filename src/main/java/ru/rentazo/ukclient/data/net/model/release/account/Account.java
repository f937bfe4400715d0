/*
 * Account is one account as received from the server: Gson fills it from the JSON keys named in
 * @SerializedName, and Android passes it between components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so any field that is
 * added, removed or reordered must change in both places. The three debt lists are merged by
 * getAllDebtorDebts. While merging, it changes the DebtorDebt objects it shares with this account.
 * toString dumps the whole object graph as JSON.
 */
package ru.rentazo.ukclient.data.net.model.release.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.company.Uk;

public class Account implements Parcelable
{

	/**
	 * Parcel uses this to rebuild an Account through the protected Parcel constructor and to
	 * allocate typed arrays.
	 */
	public static final Creator<Account> CREATOR = new Creator<Account>()
	{
		@Override
		public Account createFromParcel(Parcel in)
		{
			return new Account(in);
		}

		@Override
		public Account[] newArray(int size)
		{
			return new Account[size];
		}
	};
	@SerializedName("guid")
	private String guid;
	@SerializedName("name")
	private String name;
	@SerializedName("saldo")
	private String saldo;
	@SerializedName("saldoPeni")
	private String saldoPeni;
	@SerializedName("saldoHCS")
	private String saldoHcs;
	@SerializedName("saldoCR")
	private String saldoCr;
	@SerializedName("password")
	private String password;
	@SerializedName("registeredCount")
	private int registered;
	@SerializedName("livingCount")
	private int living;
	@SerializedName("isPayable")
	private boolean isPayable;
	@SerializedName("isPayableHCS")
	private boolean isPayableHCS;
	@SerializedName("isPayableCR")
	private boolean isPayableCR;
	@SerializedName("owner")
	private Person owner;
	@SerializedName("flat")
	private Flat flat;
	@SerializedName("company")
	private Uk company;
	@SerializedName("debtPetition")
	private List<DebtorDebt> debtPetition;
	@SerializedName("debtNotice")
	private List<DebtorDebt> debtNotice;
	@SerializedName("debtOrder")
	private List<DebtorDebt> debtOrder;

	/**
	 * Each boolean comes back from a single byte, where any nonzero value means true. Nested
	 * parcelables need their own class loaders to be found.
	 */
	protected Account(Parcel in)
	{
		guid = in.readString();
		name = in.readString();
		saldo = in.readString();
		saldoPeni = in.readString();
		saldoHcs = in.readString();
		saldoCr = in.readString();
		password = in.readString();
		registered = in.readInt();
		living = in.readInt();
		isPayable = in.readByte() != 0;
		isPayableHCS = in.readByte() != 0;
		isPayableCR = in.readByte() != 0;
		// writeParcelable accepts null, and readParcelable then returns null, so a missing owner,
		// flat or company survives the round trip.
		owner = in.readParcelable(Person.class.getClassLoader());
		flat = in.readParcelable(Flat.class.getClassLoader());
		company = in.readParcelable(Uk.class.getClassLoader());
		// A list written as null by writeTypedList comes back as null here, not as an empty list.
		// Otherwise a new ArrayList is built with DebtorDebt.CREATOR.
		debtPetition = in.createTypedArrayList(DebtorDebt.CREATOR);
		debtNotice = in.createTypedArrayList(DebtorDebt.CREATOR);
		debtOrder = in.createTypedArrayList(DebtorDebt.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(guid);
		dest.writeString(name);
		dest.writeString(saldo);
		dest.writeString(saldoPeni);
		dest.writeString(saldoHcs);
		dest.writeString(saldoCr);
		dest.writeString(password);
		dest.writeInt(registered);
		dest.writeInt(living);
		// Each flag is written as byte 1 or 0, which the constructor reads back with != 0.
		dest.writeByte((byte) (isPayable ? 1 : 0));
		dest.writeByte((byte) (isPayableHCS ? 1 : 0));
		dest.writeByte((byte) (isPayableCR ? 1 : 0));
		dest.writeParcelable(owner, flags);
		dest.writeParcelable(flat, flags);
		dest.writeParcelable(company, flags);
		dest.writeTypedList(debtPetition);
		dest.writeTypedList(debtNotice);
		dest.writeTypedList(debtOrder);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * True when any of the three lists is non-null and non-empty. For example, a null
	 * debtPetition, an empty debtNotice and a debtOrder holding one element give true.
	 */
	public boolean hasDebtorDebt()
	{
		return !(debtPetition == null || debtPetition.isEmpty()) ||
				!(debtNotice == null || debtNotice.isEmpty()) ||
				!(debtOrder == null || debtOrder.isEmpty());
	}

	/**
	 * Builds a new list in the order notice, petition, order, skipping null lists. The elements
	 * are the account's own objects, and setConfigs sets their type and flags their last file in
	 * place. For example, 1 notice and 2 orders give a list of 3: the first tagged DEBT_NOTICE and
	 * the next two DEBT_ORDER. Calling this again sets the same values again.
	 */
	public ArrayList<DebtorDebt> getAllDebtorDebts()
	{
		ArrayList<DebtorDebt> ds = new ArrayList<>();
		if(debtNotice != null)
		{
			for(DebtorDebt d : debtNotice)
			{
				d.setConfigs(DebtorDebt.DebtType.DEBT_NOTICE);
				ds.add(d);
			}
		}
		if(debtPetition != null)
		{
			for(DebtorDebt d : debtPetition)
			{
				d.setConfigs(DebtorDebt.DebtType.DEBT_PETITION);
				ds.add(d);
			}
		}
		if(debtOrder != null)
		{
			for(DebtorDebt d : debtOrder)
			{
				d.setConfigs(DebtorDebt.DebtType.DEBT_ORDER);
				ds.add(d);
			}
		}
		return ds;
	}

	public String getGuid()
	{
		return guid;
	}

	public String getName()
	{
		return name;
	}

	public String getSaldo()
	{
		return saldo;
	}

	public String getSaldoPeni()
	{
		return saldoPeni;
	}

	public String getSaldoHcs()
	{
		return saldoHcs;
	}

	public String getSaldoCr()
	{
		return saldoCr;
	}

	public Person getOwner()
	{
		return owner;
	}

	public Flat getFlat()
	{
		return flat;
	}

	public String getPassword()
	{
		return password;
	}

	public int getRegistered()
	{
		return registered;
	}

	public int getLiving()
	{
		return living;
	}

	public Uk getCompany()
	{
		return company;
	}

	public boolean isPayable()
	{
		return isPayable;
	}

	public boolean isPayableHCS()
	{
		return isPayableHCS;
	}

	public boolean isPayableCR()
	{
		return isPayableCR;
	}

	/**
	 * A new Gson is built on each call. serializeNulls writes null fields as null instead of
	 * omitting them.
	 */
	@Override
	public String toString()
	{
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
	}
}
