/*
 * Holds the meter shown by MeterInfoFragment in a LiveData so it outlasts view recreation; the
 * fragment sets it in onCreate and observes it from onCreateView.
 */
package ru.rentazo.ukclient.ui.root.meter.subfragments.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.rentazo.ukclient.data.net.model.release.meter.PersonalMeter;

public class MeterInfoViewModel extends ViewModel {

    private final MutableLiveData<PersonalMeter> meterLiveData = new MutableLiveData<>();

    void setMeterLiveData (PersonalMeter meter) {
        // setValue must be called on the main thread.
        meterLiveData.setValue(meter);
    }

    LiveData<PersonalMeter> getMeterLiveData () {
        return meterLiveData;
    }
}
