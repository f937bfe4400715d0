/*
 * Shows one meeting as a tabbed pager, loading it by its id. newInstance stores the id and an
 * optional number in the arguments. onCreateView registers LiveData observers on the
 * fragment-scoped view model and then asks it to load the meeting. When a non-null meeting
 * arrives, the pager gets a new adapter and the tab labels are attached. The title built from the
 * arguments is pushed to the app bar on each resume.
 */
package ru.rentazo.ukclient.ui.meetings.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.databinding.FragmentWithTabBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;

/**
 * The fragment contains a tab bar and a separate view for displaying certain information of the meeting.
 */

public class MeetingPagerFragment extends LockableFragment {

    public static final String TAG_MEETING_PAGER_FRAGMENT = "TAG MeetingPagerFragment";
    public static final String BACK_STACK_MEETING_PAGER_FRAGMENT = "Back stack MeetingPagerFragment";

    private FragmentWithTabBinding binding;

    private String title;
    private MeetingPagerViewModel viewModel;

    /**
     * Factory method.
     *
     * @param guidMeeting The meeting Id.
     * @param title       The meeting title.
     */
    public static MeetingPagerFragment newInstance(@NonNull String guidMeeting, String title) {
        Bundle b = new Bundle();
        b.putString("ARG_MEETING Guid", guidMeeting);

        // The number is optional; when it is absent the title falls back to the plain meeting
        // label.
        if (title != null)
            b.putString("ARG title", title);

        MeetingPagerFragment fragment = new MeetingPagerFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the view model to this fragment keeps a loaded meeting across view re-creation,
        // such as a configuration change.
        viewModel = new ViewModelProvider(this).get(MeetingPagerViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWithTabBinding.inflate(inflater, container, false);

        // The observers use the view lifecycle owner, so they stop with the view and are
        // registered again whenever a new view is created.
        configureViewModel();

        if (getArguments() != null) {
            String guidMeeting = getArguments().getString("ARG_MEETING Guid");
            // Without an id no request is made, so the tabs stay hidden and the pager stays empty.
            if (guidMeeting != null)
                viewModel.getMeeting(guidMeeting);

            String number = null;
            if (getArguments().containsKey("ARG title"))
                number = getArguments().getString("ARG title");
            // With the number "12" the title becomes the meeting label followed by " № 12";
            // without it the title is only the meeting label.
            title = (number != null)
                    ? String.format("%s № %s", getString(R.string.meeting_meeting), number)
                    : getString(R.string.meeting_meeting);
        }
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getMeetingLiveData().observe(getViewLifecycleOwner(), observerMeeting);
    }

    private final Observer<Meeting> observerMeeting = this::setMeeting;

    private void setMeeting(Meeting meeting) {
        if (meeting == null)
            return;

        // Each emitted meeting replaces the adapter, so both pages are rebuilt from the latest
        // data.
        binding.vp2.setAdapter(new MeetingPagerAdapter(this, meeting));

        binding.tabLo.setVisibility(View.VISIBLE);
        // Tab 0 is labelled as info; tab 1 shows results for an ended meeting and the agenda
        // otherwise, matching the agenda page's own handling of ended meetings.
        new TabLayoutMediator(binding.tabLo, binding.vp2,
                (tab, i) -> tab.setText((i == 0) ? R.string.common_info : meeting.isEnded() ? R.string.meeting_results : R.string.meeting_agenda)
        ).attach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume so it is restored when the user returns to this
        // fragment.
        iShownAppBar.setTitle(title);
        iShownAppBar.setDefaultBehavior();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Observers and data are cleared together with the binding, so a re-created view starts
        // with no stale message.
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
