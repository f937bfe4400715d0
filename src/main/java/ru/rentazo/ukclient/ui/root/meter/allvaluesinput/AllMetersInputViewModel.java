/*
 * Sends readings for several meters at once. Each meter gets a value post, then an FCM token
 * fetch, then an upload of that meter's photos. One combined result message is reported when the
 * last meter finishes. Photo handlers are kept per meter guid for the fragment to register and
 * read.
 */
package ru.rentazo.ukclient.ui.root.meter.allvaluesinput;

import android.net.Uri;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;
import ru.rentazo.ukclient.ui.root.IFiles;

public class AllMetersInputViewModel extends BaseViewModel {

    /** Meters of the send in progress. The one report goes when the last of them is done. */
    private int metersInSending;
    private String sentResult;
    /**
     * Photo handlers by meter guid, filled by the fragment when a row's photo list is first
     * created.
     */
    private final HashMap<String, IFiles> iFilesHashMap = new HashMap<>();

    void setIFiles(String meterGuid, IFiles iFiles) {
        iFilesHashMap.put(meterGuid, iFiles);
    }

    IFiles getIFiles(String meterGuid) {
        return iFilesHashMap.get(meterGuid);
    }

    /**
     * Must run on the main thread: it calls setValue and changes the counter, which the callbacks
     * also update on the main thread.
     */
    void postMeterValues(String meterGuid, List<Float> values) {

        isProgressVisibleLiveData.setValue(true);
        metersInSending++;

        disposables.add(ThisApp.getApp().sharedDataManager().postMeterValues(meterGuid, values)
                .andThen(ThisApp.getApp().sharedDataManager().getTokenFcm())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // Builds prefix, plus sign, meter guid; the fragment checks only the prefix.
                    String consolidatedResult = String.format("%s+%s",
                            response.startsWith("local_fcm_token=") ? "local_fcm_token=" : "success answer", meterGuid);
                    List<Uri> uriList = new ArrayList<>();

                    if (iFilesHashMap.get(meterGuid) != null) {

                        uriList = iFilesHashMap.get(meterGuid).getUriFiles();
                    }

                    // A meter without photos goes through postMeterPhoto too: an empty mergeArray
                    // completes at once.
                    postMeterPhoto(meterGuid, uriList, consolidatedResult);
                }, throwable -> {

                    toSendMessage(throwable.getMessage());
                    // A failed value post still counts the meter down, passing null so an earlier
                    // success result is kept.
                    reportAfterLastMeter(null);
                }));
    }

    private void reportAfterLastMeter(String consolidatedResult) {

        if (consolidatedResult != null) {

            sentResult = consolidatedResult;
        }

        // Example: three meters give a count of 3. If one fails and two succeed, the third
        // callback brings it to 0 and the last stored success is sent once. If all fail,
        // sentResult stays null and no result message goes out.
        if (--metersInSending == 0 && sentResult != null) {

            toSendMessage(sentResult);
            sentResult = null;
        }
    }

    private void postMeterPhoto(String meterGuid, List<Uri> uriList, String consolidatedResult) {

        // mergeArray starts every upload together and fails at the first error; the meter is
        // counted down either way.
        disposables.add(Completable.mergeArray(uriList.stream()
                        .map(uri -> ThisApp.getApp().sharedDataManager().postMeterPhoto(meterGuid, uri))
                        .toArray(Completable[]::new))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> reportAfterLastMeter(consolidatedResult), throwable -> {

                    toSendMessage(throwable.getMessage());
                    reportAfterLastMeter(consolidatedResult);
                }));
    }
}
