/*
 * Appeal models a request as exchanged with the server through Gson and passed between components
 * as a Parcelable. Getters expose the server fields, and setters cover what the user can fill in:
 * description, convenient date and times, type, phone and email. getConvenientTimeFrom and
 * getConvenientTimeTo merge the separately stored date and times into one Date each. PaidAppeal
 * extends the parcel format, so the field order written here is also the prefix that the subclass
 * relies on.
 */
package ru.rentazo.ukclient.data.net.model.release.appeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.status.Status;

public class Appeal implements Parcelable
{
	@SerializedName("guid")
	private String guid;
	@SerializedName("number")
	private String number;
	@SerializedName("name")
	private String name;
	@SerializedName("description")
	private String description;
	@SerializedName("time")
	private Date date;
	@SerializedName("convenientDate")
	private Date convenientDate;
	@SerializedName("convenientTimeFrom")
	private Date convenientTimeFrom;
	@SerializedName("convenientTimeTo")
	private Date convenientTimeTo;
	@SerializedName("status")
	private Status status;
	@SerializedName("task")
	private Task task;
	@SerializedName("tasks")
	private List<Task> tasks;
	@SerializedName("isEditable")
	private boolean editable;
	@SerializedName("isCancelable")
	private boolean cancelable;
	@SerializedName("type")
	private Type type;
	@SerializedName("isRateable")
	private boolean rateable;
	@SerializedName("qcComment")
	private String comment;
	/**
	 * Appeal has a no-arg constructor, so Gson runs this initializer, and "-1" stays when the JSON
	 * has no qcRating key.
	 */
	@SerializedName("qcRating")
	private String rating = "-1";
	@SerializedName("phone")
	private String phone;
	@SerializedName("email")
	private String email;

	public Appeal()
	{
	}

	public String getGuid()
	{
		return guid;
	}

	public String getNumber()
	{
		return number;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public Date getDate()
	{
		return date;
	}

	public Status getStatusApi()
	{
		return status;
	}

	public Task getTaskApi()
	{
		return task;
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	public Date getConvenientDate()
	{
		return convenientDate;
	}

	/**
	 * Takes the time of day from convenientTimeFrom and the year, month and day from
	 * convenientDate. Calendar.set(year, month, day) leaves the hour, minute, second and
	 * millisecond untouched. For example, day D with a time of 10:30 gives D at 10:30. Both
	 * calendars use the default time zone. The result is null if either field is null.
	 */
	public Date getConvenientTimeFrom()
	{
		if (convenientDate == null || convenientTimeFrom == null) return null;
		Calendar calDate = Calendar.getInstance();
		calDate.setTime(convenientDate);
		Calendar calTime = Calendar.getInstance();
		calTime.setTime(convenientTimeFrom);
		calTime.set(calDate.get(Calendar.YEAR), calDate.get(Calendar.MONTH), calDate.get(Calendar.DAY_OF_MONTH));
		return calTime.getTime();
	}

	public Date getConvenientTimeTo()
	{
		// Same merge as getConvenientTimeFrom, using convenientTimeTo for the time of day.
		if (convenientDate == null || convenientTimeTo == null) return null;
		Calendar calDate = Calendar.getInstance();
		calDate.setTime(convenientDate);
		Calendar calTime = Calendar.getInstance();
		calTime.setTime(convenientTimeTo);
		calTime.set(calDate.get(Calendar.YEAR), calDate.get(Calendar.MONTH), calDate.get(Calendar.DAY_OF_MONTH));
		return calTime.getTime();
	}

	public String getComment()
	{
		return comment;
	}

	public String getRating()
	{
		return rating;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setConvenientDate(Date convenientDate)
	{
		this.convenientDate = convenientDate;
	}

	public void setConvenientTimeFrom(Date convenientTimeFrom)
	{
		this.convenientTimeFrom = convenientTimeFrom;
	}

	public void setConvenientTimeTo(Date convenientTimeTo)
	{
		this.convenientTimeTo = convenientTimeTo;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public boolean isCancelable()
	{
		return cancelable;
	}

	public boolean isRateable()
	{
		return rateable;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	/*
	 * Порядок чтения полей должен совпадать с порядком записи
	 * в writeToParcel
	 */
	protected Appeal(Parcel in)
	{
		guid = in.readString();
		number = in.readString();
		name = in.readString();
		description = in.readString();
		comment = in.readString();
		rating = in.readString();
		// Dates travel as epoch milliseconds, with -1 marking null. A Date exactly one millisecond
		// before the epoch would therefore read back as null.
		long datetime = in.readLong();
		date = datetime == -1 ? null : new Date(datetime);
		datetime = in.readLong();
		convenientDate = datetime == -1 ? null : new Date(datetime);
		datetime = in.readLong();
		convenientTimeFrom = datetime == -1 ? null : new Date(datetime);
		datetime = in.readLong();
		convenientTimeTo = datetime == -1 ? null : new Date(datetime);
		status = in.readParcelable(Status.class.getClassLoader());
		task = in.readParcelable(Task.class.getClassLoader());
		editable = in.readByte() != 0;
		cancelable = in.readByte() != 0;
		rateable = in.readByte() != 0;
		type = in.readParcelable(Type.class.getClassLoader());
		phone = in.readString();
		email = in.readString();
		// A fresh list is filled from the parcel, so tasks is never the caller's list after
		// unparceling.
		tasks = new ArrayList<>();
		in.readTypedList(tasks, Task.CREATOR);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(guid);
		dest.writeString(number);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(comment);
		dest.writeString(rating);
		dest.writeLong(date != null ? date.getTime() : -1);
		dest.writeLong(convenientDate != null ? convenientDate.getTime() : -1);
		dest.writeLong(convenientTimeFrom != null ? convenientTimeFrom.getTime() : -1);
		dest.writeLong(convenientTimeTo != null ? convenientTimeTo.getTime() : -1);
		dest.writeParcelable(status, flags);
		dest.writeParcelable(task, flags);
		dest.writeByte((byte) (editable ? 1 : 0));
		dest.writeByte((byte) (cancelable ? 1 : 0));
		dest.writeByte((byte) (rateable ? 1 : 0));
		dest.writeParcelable(type, flags);
		dest.writeString(phone);
		dest.writeString(email);
		// tasks is written last, and PaidAppeal appends its own fields right after it. A field
		// added at the end here therefore shifts what the subclass reads and must be added to the
		// constructor at the same spot.
		dest.writeTypedList(tasks);
	}

	/* Стандартный дескриптор для парселизации. */
	public static final Creator<Appeal> CREATOR = new Creator<Appeal>()
	{
		@Override
		public Appeal createFromParcel(Parcel in)
		{
			return new Appeal(in);
		}

		@Override
		public Appeal[] newArray(int size)
		{
			return new Appeal[size];
		}
	};

	/**
	 * The hash depends only on guid. A null guid, as the no-arg constructor leaves it, makes this
	 * throw NullPointerException.
	 */
	@Override
	public int hashCode()
	{
		return getGuid().hashCode();
	}

	@Override
	public String toString()
	{
		// Gson writes every field of the runtime object, nulls included.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
	}
}
