/*
 * Shows one level of the appeal type tree. Each instance asks AppealTypesViewModel for the
 * children of its option, or for the root level when it has none, and lists them. Tapping a branch
 * pushes a new instance for that branch with the same request tag. Tapping a leaf, pressing the
 * app bar action, or getting an empty child list finishes selection. Finishing either posts the
 * chosen text and value as a fragment result under the request key and clears the back stack, or
 * opens the appeal editor with that type.
 */
package ru.rentazo.ukclient.ui.root.appeal.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.appeal.Option;
import ru.rentazo.ukclient.databinding.BlockRecyclerviewBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.activity.RootActivity;
import ru.rentazo.ukclient.ui.root.appeal.editor.EditorAppealFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class AppealSubTypeListFragment extends LockableFragment implements IOnItemClickListener<Option> {

    private AppealTypesViewModel viewModel;
    private BlockRecyclerviewBinding binding;
    private final AppealTypesAdapter adapter = new AppealTypesAdapter(this);
    private String appealsType;
    /**
     * Result key from the caller. Only "request type appeal" makes finishing post a fragment
     * result; any other value or null opens the editor instead.
     */
    private String request;
    /**
     * Parent option of this level, read from the arguments in onCreateView; null at the root
     * level.
     */
    private Option currentAppealOption;

    private static final String ARG_OPTION = "option";
    private static final String ARG_REQUEST = "request";

    /**
     * Kept in a field so the same observer instance is registered on each new view lifecycle.
     */
    private final Observer<Pair<Option, List<Option>>> observerListOptions =
            this::setListOptions;

    /**
     * ARG_OPTION is always written here, even when the option is null, in which case onCreateView
     * requests the root level.
     */
    public static AppealSubTypeListFragment newInstance(Option option, String request) {
        AppealSubTypeListFragment fragment = new AppealSubTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_OPTION, option);
        if (request != null) {
            bundle.putString(ARG_REQUEST, request);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Root-level variant: with no option key, onCreateView asks for the children of parent 0.
     */
    public static AppealSubTypeListFragment newInstance(String request) {
        AppealSubTypeListFragment fragment = new AppealSubTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_REQUEST, request);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AppealTypesViewModel.class);
        if (getArguments() != null && getArguments().containsKey(ARG_REQUEST)) {
            request = getArguments().getString(ARG_REQUEST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = BlockRecyclerviewBinding.inflate(inflater, container, false);
        setRecycler();
        configureViewModel();
        // currentAppealOption is only filled in below, so on first creation this sees the root
        // case; onResume calls it again once the option is known.
        setTypeSelectionMenu();
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_OPTION)) {
                Option option = getArguments().getParcelable(ARG_OPTION);
                this.currentAppealOption = option;
                if (option != null) {
                    appealsType = option.getText();
                }
                viewModel.requestAppealTypes(option);
            } else {
                viewModel.requestAppealTypes(null);
            }
        } else {
            viewModel.requestAppealTypes(null);
        }
        return binding.getRoot();
    }

    private void setTypeSelectionMenu() {
        // Both labels run the same action, finishing with the current level; only the text differs
        // between the root ("skip") and a deeper level ("select this level").
        if (currentAppealOption == null) {
            ((RootActivity)requireActivity()).setSelectTypeViewAppBar(getString(R.string.menu_skip_selection),
                v -> finishTypeSelection(null));
        } else {
            ((RootActivity)requireActivity()).setSelectTypeViewAppBar(getString(R.string.menu_select_this_level),
                    v -> finishTypeSelection(null));
        }

    }

    /**
     * A null argument means "use the current level". Skipping at the root with request "request
     * type appeal" posts text null and value 0. A non-null item is a tapped leaf, and its own text
     * and value are used.
     */
    private void finishTypeSelection(Option firstLevelItem) {
        if (firstLevelItem == null) {
            if (request != null && request.equals("request type appeal")) {
                String text;
                int value;

                text = appealsType;
                value = currentAppealOption != null ? currentAppealOption.getValue() : 0;
                setFragmentResult(text, value, request);
            } else {
                iShownFragment.replaceFragments(EditorAppealFragment
                                .newInstance(currentAppealOption != null ? currentAppealOption.getText() : null,
                                        currentAppealOption != null ? currentAppealOption.getValue() : 0),
                        "tag EditorAppealFragment",
                        "APPEAL_NEW_FRAGMENT_UPDATED_DESIGN_FRAGMENT",
                        "back stack NewAppealListFragment");
            }
        } else {
            if (request != null && request.equals("request type appeal")) {
                setFragmentResult(firstLevelItem.getText(), firstLevelItem.getValue(), request);
            } else {
                iShownFragment.replaceFragments(EditorAppealFragment.newInstance(firstLevelItem.getText(),
                                firstLevelItem.getValue()),
                        "tag EditorAppealFragment",
                        "APPEAL_NEW_FRAGMENT_UPDATED_DESIGN_FRAGMENT",
                        "back stack NewAppealListFragment");
            }
        }
    }

    private void setRecycler() {
        // Pull-to-refresh only stops the spinner and does not reload the list.
        binding.swipe.setOnRefreshListener(() -> binding.swipe.setRefreshing(false));
        binding.rvList.setAdapter(adapter);
        binding.rvList.setHasFixedSize(true);
        binding.rvList.addItemDecoration(new HandDrawingItemDecoration(binding.rvList.getContext(),
                R.drawable.separator));
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getOptionsLiveData().observe(getViewLifecycleOwner(), observerListOptions);
    }

    /**
     * A null pair or null list is ignored. An empty list means the requested option has no
     * children, so selection finishes at once with that option's text and value (value 0 at the
     * root). A non-empty list replaces the adapter contents.
     */
    private void setListOptions(Pair<Option, List<Option>> listOptions) {
        if (listOptions != null && listOptions.second != null) {
            if (listOptions.second.isEmpty()) {
                int value = 0;
                if (listOptions.first != null) {
                    appealsType = listOptions.first.getText();
                    value = listOptions.first.getValue();
                }
                if (request != null && request.equals("request type appeal")) {
                    setFragmentResult(appealsType, value, request);
                } else {
                    iShownFragment.replaceFragments(EditorAppealFragment.newInstance(appealsType, value),
                            "tag EditorAppealFragment",
                            "APPEAL_NEW_FRAGMENT_UPDATED_DESIGN_FRAGMENT",
                            "back stack NewAppealListFragment");
                }
            } else {
                adapter.update(listOptions.second);
            }
        }
    }

    /**
     * The int value is stored with putLong, so receivers must read it with getLong. Clearing the
     * back stack up to the named entry then removes the type selection screens.
     */
    private void setFragmentResult(String text, int value, String request) {
        Bundle fragmentResult = new Bundle();
        fragmentResult.putString("key type appeal text", text);
        fragmentResult.putLong("key type appeal value", value);
        getParentFragmentManager().setFragmentResult(request, fragmentResult);
        iShownFragment.clearBackStack("APPEAL_NEW_FRAGMENT_UPDATED_DESIGN_FRAGMENT");
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
        setTitle();
        setTypeSelectionMenu();
    }

    private void setTitle() {
        // Title chooses in order: the current type's text, the "change type" label when a request
        // key exists, or the "add appeal" label.
        if (thisFragmentIsVisible(this)) {
            if (appealsType != null) {
                iShownAppBar.setTitle(appealsType);
            } else if (request != null) {
                iShownAppBar.setTitle(getString(R.string.appeal_change_type));
            } else {
                iShownAppBar.setTitle(getString(R.string.appeal_add));
            }
        }
    }

    @Override
    public void onItemClick(Option item) {
        if (item.isLeaf()) {
            finishTypeSelection(item);
        } else {
            // The tag includes the option value, for example value 12 gives "tag
            // AppealSubTypeListFragment12", so each level gets its own tag.
            iShownFragment.loadFragment(AppealSubTypeListFragment.newInstance(item, request),
                    "tag AppealSubTypeListFragment" + item.getValue(),
                    "AppealSubTypeListFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is a field that outlives the view, so it is detached here before the binding
        // is dropped.
        binding.rvList.setAdapter(null);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
