/*
 * PaidAppeal is an Appeal that also carries a cost, a list of paid services and a discount. Its
 * parcel layout is Appeal's layout followed by its own four fields, so the super calls must stay
 * first in both the constructor and writeToParcel.
 */
package ru.rentazo.ukclient.data.net.model.release.appeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaidAppeal extends Appeal
{
	private static final String SER_COST = "cost";
	private static final String SER_PAID_SERVICES = "paidServices";

	@SerializedName(SER_COST)
	private float cost;
	@SerializedName(SER_PAID_SERVICES)
	private List<PaidService> paidServices;
	/**
	 * No annotation or setter: these get values from the parcel constructor, or from Gson by field
	 * name.
	 */
	private float costDiscount;
	private String discountFormatted;

	public float getCost()
	{
		return cost;
	}

	public float getCostDiscount()
	{
		return costDiscount;
	}

	public String getDiscountFormatted()
	{
		return discountFormatted;
	}

	public List<PaidService> getPaidServices()
	{
		return paidServices;
	}

	public void setPaidServices(List<PaidService> paidServices)
	{
		this.paidServices = paidServices;
	}

	public PaidAppeal()
	{

	}

	/**
	 * Stores the given list itself, so later changes to that list show up here.
	 */
	public PaidAppeal(ArrayList<PaidService> paidServices)
	{
		super();
		this.paidServices = paidServices;
	}

	/**
	 * Wraps the single service in a new one-element list.
	 */
	public PaidAppeal(PaidService paidServices)
	{
		super();
		ArrayList<PaidService> paidServiceArrayList = new ArrayList<>();
		paidServiceArrayList.add(paidServices);
		this.paidServices = paidServiceArrayList;
	}

	protected PaidAppeal(Parcel in)
	{
		// Appeal's fields come first in the parcel. Reading them here positions the parcel at
		// cost, followed by costDiscount, discountFormatted and the services, matching
		// writeToParcel.
		super(in);
		cost = in.readFloat();
		costDiscount = in.readFloat();
		discountFormatted = in.readString();
		paidServices = new ArrayList<>();
		in.readTypedList(paidServices, PaidService.CREATOR);
	}

	/**
	 * This creator builds a PaidAppeal, so the extra fields appended after Appeal's are read back
	 * as well.
	 */
	public static final Creator<PaidAppeal> CREATOR = new Creator<PaidAppeal>()
	{
		@Override
		public PaidAppeal createFromParcel(Parcel in)
		{
			return new PaidAppeal(in);
		}

		@Override
		public PaidAppeal[] newArray(int size)
		{
			return new PaidAppeal[size];
		}
	};

	@Override
	public String toString()
	{
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes the whole Appeal layout first, then appends this class's fields in the order the
		// Parcel constructor reads them.
		super.writeToParcel(dest, flags);
		dest.writeFloat(cost);
		dest.writeFloat(costDiscount);
		dest.writeString(discountFormatted);
		dest.writeTypedList(paidServices);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
