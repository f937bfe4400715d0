/*
 * Lists the user's accounts and handles adding, selecting and deleting them through
 * MyApartmentsViewModel. In onCreateView the arguments choose one of three start modes (a QR
 * account number, a url and token pair, or nothing), and each mode sends a different request and
 * sets a different title. Results return through LiveData observers tied to the view lifecycle. A
 * list fills the adapter, or switches to another screen when it is empty. A status pair appends
 * one account, and a selection pair opens the result screen or leaves. A left swipe asks for
 * confirmation before deleting, and the button and refresh listeners exist only between onStart
 * and onStop.
 */
package ru.rentazo.ukclient.ui.apartments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.data.net.model.acs.release.StatusDomain;
import ru.rentazo.ukclient.databinding.FragmentAddToBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.addapartment.address.AddNewApartmentInfoFragment;
import ru.rentazo.ukclient.ui.addapartment.dialogs.AddRoomDialog;
import ru.rentazo.ukclient.ui.addapartment.result.AddApartmentResultFragment;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.root.menu.RootMenuFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class MyApartmentsFragment extends LockableFragment implements
        IOnItemClickListener<LSAccount> {

    /**
     * Compared, ignoring case, with the status that comes back for an account added by QR.
     */
    private static final String OK = "OK";

    private FragmentAddToBinding binding;

    private ApartmentsAdapter apartmentsAdapter;

    private MyApartmentsViewModel viewModel;

    private String title;
    private String numberLsAccount;

    /**
     * The method references are kept in fields, so the same observer objects are registered each
     * time a view is created.
     */
    private final Observer<List<LSAccount>> observerListLSAccounts = this::setListApartments;
    private final Observer<Pair<LSAccount, StatusDomain>> observerLSAccountStatusDomain = this::checkLSAccountStatusDomain;
    private final Observer<Pair<LSAccount, Boolean>> observerLSAccount = this::getLSAccount;


    /**
     * Stores the number under "KEY_NUMBER_LS_ACCOUNT". onCreateView checks this key before url and
     * token, so this mode wins.
     */
    public static MyApartmentsFragment newInstance(String numberLsAccount) {
        MyApartmentsFragment fragment = new MyApartmentsFragment();
        Bundle args = new Bundle();
        args.putString("KEY_NUMBER_LS_ACCOUNT", numberLsAccount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both "url" and "token" must be present for onCreateView to request adding by QR.
     */
    public static MyApartmentsFragment newInstance(String url, String token) {
        MyApartmentsFragment fragment = new MyApartmentsFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null list is ignored. For an empty list with an account number, this fragment is removed
     * by tag and the new-apartment info screen opens for that number. For an empty list without
     * one, this screen is replaced by EmptyApartmentsFragment. Otherwise the list goes to the
     * adapter's diffing update.
     */
    private void setListApartments(List<LSAccount> lsAccounts) {
        if (lsAccounts == null) {
            return;
        }

        // The pull-to-refresh spinner stops whenever a list arrives, including an empty one.
        if (binding.blockRecycler.swipe.isRefreshing()) {
            binding.blockRecycler.swipe.setRefreshing(false);
        }

        if (lsAccounts.isEmpty()) {
            if (numberLsAccount != null) {
                iShownFragment.removeFragment("myApartmentsFragment");
                iShownFragment.loadFragment(AddNewApartmentInfoFragment.newInstance(numberLsAccount),
                        "AddNewApartmentInfoFragment", null);

            } else {
                iShownFragment.replaceFragments(new EmptyApartmentsFragment(),
                        "TAG EmptyApartmentsFragment", null);
            }

        } else {
            apartmentsAdapter.update(lsAccounts);
        }
    }

    private void checkLSAccountStatusDomain(Pair<LSAccount, StatusDomain> pair) {
        if (pair == null) {
            return;
        }

        // A null status counts as not relevant. Only the status "OK", in any letter case, appends
        // the account; anything else shows the not-relevant toast.
        if (pair.second != null
                && pair.second.getStatus().equalsIgnoreCase(OK)) {
            apartmentsAdapter.addApartment(pair.first);

        } else {
            iShownMessage.showToast(R.string.apartments_QR_code_not_relevant);
        }
    }

    /**
     * Nothing happens unless both parts are non-null. True opens the result screen, using the
     * building as its address text. False closes the authorization flow, or returns to the root
     * menu.
     */
    private void getLSAccount(Pair<LSAccount, Boolean> pair) {
        if (pair != null) {
            if (pair.first != null && pair.second != null) {
                if (pair.second) {
                    iShownFragment.loadFragment(
                            AddApartmentResultFragment.newInstance(pair.first.getBuilding()),
                            null, null);

                } else {
                    if (iShownFragment.isAuthorization()) {
                        iShownFragment.exitFrom();

                    } else {
                        iShownFragment.replaceFragments(new RootMenuFragment(),
                                "TAG rootMenuFragment",
                                "BACK STACK ROOT MENU FRAGMENT");
                    }
                }
            }
        }
    }

    /**
     * The message "deleted" gets its own toast, and all other messages go to the base handler. In
     * both cases the spinner is stopped, so a refresh that ends in a message doesn't leave it
     * running.
     */
    @Override
    protected void executeMessage(String message) {
        if (message == null) {
            return;
        }

        if (message.equals("deleted")) {
            iShownMessage.showToast(R.string.apartments_room_deleted);
        } else {
            super.executeMessage(message);
        }

        if (binding.blockRecycler.swipe.isRefreshing()) {
            binding.blockRecycler.swipe.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the fragment, so it outlives the destruction and recreation
        // of the view.
        viewModel = new ViewModelProvider(this).get(MyApartmentsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentAddToBinding.inflate(inflater, container, false);

        // The observers use the view lifecycle owner, so they are removed with each view and
        // registered again for the next one.
        configureViewModel();
        // numberLsAccount must be set before setNumberLSAccount, which picks the button text and
        // the adapter's flag from it. createRecycler then needs the adapter built there.
        if (getArguments() != null) numberLsAccount = getArguments().getString("KEY_NUMBER_LS_ACCOUNT");
        setNumberLSAccount();
        createRecycler();

        if (getArguments() != null) {

            // The mode is chosen by which key is present. A number key holding null sends no
            // request but still gets the new-room title.
            if (getArguments().containsKey("KEY_NUMBER_LS_ACCOUNT")) {
                numberLsAccount = getArguments().getString("KEY_NUMBER_LS_ACCOUNT");
                if (numberLsAccount != null) {
                    viewModel.getAccountListRootByQr(numberLsAccount);
                }

            } else if (getArguments().containsKey("url") && getArguments().containsKey("token")) {
                String url = getArguments().getString("url");
                String token = getArguments().getString("token");

                viewModel.requestAddApartmentByQr(url, token);
            }

            // Any arguments bundle gives the new-room title. Without arguments, the full list is
            // requested and the title depends on whether the authorization flow is active.
            title = getString(R.string.common_room_new);

        } else {
            viewModel.getAccountList();
            title = iShownFragment.isAuthorization() ? getString(R.string.apartments_choosing_room)
                    : getString(R.string.apartments_my);
        }

        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(),
                observerIsVisibleProgress);
        viewModel.getListLiveData().observe(getViewLifecycleOwner(), observerListLSAccounts);
        viewModel.getPairLSAccountStatusDomainLiveData()
                .observe(getViewLifecycleOwner(), observerLSAccountStatusDomain);
        viewModel.getLsAccountLiveData().observe(getViewLifecycleOwner(), observerLSAccount);
    }

    private void setNumberLSAccount() {
        binding.btnAdd.setText(numberLsAccount != null ? R.string.apartments_other_address
                : R.string.apartments_add_room);

        // The adapter's isMyApartments flag is true only when no account number was passed.
        apartmentsAdapter = new ApartmentsAdapter(this, numberLsAccount == null);
    }

    private void createRecycler() {
        binding.blockRecycler.rvList.setAdapter(apartmentsAdapter);
        binding.blockRecycler.rvList.addItemDecoration(new HandDrawingItemDecoration(
                binding.blockRecycler.rvList.getContext(), R.drawable.separator));

        createSwipe();
    }

    /**
     * Only left swipes are enabled, and onMove returns false, so rows can't be dragged to a new
     * order.
     */
    private void createSwipe() {
        ItemTouchHelper.SimpleCallback simpleCallback =
                new ItemTouchHelper.SimpleCallback(0,
                        ItemTouchHelper.LEFT) {
                    @Override
                    public boolean onMove(@NonNull RecyclerView recyclerView,
                                          @NonNull RecyclerView.ViewHolder viewHolder,
                                          @NonNull RecyclerView.ViewHolder target) {
                        return false;
                    }

                    @Override
                    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder,
                                         int direction) {
                        // The position and guid are captured before the dialog opens. Confirming
                        // deletes by guid; cancelling or dismissing calls notifyItemChanged on
                        // that row, so the swiped item is drawn back in place.
                        int position = viewHolder.getAbsoluteAdapterPosition();
                        String guid = apartmentsAdapter.swipe(position);

                        iShownMessage.showDialogTwoAdvanced(R.string.apartments_removing_room,
                                R.string.apartments_delete_room,
                                (dialogInterface, i) ->
                                        viewModel.deleteAccountBySwipe(guid),
                                (dialogInterface, i) ->
                                        apartmentsAdapter.notifyItemChanged(position),
                                dialogInterface -> apartmentsAdapter.notifyItemChanged(position));
                    }
                };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(binding.blockRecycler.rvList);
    }

    @Override
    public void onStart() {
        super.onStart();

        binding.btnAdd.setOnClickListener(v -> {
            if (numberLsAccount != null) {
                iShownFragment.loadFragment(AddNewApartmentInfoFragment.newInstance(numberLsAccount),
                        "AddNewApartmentInfoFragment", null);

            } else {
                AddRoomDialog addRoomDialog = new AddRoomDialog();
                iShownFragment.showDialogFragment(addRoomDialog,
                        "way_add_apartment_dialog");
            }
        });

        binding.blockRecycler.swipe.setOnRefreshListener(() -> {
            // With no rows, no refresh is requested and the spinner is stopped at once.
            if (apartmentsAdapter.getItemCount() != 0) {
                viewModel.refreshAccountList();
            } else {
                binding.blockRecycler.swipe.setRefreshing(false);
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // During authorization the back button is removed and the keyboard is hidden; otherwise
        // the app bar's default behavior is restored. The title chosen in onCreateView is set
        // again on every resume.
        if (iShownFragment.isAuthorization()) {
            iShownAppBar.setBackButtonAppBar(0, null);
            hideKeyboard();

        } else {
            iShownAppBar.setDefaultBehavior();
        }

        iShownAppBar.setTitle(title);
    }

    @Override
    public void onItemClick(LSAccount lsAccount) {
        // The second argument is true only when an account number was passed, the same flag that
        // selects the other-address button text.
        viewModel.getSelectedApartment(lsAccount, numberLsAccount != null);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.btnAdd.setOnClickListener(null);
        binding.blockRecycler.swipe.setOnRefreshListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the binding is dropped, so the RecyclerView no longer
        // refers to it.
        binding.blockRecycler.rvList.setAdapter(null);
        binding = null;
        // The view lifecycle owner is passed so the view model can drop the message observers tied
        // to this view and clear its data.
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }

}
