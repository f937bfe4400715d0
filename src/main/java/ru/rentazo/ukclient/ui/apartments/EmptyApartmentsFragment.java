/*
 * Screen shown when there are no accounts; its button opens AddRoomDialog through iShownFragment.
 * Outside the authorization flow, onAttach casts the host context to INavigational, onResume uses
 * it to reset the bottom navigation, and onDetach clears it. The click listener is set in onStart
 * and cleared in onStop.
 */
package ru.rentazo.ukclient.ui.apartments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentMyApertmentsEmptyBinding;
import ru.rentazo.ukclient.ui.INavigational;
import ru.rentazo.ukclient.ui.addapartment.dialogs.AddRoomDialog;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class EmptyApartmentsFragment extends LockableFragment {

    private INavigational iNavigational;

    private FragmentMyApertmentsEmptyBinding binding;

    private final View.OnClickListener onClickListener = v -> {
        AddRoomDialog addRoomDialog = new AddRoomDialog();

        iShownFragment.showDialogFragment(addRoomDialog, "way_add_apartment_dialog");
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast runs only outside the authorization flow; a host that doesn't implement
        // INavigational would throw ClassCastException here.
        if (!iShownFragment.isAuthorization()) {
            iNavigational = (INavigational) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMyApertmentsEmptyBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.btnAdd.setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        iShownAppBar.setTitle(getString(R.string.apartments_my));
        iShownAppBar.setBackButtonAppBar(0, null);

        if (!iShownFragment.isAuthorization()) {
            // The reference is null if onAttach ran during authorization, so the check avoids a
            // NullPointerException.
            if (iNavigational != null) {
                iNavigational.updateBottomNavigationView(null);
            }
        }

        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.btnAdd.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference on detach keeps the fragment from holding the activity after
        // it leaves.
        iNavigational = null;
    }

}
