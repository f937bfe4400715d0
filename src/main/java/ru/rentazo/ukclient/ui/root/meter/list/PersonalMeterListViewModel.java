/*
 * Loads the personal meter list, attaches each meter's recent value history, and publishes the
 * result sorted by id as LiveData. Progress and error messages go through the LiveData and helpers
 * inherited from BaseViewModel.
 */
package ru.rentazo.ukclient.ui.root.meter.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Comparator;
import java.util.List;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class PersonalMeterListViewModel extends BaseViewModel {

    private final MutableLiveData<List<PersonalMeter>> listPersonalMetersLiveData = new MutableLiveData<>();

    public LiveData<List<PersonalMeter>> getListPersonalMetersLiveData() {
        return listPersonalMetersLiveData;
    }

    void requestPersonalMeterListWithHistory() {
        isProgressVisibleLiveData.setValue(true);
        // The list is split into single meters, and a history request runs for each one. Because
        // those requests can complete in any order, the results are sorted by id before being
        // collected back into a list. Delivery happens on the main thread so setValue may be used.
        disposables.add(ThisApp.getApp().sharedDataManager().getPersonalMeterList()
                .flattenAsObservable(list -> list)
                .flatMapSingle(this::getHistory)
                .sorted(Comparator.comparing(PersonalMeter::getId))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            listPersonalMetersLiveData.setValue(list);
                            isProgressVisibleLiveData.setValue(false);
                        }
                        , throwable -> toSendMessage(throwable.getMessage()))
        );
    }

    public Single<PersonalMeter> getHistory(PersonalMeter personalMeter) {
        return ThisApp.getApp().sharedDataManager().getMeterValueList(personalMeter.getGuid(), 1, 6)
                .flatMap(personalMeterValueList -> {
                    // The history is stored on the same meter object, which is then emitted again.
                    // No copy is made.
                    personalMeter.setHistory(personalMeterValueList);
                    return Single.just(personalMeter);
                });
    }

}
