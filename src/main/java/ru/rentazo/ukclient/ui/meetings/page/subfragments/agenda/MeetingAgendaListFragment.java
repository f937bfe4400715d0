/*
 * Shows a meeting's agenda list and a button that opens its vote screen. The meeting arrives as a
 * Parcelable argument, is read in onCreate and is applied to each new view. The host activity
 * provides navigation through IShownFragment, which is held from attach to detach. The click
 * listener exists only between onStart and onStop.
 */
package ru.rentazo.ukclient.ui.meetings.page.subfragments.agenda;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.databinding.FragmentMeetingAgendaListBinding;
import ru.rentazo.ukclient.ui.IShownFragment;
import ru.rentazo.ukclient.ui.meetings.vote.MeetingVoteFragment;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

/**
 * The fragment represent list of the agenda for the meeting.
 */

public class MeetingAgendaListFragment extends Fragment {

    private Meeting meeting;
    private FragmentMeetingAgendaListBinding binding;
    private IShownFragment iShownFragment;

    /**
     * Factory method.
     * @param meeting The items "meeting".
     */

    public static MeetingAgendaListFragment newInstance(@NonNull Meeting meeting) {
        Bundle b = new Bundle();
        b.putParcelable("ARG_MEETING", meeting);

        MeetingAgendaListFragment fragment = new MeetingAgendaListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement IShownFragment, otherwise this cast throws
        // ClassCastException.
        iShownFragment = (IShownFragment) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            if (getArguments().containsKey("ARG_MEETING"))
                meeting = getArguments().getParcelable("ARG_MEETING");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMeetingAgendaListBinding.inflate(inflater, container, false);
        setMeeting(meeting);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.butVote.setOnClickListener(view -> {
            if (meeting == null)
                return;

            // Navigation to the vote screen goes through the host activity, passing the current
            // meeting.
            iShownFragment.loadFragment(MeetingVoteFragment.newInstance(meeting), "tag MeetingVoteFragment", null);
        });
    }

    private void setMeeting(Meeting meeting) {
        if (meeting == null)
            return;

        // An ended meeting hides both the voted note and the vote button; otherwise the note shows
        // if the user has voted and the button shows if the meeting accepts votes.
        if (meeting.isEnded()) {
            binding.tvVote.setVisibility(View.GONE);
            binding.butVote.setVisibility(View.GONE);
        } else {
            binding.tvVote.setVisibility(meeting.isVoted() ? View.VISIBLE : View.GONE);
            binding.butVote.setVisibility(meeting.isVoteable() ? View.VISIBLE : View.GONE);
        }

        binding.rvList.setAdapter(new AgendaRvAdapter(meeting));
        // The decoration is added once per created view, since a new binding and RecyclerView come
        // with each onCreateView.
        binding.rvList.addItemDecoration(new HandDrawingItemDecoration(binding.rvList.getContext(), R.drawable.separator));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is removed on stop, matching its registration in onStart.
        binding.butVote.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host reference is dropped on detach so the fragment does not hold the activity after
        // it leaves.
        iShownFragment = null;
    }
}
