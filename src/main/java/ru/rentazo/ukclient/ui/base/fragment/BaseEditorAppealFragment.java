/*
 * Shows an editor form for an appeal: contact fields, a description, a convenient date with start
 * and end times chosen in dialogs, and a block of attached photos. The accepted date and time
 * values are stored in iEditableAppeal. The date and time dialogs send their choice back as
 * fragment results keyed "request date", "request time from" and "request time to", registered in
 * onCreate. Each result goes to a checkConvenient* validator, which either stores the value and
 * updates the field, or shows a toast and reopens the matching picker. The base configureViewModel
 * reads iFiles during onCreateView, and onStart attaches phoneWatcher, so subclasses provide these
 * fields before then. Listeners are attached in onStart and removed in onStop, and the bindings
 * are released in onDestroyView.
 */
package ru.rentazo.ukclient.ui.base.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.AppealTimeSettings;
import ru.rentazo.ukclient.databinding.BlockAddPhotoBinding;
import ru.rentazo.ukclient.databinding.BlockNumberPickerBinding;
import ru.rentazo.ukclient.databinding.FragmentEditorAppealBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.root.IFiles;
import ru.rentazo.ukclient.ui.root.appeal.editor.IEditableAppeal;
import ru.rentazo.ukclient.ui.root.dialogs.DaySelectionDialog;
import ru.rentazo.ukclient.ui.root.dialogs.PhotoViewerDialog;
import ru.rentazo.ukclient.ui.root.dialogs.TimeSelectionDialog;
import ru.rentazo.ukclient.ui.root.meter.allvaluesinput.BasePhotoAdapter;
import ru.rentazo.ukclient.utils.AddingPhoto;
import ru.rentazo.ukclient.utils.DateChecker;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;
import ru.rentazo.ukclient.utils.PhoneWatcher;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;

/**
 * Базовый фрагмент редактора заявки.
 */
public abstract class BaseEditorAppealFragment<T extends Appeal> extends LockableFragment
        implements IOnItemClickListener<Uri> {

    /**
     * Titles for showDiapasonsPickerDialog. Its OK handler compares the title against these exact
     * strings to decide whether the pick is a start or an end time.
     */
    protected static final String MESSAGE_TIME_FROM = "Выберите время начала";
    protected static final String MESSAGE_TIME_TO = "Выберите время окончания";

    /**
     * Три часа в миллисекундах.
     */
    private static final int TIME_OFFSET = 10800000;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    protected FragmentEditorAppealBinding binding;

    /**
     * Bound to the same root view, so the add-photo block is part of the editor layout.
     */
    protected BlockAddPhotoBinding photoBinding;

    /**
     * Supplies the observed list of attached file URIs and performs deletions. It is set to null
     * in onDestroy.
     */
    protected IFiles iFiles;

    /**
     * Holds the date and times being edited. The validators read and write it, and the pickers
     * take their starting value from it.
     */
    protected IEditableAppeal iEditableAppeal;

    /**
     * Set to null in onDestroyView, so each new view needs it supplied again before onStart
     * attaches it.
     */
    protected PhoneWatcher phoneWatcher;

    private AddingPhoto addingPhoto;

    protected final Observer<Person> observerPerson = this::setPhoneAndEmailFromCashedPersonData;

    protected final Observer<T> observerAppeal = this::setAppeal;

    /**
     * Runs validateTime, which drops stored times that the service does not offer.
     */
    protected final Observer<AppealTimeSettings> observerAppealTimeSettings = this::validateTime;

    protected final FormatterDateAndTime fDat = new FormatterDateAndTime();

    /**
     * Подставляет телефон и email из сохранённых данных пользователя.
     */
    private void setPhoneAndEmailFromCashedPersonData(Person person) {
        // A null person changes nothing. Each field is overwritten only when its value is
        // non-null, so a profile without an email keeps whatever the user typed there.
        if (person == null) {
            return;
        }

        if (person.getPhone() != null) {
            binding.etPhone.setText(person.getPhone());
        }

        if (person.getEmail() != null) {
            binding.etEmail.setText(person.getEmail());
        }
    }

    /**
     * Clears the description error set by checkEmptyDescription as soon as any text appears.
     * Emptying the field again does not restore the error.
     */
    private final TextWatcherAdapter descriptionWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() != 0) {
                binding.tilDescription.setError(null);
            }
        }
    };

    /**
     * Адаптер для просмотра прикрепленных фотографий.
     */
    private final BasePhotoAdapter photoAdapter = new BasePhotoAdapter(this, false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered on the activity's fragment manager and bound to this fragment's lifecycle. A
        // result without the "day" or "min" key yields 0, which the validators treat as nothing
        // chosen.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request date",
                this, (requestKey, result) -> {
                    checkConvenientDate(result.getLong("day", 0));
                });

        requireActivity().getSupportFragmentManager().setFragmentResultListener("request time from",
                this, (requestKey, result) -> {
                    checkConvenientTimeFrom(result.getLong("min", 0));
                });

        requireActivity().getSupportFragmentManager().setFragmentResultListener("request time to",
                this, (requestKey, result) -> {
                    checkConvenientTimeTo(result.getLong("min", 0));
                });

        // Created once per fragment instance, outside the view lifecycle, and released in
        // onDestroy.
        addingPhoto = new AddingPhoto(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditorAppealBinding.inflate(inflater, container, false);
        photoBinding = BlockAddPhotoBinding.bind(binding.getRoot());
        photoBinding.rvPhoto.setAdapter(photoAdapter);

        // Runs after the binding exists, so observers that fire immediately can already touch the
        // views.
        configureViewModel();

        return binding.getRoot();
    }

    /**
     * При необходимости переопределяется в дочерних классах.
     */
    protected void configureViewModel() {
        // Uses the view lifecycle owner, so the subscription ends with the view. A null list is
        // ignored and leaves the adapter as it is.
        iFiles.getUriFilesLiveData().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                photoAdapter.update(list);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener fires both when the field gains focus and when it loses it. In either case
        // an empty field gets the "+7" prefix.
        binding.etPhone.setOnFocusChangeListener((view, hasFocus) -> {
            // Подставляет к номеру телефона "+7" если номер не указан
            if (binding.etPhone.getText() == null || binding.etPhone.getText().length() == 0) {
                binding.etPhone.setText("+7");
            }
        });

        binding.etPhone.addTextChangedListener(phoneWatcher);

        binding.etDate.setOnClickListener(view -> onEditDateClick());

        binding.etTimeFrom.setOnClickListener(view -> onEditTimeFromClick());

        binding.etTimeTo.setOnClickListener(view -> onEditTimeToClick());

        photoBinding.ibAddPhoto.setOnClickListener(view -> addingPhoto.addPhoto(getContext(), iFiles));

        binding.etDescription.addTextChangedListener(descriptionWatcher);
    }

    /**
     * При необходимости переопределяется в дочерних классах.
     */
    protected void setAppeal(T appeal) {
        if (appeal == null) {
            return;
        }

        // Contacts are copied from the appeal only in edit mode. Otherwise observerPerson fills
        // them from the cached profile.
        if (iEditableAppeal.isEdit()) {
            binding.etPhone.setText(appeal.getPhone());
            binding.etEmail.setText(appeal.getEmail());
        }

        // The description is written only when the field is empty and the appeal has one, or when
        // the text is null. Repeated emissions therefore do not overwrite what the user typed.
        if (binding.etDescription.getText() == null ||
                (binding.etDescription.getText().length() == 0 &&
                        appeal.getDescription() != null)) {
            binding.etDescription.setText(appeal.getDescription());
        }

        // The year is left out when the date falls in the current year.
        binding.etDate.setText(fDat.getFormatString(DateChecker
                .checkIsCurrentYear(appeal.getConvenientDate()) ? "d MMMM" : "d MMMM yyyy", appeal.getConvenientDate()));

        binding.etTimeFrom.setText(fDat.getFormatString("H:mm", appeal.getConvenientTimeFrom()));

        binding.etTimeTo.setText(fDat.getFormatString("H:mm", appeal.getConvenientTimeTo()));
    }

    @Override
    public void onItemClick(Uri uri) {
        // https images open in the viewer together with a copy of the whole adapter list. Any
        // other URI, such as a local file, offers deletion through iFiles.
        if (uri.getScheme() != null && uri.getScheme().startsWith("https")) {
            iShownFragment.showDialogFragment(PhotoViewerDialog.getInstance(new ArrayList<>(photoAdapter.getItems()), uri), "photoViewer");
        } else {
            iShownMessage.showDialogTwo(R.string.photo_delete_selected, (dialog, which) -> iFiles.delete(uri));
        }
    }

    protected void checkConvenientDate(long millisecondsDay) {
        // 0 means no day was chosen. Otherwise the day is accepted when now minus the picked value
        // is below 86400000 ms, one day. For example, today's midnight at 15:00 gives 54000000 and
        // passes, while a day that began more than 24 hours ago is rejected.
        if (millisecondsDay == 0) {
            showWarningDate(R.string.appeal_select_date);
        } else if ((new Date().getTime() - millisecondsDay) < 86400000) {
            Date date = new Date(millisecondsDay);

            iEditableAppeal.setConvenientDate(date);

            binding.etDate.setText(fDat.getFormatString(DateChecker.checkIsCurrentYear(date) ? "d MMMM" : "d MMMM yyyy", date));
        } else {
            showWarningDate(R.string.appeal_date_cannot_past);
        }
    }

    /**
     * Проверяется допустимость выбора времени заявки по условию: выбранное время для посещения специалиста должно
     * быть на три часа позднее текущего времени.
     */
    protected void checkConvenientTimeFrom(long millisecondsTime) {
        // The checks run in order: a date must exist, then a non-zero time, then the three-hour
        // rule.
        if (iEditableAppeal.getConvenientDate() == null) {
            showWarningDate(R.string.appeal_select_date);
        } else if (millisecondsTime == 0) {
            showWarningTimeFrom(R.string.appeal_choose_time);
        } else if (checkTimeDifference(millisecondsTime)) {
            Date date = new Date(millisecondsTime);

            iEditableAppeal.setConvenientTimeFrom(date);

            binding.etTimeFrom.setText(fDat.getFormatString("H:mm", date));

            // After a new start is stored, checkTimeTo reconciles any end time that was already
            // chosen.
            checkTimeTo(millisecondsTime);
        } else {
            showWarningTimeFrom(R.string.appeal_start_time_not_earlier);
        }
    }

    /**
     * Допустима разница во времени из интервала с текущим временем.
     */
    private boolean checkTimeDifference(long millisecondsTimeFrom) {
        // Returns true at once when the start is at least TIME_OFFSET ahead. Otherwise it compares
        // the hour and minute fields. For example, now 10:20 and start 13:10 is 2h50m ahead, the
        // hour gap is 3, but 10 < 20 minutes, so it returns false. A start 2h30m ahead has an hour
        // gap below 3 and is rejected.
        Calendar calendarNow = Calendar.getInstance();

        if (((millisecondsTimeFrom - calendarNow.getTimeInMillis()) < TIME_OFFSET)) {
            Calendar calendarTimeFrom = Calendar.getInstance();

            calendarTimeFrom.setTimeInMillis(millisecondsTimeFrom);

            if ((calendarTimeFrom.get(Calendar.HOUR_OF_DAY) - calendarNow.get(Calendar.HOUR_OF_DAY)) >= 3) {
                return calendarTimeFrom.get(Calendar.MINUTE) >= calendarNow.get(Calendar.MINUTE);
            } else {
                return false;
            }
        }

        return true;
    }

    private void showWarningDate(int string) {
        // The picker reopens right after the toast so the user can choose again.
        iShownMessage.showToast(string);
        onEditDateClick();
    }

    protected void checkConvenientTimeTo(long millisecondsTime) {
        // This local holds the stored start time. The end is accepted when it equals or follows
        // the start, and any error set by checkTimeTo is cleared.
        Date dateTo = iEditableAppeal.getConvenientTimeFrom();

        if (dateTo == null) {
            showWarningTimeFrom(R.string.appeal_select_start_time);
            return;
        }

        if (millisecondsTime == 0) {
            showWarningTimeTo(R.string.appeal_choose_time);
            return;
        }

        if (dateTo.getTime() <= millisecondsTime) {
            Date date = new Date(millisecondsTime);

            iEditableAppeal.setConvenientTimeTo(date);

            binding.etTimeTo.setText(fDat.getFormatString("H:mm", date));

            binding.tilEndParameter.setError(null);
        } else {
            showWarningTimeTo(R.string.appeal_end_time_not_earlier);
        }
    }

    private void showWarningTimeFrom(int string) {
        iShownMessage.showToast(string);
        onEditTimeFromClick();
    }

    private void showWarningTimeTo(int string) {
        iShownMessage.showToast(string);
        onEditTimeToClick();
    }

    /**
     * Если время окончания не позже нового времени начала, показывает ошибку и сдвигает время окончания.
     */
    private void checkTimeTo(long millisecondsTime) {
        Date dateTo = iEditableAppeal.getConvenientTimeTo();

        if (dateTo == null) {
            return;
        }

        // When the new start is at or after the stored end, the end is moved to equal the start
        // and an error is shown. Only the stored value changes; the end text field keeps its
        // previous text.
        if (millisecondsTime >= dateTo.getTime()) {
            binding.tilEndParameter.setError(getString(R.string.appeal_end_time_not_earlier));

            iEditableAppeal.setConvenientTimeTo(new Date(millisecondsTime));
        }
    }

    private void onEditDateClick() {
        // Hides the keyboard and drops description focus before the dialog opens. The picker
        // starts at the stored date when there is one.
        hideKeyboard();
        binding.etDescription.clearFocus();

        Date date = iEditableAppeal.getConvenientDate();

        DaySelectionDialog dialog = (date == null) ? new DaySelectionDialog() : DaySelectionDialog.newInstance(date.getTime());

        iShownFragment.showDialogFragment(dialog, "daySelectionDialog");
    }

    protected void onEditTimeFromClick() {
        Date dateDay = iEditableAppeal.getConvenientDate();

        if (dateDay == null) {
            showWarningDate(R.string.appeal_choose_date);
            return;
        }

        long milliseconds;

        Date dateFrom = iEditableAppeal.getConvenientTimeFrom();

        // The stored start is preferred. Otherwise the picker starts at the chosen day, plus
        // TIME_OFFSET when that day value is less than three hours ahead of now, for example any
        // day value already in the past.
        if (dateFrom != null) {
            milliseconds = dateFrom.getTime();
        } else {
            milliseconds = dateDay.getTime();
            if (((dateDay.getTime() - new Date().getTime()) < TIME_OFFSET)) {
                milliseconds += TIME_OFFSET;
            }
        }

        // The "request time from" key matches the listener registered in onCreate, so the choice
        // returns to checkConvenientTimeFrom.
        iShownFragment.showDialogFragment(TimeSelectionDialog.newInstance(milliseconds, "request time from"), "timeSelectionDialog");
    }

    protected void onEditTimeToClick() {
        Date dateDay = iEditableAppeal.getConvenientDate();

        if (dateDay == null) {
            showWarningDate(R.string.appeal_choose_date);
            return;
        }

        // An end can be picked only after both a date and a start exist. The picker starts at the
        // stored end, or at the start when no end is stored.
        Date dateFrom = iEditableAppeal.getConvenientTimeFrom();

        if (dateFrom == null) {
            showWarningTimeFrom(R.string.appeal_choose_start_time);
            return;
        }

        long milliseconds;

        Date dateTo = iEditableAppeal.getConvenientTimeTo();

        if (dateTo != null) {
            milliseconds = dateTo.getTime();
        } else {
            milliseconds = dateFrom.getTime();
        }
        iShownFragment.showDialogFragment(TimeSelectionDialog.newInstance(milliseconds, "request time to"), "timeSelectionDialog");
    }

    /**
     * Отображает диалог выбора времени из предложенных интервалов.
     */
    protected void showDiapasonsPickerDialog(List<Date> timeDiapasons, String message) {
        // A local binding for the picker view only, which shadows the fragment's binding field.
        BlockNumberPickerBinding binding = BlockNumberPickerBinding.inflate(LayoutInflater.from(getActivity()));

        // Picker values run from 1 to the list size, and the OK handler maps the picked value v to
        // dates[v - 1].
        binding.numberPicker.setMinValue(1);
        binding.numberPicker.setMaxValue(timeDiapasons.size());

        final Date[] dates = timeDiapasons.toArray(new Date[0]);

        String[] strDate = new String[dates.length];
        for (int i = 0; i < dates.length; i++) {
            // The labels use zero-padded "HH:mm", unlike the "H:mm" used elsewhere.
            strDate[i] = fDat.getFormatString("HH:mm", dates[i]);
        }

        binding.numberPicker.setDisplayedValues(strDate);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(binding.getRoot());

        builder.setTitle(message);

        builder.setPositiveButton("OK", (dialog, whichButton) -> {
            // Any title other than the two constants makes OK do nothing.
            if (message.equals(MESSAGE_TIME_FROM)) {
                checkConvenientTimeFrom(dates[binding.numberPicker.getValue() - 1].getTime());
            } else if (message.equals(MESSAGE_TIME_TO)) {
                checkConvenientTimeTo(dates[binding.numberPicker.getValue() - 1].getTime());
            }
        });

        builder.setNegativeButton("ОТМЕНА", (dialog, which) -> {
        });

        builder.create();
        builder.show();
    }

    /**
     * Проверка на заполненность описания заявки.
     *
     * @return true если описание не заполнено
     */
    protected boolean checkEmptyDescription() {
        // isBlank counts whitespace-only text as empty.
        if (StringUtils.isBlank(binding.etDescription.getText().toString())) {
            binding.tilDescription.setError(getString(R.string.appeal_fill_content_appeal));
            return true;
        } else {
            binding.tilDescription.setError(null);
            return false;
        }
    }

    /**
     * При необходимости переопределяется в дочерних классах.
     * <p>
     * Сбрасывает выбранное время, если оно не совпадает с предложенными сервером интервалами.
     */
    protected void validateTime(AppealTimeSettings appealTimeSettings) {
        // Runs only when the service provides convenient times. A stored start or end whose H:mm
        // text matches none of the absolute range limits is cleared in both the field and the
        // model. A null time also fails the check, so its field is cleared.
        if (appealTimeSettings.getConvenientTime() != null) {
            if (!checkTimeIsInDiapason(iEditableAppeal.getConvenientTimeFrom(), appealTimeSettings)) {
                binding.etTimeFrom.setText(null);
                iEditableAppeal.setConvenientTimeFrom(null);
            }

            if (!checkTimeIsInDiapason(iEditableAppeal.getConvenientTimeTo(), appealTimeSettings)) {
                binding.etTimeTo.setText(null);
                iEditableAppeal.setConvenientTimeTo(null);
            }
        }
    }

    /**
     * Проверка даты на попадание в диапазон возможных интервалов, предложенных сервисом.
     */
    protected boolean checkTimeIsInDiapason(Date current, AppealTimeSettings appealTimeSettings) {
        // Returning false for a null time or null settings makes validateTime clear that field.
        if (current == null || appealTimeSettings == null) {
            return false;
        }

        return checkContemporaneityInRangeLimits(current, appealTimeSettings.getAbsoluteTimeRangeLimits());
    }

    /**
     * Проверка даты на попадание в диапазон возможных интервалов, предложенных сервисом.
     */
    protected boolean checkContemporaneityInRangeLimits(Date current, List<Date> times) {

        // Only the hour-and-minute text is compared, so the date part is ignored and a 9:00 value
        // matches a 9:00 limit on any day.
        String time = fDat.getFormatString("H:mm", current);

        for (Date checkTime : times) {
            if ((time != null) && (time.equals(fDat.getFormatString("H:mm", checkTime)))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Undoes each registration made in onStart, in the same order.
        binding.etPhone.setOnFocusChangeListener(null);

        binding.etPhone.removeTextChangedListener(phoneWatcher);

        binding.etDate.setOnClickListener(null);

        binding.etTimeFrom.setOnClickListener(null);

        binding.etTimeTo.setOnClickListener(null);

        photoBinding.ibAddPhoto.setOnClickListener(null);

        binding.etDescription.removeTextChangedListener(descriptionWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        phoneWatcher = null;

        // Detaches the adapter from the RecyclerView before the binding references are dropped.
        photoBinding.rvPhoto.setAdapter(null);

        photoBinding = null;

        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        iFiles = null;

        addingPhoto = null;
    }
}
