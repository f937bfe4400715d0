/*
 * Shows a payment QR code for a services invoice along with its month and amount. newInstance puts
 * the invoice in the arguments as a Parcelable, and onCreate passes it to QrViewModel. The view
 * model later publishes a pair of the invoice and the QR image URL. presentServicesInvoice fills
 * the date and amount text from the invoice and loads the image with Picasso, showing a progress
 * bar until loading succeeds or fails. The close button goes back through iShownFragment.
 */
package ru.rentazo.ukclient.ui.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Callback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.manager.PicassoManager;
import ru.rentazo.ukclient.data.net.model.release.serviceinvoice.ServicesInvoice;
import ru.rentazo.ukclient.databinding.FragmentQrBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

/**
 * Класс необходим для отображения на экране QR-кода,
 * созданного на основании данных выставленного счета на оплату услуг
 */
public class QrFragment extends LockableFragment {

    private FragmentQrBinding binding;
    private QrViewModel viewModel;
    private static final String ARG_SERVICES_INVOICE = "servicesInvoice";
    /**
     * "LLLL" is the standalone month name, so the pattern gives the month name and four-digit year
     * in the device's default locale.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    private final Observer<Pair<ServicesInvoice, String>> observerServicesInvoice =
            this::presentServicesInvoice;

    public static QrFragment newInstance(@NonNull ServicesInvoice servicesInvoice) {
        QrFragment qrFragment = new QrFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_SERVICES_INVOICE, servicesInvoice);
        qrFragment.setArguments(args);

        return qrFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate also runs after recreation, so setServicesInvoice is called again each time the
        // fragment is created, starting a new account request.
        viewModel = new ViewModelProvider(this).get(QrViewModel.class);

        if (getArguments() != null) {
            ServicesInvoice servicesInvoice = getArguments().getParcelable(ARG_SERVICES_INVOICE);
            if (servicesInvoice != null) {
                viewModel.setServicesInvoice(servicesInvoice);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = FragmentQrBinding.inflate(inflater, container, false);

        configureViewModel();

        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData()
                .observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getServicesInvoiceLiveData()
                .observe(getViewLifecycleOwner(), observerServicesInvoice);
    }

    @Override
    public void onStart() {
        super.onStart();

        binding.btnClose.setOnClickListener(v -> iShownFragment.onBack());

    }

    private void presentServicesInvoice(Pair<ServicesInvoice, String> pair) {
        // Nothing is shown until the pair and its invoice are both present.
        if (pair == null || pair.first == null) {
            return;
        }

        // Заполняем поля данными
        Calendar calendar = Calendar.getInstance();
        // Day 0 rolls back to the last day of the previous Calendar month, and Calendar counts
        // months from 0. Example: month 3, which is April in Calendar's count, becomes the last
        // day of March, so a month value counted from 1 shows its own month.
        calendar.set(pair.first.getYear(), pair.first.getMonth(), 0);

        // The month text is upper-cased, and the overhaul label is appended only when isCr() is
        // true; otherwise the format leaves a trailing space.
        binding.actvDate.setText(String.format("%s %s",
                sdf.format(calendar.getTime()).toUpperCase(Locale.getDefault()),
                pair.first.isCr() ? requireActivity().getString(R.string.invoice_overhaul) : ""));

        DecimalFormat decimalFormat = ThisApp.getApp().getDecimalFormat();
        // Uses the app-wide DecimalFormat and appends the rouble label.
        binding.actvAmount.setText(String.format("%s %s",
                decimalFormat.format(Double.valueOf(pair.first.getAmount())),
                getString(R.string.common_rub)));

        // Загружаем на экран изображение QR-кода
        if (pair.second != null) {
            // The spinner stays visible until Picasso reports success or error.
            binding.blockProgress.pbCenter.setVisibility(View.VISIBLE);
            PicassoManager.sharedInstance().loadFromRelease().load(pair.second)
                    .into(binding.ivQr, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The callback can arrive after onDestroyView has nulled binding, so
                            // it is checked before use.
                            if (binding != null) {
                                binding.blockProgress.pbCenter.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            if (binding != null) {
                                binding.blockProgress.pbCenter.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the spinner even while a load is pending; a later callback only sets it to GONE
        // again.
        binding.blockProgress.pbCenter.setVisibility(View.GONE);
        binding.btnClose.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Passes the view lifecycle owner, which is still available during onDestroyView.
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
