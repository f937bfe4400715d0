/*
 * Shows the details of the user's managing company. The fragment creates a CompanyViewModel,
 * subscribes to its message, progress and company LiveData for the view's lifetime, and asks it to
 * load the company each time a view is created. When a company arrives, setCompany fills each
 * labelled field. It hides the company block when name, director and address are all blank, and
 * hides the dividers and site rows whose values are blank. Phones arrive as one comma-separated
 * string and are shown one per line.
 */
package ru.rentazo.ukclient.ui.root.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.company.Uk;
import ru.rentazo.ukclient.databinding.FragmentCompanyBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class CompanyFragment extends LockableFragment {
    private static final String LINE_BREAK = "\n";
    private static final String SEPARATOR_PHONE = ",";

    private FragmentCompanyBinding binding;
    private CompanyViewModel viewModel;
    /**
     * Kept as a field so one observer instance is registered with the company LiveData; a null
     * company is ignored.
     */
    private final Observer<Uk> observerUk = this::setCompany;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment rather than its view, so the view model and its LiveData outlive
        // a view being destroyed and recreated.
        viewModel = new ViewModelProvider(this).get(CompanyViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCompanyBinding.inflate(inflater, container, false);
        configureViewModel();
        // Runs on every view creation, so coming back from the back stack loads the company again.
        viewModel.requestCompany();
        return binding.getRoot();
    }

    /**
     * Observers are tied to getViewLifecycleOwner, so they stop with the current view and a
     * recreated view registers its own.
     */
    private void configureViewModel() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getCompanyLiveData().observe(getViewLifecycleOwner(), observerUk);
    }

    private void setCompany(Uk company) {
        if (company == null) {
            return;
        }
        binding.ll.setVisibility(View.VISIBLE);
        setField(binding.tvTitleName, binding.tvName, company.getName());
        setField(binding.tvTitleDirector, binding.tvDirector, company.getDirectorName());
        setField(binding.tvTitleAddress, binding.tvAddress, company.getActualAddress());

        // The block holding name, director and address is hidden only when all three are blank; a
        // company with just an address still shows the block.
        if (StringUtils.isBlank(company.getName()) && StringUtils.isBlank(company.getDirectorName())
                && StringUtils.isBlank(company.getActualAddress())) {
            binding.vCompany.setVisibility(View.GONE);
        } else {
            binding.vCompany.setVisibility(View.VISIBLE);
        }

        // This overload also shows or hides the divider under the field, depending on whether the
        // text is blank.
        setField(binding.tvTitleTime, binding.tvTime, binding.vTime, company.getWorkTime());
        // prepareListPhone returns null for a blank phone string, so the phone row and its divider
        // are hidden.
        setField(binding.tvTitlePhone, binding.tvPhone, binding.vPhone, prepareListPhone(company.getPhone()));
        if (StringUtils.isNotBlank(company.getSite())) {
            setVisibilitySite(View.VISIBLE);
            binding.tvSite.setText(company.getSite());
        } else {
            setVisibilitySite(View.GONE);
        }
        super.setField(binding.tvTitleEmail, binding.tvEmail, company.getEmail());
    }

    private void setField(TextView title, TextView value, View div, String text) {
        setField(title, value, text);
        if (StringUtils.isNotBlank(text)) {
            div.setVisibility(View.VISIBLE);
        } else {
            div.setVisibility(View.GONE);
        }
    }

    private void setVisibilitySite(int visibility) {
        binding.vSite.setVisibility(visibility);
        binding.tvTitleSite.setVisibility(visibility);
        binding.tvSite.setVisibility(visibility);
    }

    /**
     * Splits on commas and joins the parts with line breaks without trimming: "111,222, 333"
     * becomes the three lines "111", "222" and " 333". A blank input gives null.
     */
    private String prepareListPhone(String phone) {
        if (StringUtils.isBlank(phone)) {
            return null;
        }
        String[] phones = phone.split(SEPARATOR_PHONE);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phones.length; i++) {
            builder.append(phones[i]);
            if (i != phones.length - 1) {
                builder.append(LINE_BREAK);
            }
        }
        return builder.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.company_my_mc));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held while the fragment itself lives on.
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
