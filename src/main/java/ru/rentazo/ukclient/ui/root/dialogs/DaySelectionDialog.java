/*
 * Shows a platform date picker and reports the chosen day through the activity's FragmentManager
 * fragment result API. One factory presets the picker to a given time and answers under the fixed
 * key "request date". The other starts at today and answers under the caller's request key,
 * sending back the caller's index so the caller can match the result to an item.
 */
package ru.rentazo.ukclient.ui.root.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import ru.rentazo.ukclient.utils.Logger;

public class DaySelectionDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private final Logger logger = Logger.create(this.getClass());
    private int index;
    private String requestKey;

    public static DaySelectionDialog newInstance(long date){
        DaySelectionDialog dialog = new DaySelectionDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("arg date", date);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static DaySelectionDialog newInstance(int index, String requestKey){
        DaySelectionDialog dialog = new DaySelectionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("requestKey", requestKey);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = getPresetDate();
        return new DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Besides building the start date, this restores index and requestKey from the arguments,
     * which onDateSet relies on. When "arg date" is present, the index and request key are not
     * read.
     */
    private Calendar getPresetDate() {
        Calendar calendar = Calendar.getInstance();
        if (getArguments() != null) {
            if (getArguments().containsKey("arg date")) {
                calendar.setTimeInMillis(getArguments().getLong("arg date"));
            } else
            if (getArguments().containsKey("index") && getArguments().containsKey("requestKey")) {
                index = getArguments().getInt("index");
                requestKey = getArguments().getString("requestKey");
            }
        }
        return calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, month and day are replaced, so the current hour, minute, second and
        // millisecond are kept. Picking a day at 14:05 local time gives that day at 14:05.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        long time = calendar.getTimeInMillis();
        Bundle bundle = new Bundle();
        bundle.putLong("day", time);
        // A null key means the dialog came from the date-only factory.
        if (requestKey == null) {
            requireActivity().getSupportFragmentManager().setFragmentResult("request date", bundle);
        } else {
            bundle.putInt("key index", index);
            requireActivity().getSupportFragmentManager().setFragmentResult(requestKey, bundle);
        }
    }
}
