/*
 * Shares one SimpleDateFormat across patterns: each call switches to its pattern before parsing or
 * formatting, and that pattern stays applied for later calls.
 */
package ru.rentazo.ukclient.utils;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/*    Один форматтер на разные шаблоны: шаблон меняется только если отличается от текущего.
*/
public class FormatterDateAndTime extends SimpleDateFormat {

    public FormatterDateAndTime() {
        super ();
        // Dates are read and written in the device's default time zone and locale.
        setCalendar(Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault()));
    }

    @Nullable
    public Date parseString(String pattern, String dateString) throws ParseException {
        checkPattern(pattern);
        return super.parse(dateString);
    }

    @Nullable
    public String getFormatString(String pattern, @Nullable Date value) {
        if (value == null) return null;
        checkPattern(pattern);
        return this.format(value);
    }

    public String getFormatString(String pattern, long timeValue) {
        // A zero timestamp is treated as no value and gives null, like a null Date.
        if (timeValue == 0) return null;
        checkPattern(pattern);
        return this.format(new Date(timeValue));
    }


    private void checkPattern(String pattern) {
        String oldPattern = this.toPattern();
        // Re-applying is skipped when the pattern matches, so repeated calls with one pattern
        // avoid re-parsing it.
        if (oldPattern == null || !oldPattern.equals(pattern)) this.applyPattern(pattern);
    }
}
