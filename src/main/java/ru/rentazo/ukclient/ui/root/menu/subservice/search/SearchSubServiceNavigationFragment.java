/*
 * Lets the user search the items of one navigation field and opens the sub service of the tapped
 * item. The Nav from the arguments seeds the view model's list. Each edit in the search box asks
 * the view model to filter, and the filtered list returns through LiveData to the adapter. A tap
 * makes the view model request the sub service; the result arrives through another LiveData and
 * opens either a news screen or a general sub service screen.
 */
package ru.rentazo.ukclient.ui.root.menu.subservice.search;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.acs.subservice.Nav;
import ru.rentazo.ukclient.data.net.model.acs.subservice.NavItem;
import ru.rentazo.ukclient.data.net.model.acs.subservice.SubService;
import ru.rentazo.ukclient.databinding.FragmentSearchServiceNavigationsBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.menu.subservice.SubServiceFragment;
import ru.rentazo.ukclient.ui.root.menu.subservice.rss.RssFragment;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;

public class SearchSubServiceNavigationFragment extends LockableFragment
        implements IOnItemClickListener<NavItem> {

    private static final String ARG_SUB_SERVICES_NAVIGATION_FIELD = "arg nav";

    /**
     * Runs after every edit and passes the whole current text, not only the added characters.
     */
    private final TextWatcherAdapter searchEditWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            updateAndSetRecyclerAdapter(String.valueOf(s));
        }
    };

    private FragmentSearchServiceNavigationsBinding binding;
    private final SearchSubServiceNavigationAdapter adapter = new SearchSubServiceNavigationAdapter(this);
    private SearchSubServiceViewModel viewModel;
    private String title;

    private final Observer<List<NavItem>> observerSubServicesNavigationItems =
            this::setListSubServicesNavigationItem;
    private final Observer<SubService> observerChildSubServices =
            this::showChildSubService;


    public static SearchSubServiceNavigationFragment newInstance(Nav nav) {
        final SearchSubServiceNavigationFragment fragment = new SearchSubServiceNavigationFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SUB_SERVICES_NAVIGATION_FIELD, nav);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model and its loaded list survive the view being
        // destroyed and rebuilt.
        viewModel = new ViewModelProvider(this).get(SearchSubServiceViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = FragmentSearchServiceNavigationsBinding.inflate(inflater, container, false);
        binding.etSearch.requestFocus();
        binding.rwSearch.setAdapter(adapter);
        // Observers are tied to the view lifecycle, so they are registered again each time the
        // view is created and dropped when it is destroyed.
        configureViewModel();
        if (getArguments() != null) {
            final Nav field = getArguments().getParcelable(ARG_SUB_SERVICES_NAVIGATION_FIELD);
            if (field != null) {
                title = field.getTitle();
                // Without a service guid the view model is not seeded and its list stays empty, so
                // typing does nothing because filterBy returns early.
                final String serviceGuid = field.getGuidService();
                if (serviceGuid != null) {
                    // Runs on every view creation, which replaces the list and drops any earlier
                    // filter.
                    viewModel.setSubServicesNavigationField(serviceGuid, field);
                }
            }
        }
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getListSubServicesNavigationLiveData().observe(getViewLifecycleOwner(), observerSubServicesNavigationItems);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getChildSubServicesLiveData().observe(getViewLifecycleOwner(), observerChildSubServices);
    }

    @Override
    public void onItemClick(NavItem item) {
        viewModel.onClickOnSubServiceItemSearchResult(item);
    }


    /**
     * Filters the list by the entered text.
     */
    private void updateAndSetRecyclerAdapter(String enteredLetters) {
        viewModel.filterBy(enteredLetters);
    }

    private void setListSubServicesNavigationItem(List<NavItem> items) {
        if (items == null) return;
        adapter.update(items);
    }

    private void showChildSubService(SubService response) {
        if (response == null) return;
        // Without RSS data the general sub service screen opens; with it, the news items and the
        // service name go to RssFragment.
        if (response.getRss() == null) {
            iShownFragment.loadFragment(SubServiceFragment.newInstance(response), "tag RssFragment", null);
        } else {
            iShownFragment.loadFragment(RssFragment.newInstance(response.getRss().getNewsItems(),
                    response.getName()), "tag RssFragment", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The watcher is added here and removed in onStop, so filtering is requested only while
        // the screen is started.
        binding.etSearch.addTextChangedListener(searchEditWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(title);
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.etSearch.removeTextChangedListener(searchEditWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.rwSearch.setAdapter(null);
        binding = null;
        // Clearing the last sub service means a rebuilt view's observer receives null, which
        // showChildSubService ignores, instead of opening the child screen again.
        viewModel.removeSubServicesData();
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
