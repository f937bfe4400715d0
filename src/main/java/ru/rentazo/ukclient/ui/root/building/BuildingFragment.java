/*
 * Shows the details of the user's building. The fragment gets its BuildingViewModel in onCreate,
 * registers observers on the view lifecycle while it creates the view, and asks for the building
 * once the view exists. When the building LiveData emits, setBuilding shows the details container
 * and fills in the address, construction year, area and an optional site row. The observers are
 * tied to the view lifecycle, so their callbacks run only while the binding is set.
 */
package ru.rentazo.ukclient.ui.root.building;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.building.Building;
import ru.rentazo.ukclient.databinding.FragmentBuildingBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class BuildingFragment extends LockableFragment {
    private FragmentBuildingBinding binding;
    private BuildingViewModel viewModel;
    private final Observer<Building> observerBuilding = this::setBuilding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(BuildingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentBuildingBinding.inflate(inflater, container, false);
        configureViewModel();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is sent after configureViewModel has run in onCreateView, so the progress,
        // message and building updates it triggers reach observers that are already registered.
        viewModel.requestBuilding();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(),
                observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getBuildingLiveData().observe(getViewLifecycleOwner(), observerBuilding);
    }

    private void setBuilding(Building building) {
        // Null emissions are ignored and leave the layout as it is.
        if (building == null) {
            return;
        }
        binding.ll.setVisibility(View.VISIBLE);
        setField(binding.tvTitleAddress, binding.tvAddress, building.getName());
        setField(binding.tvTitleYear, binding.tvYear, building.getConstructionYear());
        setField(binding.tvTitleArea, binding.tvArea, getAreaBuilding(building.getArea()));

        // The divider, site title and site value are shown or hidden together, so a blank site
        // such as "   " hides all three.
        if (StringUtils.isNotBlank(building.getSite())) {
            setVisibilitySite(View.VISIBLE);
            binding.tvSite.setText(building.getSite());
        } else {
            setVisibilitySite(View.GONE);
        }
    }

    private String getAreaBuilding(String area) {
        // A blank or null area gives null instead of a label. Otherwise the text is parsed as a
        // float, formatted with the app-wide DecimalFormat and followed by the square-metre unit
        // string, so "85.5" becomes the formatted number, a space, then the unit.
        if (StringUtils.isNotBlank(area)) {
            final Float val = Float.valueOf(area);
            return String.format("%s %s",
                    ThisApp.getApp().getDecimalFormat().format(val), getString(R.string.building_sq_m));
        }
        return null;
    }

    private void setVisibilitySite(int value) {
        binding.vDivider.setVisibility(value);
        binding.tvTitleSite.setVisibility(value);
        binding.tvSite.setVisibility(value);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume, so the shared app bar shows this screen's title
        // whenever the fragment returns to the foreground.
        iShownAppBar.setTitle(getString(R.string.building_my_house));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared because the fragment outlives its view and would otherwise keep
        // the destroyed view hierarchy in memory.
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
