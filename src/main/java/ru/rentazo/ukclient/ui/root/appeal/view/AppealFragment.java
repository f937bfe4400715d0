/*
 * Shows one appeal, loaded by guid through AppealViewModel, using the shared layout and observers
 * of BaseViewAppealFragment. The toolbar carries an edit action, shown only for an editable
 * appeal, that opens EditorAppealFragment. The screen also offers pull-to-refresh, cancelling, and
 * a rate button that opens RateAppealFragment. A rating result with index -1 triggers a reload,
 * and a message beginning with "canceled" replaces the screen with the appeals list. Each newly
 * set appeal invalidates the options menu, so the edit action's visibility follows it.
 */
package ru.rentazo.ukclient.ui.root.appeal.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.ui.base.fragment.BaseViewAppealFragment;
import ru.rentazo.ukclient.ui.root.appeal.editor.EditorAppealFragment;
import ru.rentazo.ukclient.ui.root.appeal.list.paging.AppealsListFragment;
import ru.rentazo.ukclient.ui.root.appeal.rate.RateAppealFragment;
import ru.rentazo.ukclient.utils.Logger;

public class AppealFragment extends BaseViewAppealFragment<Appeal> {

    public static final String TAG_APPEAL_FRAGMENT = "AppealFragmentUpdatedDesign";
    public static final String BACK_STACK_APPEAL_FRAGMENT = "Back stack AppealFragment";

    /**
     * This reference is needed inside the anonymous MenuProvider, where this refers to the
     * provider rather than to the fragment.
     */
    private final AppealFragment fragmentContext = this;

    private AppealViewModel viewModel;

    private final Logger logger = Logger.create(getClass());

    public static AppealFragment newInstance(String appealGuid) {
        Bundle args = new Bundle();
        args.putString("ARG_APPEAL_GUID", appealGuid);
        AppealFragment fragment = new AppealFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The appeal number is stored under "ARG title" and becomes part of the toolbar title built in
     * onCreate.
     */
    public static AppealFragment newInstance(String appealGuid, String appealNumber) {
        Bundle args = new Bundle();
        args.putString("ARG_APPEAL_GUID", appealGuid);
        args.putString("ARG title", appealNumber);
        AppealFragment fragment = new AppealFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void executeMessage(String msg) {
        if (msg == null) return;

        // A message starting with "canceled" swaps this screen for a new AppealsListFragment; any
        // other message goes to the base class.
        if (msg.startsWith("canceled")) {
            iShownFragment.updateFragment(new AppealsListFragment(), "NewAppealListFragment", "back stack NewAppealListFragment");
        } else super.executeMessage(msg);

        // This runs for every non-null message, so the pull-to-refresh spinner stops after each
        // load or error report.
        if (binding.swipe.isRefreshing())
            binding.swipe.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AppealViewModel.class);

        // Bundle.getInt returns 0 for a missing key, so only an explicit index of -1 causes a
        // reload.
        getParentFragmentManager().setFragmentResultListener("request rate", this, (requestKey, result) -> {
            if (result.getInt("key index") == -1)
                viewModel.refresh();
        });

        if (getArguments() != null) {
            if (getArguments().containsKey("ARG_APPEAL_GUID"))
                viewModel.getAppeal(getArguments().getString("ARG_APPEAL_GUID"));

            // Loading starts as soon as the fragment is created, before the view exists. LiveData
            // holds the result until configureViewModel observes it.
            if (getArguments().containsKey("ARG title"))
                title = getString(R.string.appeal) + " \u2116 " + getArguments().getString("ARG title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setupMenu();
        return rootView;
    }

    private void setupMenu() {
        // The provider is registered on the activity for the view's lifecycle and is active only
        // while RESUMED, so it goes away with the view.
        requireActivity().addMenuProvider(new MenuProvider() {

            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                // The activity's menu is shared, so the edit item is added only while this
                // fragment is the visible one.
                if (thisFragmentIsVisible(fragmentContext)) {
                    menuInflater.inflate(R.menu.menu_edit_new, menu);
                    // The edit action stays hidden until an appeal has loaded; after that, its
                    // visibility follows Appeal.isEditable.
                    menu.findItem(R.id.action_edit_new).setVisible(false);
                    final Appeal appeal = viewModel.getAppeal();
                    if (appeal != null) menu.findItem(R.id.action_edit_new).setVisible(appeal.isEditable());
                }
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_edit_new) {
                    final Appeal appeal = viewModel.getAppeal();
                    if (appeal != null) {
                        logger.debug("Appeal %s", String.valueOf(appeal));
                        iShownFragment.loadFragment(
                                EditorAppealFragment.newInstance(appeal),
                                "tag EditorAppealFragment",
                                "APPEAL_NEW_FRAGMENT_UPDATED_DESIGN_FRAGMENT"
                        );
                    }
                }
                return true;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    protected void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getAppealLiveData().observe(getViewLifecycleOwner(), observerAppeal);
        viewModel.getListUriLiveData().observe(getViewLifecycleOwner(), observerListUri);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listeners are set again on each start and only call into the view model or the host,
        // so the fragment keeps no state for them.
        binding.swipe.setOnRefreshListener(() -> viewModel.refresh());

        binding.btnCancel.setOnClickListener(v -> iShownMessage.showDialogTwo(
                R.string.appeal_cancel, (dialog, which) -> viewModel.requestAppealCancel(false)
        ));

        binding.btnRate.setOnClickListener(v -> onRateButtonClick());
    }

    private void onRateButtonClick() {
        Appeal appeal = viewModel.getAppeal();
        // Nothing happens until an appeal has loaded, because the rate screen needs its guid,
        // number, comment and rating.
        if (appeal == null) return;
        iShownFragment.loadFragment(RateAppealFragment.newInstance(appeal.getGuid(), appeal.getNumber(),
                        appeal.getComment(), appeal.getRating(), false),
                "tag RateAppealFragment", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(title);
        iShownAppBar.setDefaultBehavior();
        hideKeyboard();
        // Rebuilding the menu makes onCreateMenu check visibility and the editable flag again.
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    protected void setAppeal(Appeal appeal) {
        super.setAppeal(appeal);
        // A null appeal is still passed to the base class, but the menu and title are left as they
        // are.
        if (appeal == null) return;

        requireActivity().invalidateOptionsMenu();

        // The app bar is shared, so the title is set only while this fragment is visible.
        if (thisFragmentIsVisible(this))
            iShownAppBar.setTitle(title);
    }

}
