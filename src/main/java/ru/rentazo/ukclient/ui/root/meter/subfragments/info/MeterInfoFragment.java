/*
 * Shows the details of one personal meter passed in as a parcelable argument. The meter goes from
 * newInstance through the fragment arguments into MeterInfoViewModel's LiveData in onCreate.
 * onCreateView then observes that LiveData, and setPersonalMeter fills the binding with an icon,
 * service, place, two numbers and four dates. Because the view model outlives the view, a
 * recreated view gets the last meter again without reading the arguments again.
 */
package ru.rentazo.ukclient.ui.root.meter.subfragments.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.databinding.FragmentMeterInfoBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class MeterInfoFragment extends LockableFragment {

    /**
     * Valid only between onCreateView and onDestroyView; setPersonalMeter reads it, so it must run
     * only while the view exists.
     */
    private FragmentMeterInfoBinding binding;
    private MeterInfoViewModel viewModel;

    /**
     * Formats each meter date as day.month.year text for the four date rows.
     */
    private final FormatterDateAndTime sdf = new FormatterDateAndTime();
    /**
     * Kept as one field so the same observer instance is registered with the view lifecycle owner
     * each time the view is built.
     */
    private final Observer<PersonalMeter> observerMeter = this::setPersonalMeter;


    public static MeterInfoFragment newInstance(PersonalMeter personalMeter) {

        MeterInfoFragment fragment = new MeterInfoFragment();

        Bundle bundle = new Bundle();
        // onCreate reads the meter back with this same literal key, so both spellings must match
        // or the meter never reaches the view model.
        bundle.putParcelable("key personalMeter", personalMeter);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the stored meter survives configuration changes.
        viewModel = (new ViewModelProvider(this)).get(MeterInfoViewModel.class);

        if (getArguments()!=null && getArguments().containsKey("key personalMeter")) {
            // setValue runs on the main thread here, before any observer is attached; the value is
            // delivered once onCreateView starts observing.
            viewModel.setMeterLiveData(getArguments().getParcelable("key personalMeter"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentMeterInfoBinding.inflate(inflater, container,false);
        // Observing with the view lifecycle owner delivers the current meter only after the
        // binding is inflated and stops when the view is destroyed, so setPersonalMeter runs while
        // binding is set.
        viewModel.getMeterLiveData().observe(getViewLifecycleOwner(), observerMeter);
        return binding.getRoot();
    }

    private void setPersonalMeter (PersonalMeter personalMeter) {

        // A null meter leaves the layout as inflated.
        if (personalMeter == null) return;

        // Only a null icon hides the image; an icon string outside the five handled in
        // setIconMeter leaves the image view visible with its layout default.
        if (personalMeter.getIcon() != null) {
            setIconMeter(personalMeter.getIcon());
        } else binding.ivIconMeter.setVisibility(View.GONE);

        // A missing service or place falls back to a resource string instead of an empty value.
        setField(binding.tvTitle, binding.tvName, personalMeter.getService()!=null?
                personalMeter.getService().getName():getString(R.string.meter_missing_service));

        setField(binding.tvTitlePlace, binding.tvNamePlace, personalMeter.getPlace()!=null?
                personalMeter.getPlace().getName():getString(R.string.meter_missing_location));

        setField(binding.tvTitleProductionNumber, binding.tvNameProductionNumber, personalMeter.getFactoryNumber());

        setField(binding.tvTitleRegistrationNumber, binding.tvNameRegistrationNumber, personalMeter.getRegistrationNumber());

        // All four date rows share this pattern; what a null date becomes is decided by
        // FormatterDateAndTime.getFormatString.
        setField(binding.tvTitleInstallationDate, binding.tvInstallationDate, sdf.getFormatString("dd.MM.yyyy", personalMeter.getSetupDate()));

        setField(binding.tvTitleStartDate, binding.tvStartDate, sdf.getFormatString("dd.MM.yyyy", personalMeter.getStartDate()));

        setField(binding.tvTitleLastCheck, binding.tvLastCheck, sdf.getFormatString("dd.MM.yyyy", personalMeter.getFirstCheckoutDate()));

        setField(binding.tvTitleCheck, binding.tvCheck, sdf.getFormatString("dd.MM.yyyy", personalMeter.getCheckoutDate()));
    }

    private void setIconMeter (String icon) {
        // Matching is exact and case-sensitive; an unmatched string changes nothing.
        switch (icon) {
            case "hotWater":
                binding.ivIconMeter.setImageResource(R.drawable.ic_meter_water_hot);
                break;
            case "coldWater":
                binding.ivIconMeter.setImageResource(R.drawable.ic_meter_water_cold);
                break;
            case "heating":
                binding.ivIconMeter.setImageResource(R.drawable.ic_meter_warming);
                break;
            case "gas":
                binding.ivIconMeter.setImageResource(R.drawable.ic_meter_fire);
                break;
            case "electricity":
                binding.ivIconMeter.setImageResource(R.drawable.ic_meter_light);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not keep the destroyed view hierarchy.
        binding = null;
    }
}
