/*
 * Bottom sheet that lets the user choose which personal account (room) is current, or go to adding
 * a new room. Creating the view attaches the adapter, requests the account list and observes four
 * LiveData streams. The list arrives paired with the current guid, which the adapter uses to mark
 * that row and scroll to it. Tapping a row asks the view model to save that account. When the
 * saved account comes back, the back stack is cleared and the sheet closes. Network errors replace
 * the screen content with an error fragment, and other messages appear as toasts.
 */
package ru.rentazo.ukclient.ui.root.changeroom;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.model.LSAccount;
import ru.rentazo.ukclient.databinding.DialogChangeRoomBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.addapartment.dialogs.AddRoomDialog;
import ru.rentazo.ukclient.ui.base.BaseBottomSheetDialog;
import ru.rentazo.ukclient.ui.root.ErrorMessageFragment;

public class RoomChangeDialog extends BaseBottomSheetDialog implements IOnItemClickListener<LSAccount> {
    private DialogChangeRoomBinding binding;
    private RoomChangeViewModel viewModel;
    /**
     * Opens the add-room dialog through the hosting screen and then closes this sheet.
     */
    private final View.OnClickListener onClickListener = view -> {
        iShownFragment.showDialogFragment(new AddRoomDialog(), "way_add_apartment_dialog");
        dismiss();
    };
    private final RoomChangeAdapter adapter = new RoomChangeAdapter(this);
    private final Observer<LSAccount> observerSelectedLSAccount = this::savedSelected;
    private final Observer<Pair<List<LSAccount>, String>> observerListLSAccounts = this::setListLSAccounts;
    private final Observer<String> observerMessage = this::showMessage;
    private final Observer<Boolean> observerVisibleProgress = this::showProgress;

    private void setListLSAccounts(Pair<List<LSAccount>, String> accountLists) {
        if (accountLists == null || accountLists.first == null) {
            return;
        }
        // A null guid keeps the guid the adapter already holds instead of clearing it.
        if (accountLists.second != null) {
            adapter.setCurrentAccountGuid(accountLists.second);
        }
        adapter.update(accountLists.first);
        // Scrolling happens after update so the position is looked up in the new list. With no
        // current guid, or no matching item, it goes to the top.
        binding.rvRooms.scrollToPosition(adapter.findPositionCurrentLSAccount());
    }

    private void savedSelected(LSAccount lsAccount) {
        if (lsAccount == null) {
            return;
        }
        // Only a non-null saved account closes the sheet, after the back stack is cleared down to
        // the entry with this name.
        iShownFragment.clearBackStack("BACK STACK ROOT MENU FRAGMENT");
        dismiss();
    }

    private void showMessage(String message) {
        if (message != null) {
            // Messages that carry this marker are handled as network failures. The error fragment
            // receives the tag of the fragment currently in the content container, and nothing is
            // shown if that container is empty.
            if (message.contains("NETWORK ERROR:")) {
                final Fragment fragment = requireActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.content);
                if (fragment != null) {
                    final String name = fragment.getTag();
                    iShownFragment.loadFragment(ErrorMessageFragment.newInstance(
                            name), "tag ErrorMessageFragment", null);
                    dismiss();
                }
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showProgress(boolean val) {
        if (val) {
            binding.blockProgress.pbCenter.setVisibility(View.VISIBLE);
        } else {
            binding.blockProgress.pbCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(RoomChangeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DialogChangeRoomBinding.inflate(inflater, container, false);
        binding.rvRooms.setAdapter(adapter);
        // The request starts before the observers are registered. Values it has already posted are
        // still delivered, because LiveData hands its latest value to each new active observer.
        viewModel.getAccountList();
        configureViewModel();
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerVisibleProgress);
        viewModel.getListLiveData().observe(getViewLifecycleOwner(), observerListLSAccounts);
        viewModel.getSavedLiveData().observe(getViewLifecycleOwner(), observerSelectedLSAccount);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The add-room listener is attached in onStart and removed in onStop, so taps act only
        // while the sheet is started.
        binding.ibAddRoom.setOnClickListener(onClickListener);
    }

    @Override
    public void onItemClick(LSAccount model) {
        viewModel.saveToCache(model);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.ibAddRoom.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before the binding is dropped because the adapter is a field
        // that outlives the view, and the RecyclerView would otherwise still hold it.
        binding.rvRooms.setAdapter(null);
        binding = null;
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
