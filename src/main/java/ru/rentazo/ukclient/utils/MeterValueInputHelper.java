package ru.rentazo.ukclient.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.meter.MeterValue;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;

// for PersonalMeter
public class MeterValueInputHelper {

    /**
     * Рассчитывается ограниичение внесения показаний на тот период, по
     * которому еще не внесено показание, либо оно изменено.
     * @return -1 - если не определено
     */
    public static int calculateValueInputLimits(@NonNull PersonalMeter personalMeter){
        // Returns -1 when the service has no limit or no history outside the current month.
        int maxValue = getInputValueLimit(personalMeter.getService().getSlug());
        if (maxValue == -1 || getLastUnchangeableValue(personalMeter.getHistory()) == null) return -1;
        Date lastDateValue = getLastUnchangeableValue(personalMeter.getHistory()).getDate();
        Date currentDate = new Date();
        long miWs = currentDate.getTime() - lastDateValue.getTime();
        // Whole days since the last reading that can no longer be edited.
        int days = (int) (miWs/(1000*24*60*60));
        int incrementLimit;
        // Fewer than 30 days gives one period's limit; each further 30 days adds a period, and a
        // remainder over 18 days counts as one. For example 50 days gives 1 plus 1 (20 > 18),
        // which for EL is 2800.
        if (days < 30) {
            incrementLimit = 0;
        } else {
            incrementLimit = days/30;
            if (days%30 > 18) incrementLimit++;
        }
        return incrementLimit > 0 ? maxValue*incrementLimit : maxValue;
    }

    /**
     * Maximum increase for one period for each service slug; -1 means unknown.
     */
    private static int getInputValueLimit(String slug){
        if (slug == null) return -1;
        switch (slug){
            case "HVS":
            case "GVS": return 80;
            case "EL": return 1400;
            case "GAS": return 120;
            default: return -1;
        }
    }

    /**
     * Показание, не имеющее привязки к текущему месяцу, редактированию уже не подлежит.
     * Показание всегда закреплено за определенным месяцем года. Текущие внесеннные показания могут
     * редактироваться.
     * @param listValue - история показаний
     * @return первое в списке показание не из текущего месяца либо null
     */
    @Nullable
    public static MeterValue getLastUnchangeableValue(List<MeterValue> listValue){
        if (listValue == null || listValue.size() == 0) return null;
        // A single reading from this month is still editable, so there is no fixed reading.
        if (listValue.size() == 1 && isInThisMonth(listValue.get(0).getDate())) return null;
        // Returns the first entry not in the current month, relying on the list order for "last".
        Iterator<MeterValue> it = listValue.iterator();
        while (it.hasNext()) {
            MeterValue temp = it.next();
            if (!isInThisMonth(temp.getDate())) return temp;
        }
        return null;
    }

    /**
     * Если значение внесено в этом месяце, то значит его и нельзя считатать последним неизменяемым.
     */
    public static boolean isInThisMonth(Date date) {
        // A null date counts as not in this month, so such a reading is treated as unchangeable.
        if (date == null) return false;
        boolean isInThisMonth = false;
        Calendar thisDateCalendar = Calendar.getInstance();
        thisDateCalendar.setTime(new Date());
        Calendar gvDateCalendar = Calendar.getInstance();
        gvDateCalendar.setTime(date);
        if (thisDateCalendar.get(Calendar.YEAR) == gvDateCalendar.get(Calendar.YEAR)){
            if (thisDateCalendar.get(Calendar.MONTH) == gvDateCalendar.get(Calendar.MONTH)) isInThisMonth = true;
        }
        return isInThisMonth;
    }
}
