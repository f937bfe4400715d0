/*
 * AppealTimeSettings holds a list of time-of-day strings and turns them into full Dates on a
 * chosen day. Gson can fill convenientTime, and generateAbsoluteTimeRangeLimitsByDate must run
 * before getAbsoluteTimeRangeLimits returns anything derived from it.
 */
package ru.rentazo.ukclient.data.net.model.release.appeal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class AppealTimeSettings
{
	protected final FormatterDateAndTime fDat = new FormatterDateAndTime();
	/* Значения convenientTime, привязанные к заданной дате */
	private List<Date> absoluteTimeRangeLimits;
	/* Массив значений времени в формате "HH:mm:ss" */
	private String[] convenientTime;

	public List<Date> getAbsoluteTimeRangeLimits()
	{
		return absoluteTimeRangeLimits;
	}

	public String[] getConvenientTime()
	{
		return convenientTime;
	}

	/**
	 * Starts a new list on each call. It joins ymd and each "HH:mm:ss" entry with a space and
	 * parses the result as "yyyy-MM-dd HH:mm:ss", so two entries give two Dates on that day. An
	 * entry that fails to parse is printed and skipped, making the list shorter. If convenientTime
	 * is null, the previous list is kept unchanged.
	 */
	public void generateAbsoluteTimeRangeLimitsByDate(String ymd)
	{
		if(convenientTime == null) return;
		absoluteTimeRangeLimits = new ArrayList<>();
		for(String s : convenientTime)
		{
			String str = ymd + " " + s;
			try
			{
				Date dt = fDat.parseString("yyyy-MM-dd HH:mm:ss", str);
				absoluteTimeRangeLimits.add(dt);
			}
			catch(ParseException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString()
	{
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
	}

}
