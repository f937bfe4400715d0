/*
 * Supplies the account screen's pages: four fixed pages, plus a debt documents page when the
 * account has debtor debt. Each page is created fresh from its position, and the info and debt
 * pages take their data from LsProperties.
 */
package ru.rentazo.ukclient.ui.root.ls;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ru.rentazo.ukclient.ui.invoice.ServicesInvoiceListFragment;
import ru.rentazo.ukclient.ui.root.payment.paging.PaymentListFragment;

public class LsFragmentPagerAdapter extends FragmentStateAdapter {
    /**
     * Starts at 4 and becomes 5 in the constructor for an account with debtor debt.
     */
    private int NUMBER_FRAGMENTS = 4;
    private final LsProperties lsProperties;

    public LsFragmentPagerAdapter(@NonNull Fragment fragment,
                                  final LsProperties lsProperties) {
        super(fragment);
        this.lsProperties = lsProperties;
        if(lsProperties.getAccount().hasDebtorDebt()) {
            //дополняему на экран задолженности по взысканию
            NUMBER_FRAGMENTS += 1;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0, and any position not listed here, falls through to the info page.
        if (position == 1) {
            return new LsPayingsFragment();
        } else if (position == 2) {
            return PaymentListFragment.newInstance(true);
        } else if (position == 3) {
            return ServicesInvoiceListFragment.newInstance(true);
        } else if (position == 4) {
            return DebtDocsFragment.newInstance(lsProperties.getAccount().getAllDebtorDebts());
        }
        return LsInfoFragment.newInstance(lsProperties);
    }

    @Override
    public int getItemCount() {
        return NUMBER_FRAGMENTS;
    }
}
