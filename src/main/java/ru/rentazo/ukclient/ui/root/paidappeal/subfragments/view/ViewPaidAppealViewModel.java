/*
 * Holds the paid appeal being viewed and loads its attached files through the shared data manager.
 * setAppeal publishes the appeal and at once calls takeAppeal with its guid and true. The reply
 * pair is unwrapped so that a non-null second element becomes an error and a null list becomes an
 * empty one. Observers of the list therefore never receive null.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.subfragments.view;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.appeal.PaidAppeal;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewAppealViewModel;

public class ViewPaidAppealViewModel extends BaseViewAppealViewModel<PaidAppeal> {

    void setAppeal(PaidAppeal appeal) {
        appealLiveData.setValue(appeal);
        // The appeal must be non-null here because its guid is read.
        takeAppeal(appeal.getGuid(), true);
    }

    @Override
    protected void takeAppeal(String guid, boolean isGetSends) {
        isProgressVisibleLiveData.setValue(true);
        disposables.add(ThisApp.getApp().sharedDataManager().getAppealFileList(guid, isGetSends)
                .flatMap(listResponsePair -> {
                    // Turning the pair's error into Single.error sends it to the error consumer
                    // below, which forwards its message.
                    if(listResponsePair.second != null)
                        return Single.error((Throwable) listResponsePair.second);

                    // если всё хорошо
                    List list = (List) listResponsePair.first;
                    return Single.just(list == null ? new ArrayList<>(0) : list);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            listUriLiveData.setValue(list);
                            isProgressVisibleLiveData.setValue(false);
                        },
                        throwable -> toSendMessage(throwable.getMessage())
                ));
    }

}
