/*
 * Lets the user pick a company from a list passed in the arguments. Typed text is filtered by the
 * view model, and its LiveData pushes each filtered list into the adapter. A tapped company is
 * sent back as a fragment result on the parent fragment manager, and the screen then goes back.
 * The text watcher is active only between onStart and onStop, and a prefilled name starts
 * filtering as soon as the view is created.
 */
package ru.rentazo.ukclient.ui.addapartment.address.searchcompany;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.company.Company;
import ru.rentazo.ukclient.databinding.FragmentSearchBinding;
import ru.rentazo.ukclient.ui.INavigational;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class SearchCompanyFragment extends LockableFragment implements IOnItemClickListener<Company> {

    private static final String ARG_COMPANIES = "companies";
    private static final String ARG_SELECTED_COMPANY = "selectedCompanyName";
    private FragmentSearchBinding binding;
    private SearchCompanyViewModel viewModel;
    /**
     * This is null when the arguments carry no list; typing then filters nothing and can only show
     * a toast.
     */
    private List<Company> availableCompanies;
    private String selectedCompanyName;
    private INavigational iNavigational;

    /**
     * Blank or whitespace-only text hides the list without filtering. Any other text shows the
     * list, starts filtering and clears a shown error.
     */
    private final TextWatcherAdapter companyNameWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (StringUtils.isNotBlank(binding.etSearch.getText().toString())) {
                binding.rvValues.setVisibility(View.VISIBLE);
                updateAndSetRecyclerAdapter(String.valueOf(editable));
                binding.tilSearch.setError(null);
            } else {
                binding.rvValues.setVisibility(View.GONE);
            }
        }
    };

    private final SearchCompanyAdapter adapter = new SearchCompanyAdapter(this);

    /**
     * Each filtered list that the view model publishes replaces the adapter's contents.
     */
    private final Observer<List<Company>> observerFilteredCompanies = this::setFilteredCompanyList;

    public SearchCompanyFragment() {

    }

    public static SearchCompanyFragment newInstance(ArrayList<Company> availableCompanies, String selectedCompanyName) {
        SearchCompanyFragment fragment;
        fragment = new SearchCompanyFragment();
        Bundle args;
        args = new Bundle();
        args.putParcelableArrayList(ARG_COMPANIES, availableCompanies);
        args.putString(ARG_SELECTED_COMPANY, selectedCompanyName);
        fragment.setArguments(args);
        return fragment;
    }

    private void setFilteredCompanyList(List<Company> companies) {
        adapter.update(companies);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // In authorization mode the host is not cast, so iNavigational stays null and onResume
        // skips hiding the bottom bar.
        if (!iShownFragment.isAuthorization()) {
            iNavigational = (INavigational) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SearchCompanyViewModel.class);
        if (getArguments() != null) {
            availableCompanies = getArguments().getParcelableArrayList(ARG_COMPANIES);
            selectedCompanyName = getArguments().getString(ARG_SELECTED_COMPANY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        binding.tilSearch.setHint(R.string.common_company);

        binding.rvValues.setAdapter(adapter);
        binding.rvValues.addItemDecoration(new HandDrawingItemDecoration(binding.rvValues.getContext(), R.drawable.separator));

        configureViewModel();

        setSelectedCompanyName();
        showKeyboard();

        return binding.getRoot();
    }

    private void setSelectedCompanyName() {
        if (selectedCompanyName == null) {
            binding.etSearch.setHint(R.string.common_company);
        } else {
            // This text is set before onStart adds the watcher, so the watcher does not fire for
            // it. That is why this branch places the cursor after the text, shows the list and
            // starts filtering itself.
            binding.etSearch.setText(selectedCompanyName);
            binding.etSearch.setSelection(selectedCompanyName.length());
            binding.rvValues.setVisibility(View.VISIBLE);
            updateAndSetRecyclerAdapter(selectedCompanyName);
        }
    }

    private void configureViewModel() {
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, and onCreateView registers it again for the next view.
        viewModel.getFilteredCompaniesLiveData().observe(getViewLifecycleOwner(), observerFilteredCompanies);
    }

    @Override
    public void onItemClick(Company obj) {
        hideKeyboard();
        Bundle bundle = new Bundle();
        bundle.putParcelable(" key company", obj);
        // The listener on the parent fragment manager must use the request key "request search
        // company" and the bundle key " key company" exactly as written here to read the chosen
        // company.
        getParentFragmentManager().setFragmentResult("request search company", bundle);
        iShownFragment.onBack();
    }

    private void updateAndSetRecyclerAdapter(String filterText) {
        if (availableCompanies != null) {
            // The full list is shown at once and is then replaced when the background filter
            // result arrives through the observer.
            adapter.update(availableCompanies);
            viewModel.filterOut(availableCompanies, filterText);
        } else {
            // Without a list, the toast appears only for lengths above five that divide by three,
            // so at 6, 9 and 12 characters but not at 7 or 8.
            if (binding.etSearch.getText().length() > 5 && binding.etSearch.getText().length() % 3 == 0) {
                iShownMessage.showToast(R.string.company_no_found);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.etSearch.addTextChangedListener(companyNameWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.common_company));
        binding.etSearch.requestFocus();
        iShownAppBar.setDefaultBehavior();
        if (iNavigational != null) iNavigational.setBottomNavigationBarVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.etSearch.removeTextChangedListener(companyNameWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is a field that outlives the view, so it is detached before the binding is
        // dropped.
        binding.rvValues.setAdapter(null);
        binding = null;
        hideKeyboard();
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        iNavigational = null;
    }
}
