/*
 * Dialog that shows one string passed to newInstance, which AccountFragment uses for the password
 * returned by a reset, and closes from its single button. The string travels in the fragment
 * arguments under ARG_LOGIN, so it is still there when the system recreates the dialog.
 */
package ru.rentazo.ukclient.ui.root.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.rentazo.ukclient.databinding.DialogChangeLoginBinding;

public class ChangeLoginDialog extends DialogFragment {
    private final static String ARG_LOGIN = "bundle_content";

    public ChangeLoginDialog() {
    }

    public static ChangeLoginDialog newInstance(String pass) {
        ChangeLoginDialog dlg = new ChangeLoginDialog();
        Bundle arg = new Bundle();
        arg.putString(ARG_LOGIN, pass);
        dlg.setArguments(arg);
        return dlg;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogChangeLoginBinding binding
                = DialogChangeLoginBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        binding.tvLogin.setText(getNewPass());
        binding.butGud.setOnClickListener(view -> dismiss());

        return new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .create();
    }

    /**
     * Returns null when there are no arguments or the key is absent; setText then shows an empty
     * field.
     */
    private String getNewPass() {
        String retValue = null;
        if(getArguments() != null && getArguments().containsKey(ARG_LOGIN)) {
            retValue = getArguments().getString(ARG_LOGIN);
        }
        return retValue;
    }
}
