/*
 * Shows a debtor's debt documents in three sections (notices, petitions and orders) and opens a
 * document once it has been downloaded. The DebtorDebt list comes from the arguments. onCreateView
 * sorts each debt's files into its section and reveals only the non-empty sections. A download
 * button press goes to DownloadFileViewModel, whose file LiveData drives openFile. openFile builds
 * a view intent with a shareable URI and starts it.
 */
package ru.rentazo.ukclient.ui.root.ls;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.files.FilesProvider;
import ru.rentazo.ukclient.data.net.model.release.account.DebtorDebt;
import ru.rentazo.ukclient.data.net.model.release.docfile.DocFile;
import ru.rentazo.ukclient.databinding.FragmentDebtDocsBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class DebtDocsFragment extends LockableFragment implements DebtDocsAdapter.Listener {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_DEBTOR_DEBTS = "debts";
    private DownloadFileViewModel viewModel;
    private FragmentDebtDocsBinding binding;
    private List<DebtorDebt> debtorDebts;

    @NonNull
    private final Observer<File> observerFile = this::openFile;

    public DebtDocsFragment() {

    }

    public static DebtDocsFragment newInstance(final ArrayList<DebtorDebt> debts){
        DebtDocsFragment fragment = new DebtDocsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_DEBTOR_DEBTS, debts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Expected to be set through newInstance, because onCreateView iterates this list.
            debtorDebts = getArguments().getParcelableArrayList(ARG_DEBTOR_DEBTS);
        }
        // Scoped to this fragment, so a download in progress survives view recreation but not the
        // fragment itself.
        viewModel = new ViewModelProvider(this).get(DownloadFileViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentDebtDocsBinding.inflate(inflater, container, false);
        ArrayList<DocFile> notices = new ArrayList<>();
        ArrayList<DocFile> petitions = new ArrayList<>();
        ArrayList<DocFile> orders = new ArrayList<>();

        // Files are grouped by debt type, and a debt of any other type adds nothing. For example,
        // two notice debts with 2 and 3 files give one notice list of 5.
        for (DebtorDebt debt : debtorDebts) {
            if (debt.getDebtType().equals(DebtorDebt.DebtType.DEBT_NOTICE)) {
                notices.addAll(debt.getFiles());
            } else if (debt.getDebtType().equals(DebtorDebt.DebtType.DEBT_PETITION)) {
                petitions.addAll(debt.getFiles());
            } else if (debt.getDebtType().equals(DebtorDebt.DebtType.DEBT_ORDER)) {
                orders.addAll(debt.getFiles());
            }
        }

        // A section's title, divider and list are made visible only when it has files, so an empty
        // type leaves its section as the layout defines it.
        if (!notices.isEmpty()) {
            binding.recyclerDebtNotice.setAdapter(
                    new DebtDocsAdapter(this, notices));
            binding.textTitleDebtNotice.setText(DebtorDebt.DebtType.DEBT_NOTICE.getTitle());
            binding.textTitleDebtNotice.setVisibility(View.VISIBLE);
            binding.dividerDebtNotice.setVisibility(View.VISIBLE);
            binding.recyclerDebtNotice.setVisibility(View.VISIBLE);
        }

        if(!petitions.isEmpty()) {
            binding.recyclerDebtPetition.setAdapter(
                    new DebtDocsAdapter(this, petitions));
            binding.textTitleDebtPetition.setText(DebtorDebt.DebtType.DEBT_PETITION.getTitle());
            binding.textTitleDebtPetition.setVisibility(View.VISIBLE);
            binding.dividerDebtPetition.setVisibility(View.VISIBLE);
            binding.recyclerDebtPetition.setVisibility(View.VISIBLE);
        }

        if(!orders.isEmpty()) {
            binding.recyclerDebtOrder.setAdapter(
                    new DebtDocsAdapter(this, orders));
            binding.textTitleDebtOrder.setText(DebtorDebt.DebtType.DEBT_ORDER.getTitle());
            binding.textTitleDebtOrder.setVisibility(View.VISIBLE);
            binding.dividerDebtOrder.setVisibility(View.VISIBLE);
            binding.recyclerDebtOrder.setVisibility(View.VISIBLE);
        }

        // Observers are bound to the view lifecycle, so they go away with the view and are
        // registered again on each onCreateView.
        configureViewModel();
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getFileLiveData().observe(getViewLifecycleOwner(), observerFile);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.ls_debtor_debt));
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onDownloadClick(DocFile debtDocFile) {
        // The result comes back later through observerFile, not as a return value.
        viewModel.downloadBaseFile(debtDocFile);
    }

    private void openFile(final File file) {
        // A null value is ignored, so nothing is opened.
        if (file == null) {
            return;
        }

        // The MIME type is read from the view model; it is set before the file value is posted.
        Intent intent = shareFile(file, viewModel.getCurrentFileMime());
        // A null intent means the URI could not be built, and a toast has already been shown.
        if (intent == null) {
            return;
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can handle the intent's data and MIME type.
            iShownMessage.showToast(R.string.common_no_application);
        }
    }

    private Intent shareFile(final File fileItem, final String mime) {
        Intent intent;
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (getActivity() != null)) {
            FilesProvider filesProvider = new FilesProvider();
            //FilesProvider != android FileProvider
            uri = filesProvider.getUri(getActivity().getApplicationContext(),
                    getActivity().getApplication().getPackageName(), fileItem);
            if (uri == null) {
                iShownMessage.showToast(R.string.common_file_not_found);
                return null;
            }
        } else {
            uri = Uri.fromFile(fileItem);
        }

        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        // Grants the receiving app read and write access to the URI for this launch.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        return intent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapters are detached before the binding is dropped, so the RecyclerViews stop referring
        // to them.
        binding.recyclerDebtNotice.setAdapter(null);
        binding.recyclerDebtPetition.setAdapter(null);
        binding.recyclerDebtOrder.setAdapter(null);
        binding = null;
        // Passes the view lifecycle owner so the view model can drop the observers registered by
        // configureViewModel and clear its data before the next view is created.
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
