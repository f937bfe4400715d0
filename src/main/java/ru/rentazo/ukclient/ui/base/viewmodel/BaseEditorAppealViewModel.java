/*
 * Shared view-model logic for appeal editor screens: keeps the appeal being edited in LiveData and
 * serves the convenient date and time fields required by IEditableAppeal. setAppeal publishes the
 * appeal, switches to edit mode when it has a guid, and then loads that appeal's attached files
 * into the supplied IFiles. If no appeal has been set, the setters create one through the
 * subclass's takeAppeal. A separate request loads time settings for a date and appeal type.
 * Progress and errors go through BaseViewModel's LiveData and toSendMessage.
 */
package ru.rentazo.ukclient.ui.base.viewmodel;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.cache.model.Person;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.AppealTimeSettings;
import ru.rentazo.ukclient.data.net.model.release.appeal.Type;
import ru.rentazo.ukclient.ui.root.IFiles;
import ru.rentazo.ukclient.ui.root.appeal.editor.IEditableAppeal;

public abstract class BaseEditorAppealViewModel<T extends Appeal> extends BaseViewModel implements IEditableAppeal {

    protected final MutableLiveData<T> appealLiveData = new MutableLiveData<>();
    private final MutableLiveData<AppealTimeSettings> appealTimeSettingsLiveData = new MutableLiveData<>();
    /**
     * True only after setAppeal receives an appeal with a guid; passing null returns before this
     * is assigned, so the previous mode stays.
     */
    private boolean isEdit;

    public LiveData<T> getAppealLiveData() {
        return appealLiveData;
    }

    public LiveData<Person> getPersonLiveData() {
        return ThisApp.getApp().sharedDataManager().getPersonLiveData();
    }

    public MutableLiveData<AppealTimeSettings> getAppealTimeSettings() {
        return appealTimeSettingsLiveData;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    /**
     * The value is published first, even when null, so observers are cleared before any file
     * loading begins.
     */
    public void setAppeal(IFiles iFiles, T appeal, boolean isPaid) {
        appealLiveData.setValue(appeal);
        if (appeal == null) return;
        isEdit = appeal.getGuid() != null;
        if (appeal.getGuid() == null) return;
        requestAppeal(iFiles, appeal.getGuid(), isPaid);

    }

    /**
     * The reply is a pair: a non-null second element fails the chain, a null first element gives
     * an empty list, and otherwise each file's full URL is parsed into a Uri. No subscribeOn is
     * set, so the work runs on the data manager's scheduler and results come back on the main
     * thread.
     */
    private void requestAppeal(IFiles iFiles, String appealId, boolean isPaid) {
        isProgressVisibleLiveData.setValue(true);

        disposables.add(ThisApp.getApp().sharedDataManager().getAppealFileList(appealId, isPaid)
                .flatMap(stringDocFilesReply -> {
                    if(stringDocFilesReply.second != null) return Single.error(stringDocFilesReply.second);
                    return Single.just(stringDocFilesReply.first == null ? new ArrayList<Uri>(0) :
                            stringDocFilesReply.first.stream()
                            .map(f -> Uri.parse(f.getFullUrl()))
                            .collect(Collectors.toList()));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uris -> {
                    iFiles.setListUris(uris);
                    // On failure, toSendMessage posts false to the same progress flag.
                    isProgressVisibleLiveData.setValue(false);
                }, err -> toSendMessage(err.getMessage())));

    }

    @Override
    public Date getConvenientDate() {
        // Each getter returns null while no appeal is held.
        if(appealLiveData.getValue() != null) return appealLiveData.getValue().getConvenientDate();
        return null;
    }

    @Override
    public Date getConvenientTimeFrom() {
        if(appealLiveData.getValue() != null) return appealLiveData.getValue().getConvenientTimeFrom();
        return null;
    }

    @Override
    public Date getConvenientTimeTo() {
        if(appealLiveData.getValue() != null) return appealLiveData.getValue().getConvenientTimeTo();
        return null;
    }

    @Override
    public void setConvenientDate(Date date) {
        // If no appeal is held, a new one from takeAppeal is edited. The same object is then set
        // again so that observers are notified of the change.
        T a = appealLiveData.getValue();
        a = a != null ? a : takeAppeal();
        a.setConvenientDate(date);
        appealLiveData.setValue(a);
    }

    @Override
    public void setConvenientTimeFrom(Date time) {
        T a = appealLiveData.getValue();
        a = a != null ? a : takeAppeal();
        a.setConvenientTimeFrom(time);
        appealLiveData.setValue(a);
    }

    @Override
    public void setConvenientTimeTo(Date time) {
        T a = appealLiveData.getValue();
        a = a != null ? a : takeAppeal();
        a.setConvenientTimeTo(time);
        appealLiveData.setValue(a);
    }

    /**
     * A null type sends a null type id. The progress flag is cleared even when the reply has no
     * value, but settings are published only when a value exists, after their absolute limits are
     * computed for the requested date.
     */
    public void getAppealTimeSettings(String date, Type type) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getAppealTimeSettings(date,
                        type != null ? type.getId() : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    isProgressVisibleLiveData.setValue(false);
                    if (reply.getValue() != null) {
                        final AppealTimeSettings settings = reply.getValue();
                        settings.generateAbsoluteTimeRangeLimitsByDate(date);
                        appealTimeSettingsLiveData.setValue(settings);
                    }
                }, error -> toSendMessage(error.getMessage())));
    }

    /**
     * Used by the setters when no appeal exists yet; a null return would throw in those setters.
     */
    protected abstract T takeAppeal();
}
