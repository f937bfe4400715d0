/*
 * Shows the details of one meeting and lets the user open its bulletin document. newInstance puts
 * the meeting into the arguments, and onCreate hands it to the view model. onCreateView registers
 * observers on the view model's LiveData, with the view lifecycle as owner, so setMeeting fills
 * the screen from meetingLiveData. A tap on the document button is wired in onStart and unwired in
 * onStop. It asks the view model for the bulletin, whose File comes back through fileLiveData to
 * openFile, which turns it into a view intent. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ru.rentazo.ukclient.ui.meetings.page.subfragments.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;

import ru.rentazo.ukclient.R;
import ru.rentazo.ukclient.data.cache.files.FilesProvider;
import ru.rentazo.ukclient.data.net.model.release.meeting.Meeting;
import ru.rentazo.ukclient.data.net.model.release.meeting.MeetingInitiator;
import ru.rentazo.ukclient.databinding.FragmentMeetingInfoBinding;
import ru.rentazo.ukclient.ui.base.fragment.LockableFragment;
import ru.rentazo.ukclient.utils.DateChecker;
import ru.rentazo.ukclient.utils.FormatterDateAndTime;

public class MeetingInfoFragment extends LockableFragment {

    /**
     * One formatter instance serves every date field that setMeeting fills.
     */
    private final FormatterDateAndTime fDat = new FormatterDateAndTime();

    private FragmentMeetingInfoBinding binding;
    private MeetingInfoViewModel viewModel;

    /**
     * The method-reference observers are kept as fields, so each is one fixed instance for the
     * fragment's whole lifetime.
     */
    private final Observer<Meeting> observerMeeting = this::setMeeting;
    private final Observer<File> observerFile = this::openFile;

    /**
     * The meeting travels as a Parcelable under "ARG_MEETING", the key onCreate reads back. The
     * arguments bundle survives the fragment being recreated.
     */
    public static MeetingInfoFragment newInstance(Meeting meeting) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_MEETING", meeting);

        MeetingInfoFragment fragment = new MeetingInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the provider is scoped to this fragment, the view model and its LiveData outlive
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(MeetingInfoViewModel.class);

        // If the argument is missing, meetingLiveData stays empty and setMeeting never runs, so
        // the screen stays blank.
        if (getArguments() != null && getArguments().containsKey("ARG_MEETING"))
            viewModel.setMeetingLiveData(getArguments().getParcelable("ARG_MEETING"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentMeetingInfoBinding.inflate(inflater, container, false);
        // Observers are attached only once the binding exists, because setMeeting writes into it.
        // The LiveData redelivers its current value to every new view.
        configureViewModel();
        return binding.getRoot();
    }

    private void configureViewModel() {
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);

        viewModel.getMeetingLiveData().observe(getViewLifecycleOwner(), observerMeeting);
        viewModel.getFileLiveData().observe(getViewLifecycleOwner(), observerFile);
    }

    /**
     * Each setField call pairs a title view, a value view and a value. Absent nested objects are
     * turned into null before the call.
     */
    private void setMeeting(Meeting meeting) {
        if (meeting == null)
            return;

        setField(binding.tvTitleNumber, binding.tvNumber, meeting.getNumber());
        binding.tvStatus.setText(meeting.isEnded() ? R.string.meeting_voting_over : R.string.meeting_voting_underway);

        // The year is printed only for dates outside the current year. A date this year gets "d
        // MMMM … H:mm", while one from another year also gets "yyyy". The same choice is repeated
        // for each of the five voting dates below.
        final String pattern = DateChecker.checkIsCurrentYear(meeting.getTime()) ?
                "d MMMM \u0432 H:mm" : "d MMMM yyyy \u0432 H:mm";
        setField(binding.tvTitleTime, binding.tvTime, fDat.getFormatString(pattern, meeting.getTime()));

        setField(binding.tvTitleType, binding.tvType,
                meeting.getType() != null ? meeting.getType().getName() : null);
        setField(binding.tvTitleForm, binding.tvForm,
                meeting.getForm() != null ? meeting.getForm().getName() : null);
        setField(binding.tvTitleAddress, binding.tvAddress,
                meeting.getBuilding() != null ? meeting.getBuilding().getName() : null);
        setField(binding.tvTitleInitiator, binding.tvInitiator, getInitiators(meeting));
        setField(binding.tvTitleVotePlace, binding.tvVotePlace, meeting.getPlaceVoting());
        setField(binding.tvTitleResolutionPlace, binding.tvResolutionPlace, meeting.getPlaceResolution());

        final String patternDateInPerson = DateChecker.checkIsCurrentYear(meeting.getTimeBeginO()) ?
                "d MMMM \u0432 H:mm" : "d MMMM yyyy \u0432 H:mm";
        setField(binding.tvTitleDateInPerson, binding.tvDateInPerson,
                fDat.getFormatString(patternDateInPerson, meeting.getTimeBeginO()));

        final String patternStartAbsenteeVoting = DateChecker.checkIsCurrentYear(meeting.getTimeBeginZ()) ?
                "d MMMM \u0432 H:mm" : "d MMMM yyyy \u0432 H:mm";
        setField(binding.tvTitleStartAbsenteeVoting, binding.tvStartAbsenteeVoting,
                fDat.getFormatString(patternStartAbsenteeVoting, meeting.getTimeBeginZ()));

        final String patternEndAbsenteeVoting = DateChecker.checkIsCurrentYear(meeting.getTimeEndZ()) ?
                "d MMMM \u0432 H:mm" : "d MMMM yyyy \u0432 H:mm";
        setField(binding.tvTitleEndAbsenteeVoting, binding.tvEndAbsenteeVoting,
                fDat.getFormatString(patternEndAbsenteeVoting, meeting.getTimeEndZ()));

        final String patternStartElectronicVoting = DateChecker.checkIsCurrentYear(meeting.getTimeBeginR()) ?
                "d MMMM \u0432 H:mm" : "d MMMM yyyy \u0432 H:mm";
        setField(binding.tvTitleStartElectronicVoting, binding.tvStartElectronicVoting,
                fDat.getFormatString(patternStartElectronicVoting, meeting.getTimeBeginR()));

        // The test is negated and the branches swapped, which gives the same result as the other
        // date fields.
        final String patternEndElectronicVoting = !DateChecker.checkIsCurrentYear(meeting.getTimeEndR()) ?
                "d MMMM yyyy \u0432 H:mm" : "d MMMM \u0432 H:mm";
        setField(binding.tvTitleEndElectronicVoting, binding.tvEndElectronicVoting,
                fDat.getFormatString(patternEndElectronicVoting, meeting.getTimeEndR()));

        // Once the meeting has ended, the document button is hidden, so no bulletin can be
        // requested.
        binding.ibDoc.setVisibility(meeting.isEnded() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns null for a null or empty list, the same way other missing values are passed to
     * setField. The comma choice compares each item's indexOf with size - 1. For names A, B, C
     * this gives "A, B, C", with no separator after the last name.
     */
    private String getInitiators(Meeting meeting) {
        if (meeting.getInitiators() == null || meeting.getInitiators().isEmpty())
            return null;

        final StringBuilder initiators = new StringBuilder();
        for (MeetingInitiator initiator : meeting.getInitiators())
            initiators.append(initiator.getName()).
                    append(meeting.getInitiators().indexOf(initiator) <
                            meeting.getInitiators().size() - 1 ? ", " : "");
        return initiators.toString();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener only exists between onStart and onStop, so taps are handled only while the
        // fragment is started.
        binding.ibDoc.setOnClickListener(v ->
                viewModel.requestMeetingBulletin());
    }

    /**
     * Runs for each value of fileLiveData. A null file is ignored, and a null intent means
     * shareFile has already shown a toast. If no installed app can view the file, startActivity
     * throws ActivityNotFoundException, which becomes a toast.
     */
    private void openFile(File file) {
        if (file == null)
            return;

        final Intent share = shareFile(file);
        if (share == null)
            return;

        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            iShownMessage.showToast(R.string.common_no_application);
        }
    }

    private Intent shareFile(File file) {
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity() != null) {
            FilesProvider filesProvider = new FilesProvider();
            uriForFile = filesProvider.getUri(getActivity().getApplicationContext(),
                    getActivity().getApplication().getPackageName(), file);
            if (uriForFile == null) {
                iShownMessage.showToast(R.string.common_file_not_found);
                return null;
            }
        } else uriForFile = Uri.fromFile(file);

        // Asks for an app to view the file as a Word document. The grant flags give the receiving
        // app read and write access to the content Uri.
        return new Intent(Intent.ACTION_VIEW).
                setDataAndType(uriForFile,
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document").
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.ibDoc.setOnClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The binding is dropped here so the destroyed view is not held. Observers tied to the
        // view lifecycle stop at the same point, so setMeeting does not touch a null binding
        // afterwards.
        binding = null;

        // The lifecycle owner of the view being destroyed is passed on.
        viewModel.removeMessageObserversAndClearData(getViewLifecycleOwner());
    }
}
