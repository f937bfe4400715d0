/*
 * Shows a 24-hour time picker in an AlertDialog. When Set is pressed, it posts the chosen moment
 * in milliseconds as a fragment result under the caller's request key. The starting time is either
 * now or a time passed in the arguments. Each move of the picker rewrites the hour and minute of
 * that calendar and stores the result in select, which Set sends. An optional index is sent back
 * so the caller can tell which item the time belongs to.
 */
package ru.rentazo.ukclient.ui.root.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.BlockTimepickerBinding;

public class TimeSelectionDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    /**
     * Holds the starting moment; onTimeSet changes its hour and minute in place, so the day of the
     * passed time is kept.
     */
    private Calendar timeCalendar;
    private String requestKey;
    /**
     * Starts as the starting time, so pressing Set without touching the picker sends that time
     * unchanged.
     */
    private long select;
    /**
     * -1 means no index was supplied and keeps "key index" out of the result.
     */
    private int index = -1;

    public static TimeSelectionDialog newInstance(int index, String requestKey) {
        TimeSelectionDialog dialog = new TimeSelectionDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putString("requestKey", requestKey);
        dialog.setArguments(arguments);
        return dialog;
    }

    public static TimeSelectionDialog newInstance(long time, String requestKey) {
        TimeSelectionDialog dialog = new TimeSelectionDialog();
        Bundle arguments = new Bundle();
        arguments.putLong("arg time", time);
        arguments.putString("requestKey", requestKey);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.timeCalendar = getDefaultTime();
        this.select = timeCalendar.getTimeInMillis();
    }

    private Calendar getDefaultTime() {
        Calendar defaultTime = Calendar.getInstance();
        if (getArguments() != null) {
            requestKey = getArguments().getString("requestKey");
            if (getArguments().containsKey("arg time")) {
                defaultTime.setTimeInMillis(getArguments().getLong("arg time"));
            }
            if (getArguments().containsKey("index")) {
                index = getArguments().getInt("index");
            }
        }
        return defaultTime;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() != null) {
            BlockTimepickerBinding binding = BlockTimepickerBinding.inflate(LayoutInflater.from(getActivity()));
            binding.timePicker.setIs24HourView(true);
            // setHour and setMinute exist only from API 23. On older versions the picker shows its
            // own initial time while select still holds the starting time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.timePicker.setHour(timeCalendar.get(Calendar.HOUR_OF_DAY));
                binding.timePicker.setMinute(timeCalendar.get(Calendar.MINUTE));
            }
            // The change listener updates select on every change, and nothing is posted until Set
            // is pressed; Cancel only dismisses.
            binding.timePicker.setOnTimeChangedListener(this::onTimeSet);
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.time_picker)
                    .setView(binding.getRoot())
                    .setNegativeButton(R.string.common_cancel, (d, w) -> d.dismiss())
                    .setPositiveButton(R.string.common_set, (d, w) -> sentResult(select))
                    .create();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Seconds and milliseconds are left as they were: a start of 09:15:42 moved to 10:30
        // becomes 10:30:42 on the same day.
        select = getGivenTime(timeCalendar, hourOfDay, minute);
    }

    private long getGivenTime(Calendar calendar, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Puts the moment under "min", adds "key index" only when an index was given, then closes the
     * dialog.
     */
    private void sentResult(long min) {
        Bundle bundle = new Bundle();
        bundle.putLong("min", min);
        if (index != -1) {
            bundle.putInt("key index", index);
        }
        requireActivity().getSupportFragmentManager().setFragmentResult(requestKey, bundle);
        dismiss();
    }
}
