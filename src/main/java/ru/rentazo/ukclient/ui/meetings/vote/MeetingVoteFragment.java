/*
 * Shows a meeting's agenda as a votable list and runs the SMS-confirmed vote submission. The
 * meeting comes in as a parcelable argument and is pushed into the view model's LiveData. The
 * observer for that data sets the app bar title and fills the adapter. Clicking an agenda item
 * that has person votes reveals the SMS controls. The SMS button asks the view model for a code
 * and hides itself for a fixed delay using a single-thread scheduler. Votes are posted either from
 * the check menu item or when six characters are typed, and replies come back as message strings
 * routed through executeMessage.
 */
package ru.rentazo.ukclient.ui.meetings.vote;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.data.net.model.release.meeting.MeetingAgenda;
import ru.rentazo.ukclient.databinding.FragmentMeetingVoteBinding;
import ru.rentazo.ukclient.ui.IOnItemClickListener;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.ui.meetings.list.paging.MeetingListFragment;
import ru.rentazo.ukclient.utils.TextWatcherAdapter;
import ru.rentazo.ukclient.widget.HandDrawingItemDecoration;

public class MeetingVoteFragment extends LockableFragment implements IOnItemClickListener<MeetingAgenda> {

    private FragmentMeetingVoteBinding binding;
    private MeetingVoteViewModel viewModel;
    // submits the votes as soon as a full SMS code has been typed
    private final TextWatcherAdapter smsTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // The test is six or more, not exactly six, so a pasted longer code also submits, and
            // each edit that keeps the length at six or above calls requestPostVotes again.
            if (s.length() >= 6) {
                hideKeyboard();
                requestPostVotes();
            }
        }
    };
    private String title;
    /**
     * Single-thread scheduler used only to bring the SMS button back; its tasks run off the main
     * thread, which is why updateSmsButtonState hops to the UI thread.
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    /**
     * Holds the pending button re-show task so onDestroyView can cancel it; each SMS button click
     * replaces it.
     */
    private ScheduledFuture<?> scheduledFuture;
    private final Observer<Meeting> observerMeeting;
    {
        // Kept as a field so the same observer instance is registered in configureViewModel.
        observerMeeting = this::setMeeting;
    }
    private final AgendaVoteRvAdapter adapter;
    {
        // The adapter is created once per fragment instance and outlives the view, so
        // onDestroyView detaches it from the RecyclerView.
        adapter = new AgendaVoteRvAdapter(this);
    }

    public static MeetingVoteFragment newInstance(@NonNull Meeting meeting) {

        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelable("ARG_MEETING", meeting);
        MeetingVoteFragment fragment = new MeetingVoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(MeetingVoteViewModel.class);

        // On every onCreate the argument meeting is written into the view model, replacing any
        // value it already held.
        if (getArguments() != null && getArguments().containsKey("ARG_MEETING")) {
            viewModel.setMeetingLiveData(getArguments().getParcelable("ARG_MEETING"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentMeetingVoteBinding.inflate(inflater, container, false);

        // SMS controls start hidden and only onItemClick makes them visible.
        setShowFieldSMS(View.GONE);
        binding.rvQuestions.setAdapter(adapter);
        binding.rvQuestions.addItemDecoration(new HandDrawingItemDecoration(binding.rvQuestions.getContext(),
                R.drawable.separator));

        // Observers use the view lifecycle owner, so they stop with this view and are registered
        // again on the next onCreateView.
        configureViewModel();
        setupMenu();

        //noinspection ConstantConditions
        return binding.getRoot();
    }

    private void setupMenu() {

        // the menu provider is bound to the view lifecycle of this fragment
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

                // add menu items here
                menuInflater.inflate(R.menu.menu_check, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();

                // Every item returns true and is reported as handled, but only the check item
                // triggers posting.
                if (id == R.id.action_check) {
                    requestPostVotes();
                }
                return true;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    private void setShowFieldSMS(int status) {

        // The three SMS views always change visibility together; status is one of the View
        // visibility constants.
        binding.view.setVisibility(status);
        binding.etSms.setVisibility(status);
        binding.butSms.setVisibility(status);
    }

    private void configureViewModel() {

        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);
        viewModel.getMeetingLiveData().observe(getViewLifecycleOwner(), observerMeeting);
    }

    @Override
    protected void executeMessage(String message) {

        if (message == null) return;
        // The two fixed strings must match exactly those the view model sends on success; any
        // other text, such as an error message, goes to the base class.
        switch (message) {
            case "success answer" -> onGetMeetingSmsResponse();
            case "performed" -> onPostMeetingVotesResponse();
            default -> super.executeMessage(message);
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        // Listeners are attached in onStart and removed in onStop, so repeated start/stop cycles
        // do not stack text watchers on the field.
        binding.butSms.setOnClickListener((View view) -> {

            binding.butSms.setVisibility(View.GONE);
            // the button becomes available again after 180 seconds
            scheduledFuture = executor.schedule(this::updateSmsButtonState, 180, TimeUnit.SECONDS);
            binding.etSms.setHint(R.string.meeting_SMS_code_expect);
            viewModel.requestGetSms();
        });
        binding.etSms.addTextChangedListener(smsTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is null until a meeting has been set; setMeeting also sets the title directly,
        // so a meeting arriving after onResume still updates the bar.
        iShownAppBar.setTitle(title);
    }

    private void setMeeting(Meeting meeting) {

        if (meeting == null)
            return;
        // With number "12" the title becomes the meeting string followed by " №12"; with a null
        // number only the meeting string is used.
        title = meeting.getNumber() == null
                ? getString(R.string.meeting_meeting)
                : String.format("%s №%s", getString(R.string.meeting_meeting), meeting.getNumber());
        adapter.update(meeting.getAgendas());
        iShownAppBar.setTitle(title);
    }

    @Override
    public void onItemClick(MeetingAgenda item) {

        int personView;
        // Items without person votes leave the SMS controls as they are.
        if (item.getMeetingPersonVotes() == null)
            return;
        if (binding != null) {
            // The button's visibility is the only test used to decide whether the SMS controls are
            // currently hidden.
            personView = binding.butSms.getVisibility();
            if (personView == View.GONE)
                setShowFieldSMS(View.VISIBLE);
        }
    }

    private void requestPostVotes() {

        hideKeyboard();
        // When the adapter's check returns true, a dialog is shown and nothing is sent.
        if (adapter.checkPersonVotes()) {
            iShownMessage.showDialogTwo(R.string.meeting_answer_questions,
                    (dialog, which) -> dialog.dismiss());
            return;
        }
        // An empty SMS field blocks sending; any non-empty code is passed through as typed.
        if (binding.etSms.getText().length() == 0) {
            iShownMessage.showDialogTwo(R.string.meeting_enter_SMS_code,
                    (dialog, which) -> dialog.dismiss());
            return;
        }
        viewModel.postVotes(adapter.getMeetingAgendas(), binding.etSms.getText().toString());
    }

    /**
     * Runs on the executor thread after the delay; it does nothing once the fragment is detached
     * from its activity.
     */
    private void updateSmsButtonState() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                binding.etSms.setHint(R.string.meeting_sms_code);
                binding.butSms.setVisibility(View.VISIBLE);
            });
        }
    }

    private void onGetMeetingSmsResponse() {

        iShownMessage.showDialogTwo(R.string.meeting_SMS_code_sent,
                (dialog, which) -> dialog.dismiss());
    }

    private void onPostMeetingVotesResponse() {

        // Dismissing the acceptance dialog replaces this screen with the meeting list under fixed
        // tag and back stack names.
        iShownMessage.showDialogTwo(R.string.meeting_vote_accepted,
                (dialog, which) -> iShownFragment.updateFragment(new MeetingListFragment(),
                        "TAG MeetingListFragment", "back stack MeetingListFragment"));
    }

    @Override
    public void onStop() {

        super.onStop();

        binding.butSms.setOnClickListener(null);
        binding.etSms.removeTextChangedListener(smsTextWatcher);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Cancelling the pending re-show stops it from touching views after binding is cleared
        // below.
        if (scheduledFuture != null && !scheduledFuture.isDone())
            scheduledFuture.cancel(true);
        // Detaching the adapter releases its link to this view's RecyclerView, since the adapter
        // field survives into the next view.
        binding.rvQuestions.setAdapter(null);
        binding = null;
        // Runs after binding is cleared and tells the view model to drop message observers for
        // this view's lifecycle owner and clear its data.
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
