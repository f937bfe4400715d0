/*
 * Shows the payment result once PayFragment reports success. The single button goes back through
 * the host, and the title is reset to the pay title on each resume. The click listener is set in
 * onStart and removed in onStop, and the binding is released with the view.
 */
package ru.rentazo.ukclient.ui.root.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentPayResultBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class PayResultFragment extends LockableFragment {

    private FragmentPayResultBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentPayResultBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        binding.btnExcellent.setOnClickListener(view -> {
            // возврат по стеку назад
            iShownFragment.onBack();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.pay_pay));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener here pairs with setting it in onStart, so it is attached only
        // while the fragment is started.
        binding.btnExcellent.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
