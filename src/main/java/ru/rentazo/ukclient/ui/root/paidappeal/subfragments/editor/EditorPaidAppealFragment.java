/*
 * Edits or creates a paid appeal on top of the generic appeal editor. onCreate builds the typed
 * view model, shares it with the base class and the file handler, and loads the appeal passed in
 * the arguments. Choosing a convenient date asks the view model for that day's time settings. When
 * those settings carry a convenient time, the start- and end-time handlers open a range picker
 * instead of the base picker. The host collects the result through takeUpdatedOrCreatedPaidAppeal,
 * which checks the form and returns the appeal with the attached file URIs.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.subfragments.editor;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.Type;
import ru.rentazo.ukclient.ui.base.fragment.BaseEditorAppealFragment;
import ru.rentazo.ukclient.utils.FilesHandler;
import ru.rentazo.ukclient.utils.PhoneWatcher;

public class EditorPaidAppealFragment extends BaseEditorAppealFragment<PaidAppeal> {

    private EditorPaidAppealViewModel viewModel;

    public static EditorPaidAppealFragment newInstance(final PaidAppeal paidAppeal) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("arg paidAppeal", paidAppeal);
        final EditorPaidAppealFragment fragment = new EditorPaidAppealFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public EditorPaidAppealFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One instance serves as both the base class's iEditableAppeal and the typed field, so
        // both sides share the same state.
        iEditableAppeal = viewModel = new ViewModelProvider(this).get(EditorPaidAppealViewModel.class);
        iFiles = new FilesHandler(viewModel);

        if (getArguments() != null) {
            final PaidAppeal paidAppeal = getArguments().getParcelable("arg paidAppeal");
            viewModel.setAppeal(iFiles, paidAppeal, true);

            // Only a stored convenient date triggers the settings request, and the appeal's type
            // goes with it.
            if (paidAppeal.getConvenientDate() != null) {
                getAppealTimeSettings(paidAppeal.getConvenientDate().getTime(), paidAppeal.getType());
            }
        }
    }

    private void getAppealTimeSettings(final Long longDate, final Type type) {
        // The request needs only the day, so the timestamp is turned into a yyyy-MM-dd string
        // first.
        final String strDate = fDat.getFormatString("yyyy-MM-dd", longDate);
        viewModel.getAppealTimeSettings(strDate, type);
    }

    @Override
    protected void checkConvenientDate(long longTimestamp) {
        super.checkConvenientDate(longTimestamp);
        // A newly picked date has no type at hand, so that day's settings are fetched with a null
        // type after the base class has handled the date.
        getAppealTimeSettings(longTimestamp, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // The watcher needs binding, which super.onCreateView creates, so it is built after that
        // call.
        phoneWatcher = new PhoneWatcher(binding.tilPhone, binding.etPhone);

        return view;
    }

    @Override
    protected void onEditTimeFromClick() {
        // The range picker is used only when settings have loaded and hold a convenient time;
        // otherwise the base behaviour applies. onEditTimeToClick does the same for the end time.
        if (viewModel.getAppealTimeSettings().getValue() != null &&
                viewModel.getAppealTimeSettings().getValue().getConvenientTime() != null) {
            showDiapasonsPickerDialog(
                    viewModel.getAppealTimeSettings().getValue().getAbsoluteTimeRangeLimits(),
                    "Выберите время начала");
        } else {
            super.onEditTimeFromClick();
        }
    }

    @Override
    protected void onEditTimeToClick() {
        if (viewModel.getAppealTimeSettings().getValue() != null &&
                viewModel.getAppealTimeSettings().getValue().getConvenientTime() != null) {
            showDiapasonsPickerDialog(
                    viewModel.getAppealTimeSettings().getValue().getAbsoluteTimeRangeLimits(),
                    "Выберите время окончания");
        } else {
            super.onEditTimeToClick();
        }
    }

    @Override
    protected void configureViewModel() {
        super.configureViewModel();
        viewModel.getIsProgressVisibleLiveData().observe(getViewLifecycleOwner(), observerIsVisibleProgress);
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), observerMessage);

        // Person data is observed only for a new appeal, not while editing.
        if (!iEditableAppeal.isEdit()) {
            viewModel.getPersonLiveData().observe(getViewLifecycleOwner(), observerPerson);
        }
        viewModel.getAppealLiveData().observe(getViewLifecycleOwner(), observerAppeal);
        viewModel.getAppealTimeSettings().observe(getViewLifecycleOwner(), observerAppealTimeSettings);
    }

    public Pair<PaidAppeal, List<Uri>> takeUpdatedOrCreatedPaidAppeal() {
        // Returns null when a field is empty; because of ||, the description check runs only once
        // the phone passes.
        if (phoneWatcher.checkEmptyPhone() || checkEmptyDescription()) {
            return null;
        }

        // Reuses the object held by the LiveData, so the edits below also change the view model's
        // value. A new PaidAppeal is made only when none is loaded.
        PaidAppeal updatedPaidAppeal = viewModel.getAppealLiveData().getValue();
        if (updatedPaidAppeal == null)
            updatedPaidAppeal = new PaidAppeal();

        updatedPaidAppeal.setDescription(binding.etDescription.getText().toString());

        updatedPaidAppeal.setPhone(phoneWatcher.getPhone());
        updatedPaidAppeal.setEmail(binding.etEmail.getText().toString());

        final List<Uri> uriFiles = iFiles.getUriFiles();

        return new Pair<>(updatedPaidAppeal,  uriFiles);
    }
}
