/*
 * Hosts the personal account screen as a ViewPager2 with tabs for info, payment, payment history,
 * accrual history and, when the account has debtor debt, debt documents. onCreateView subscribes
 * to LsViewModel and requests the account, and each account value rebuilds the pager through
 * setViewPager. A fragment result that carries an amount starts a pay-all request in the current
 * SaldoMode. A flag set from outside refreshes the payment tab on the next resume.
 */
package ru.rentazo.ukclient.ui.root.ls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.databinding.FragmentPagerLsBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

public class LsFragment extends LockableFragment{
    private LsViewModel viewModel;
    private static final String ZERO = "0.00";
    private FragmentPagerLsBinding binding;
    /**
     * The mode sent with each pay-all request from the result listener.
     */
    private SaldoMode currentSaldoMode = SaldoMode.SALDO_DEFAULT;
    private boolean needUpdatePaying;

    @NonNull
    private final Observer<LsProperties> observerAccount = this::setViewPager;

    public LsFragment() {

    }

    /**
     * Read once in onResume, which clears it after trying to refresh the payment tab.
     */
    public void setUpdatePayingFlag(boolean update) {
        needUpdatePaying = update;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LsViewModel.class);

        //прием результата
        getParentFragmentManager().setFragmentResultListener(
                "request float value", this, (requestKey, bundle) -> {
                    float amount = bundle.getFloat("Amount", 0.f);
                    // A missing Amount defaults to 0, and zero is treated as no amount, so no
                    // request is made.
                    if (amount == 0.f) {
                        return;
                    }
                    hideKeyboard();
                    // The amount is sent as its float text; for example 150.5f becomes "150.5".
                    viewModel.getAllPay(String.valueOf(amount), currentSaldoMode);
                });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPagerLsBinding.inflate(inflater, container, false);
        configureViewModel();
        // Called after the observers are registered, so the loaded account reaches setViewPager.
        updateAccount();
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getAccountLiveData().observe(getViewLifecycleOwner(), observerAccount);
    }

    public void updateAccount() {
        viewModel.updateAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        iShownAppBar.setTitle(getString(R.string.ls_my_personal));
        iShownAppBar.setDefaultBehavior();

        if (needUpdatePaying) {
            // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which
            // defaults to the position, so "f1" is the LsPayingsFragment page; the lookup returns
            // null if that page has not been created.
            LsPayingsFragment paying = (LsPayingsFragment)
                    getChildFragmentManager().findFragmentByTag("f1");
            if (paying != null) {
                paying.refresh();
            }
            // Cleared even when the page was not found, so the refresh is not tried again.
            needUpdatePaying = false;
        }
    }

    private void setViewPager(LsProperties lsProperties) {
        if (lsProperties != null) {
            // A new adapter for each account value replaces all pages; a null value leaves the
            // pager unchanged.
            binding.vp2.setAdapter(new LsFragmentPagerAdapter(this,
                    lsProperties));
            // Keeps up to four pages on each side of the current one, so with five pages or fewer
            // every page stays alive, including the payment page that onResume looks up.
            binding.vp2.setOffscreenPageLimit(4);

            binding.tabLo.setVisibility(View.VISIBLE);
            // Titles follow the page order in LsFragmentPagerAdapter.createFragment; position 4
            // exists only when the adapter added the debt page.
            new TabLayoutMediator(binding.tabLo, binding.vp2, (tab, position) -> {
                if (position == 0) {
                    tab.setText(R.string.common_info);
                }
                if (position == 1) {
                    tab.setText(R.string.pay_pay);
                }
                if (position == 2) {
                    tab.setText(R.string.payment_history);
                }
                if (position == 3) {
                    tab.setText(R.string.common_accrual_history);
                }
                if (position == 4) {
                    tab.setText(R.string.ls_debtor_debt);
                }
            }).attach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
    /**
     * Each mode carries the string resources for its debt and prepaid titles and the path segment
     * used for its payment request.
     */
    public enum SaldoMode {
        SALDO_HCS(R.string.ls_debt_HCS,
                R.string.ls_prepaid_expense_HCS, "payHCS"),
        SALDO_CR(R.string.ls_debt_CR,
                R.string.ls_prepaid_expense_CR, "payCR"),
        SALDO_DEFAULT(R.string.ls_debt,
                R.string.ls_prepaid_expense, "pay"),
        /**
         * Both fine modes share their titles and differ only in path segment: SALDO_PENI_OLD_API
         * uses "pay" and SALDO_PENI uses "payHCS".
         */
        SALDO_PENI_OLD_API(R.string.ls_debt_fines,
                R.string.ls_prepaid_fines, "pay"),
        SALDO_PENI(R.string.ls_debt_fines,
                R.string.ls_prepaid_fines, "payHCS");

        final int titleDebtTextRes;
        final int titlePrepaidTextRes;
        private final String pathSegment;

        SaldoMode(int titleDebtTextRes, int titlePrepaidTextRes, String pathSegment) {
            this.titleDebtTextRes = titleDebtTextRes;
            this.titlePrepaidTextRes = titlePrepaidTextRes;
            this.pathSegment = pathSegment;
        }

        public String getPathSegment() {
            return pathSegment;
        }
    }
}
