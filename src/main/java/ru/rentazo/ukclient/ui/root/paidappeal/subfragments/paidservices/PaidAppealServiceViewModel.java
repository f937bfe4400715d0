/*
 * Holds the display mode and the paid-service list as one pair, so the services fragment receives
 * both through a single observer. As a ViewModel, it keeps them across configuration changes.
 */
package ru.rentazo.ukclient.ui.root.paidappeal.subfragments.paidservices;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ru.rentazo.ukclient.data.net.model.release.appeal.PaidService;

public class PaidAppealServiceViewModel extends ViewModel {

    private final MutableLiveData<Pair<String, List<PaidService>>> pairLiveData = new MutableLiveData<>();

    public LiveData<Pair<String, List<PaidService>>> getPairLiveData() {
        return pairLiveData;
    }

    /**
     * Each call replaces the whole pair and notifies observers; setValue must run on the main
     * thread.
     */
    void setModePaidServices(final String mode, final List<PaidService> paidServices) {

        pairLiveData.setValue(new Pair<>(mode, paidServices));
    }
}
