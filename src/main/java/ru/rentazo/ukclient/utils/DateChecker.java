/*
 * Reports whether a Date falls in the current year; a null date counts as not current.
 */
package ru.rentazo.ukclient.utils;

import java.time.Year;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateChecker {
    /**
     * Evaluated once at class initialization, so every later check compares against that year.
     */
    private static Year year = Year.now();

    public static boolean checkIsCurrentYear(Date dateAppeal) {
        boolean isCurrent = false;
        if (dateAppeal != null) {
            Calendar dateAppealCalendar = new GregorianCalendar();
            dateAppealCalendar.setTime(dateAppeal);
            if (year.getValue() == dateAppealCalendar.get(Calendar.YEAR)) isCurrent = true;
        }
        return isCurrent;
    }
}
