/*
 * Shows a confirmation screen after an apartment is added. The address given to the factory is
 * stored in the arguments, read back in onCreate, and formatted into a sentence when the view is
 * built. The single button either leaves the authorization flow or replaces this screen with the
 * root menu. Its listener is set in onStart and cleared in onStop, and the binding exists only
 * between onCreateView and onDestroyView.
 */
package ru.rentazo.ukclient.ui.addapartment.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentAddApartmentResultBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;

public class AddApartmentResultFragment extends LockableFragment {

    private FragmentAddApartmentResultBinding binding;

    private String address;

    /**
     * The address travels in the arguments bundle under the key "address", so it is kept when the
     * fragment is recreated; onCreate reads the same key back.
     */
    public static AddApartmentResultFragment newInstance(String addedAddressText) {
        AddApartmentResultFragment fragment = new AddApartmentResultFragment();
        Bundle args = new Bundle();
        args.putString("address", addedAddressText);

        fragment.setArguments(args);
        return fragment;
    }

    public AddApartmentResultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            address = getArguments().getString("address");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentAddApartmentResultBinding.inflate(inflater, container, false);

        // Gives text of the form "label: address added"; when no address was passed, a fixed
        // resource string takes the address's place in the middle.
        String text = String.format("%s: %s %s",
                getString(R.string.result_premises_address),
                address == null ? getString(R.string.result_address_earlier) : address,
                getString(R.string.common_added));

        binding.tvAddress.setText(text);


        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The button repeats the exit choice MyApartmentsFragment makes for a rejected selection:
        // it closes the authorization flow, or it goes back to the root menu with its tag and
        // back-stack name.
        binding.btnExcellent.setOnClickListener(v -> {
            if (iShownFragment.isAuthorization()) {
                iShownFragment.exitFrom();

            } else {
                iShownFragment.replaceFragments(new RootMenuFragment(),
                        "TAG rootMenuFragment",
                        "BACK STACK ROOT MENU FRAGMENT");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        iShownAppBar.setTitle(getString(R.string.result_room_added));
        iShownAppBar.setBackButtonAppBar(0, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.btnExcellent.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds view references, so it is dropped once the view is gone; it must not
        // be used after this point.
        binding = null;
    }


}
