/*
 * Supplies the two pages of a ViewPager2 for one meter. Page 0 shows the meter info fragment built
 * from the whole PersonalMeter, and page 1 shows the value list built from only its guid and its
 * start and end days. The meter is fixed at construction and reused each time a page fragment is
 * created.
 */
package ru.rentazo.ukclient.ui.root.meter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.ui.root.meter.subfragments.info.MeterInfoFragment;
import ru.rentazo.ukclient.ui.root.meter.subfragments.valuelist.paging.MeterValueListFragment;

public class MeterFragmentPagerAdapter extends FragmentStateAdapter {
    private final static int NUMBER_FRAGMENTS = 2;
    private final PersonalMeter meter;

    public MeterFragmentPagerAdapter(Fragment fm, PersonalMeter meter) {
        super(fm);
        this.meter = meter;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // With an item count of 2, position 0 gives the info page and any other position gives the
        // value list.
        if (position == 0) {
            return MeterInfoFragment.newInstance(meter);
        } else {
            return MeterValueListFragment.newInstance(meter.getGuid(),
                    meter.getValuesStartDay(), meter.getValuesEndDay());
        }
    }

    @Override
    public int getItemCount() {
        return NUMBER_FRAGMENTS;
    }
}
