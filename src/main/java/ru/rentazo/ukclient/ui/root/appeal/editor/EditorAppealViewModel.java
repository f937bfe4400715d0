/*
 * Builds and submits a new or edited appeal together with its chosen subtype, then uploads any
 * attached local photos before reporting the outcome. sendAppeal builds a PostAppealRequest from
 * the form fields, the subtype held in typeLiveData and the appeal held in the base class's
 * appealLiveData. It posts the request on the io scheduler and handles the reply on the main
 * thread. When the reply carries an appeal and photos were given, the photo uploads are subscribed
 * against that appeal's guid before the result message is sent. Progress and messages go through
 * the base class's LiveData, and every subscription is kept in its shared disposables.
 */
package ru.rentazo.ukclient.ui.root.appeal.editor;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.stream.Collectors;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.Appeal;
import ru.rentazo.ukclient.data.net.model.release.appeal.Type;
import ru.rentazo.ukclient.data.net.model.release.request.appeal.PostAppealRequest;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseEditorAppealViewModel;

public class EditorAppealViewModel extends BaseEditorAppealViewModel<Appeal> {
    /**
     * Subtype chosen for the appeal. Until setType is called it holds no value, and then no type
     * id is sent.
     */
    private final MutableLiveData<Type> typeLiveData = new MutableLiveData<>();

    public LiveData<Type> getTypeLiveData() {
        return typeLiveData;
    }

    @Override
    protected Appeal takeAppeal() {
        return new Appeal();
    }

    void setType(String nameSubType, long idSubType) {
        // Type takes the id first and the name second, the reverse of this method's parameter
        // order.
        Type type = new Type(idSubType, nameSubType);
        typeLiveData.setValue(type);
    }

    /**
     * photoUris must not be null. An empty list skips the upload step and reports the result
     * straight after the reply.
     */
    void sendAppeal(String dataAppeal, String phone, String email, @NonNull List<Uri> photoUris) {
        postAppeal(createAppealRequest(dataAppeal, phone, email), photoUris);
    }

    /**
     * Создание запроса обращения
     */
    private PostAppealRequest createAppealRequest(String dataAppeal, String phone, String email) {
        Appeal appeal = appealLiveData.getValue();
        // A missing type and a type id of 0 both send a null id. For example, id 42 is sent as
        // "42".
        String id = typeLiveData.getValue() != null && typeLiveData.getValue().getId() != 0
                ? String.valueOf(typeLiveData.getValue().getId()) : null;
        // With no appeal loaded, the request holds only the form fields. Otherwise it is also
        // built from the existing appeal.
        if (appeal == null)
            return new PostAppealRequest(dataAppeal, id, phone, email);
        else
            return new PostAppealRequest(appeal, dataAppeal, id, phone, email);
    }

    private void postAppeal(PostAppealRequest request, List<Uri> photoUris) {
        // Progress is switched on before the request starts.
        isProgressVisibleLiveData.setValue(true);
        // The request runs on the io scheduler. The reply is observed on the main thread because
        // LiveData.setValue, used by the handlers, must be called there.
        disposables.add(ThisApp.getApp().sharedDataManager().postAppeal(request, isEdit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                            // A reply with no appeal shows only the server message.
                            if (reply.getValue() != null) {
                                // Without photos, the result is reported at once. Otherwise the
                                // server message is shown first and the upload follows.
                                if (photoUris.isEmpty())
                                    setResult(reply.getValue());
                                else {
                                    toSendMessage(reply.getString());
                                    postAppealPhoto(photoUris, reply.getValue());
                                }
                            } else
                                toSendMessage(reply.getString());
                        },
                        error -> toSendMessage(error.getMessage())));
    }

    private void postAppealPhoto(@NonNull List<Uri> photoUris, Appeal appeal) {
        List<Uri> photoUrisWithoutURL = photoUris.stream()
                .filter(uri -> uri.getScheme() != null && !uri.getScheme().startsWith("https"))
                .collect(Collectors.toList());
        // When nothing is left to upload, success is reported right away.
        if (photoUrisWithoutURL.isEmpty()) {
            setResult(appeal);
            return;
        }
        isProgressVisibleLiveData.setValue(true);
        // mergeArray completes only after every upload completes and fails on the first error, so
        // the success message is sent once for all the photos.
        disposables.add(
                Completable.mergeArray(photoUrisWithoutURL.stream()
                                .map(uri -> ThisApp.getApp().sharedDataManager().postAppealPhoto(uri, appeal.getGuid(), false))
                                .toArray(Completable[]::new))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> setResult(appeal),
                                error -> toSendMessage(error.getMessage())));
    }

    /**
     * The message is "updated <guid>" when editing and "created <number>" otherwise, for example
     * "created 1234".
     */
    private void setResult(Appeal appeal) {
        toSendMessage(isEdit()
                ? String.format("%s %s", "updated", appeal.getGuid())
                : String.format("%s %s", "created", appeal.getNumber()));
    }
}
