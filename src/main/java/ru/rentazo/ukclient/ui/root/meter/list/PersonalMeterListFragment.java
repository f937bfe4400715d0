/*
 * Lists the user's personal meters, shows the period of the month in which readings may be
 * submitted, and offers a button to submit readings for all meters at once. The fragment observes
 * progress, message and meter-list LiveData from its view model and asks for the list each time
 * its view is created. When the list arrives, it either shows an empty-state placeholder or fills
 * the adapter, colours the period warning and wires the submit-all button. Tapping a row opens
 * that meter's own screen.
 */
package ru.rentazo.ukclient.ui.root.meter.list;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.databinding.FragmentPersonalMeterListBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.meter.PersonalMeterFragment;
import ru.rentazo.ukclient.ui.root.meter.allvaluesinput.AllMetersInputFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class PersonalMeterListFragment extends LockableFragment implements IOnItemClickListener<PersonalMeter> {

    public static final String BACK_STACK_PERSONAL_METER_LIST_FRAGMENT = "back stack PersonalMeterListFragment";

    private FragmentPersonalMeterListBinding binding;
    private PersonalMeterListViewModel viewModel;

    /**
     * The observer and the adapter are fields, so the same instances are reused across view
     * recreations. The adapter receives this fragment as its click listener.
     */
    private final Observer<List<PersonalMeter>> observerPersonalMeters = this::onPersonalMeterListResponse;
    private final PersonalMeterAdapter personalMeterAdapter = new PersonalMeterAdapter(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the fragment rather than its view. Its state therefore
        // outlives onDestroyView and onCreateView cycles.
        viewModel = new ViewModelProvider(this).get(PersonalMeterListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPersonalMeterListBinding.inflate(inflater, container, false);
        setRecyclerView();
        configureViewModel();
        // The request runs after the observers are attached, so the list it publishes reaches
        // onPersonalMeterListResponse.
        viewModel.requestPersonalMeterListWithHistory();
        // Pull-to-refresh only stops the spinner; it does not request the list again.
        binding.blockRecycler.swipe.setOnRefreshListener(() -> binding.blockRecycler.swipe.setRefreshing(false));
        return binding.getRoot();
    }

    private void setRecyclerView() {
        binding.blockRecycler.rvList.setAdapter(personalMeterAdapter);
        binding.blockRecycler.rvList.addItemDecoration(new HandDrawingItemDecoration(binding.blockRecycler.rvList.getContext(), R.drawable.separator));
        binding.blockRecycler.rvList.setHasFixedSize(true);
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getListPersonalMetersLiveData().observe(getViewLifecycleOwner(), observerPersonalMeters);
    }

    private void onPersonalMeterListResponse(final List<PersonalMeter> list) {
        // A null list, such as the LiveData's initial state, is ignored, leaving the views as they
        // are.
        if (list == null) {
            return;
        }
        // An empty list hides the recycler and shows the placeholder image and text instead.
        if (list.isEmpty()) {
            binding.blockRecycler.swipe.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.imageView.setImageResource(R.drawable.ic_personal_meter);
            binding.imageView.setVisibility(View.VISIBLE);
            binding.tvEmpty.setText(R.string.meter_no_registered_imd);
        } else {
            if (binding.blockRecycler.swipe.getVisibility() == View.GONE) {
                binding.blockRecycler.swipe.setVisibility(View.VISIBLE);
            }
            if (binding.tvEmpty.getVisibility() == View.VISIBLE) {
                binding.tvEmpty.setVisibility(View.GONE);
            }
            if (binding.imageView.getVisibility() == View.VISIBLE) {
                binding.imageView.setVisibility(View.GONE);
            }
            // The warning uses only the first meter's start and end days, although the button
            // check below looks at every meter.
            setWarningPeriod(list.get(0).getValuesStartDay(), list.get(0).getValuesEndDay());
            personalMeterAdapter.update(list);
            // The listener captures this exact list, so the all-meters screen receives the meters
            // from the latest response.
            binding.btnSendAllMetersValues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iShownFragment.loadFragment(AllMetersInputFragment.newInstance(list),
                            "tag AllMetersInputFragment", "back stack AllMetersInputFragment");
                }
            });
            // This branch only makes the button visible. Whether it is shown depends on the result
            // for the whole list.
            if (currentDayIsInInputPeriod(list)) {
                binding.btnSendAllMetersValues.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setWarningPeriod(int startDay, int endDay) {
        // Days of zero or less skip the warning entirely. Otherwise the text turns to the danger
        // colour when today is outside the period, and to the main colour when inside.
        if ((startDay > 0) && (endDay > 0)) {
            SpannableString spanText = setColor(String.format(Locale.getDefault(), "%s %d %s %d %s",
                    " Период подачи показаний открыт с", startDay, "по",
                    endDay, "число"), (isClosedPeriod(startDay, endDay)) ? R.color.colorDanger : R.color.colorMain);

            if (binding.blockWarning.tvWarning.getVisibility() != View.VISIBLE) {
                binding.blockWarning.tvWarning.setVisibility(View.VISIBLE);
            }
            binding.blockWarning.tvWarning.setText(spanText);
        }
    }

    private boolean currentDayIsInInputPeriod(List<PersonalMeter> list) {
        boolean result = true;
        for (PersonalMeter meter : list) {
            // One meter whose period is closed today is enough to make the result false for the
            // whole list.
            if (isClosedPeriod(meter.getValuesStartDay(), meter.getValuesEndDay())) {
                result = false;
            }
        }
        return result;
    }

    private boolean isClosedPeriod(int valuesStartDay, int valuesEndDay) {
        // The check compares only today's day of the month with both bounds, inclusive. With start
        // 20 and end 25, day 15 or 26 is closed and day 22 is open. A start greater than the end,
        // such as 25 to 5, is closed on every day.
        int currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return (currentDayOfMonth < valuesStartDay) || (currentDayOfMonth > valuesEndDay);
    }

    private SpannableString setColor(String msg, int colorID) {
        SpannableString spanString = new SpannableString(msg);
        int newColor = ContextCompat.getColor(binding.blockWarning.tvWarning.getContext(), colorID);
        // The span covers the whole string, so the entire warning takes the chosen colour.
        spanString.setSpan(new ForegroundColorSpan(newColor), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.meter_metering_devices));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onItemClick(PersonalMeter item) {
        iShownFragment.loadFragment(PersonalMeterFragment.newInstance(item),
                "tag PersonalMeterFragment", "back stack PersonalMeterFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is a fragment field that outlives the view. Detaching it from the recycler
        // before the binding is cleared keeps the adapter from holding onto the destroyed view.
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

}
