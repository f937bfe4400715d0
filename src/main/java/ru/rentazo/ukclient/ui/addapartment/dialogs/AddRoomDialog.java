/*
 * Bottom sheet that offers four ways to add a room: QR code, login and password, address entry,
 * and help. Each button asks the host, through iShownFragment, to load the matching screen under
 * its tag and then dismisses the sheet. Click listeners exist only between onStart and onStop, and
 * the binding only between onCreateView and onDestroyView.
 */
package ru.rentazo.ukclient.ui.addapartment.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.rentazo.ukclient.databinding.DialogAddRoomBinding;
import ru.rentazo.ukclient.ui.addapartment.address.AddNewApartmentInfoFragment;
import ru.rentazo.ukclient.ui.addapartment.loginandpass.AddApartmentByLoginAndPassFragment;
import ru.rentazo.ukclient.ui.addapartment.qrcode.AddApartmentQrByMLFragment;
import ru.rentazo.ukclient.ui.base.BaseBottomSheetDialog;
import ru.rentazo.ukclient.ui.faq.FaqsFragment;

public class AddRoomDialog extends BaseBottomSheetDialog {

    private DialogAddRoomBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogAddRoomBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are set again on every start because onStop removes them.
        binding.butQrCode.setOnClickListener(view -> {
            iShownFragment.loadFragment(
                    new AddApartmentQrByMLFragment(), "TAG AddApartmentQrFragment", null);
            AddRoomDialog.this.dismiss();
        });

        binding.butLogin.setOnClickListener(view -> {
            iShownFragment.loadFragment(
                    new AddApartmentByLoginAndPassFragment(), "TAG AddApartmentByLoginAndPassFragment", null);
            AddRoomDialog.this.dismiss();
        });

        binding.butAddress.setOnClickListener(view -> {
            iShownFragment.loadFragment(
                    new AddNewApartmentInfoFragment(), "AddNewApartmentInfoFragment", null);
            AddRoomDialog.this.dismiss();
        });

        binding.butSupport.setOnClickListener(view -> {
            iShownFragment.loadFragment(
                    new FaqsFragment(), "TAG FaqsFragment", null);
            AddRoomDialog.this.dismiss();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the listeners removes the lambdas, which reference this dialog, from the views,
        // so a click cannot load a screen while the sheet is stopped.
        binding.butQrCode.setOnClickListener(null);
        binding.butLogin.setOnClickListener(null);
        binding.butAddress.setOnClickListener(null);
        binding.butSupport.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the binding is dropped here, onStart and onStop must run only while a view exists,
        // because both use the binding.
        binding = null;
    }
}
