/*
 * Shows the details and balances of one personal account. The first start draws the LsProperties
 * passed in the arguments and then drops them; every later start asks the ViewModel to update
 * instead. After that, each Account the ViewModel posts goes through setLsProperties and
 * setAccount into two steps. fillFields writes the text rows, and showPayInfoBlock writes the
 * balance rows and decides whether the clarification note shows. Swipe-to-refresh calls
 * refreshAccount. The spinner stops when a new account or a message arrives.
 */
package ru.rentazo.ukclient.ui.root.ls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.account.Account;
import ru.rentazo.ukclient.databinding.FragmentLsInfoBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.RecipientOfResources;

public class LsInfoFragment extends LockableFragment {

    private FragmentLsInfoBinding binding;
    private LsViewModel viewModel;

    /**
     * Stores the properties under the same key that onStart reads and removes, so the first
     * display needs no request.
     */
    public static LsInfoFragment newInstance(LsProperties lsProperties) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG LS PROPERTIES", lsProperties);
        LsInfoFragment fragment = new LsInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the ViewModel to this fragment alone. It is not shared
        // with the sibling payments fragment.
        viewModel = new ViewModelProvider(this).get(LsViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLsInfoBinding.inflate(inflater, container, false);
        configureViewModel();
        return binding.getRoot();
    }

    private void configureViewModel() {
        // The observers are tied to the view lifecycle, so they detach when the view is destroyed
        // and onCreateView registers them again for the new view.
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getAccountLiveData().observe(getViewLifecycleOwner(), observerAccount);
    }

    /**
     * A field rather than a lambda per call, so the same Observer instance is passed on each
     * registration.
     */
    private final Observer<LsProperties> observerAccount = this::setLsProperties;

    @Override
    public void onStart() {
        super.onStart();
        // Attached on every start and cleared in onStop, so no refresh is requested while the
        // fragment is stopped.
        binding.swipe.setOnRefreshListener(() -> viewModel.refreshAccount());
        // The argument is used only once. Afterwards the key is removed, so later starts skip this
        // branch and call updateAccount.
        if (getArguments() != null && getArguments().containsKey("ARG LS PROPERTIES")) {
            setLsProperties((LsProperties) getArguments().getParcelable("ARG LS PROPERTIES"));
            getArguments().remove("ARG LS PROPERTIES");
        }
        else viewModel.updateAccount();
    }

    @Override
    protected void executeMessage(String message) {
        super.executeMessage(message);
        // A message may end a refresh that yields no account, so the spinner is stopped here as
        // well as in setAccount.
        if (binding.swipe.isRefreshing())
            binding.swipe.setRefreshing(false);
    }

    private void setLsProperties(LsProperties lsProperties) {
        if (lsProperties == null) return;
        setAccount(lsProperties.getAccount());
    }

    private void setAccount(Account account) {
        // A null account leaves the previous values and the spinner state untouched.
        if (account == null) return;
        if (binding.swipe.isRefreshing())
            binding.swipe.setRefreshing(false);
        fillFields(account);
        showPayInfoBlock(account);
    }

    private void fillFields(Account account) {
        setField(binding.tvTitleNumber, binding.tvNumber, account.getName());
        setField(binding.tvTitleAddress, binding.tvAddress, account.getFlat().getAddress());
        setField(binding.tvTitleRegistered, binding.tvRegistered, String.valueOf(account.getRegistered()));
        setField(binding.tvTitleResidents, binding.tvResidents, String.valueOf(account.getLiving()));
        // The company row is optional, but flat and owner are dereferenced directly, so they must
        // be present.
        if (account.getCompany() != null)
            setField(binding.tvTitleUk, binding.tvUk, account.getCompany().getName());
        // The owner name is printed as last, first and middle name, separated by single spaces.
        setField(binding.tvTitleOwner, binding.tvOwner, String.format("%s %s %s", account.getOwner().getLastName(), account.getOwner().getFirstName(), account.getOwner().getMiddleName()));
    }

    private void showPayInfoBlock(Account account) {
        float totalDebt = 0;
        // Separate HCS and CR balances take precedence. The single saldo is shown only when both
        // are blank. Each non-blank value must parse as a float, or parseFloat throws.
        if (StringUtils.isNotBlank(account.getSaldoHcs()) ||
                StringUtils.isNotBlank(account.getSaldoCr())) {
            if (StringUtils.isNotBlank(account.getSaldoHcs())) {
                totalDebt += Float.parseFloat(account.getSaldoHcs());
                fillSaldoBlock(new PayBlockInfo(account.getSaldoHcs(), LsFragment.SaldoMode.SALDO_HCS, account.isPayableHCS()), binding.tvTitleSaldoHCS, binding.tvSaldoHCS);
            }
            if (StringUtils.isNotBlank(account.getSaldoCr())) {
                totalDebt += Float.parseFloat(account.getSaldoCr());
                fillSaldoBlock(new PayBlockInfo(account.getSaldoCr(), LsFragment.SaldoMode.SALDO_CR, account.isPayableCR()), binding.tvTitleSaldoCR, binding.tvSaldoCR);
            }
        }
        else if (StringUtils.isNotBlank(account.getSaldo())) {
            totalDebt += Float.parseFloat(account.getSaldo());
            fillSaldoBlock(new PayBlockInfo(account.getSaldo(), LsFragment.SaldoMode.SALDO_DEFAULT, account.isPayable()), binding.tvTitleSaldo, binding.tvSaldo);
        }
        // Penalties count only when strictly positive. They use the HCS payable flag when an HCS
        // balance exists, and the old-API mode otherwise.
        if (StringUtils.isNotBlank(account.getSaldoPeni()) && Float.parseFloat(account.getSaldoPeni()) > 0) {
            totalDebt += Float.parseFloat(account.getSaldoPeni());
            if (StringUtils.isNotBlank(account.getSaldoHcs()))
                fillSaldoBlock(new PayBlockInfo(account.getSaldoPeni(), LsFragment.SaldoMode.SALDO_PENI, account.isPayableHCS()), binding.tvTitleSaldoFines, binding.tvSaldoFines);
            else
                fillSaldoBlock(new PayBlockInfo(account.getSaldoPeni(), LsFragment.SaldoMode.SALDO_PENI_OLD_API, account.isPayable()), binding.tvTitleSaldoFines, binding.tvSaldoFines);
        }
        // This runs after every fillSaldoBlock call, and each of those sets the note from its own
        // balance alone, so the sum decides in the end. For example, HCS "100.5", CR "-20" and
        // penalties "5" give 85.5, so the note is shown.
        binding.tvClarification.setVisibility(totalDebt > 0 ? View.VISIBLE : View.GONE);
    }

    private void fillSaldoBlock(PayBlockInfo information, TextView title, TextView tv) {
        if (StringUtils.isBlank(information.getSaldo())) return;
        float saldo = Float.parseFloat(information.getSaldo());
        boolean hasDebt = saldo > 0;
        setField(title, tv, makeStringAmount(Float.parseFloat(information.getSaldo())));
        LsFragment.SaldoMode saldoMode = information.getSaldoMode();
        // Zero counts as debt for the title, but it is not coloured as danger, because that needs
        // a value above zero.
        title.setText(saldo >= 0 ? saldoMode.titleDebtTextRes : saldoMode.titlePrepaidTextRes);
        binding.tvClarification.setVisibility(hasDebt ? View.VISIBLE : View.GONE);
        tv.setTextColor(hasDebt
                ? ContextCompat.getColor(tv.getContext(), R.color.colorDanger)
                : ContextCompat.getColor(tv.getContext(), RecipientOfResources.getColorPrimaryApp(tv.getContext())));
    }

    private String makeStringAmount(float sum) {
        // Only the magnitude is shown, since the title already tells debt from prepayment. For
        // example, -150.5 is formatted as 150.50 in the default locale's currency.
        if (sum < 0) sum = sum * (-1);
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        return format.format(sum);
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.ls_my_personal));
        iShownAppBar.setDefaultBehavior();
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.swipe.setOnRefreshListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) binding = null;
    }
}
