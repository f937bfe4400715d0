/*
 * Loads the building from the shared data manager and publishes it to the fragment through
 * LiveData, turning the progress flag on before the request starts.
 */
package ru.rentazo.ukclient.ui.root.building;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.rentazo.ukclient.ThisApp;
import ru.rentazo.ukclient.data.net.model.release.building.Building;
import ru.rentazo.ukclient.ui.base.viewmodel.BaseViewModel;

public class BuildingViewModel extends BaseViewModel {
    private final MutableLiveData<Building> buildingLiveData = new MutableLiveData<>();

    public LiveData<Building> getBuildingLiveData() {
        return buildingLiveData;
    }

    void requestBuilding() {
        isProgressVisibleLiveData.setValue(true);

        // Results are observed on the main thread because setValue must be called there. A reply
        // carries both the building and a text that is sent on as a message, while an error sends
        // only its message.
        disposables.add(ThisApp.getApp().sharedDataManager().getBuilding()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                            buildingLiveData.setValue(reply.getValue());
                            toSendMessage(reply.getString());
                        },
                        throwable -> toSendMessage(throwable.getMessage())));
    }
}
