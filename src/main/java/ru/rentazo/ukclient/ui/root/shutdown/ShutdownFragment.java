/*
 * Shows the details of one shutdown, either from a Shutdown passed in the arguments or by loading
 * one by its guid through ShutdownViewModel. onCreateView first wires the view-lifecycle observers
 * and then hands the argument to the view model. The view model's shutdown LiveData then drives
 * presentShutdown, which fills each label pair and colours the status. The title field starts as a
 * no-description string and is replaced by the service name once a shutdown is shown. It is pushed
 * to the app bar on each onResume.
 */
package ru.rentazo.ukclient.ui.root.shutdown;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.building.Building;
import ru.rentazo.ukclient.data.net.model.release.shutdown.Shutdown;
import ru.rentazo.ukclient.databinding.FragmentShutdownBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.DateChecker;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class ShutdownFragment extends LockableFragment {

    private static final String ARG_SHUTDOWN = "SHUTDOWN_API";
    public static final String TAG_SHUTDOWN_FRAGMENT = "Tag ShutdownFragment";
    public static final String BACK_STACK_SHUTDOWN_FRAGMENT = "Back stack ShutdownFragment";
    private static final String ARG_SHUTDOWN_GUID = "ARG_SHUTDOWN_GUID";

    /**
     * One formatter serves the start and finish dates and is reused across every presentShutdown
     * call.
     */
    private final FormatterDateAndTime fDat = new FormatterDateAndTime();
    private ShutdownViewModel viewModel;
    private String title;
    private FragmentShutdownBinding binding;
    /**
     * It is kept as one field so that the same observer instance is registered with the LiveData
     * for this view's lifecycle.
     */
    private final Observer<Shutdown> observerShutdown = this::presentShutdown;

    /**
     * Used when the caller already holds the full shutdown, as the list screen does, so no network
     * load follows.
     */
    public static ShutdownFragment newInstance(final Shutdown shutdown) {
        ShutdownFragment fragment = new ShutdownFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SHUTDOWN, shutdown);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when only the guid is known; ShutdownViewModel.getShutdown then fetches the shutdown.
     */
    public static ShutdownFragment newInstance(final String shutdownGuid) {
        Bundle args = new Bundle();
        args.putString(ARG_SHUTDOWN_GUID, shutdownGuid);
        ShutdownFragment fragment = new ShutdownFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ShutdownViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Observers are attached before the arguments are read, so a value set by setShutdown
        // below reaches presentShutdown once the view lifecycle starts.
        binding = FragmentShutdownBinding.inflate(inflater, container, false);
        configureViewModel();
        title = getString(R.string.shutdown_no_description);
        if (getArguments() != null) {
            // If both keys are present, both branches run: the parcelled shutdown is shown at once
            // and is then replaced by the loaded one.
            if (getArguments().containsKey(ARG_SHUTDOWN)) {
                Shutdown shutdown = getArguments().getParcelable(ARG_SHUTDOWN);
                if (shutdown != null) viewModel.setShutdown(shutdown);
            }
            if (getArguments().containsKey(ARG_SHUTDOWN_GUID)) {
                String shutdownGuid = getArguments().getString(ARG_SHUTDOWN_GUID);
                if (shutdownGuid != null) viewModel.getShutdown(shutdownGuid);
            }
        }
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(
                getViewLifecycleOwner(), observerIsVisibleProgress
        );
        viewModel.getMessageLiveData().observe(
                getViewLifecycleOwner(), observerMessage
        );
        viewModel.getShutdownLiveData().observe(
                getViewLifecycleOwner(), observerShutdown
        );
    }

    private void presentShutdown(Shutdown shutdown) {
        if (shutdown == null) return;
        final String valResource = checkService(shutdown);
        // A missing service keeps the previous title, so the app bar falls back to the
        // no-description string. The title only reaches the app bar in onResume, so a reply that
        // arrives after resume shows in the bar on the next resume.
        if (valResource != null) title = valResource;
        setField(binding.tvTitleResource, binding.tvNameResource, valResource);
        setField(binding.tvTitleStatus, binding.tvStatus, checkStatus(shutdown));
        // The year is left out of the start date when it falls in the current year and is included
        // otherwise.
        final String format = DateChecker.checkIsCurrentYear(shutdown.getOffTime())
                ? "d MMMM в H:mm"
                : "d MMMM yyyy в H:mm";
        setField(binding.tvTitleDateStart, binding.tvDateStart, fDat.getFormatString(
                format,
                shutdown.getOffTime()
        ));
        setField(binding.tvTitleDateEnding, binding.tvDateEnding, getFinishDate(shutdown));
        setField(binding.tvTitleHouse, binding.tvAddressHouse, getAddressHouses(shutdown));
        setField(binding.tvTitleDescription, binding.tvDescription, shutdown.getReason());
        setColorStatus(binding.tvStatus, shutdown);
    }

    private String checkService(@NonNull Shutdown shutdown) {
        if (shutdown.getService() == null) return null;
        return shutdown.getService().getName();
    }

    private String checkStatus(@NonNull final Shutdown shutdown) {
        if (shutdown.getStatusApi() == null || shutdown.getStatusApi().getName() == null)
            return null;
        return shutdown.getStatusApi().getName().toLowerCase();
    }

    private String getFinishDate(@NonNull final Shutdown shutdown) {
        // The actual restore time wins over the planned one; with neither, the field gets null.
        if (shutdown.getOnTimeActual() != null) return fDat.format(shutdown.getOnTimeActual());
        if (shutdown.getOnTimePlan() != null) return fDat.format(shutdown.getOnTimePlan());
        return null;
    }

    private String getAddressHouses(@NonNull final Shutdown shutdown) {
        List<Building> buildings = shutdown.getBuildings();
        if (buildings == null || buildings.isEmpty()) return null;
        StringBuilder address = new StringBuilder();
        // Joins building names with a comma and a line break and adds no trailing separator. For
        // example, buildings A, B and C give "A,\nB,\nC".
        for (int i = 0; i < buildings.size(); i++) {
            address.append(buildings.get(i).getName());
            if (i != buildings.size() - 1) {
                address.append(",\n");
            }
        }
        return address.toString();
    }

    private void setColorStatus(TextView textView, @NonNull Shutdown shutdown) {
        if (shutdown.getStatusApi() == null || shutdown.getStatusApi().getType() == null) return;
        Context context = textView.getContext();
        // Only the "active" and "repaired" types recolour the text; any other type leaves its
        // current colour.
        switch (shutdown.getStatusApi().getType()) {
            case "active":
                textView.setTextColor(context.getResources().getColor(R.color.colorDanger));
                break;
            case "repaired":
                textView.setTextColor(context.getResources().getColor(R.color.colorGreen));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(title);
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped here so the fragment holds no views after its view is gone.
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
