/*
 * Shows one meter as two tabs, general info and readings, plus a button to add or change readings
 * during the meter's accepted day range. The meter arrives either as a Parcelable in the
 * arguments, which is set straight into the view model, or as a guid that the view model loads. In
 * both cases the meter LiveData observer builds the pager and checks the period. A click reads the
 * meter back from the same LiveData and opens the input screen with a one-item list.
 */
package ru.rentazo.ukclient.ui.root.meter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.databinding.FragmentPaersonalMeterBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.meter.allvaluesinput.AllMetersInputFragment;

/**
 * показ полной информации по вибранному клиентом прибору.
 */
public class PersonalMeterFragment extends LockableFragment {
    public static final String TAG_PERSONAL_METER_FRAGMENT = "tag PersonalMeterFragment";
    public static final String BACK_STACK_PERSONAL_METER_FRAGMENT = "back stack PersonalMeterFragment";

    private PersonalMeterViewModel viewModel;
    private FragmentPaersonalMeterBinding binding;

    /**
     * Builds the fragment for a meter already in memory; onCreateView sets it into the view model
     * directly, with no load by guid.
     */
    public static PersonalMeterFragment newInstance(PersonalMeter personalMeter) {
        PersonalMeterFragment fragment = new PersonalMeterFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("key personalMeter", personalMeter);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Builds the fragment from a guid only; onCreateView passes the guid to the view model, which
     * loads the meter and shows progress.
     */
    public static PersonalMeterFragment newInstance(String personalMeterGuid) {
        PersonalMeterFragment fragment = new PersonalMeterFragment();

        Bundle bundle = new Bundle();
        bundle.putString("arg personalMeter guid", personalMeterGuid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same view model and its current meter survive
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(PersonalMeterViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPaersonalMeterBinding.inflate(inflater,
                container,
                false);

        // Observers are tied to the view lifecycle, so they receive the meter once the view is
        // started and stop with the view.
        configureViewModel();

        // Both keys are checked independently, and each factory method sets only one of them. A
        // null meter or guid leaves the screen without a pager.
        if (getArguments() != null) {
            if (getArguments().containsKey("key personalMeter")) {
                PersonalMeter personalMeter = getArguments().getParcelable("key personalMeter");
                if (personalMeter != null) {
                    viewModel.setPersonalMeter(personalMeter);
                }
            }
            if (getArguments().containsKey("arg personalMeter guid")) {
                String personalMeterGuid = getArguments().getString("arg personalMeter guid");
                if (personalMeterGuid != null) {
                    viewModel.getPersonalMeter(personalMeterGuid);
                }
            }
        }

        return binding.getRoot();
    }

    /**
     * конфигурируем viewmodel с контекстом из viewlifecycle.
     */
    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(),
                observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(),
                observerMessage);
        viewModel.getPersonalMeterLiveData().observe(getViewLifecycleOwner(),
                observerPersonalMeter);
    }

    /**
     * создает и настраивает view pager.
     *
     * @param meter информация по прибору.
     */
    private void setViewPager(PersonalMeter meter) {
        // A null value from the LiveData leaves the pager, tabs and button untouched.
        if (meter != null) {
            binding.blockTab.vp2.setAdapter(new MeterFragmentPagerAdapter(this, meter));

            binding.blockTab.tabLo.setVisibility(View.VISIBLE);

            // Links the tabs to the pager, titling position 0 as common info and position 1 as
            // readings, which matches the adapter's page order.
            new TabLayoutMediator(binding.blockTab.tabLo,
                    binding.blockTab.vp2,
                    (tab, position) -> tab.setText(position == 0 ?
                            R.string.common_info : R.string.meter_reading)
            ).attach();

            // покажем сообщение с сервера о причине запрета отправки
            setField(binding.blockTab.blockWarning.tvWarning, meter.getSendDisallowReason());

            // проверим период показаний.
            checkPeriod(meter);
        }
    }

    /**
     * в период приема показаний показывает кнопку: "изменить показания", если последние показания внесены
     * в текущем месяце, иначе - "внести показания". вне периода кнопка скрывается.
     *
     * @param meter прибор, по которому проверяем. там же хранится стартовый и конечный день, когда можно присылать.
     */
    private void checkPeriod(PersonalMeter meter) {
        // With a start or end day of zero or less, the method changes nothing. Example: with start
        // 20 and end 25, the 22nd shows the button and the 26th hides it, both ends inclusive.
        if ((meter.getValuesStartDay() > 0) && (meter.getValuesEndDay() > 0)) {
            Calendar calendar = Calendar.getInstance();
            // текущий месяц, для проверки - есть ли показания этого месяца
            int month = calendar.get(Calendar.MONTH);

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if ((day >= meter.getValuesStartDay()) && (day <= meter.getValuesEndDay())) {
                // сейчас период, когда можно присылать показания
                if (meter.getLastValue() != null) {
                    // Reuses the calendar for the last reading's date; month was read beforehand,
                    // so it still holds today's month. Only the month field is compared: a last
                    // reading in March with today in March gives change readings, otherwise add
                    // readings.
                    calendar.setTimeInMillis(meter.getLastValue().getDate().getTime());

                    // проверка - были ли введены показания в этом месяце
                    int textRes = (month == calendar.get(Calendar.MONTH)) ?
                            R.string.meter_change_readings : R.string.meter_add_readings;

                    binding.butAddReadings.setText(textRes);

                    // Only reached when a last reading exists; with no last reading, the button's
                    // text and visibility stay as they were.
                    if (binding.butAddReadings.getVisibility() != View.VISIBLE) {
                        binding.butAddReadings.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Outside the day range, the button is removed from the layout with GONE.
                if (binding.butAddReadings.getVisibility() == View.VISIBLE) {
                    binding.butAddReadings.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The click uses the meter held by the view model, whether it came in the arguments or
        // was loaded by guid.
        binding.butAddReadings.setOnClickListener(view -> {
            PersonalMeter personalMeter = viewModel.getPersonalMeterLiveData().getValue();
            // A click does nothing while the LiveData holds no meter yet, for example before a
            // load by guid finishes.
            if (personalMeter != null) {
                // пошлем показания, но в массиве будет только 1, потому что фрагмент
                // отображает 1 конкретный прибор
                List<PersonalMeter> personalMeters = new ArrayList<>();
                personalMeters.add(personalMeter);

                iShownFragment.loadFragment(AllMetersInputFragment.newInstance(personalMeters),
                        "tag AllMetersInputFragment",
                        "back stack AllMetersInputFragment");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.meter_meter));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.butAddReadings.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Hands the view lifecycle owner whose observers were registered in configureViewModel to
        // the view model's removal method.
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

    /**
     * Each emitted meter, whether set from the arguments or loaded by guid, goes straight to
     * setViewPager.
     */
    private final Observer<PersonalMeter> observerPersonalMeter = this::setViewPager;
}
