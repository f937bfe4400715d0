/*
 * Gives a ViewPager2 a fixed set of two pages for one meeting: position 0 shows the meeting info
 * and position 1 its agenda list. Both fragments are built once from the same meeting when the
 * adapter is constructed, and createFragment returns them by index.
 */
package ru.rentazo.ukclient.ui.meetings.page;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.ui.meetings.page.subfragments.agenda.MeetingAgendaListFragment;
import ru.rentazo.ukclient.ui.meetings.page.subfragments.info.MeetingInfoFragment;

class MeetingPagerAdapter extends FragmentStateAdapter {

    private static final int NUMBER_FRAGMENT = 2;

    private final Fragment[] fragments = new Fragment[NUMBER_FRAGMENT];

    MeetingPagerAdapter(Fragment fm, @NonNull Meeting meeting) {
        super(fm);
        setMeeting(meeting);
    }

    private void setMeeting(@NonNull Meeting meeting) {
        fragments[0] = MeetingInfoFragment.newInstance(meeting);
        fragments[1] = MeetingAgendaListFragment.newInstance(meeting);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only positions 0 and 1 exist; the item count of 2 keeps the pager from asking for any
        // other index.
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return NUMBER_FRAGMENT;
    }
}
