/*
 * Shows the screen confirming that meter readings were sent, with one button that swaps in the
 * personal meter list. The view binding lives from onCreateView to onDestroyView. The button
 * listener is attached in onStart and removed in onStop, so it acts only while the fragment is
 * started.
 */
package ru.rentazo.ukclient.ui.root.meter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentMeterValuesWasSentBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.meter.list.PersonalMeterListFragment;

/**
 * показ об успешной отправки показового счетчика и предложение показать весь список счетчиков.
 */
public class MeterValuesWasSentFragment extends LockableFragment {
    private FragmentMeterValuesWasSentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMeterValuesWasSentBinding.inflate(inflater,
                container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Does nothing when the inherited navigation callback is null; otherwise it replaces the
        // current fragment with a new meter list under a fixed tag and back stack name.
        binding.btnShowAllMeters.setOnClickListener(view -> {
            if (iShownFragment == null) {
                return;
            }
            iShownFragment.updateFragment(new PersonalMeterListFragment(),
                    "TAG PersonalMeterListFragment",
                    "back stack PersonalMeterListFragment");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.meter_readings_sending));
        iShownAppBar.setBackButtonAppBar(0, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so each start attaches exactly one fresh listener.
        binding.btnShowAllMeters.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
