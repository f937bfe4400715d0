/*
 * Shows a drill-down price list of paid services and lets the user pick a leaf service together
 * with a quantity. Tapping a group raises page and asks the view model for that group's children.
 * The back arrow lowers page and asks the view model to reload one level up. Picking a leaf opens
 * a value-entry dialog; its result sets the amount and then either opens a new paid appeal (create
 * mode) or returns the service to the caller as a fragment result and goes back. The search box in
 * the options menu replaces the list with search results, and every list arriving from the view
 * model goes through setPaidServiceList.
 */
package ru.rentazo.ukclient.ui.root.pricelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;
import ru.rentazo.ukclient.databinding.FragmentPaidServiceListBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.dialogs.ValueEntryDialog;
import ru.rentazo.ukclient.ui.root.paidappeal.PaidAppealFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class PaidServiceListFragment extends LockableFragment implements IOnItemClickListener<PaidService> {

    public static final String BACK_STACK_PAID_SERVICE_LIST_FRAGMENT = "back stack PaidServiceListFragment";
    public static final String TAG_PAID_SERVICE_LIST_FRAGMENT = "TAG PaidServiceListFragment";
    /**
     * Argument key for the boolean create flag; onCreate copies it into the view model, where the
     * FAB, the dialog title and the dialog result read it.
     */
    private static final String ARG_CREATE = "PaidServiceListFragment";
    /**
     * Used inside the anonymous MenuProvider, where this refers to the provider rather than the
     * fragment.
     */
    private final PaidServiceListFragment fragmentContext = this;
    private final Observer<List<PaidService>> observerListPaidServices = this::setPaidServiceList;
    private FragmentPaidServiceListBinding binding;
    private PaidServiceListViewModel viewModel;
    private PaidServiceListAdapter adapter;
    private SearchView searchView;
    private String title;
    /**
     * Leaf chosen for the quantity dialog, kept so the dialog result in onCreate knows which
     * service to update.
     */
    private PaidService paidService;
    /**
     * Drill-down depth, where 0 is the top level; it decides between the default app bar and the
     * back arrow, and is passed to the view model when going back.
     */
    private int page = 0;

    public static PaidServiceListFragment newInstance(boolean isCreate) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CREATE, isCreate);
        PaidServiceListFragment fragment = new PaidServiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PaidServiceListViewModel.class);
        // Without the argument the view model's flag keeps its default of false.
        if (getArguments() != null && getArguments().containsKey(ARG_CREATE)) {
            viewModel.setCreate(getArguments().getBoolean(ARG_CREATE));
        }

        // обратный вызов вводимого значения в диалоговом окне
        getParentFragmentManager().setFragmentResultListener("request float value", this, (requestKey, bundle) -> {
            // An amount of 0, which is also the default when the key is missing, is taken as no
            // input and ignored.
            float result = bundle.getFloat("Amount", 0f);
            if (result != 0f && paidService != null) {
                hideKeyboard();
                paidService.setAmount(result);

                iShownAppBar.setDefaultBehavior();
                if (viewModel.isCreate()) {
                    // In create mode the root-menu back-stack name is passed to clearBackStack
                    // before the appeal screen is loaded with a new PaidAppeal built from the
                    // chosen service.
                    iShownFragment.clearBackStack("BACK STACK ROOT MENU FRAGMENT");
                    iShownFragment.loadFragment(PaidAppealFragment.newInstance("Create",
                            new PaidAppeal(paidService)), "TAG ViewPaidAppealFragment",
                            "back stack ViewPaidAppealFragment");
                } else {
                    // Outside create mode the service, now carrying its amount, is sent back to
                    // the screen that opened this list.
                    onPaidServiceAdd(paidService);
                }

            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPaidServiceListBinding.inflate(inflater, container, false);
        boolean isCreate = viewModel.isCreate();
        // The FAB is hidden in create mode, and its click handler in onStart does nothing in that
        // mode.
        binding.fab.setVisibility(isCreate ? View.GONE : View.VISIBLE);

        setRecyclerView(isCreate);

        configureViewModel();
        setupMenu();
        binding.blockRecycler.rvList.setItemAnimator(null);
        // -1 asks for the top level, matching page 0.
        viewModel.requestPaidServiceList(-1); // основной уровень
        return binding.getRoot();
    }

    private void setupMenu() {
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                // The provider is added to the activity's menu, so the search menu is inflated
                // only while this fragment is the visible one.
                if (thisFragmentIsVisible(fragmentContext)) {
                    menuInflater.inflate(R.menu.menu_search, menu);
                    searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
                    searchView.setQueryHint(getString(R.string.common_search));
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Both submitting and each text change go through setSearchTask, which
                            // ignores blank text and shows a toast for queries shorter than three
                            // characters.
                            setSearchTask(query);
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            setSearchTask(newText);
                            return true;
                        }
                    });

                    searchView.setOnCloseListener(() -> {
                        // Closing the search reloads the level given by page rather than restoring
                        // the exact list shown before the search.
                        viewModel.getPaidServiceList(page);
                        return false;
                    });

                    MenuItem item = menu.findItem(R.id.action_check);
                    // Check and edit items, if present in the menu, are hidden while this list is
                    // shown.
                    if (item != null) item.setVisible(false);
                    item = menu.findItem(R.id.action_edit);
                    if (item != null) item.setVisible(false);
                    item = menu.findItem(R.id.action_search);
                    if (item != null && !item.isVisible()) item.setVisible(true);
                }
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                // Returns false so menu selections are left to other handlers.
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getListPaidServiceLiveData().observe(getViewLifecycleOwner(), observerListPaidServices);
    }

    private void setRecyclerView(boolean isCreate) {
        adapter = new PaidServiceListAdapter(this, isCreate);
        binding.blockRecycler.rvList.setAdapter(adapter);
        binding.blockRecycler.rvList.addItemDecoration(new HandDrawingItemDecoration(binding.blockRecycler.rvList.getContext(), R.drawable.separator));

        // Pull-to-refresh only stops the spinner; it does not reload any data.
        binding.blockRecycler.swipe.setOnRefreshListener(() ->
                binding.blockRecycler.swipe.setRefreshing(false));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set in onStart and cleared in onStop, so the FAB responds only while the fragment is
        // started.
        binding.fab.setOnClickListener(view -> {
            if (!viewModel.isCreate()) {
                iShownFragment.onBack();
            }
        });
    }

    @Override
    public void onItemClick(PaidService item) {
        // Leaves open the quantity dialog; groups go one level deeper. The title set here is
        // overwritten by setPaidServiceList when the children arrive.
        if (item.isLeaf()) {
            showPaidServiceQuantityDialog(item);
        } else {
            page++;
            this.title = item.getName();
            viewModel.requestPaidServiceList(item.getId());
        }
        // Collapses an open search so the newly loaded level is shown without the search box.
        if (searchView != null && !searchView.isIconified()) searchView.setIconified(true);
    }

    private void setIconBack() {
        if (thisFragmentIsVisible(fragmentContext)) {
            // At page 0 the app bar shows the price-list title with its default behaviour; deeper
            // levels show the level title and a back arrow that calls gotoBack.
            if (page == 0) {
                iShownAppBar.setDefaultBehavior();
                iShownAppBar.setTitle(getString(R.string.paid_service_price));
            } else {
                iShownAppBar.setBackButtonAppBar(R.drawable.ic_back_arrow, view -> gotoBack());
                iShownAppBar.setTitle(this.title);
            }
        }
    }

    private void gotoBack() {
        // Does nothing at the top level. For example, page 2 becomes 1 and the view model reloads
        // the parent of the last loaded level.
        if (page != 0) {
            page--;
            viewModel.getPaidServiceList(page);
        }
    }

    private void setPaidServiceList(List<PaidService> listPaidService) {
        if (listPaidService == null) return;
        // A one-element result that is not a leaf is taken to be the parent node, and its children
        // are shown. A search that finds exactly one service shows that service.
        List<PaidService> listPS = listPaidService.size() == 1 && !listPaidService.get(0).isLeaf()
                ? listPaidService.get(0).getChildes() : listPaidService;
        // For a one-element group result this is the group's name; for a plain list it is the
        // first entry's name.
        if (!listPaidService.isEmpty()) title = listPaidService.get(0).getName();
        adapter.update(listPS);
        // Refreshes the app bar so the title and back arrow match the new page.
        setIconBack();
    }

    private void showPaidServiceQuantityDialog(PaidService paidService) {
        // The dialog label reads "volume (units)", with a blank in place of null units. The
        // default value is "1.0", and the request key must match the listener registered in
        // onCreate.
        String titleDialog = getString(viewModel.isCreate() ? R.string.paid_service_to_create : R.string.common_add);
        this.paidService = paidService;
        ValueEntryDialog dialogFragment = ValueEntryDialog.newInstance(titleDialog, String.format("%s (%s)",
                        getString(R.string.paid_service_volume), paidService.getUnits() != null ? paidService.getUnits() : " "),
                        "1.0", "request float value");
        iShownFragment.showDialogFragment(dialogFragment, null);
    }

    private void onPaidServiceAdd(PaidService paidService) {
        // создаём пакет с данными для обратного вызова
        Bundle result = new Bundle();
        // The key and the "request paid service" request key must match the caller's listener.
        // This result goes through the activity's fragment manager, while the dialog result
        // arrives through the parent fragment manager.
        result.putParcelable("tag paidService", paidService);
        // передаём пакет с данными для обратного вызова
        requireActivity().getSupportFragmentManager().setFragmentResult("request paid service", result);
        iShownFragment.onBack();
    }

    private void setSearchTask(final String search) {
        // Blank text is ignored, so clearing the query does not reload the list.
        if (StringUtils.isBlank(search)) return;
        // For example, "ab" shows the toast, while "abc" starts a search.
        if (StringUtils.length(search) < 3 && StringUtils.length(search) > 0) {
            iShownMessage.showMandatoryToast(R.string.paid_service_more_than_2);
        } else {
            viewModel.requestPaidServiceSearch(search);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Invalidating the options menu makes onCreateMenu run its visibility check again for this
        // fragment.
        setIconBack();
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.fab.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the search listeners so the destroyed view's search box no longer calls into
        // this fragment.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView.setOnCloseListener(null);
            searchView = null;
        }
        // Drops the chosen service together with the view.
        paidService = null;
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
